/*
 * Checks that GridElement strips spaces from a bracketed centre and writes offsets as whole
 * multiples of the two step names, and that a named centre gets the offset pair appended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GridElementTest {
	@Test
	public void gridPointsAreDescribedFromTheCentre() throws Exception {
		GridElement point = new GridElement("( 1 , 2 )", "a", "b");
		assertEquals("(1,2)", point.getCenter());
		assertEquals("(1+a, 2)", point.getDescription(1, 0));
		assertEquals("(1-2*a, 2-b)", point.getDescription(-2, -1));
		GridElement ref = new GridElement("p", "a", "b");
		assertEquals("p+(2*a, -b)", ref.getDescription(2, -1));
	}

	@Test
	public void aBadCentreIsRefused() {
		// Each centre lacks a coordinate or a bracket, or has three values, and the constructor
		// must throw for every one.
		for (String centre : new String[] {"(,2)", "(1,2", "1,2", "(1,2,3)"}) {
			try {
				new GridElement(centre, "a", "b");
				fail(centre);
			} catch (Exception expected) {
			}
		}
	}
}
