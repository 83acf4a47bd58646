/*
 * Wraps a single IRCompiler instance behind static methods and adds text helpers built on its
 * results. compile turns the editor text into IR, and getObject, getObjectNum and getIR then read
 * what that compile produced. The index helpers map between object numbers and character ranges of
 * the source. getAttributes, getLabel and the phrase tests split an object's source into keywords
 * using the phrase tables below.
 */
package unnamed;

import PIC.PICObject;
import PIC.PICPoint;
import PIC.PICSize;

import java.util.Hashtable;

/**
* Interface of the IR compiler.
*/

public class Compiler
{
	/** the IR compiler, written in Java */
	private static IRCompiler m_compiler = new IRCompiler();

	public static final String[] POSITION_CONTROL_PHRASE = {"at", "from", "to"};
	
	// to determine which object the current phrase indicates
	public static final String[] OBJECT_PHRASE =
		{"arc", "arrow", "box", "circle", "ellipse", "line", "spline", "text", "move"};
	
	/**
	 * isAttrCtlPhrase accepts words from this table or the style/size table, and getAttributes
	 * uses them to cut an object's source into keyword-value pairs.
	 */
	public static final String[] POSITION_ATTR_PHRASE =
		{"up","down","left","right","then","from","to","at","with","by"};

	/**
	 * Keywords from this table still become keys in getAttributes but are left out of its "path"
	 * value.
	 */
	public static final String[] STYLE_SIZE_ATTR_PHRASE = 
		{"solid","dashed","dotted","invis","invisible",
		 "->","<-","<->","chop","fill","same",
		 "ht","wid","height","width","rad","diam","radius","diameter","ljust","rjust",
		 "above","below","center","cw"};

	// methods of the IR compiler; compiler_method chooses nothing but debug output
	public synchronized static int createCompiler(int compiler_method) { m_compiler = new IRCompiler(); return 0; }
	/**
	 * Like createCompiler, both replace the compiler with a fresh instance, dropping what earlier
	 * compiles produced.
	 */
	public synchronized static int destroyCompiler() { m_compiler = new IRCompiler(); return 0; }
	public synchronized static void initCompiler() { m_compiler = new IRCompiler(); }
	// xc, yc, dx, dy: the active grid's centre and steps as expression text
	public synchronized static String compile(String text,String xc, String yc, String dx, String dy ) { return m_compiler.compile(text, xc, yc, dx, dy); }
	public static String getIR() { return m_compiler.getIR(); }
	public static int getObjectNum() { return m_compiler.getObjectNum(); }
	public static double getVariable(String name, int num) { return m_compiler.getVariable(name, num); }
	public static void getGrid(int num, PICPoint pos, PICSize size) { m_compiler.getGrid(num, pos, size); }
	private static PICObject getObject(int num) { return m_compiler.getObject(num); }
	// sets whether the object gets its layouts and bounds, then gets it from the compiler
	public static PICObject getObject(int objnum,boolean useDefault) { 
		// m_createShape is a static flag, so it stays set for later lookups. objIdx2txtIdx and its
		// callers use the private overload and get whatever value was set last.
		PICObject.m_createShape =useDefault; 
		return getObject(objnum); 
	}

	/**
	 * Copies the object's source start and end into the first two slots of txtIdxPair, which must
	 * hold at least two ints. On a null object it returns false and leaves the array unchanged.
	 */
	public static boolean objIdx2txtIdx(int objNumber, int[] txtIdxPair) {
		PICObject o=getObject(objNumber);
		if (o==null) return false;
		txtIdxPair[0] = o.getSrcFrom();
		txtIdxPair[1] = o.getSrcTo();
		return true;
	}

	/**
	 * Scans objects in order and returns the first whose inclusive range contains n, or -1 if none
	 * does. With ranges 0..9 and 10..20, n = 10 gives 1; a shared end point goes to the lower
	 * number.
	 */
	public static int txtIdx2ObjIdx(int n) {
		int txtIdxPair[] = new int[2];
		int numOfObj=getObjectNum();	
		for (int i=0; i<numOfObj; i++) {
			if (objIdx2txtIdx(i, txtIdxPair) &&
			    txtIdxPair[0]<=n && n<=txtIdxPair[1]) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Walks down from getObjectNum() and returns the first object, so the highest numbered, whose
	 * start lies before nCaret once leading whitespace in the getIR() text is skipped. Ranges that
	 * are all whitespace are passed over, and -1 comes back when nothing qualifies. Example: an
	 * object at 15 with two leading blanks starts at 17, so caret 17 passes it and caret 18 can
	 * pick it.
	 */
	public static int caret2CIP ( int nCaret ) {
		String strIR = Compiler.getIR();
		int txtIdxPair[] = new int[2];
		int cip;
		int irLength = strIR.length();

		for ( cip=Compiler.getObjectNum(); cip>=0; --cip ) {
			if ( ! objIdx2txtIdx(cip, txtIdxPair) )       continue;
			// normalize
			while ( txtIdxPair[0] < irLength && 
			        txtIdxPair[0] < txtIdxPair[1] &&
				    Character.isWhitespace(strIR.charAt(txtIdxPair[0])) )
				++txtIdxPair[0];
			if ( txtIdxPair[0] >= txtIdxPair[1] ||
			     txtIdxPair[0] >= nCaret        )         continue;
			break;
		}
		return cip;
	}

	/**
	 * Steps back over blanks on the same line, then over the word before them. It then reads
	 * forward from that start to the next blank or ';', so the end does not depend on the caret.
	 * In "box wid 2", caret 3 and caret 4 both give "box"; caret must lie within 0..text.length().
	 */
	public static String getPhrase(String text, int caret)
	{
		int index = caret;

		// find start
		while (index > 0) {
			char ch = text.charAt(index - 1);
			if ((ch == '\n') || !Character.isWhitespace(ch)) break;
			index--;
		}
		while (index > 0) {
			char ch = text.charAt(index - 1);
			if ((ch == ';') || Character.isWhitespace(ch)) break;
			index--;
		}
		int from = index;

		// find end, scanning on from the start
		int len = text.length();
		while (index < len) {
			char ch = text.charAt(index);
			if ((ch == '\n') || !Character.isWhitespace(ch)) break;
			index++;
		}
		while (index < len) {
			char ch = text.charAt(index);
			if ((ch == ';') || Character.isWhitespace(ch)) break;
			index++;
		}
		int to = index;

		String phrase = text.substring(from, to);
		Debug.debug(260, "current phrase is: "+phrase);
		return phrase;
	}

	/**
	 * `A: box "x:y"` gives "A", but `box "x:y"` gives "" because its only colon lies inside the
	 * string.
	 */
	public static String getLabel(PICObject obj)
	{
		String text = obj.getSource();
		int index = text.indexOf('"');
		
		// keep string before "
		if (index >= 0) text = text.substring(0,index);
	
		index = text.indexOf(':');
		if (index < 0) return "";
		
		// keep string before :
		text = text.substring(0,index).trim();
		return text;
	}

	/**
	 * For `box wid 2 at 1,1 "hi"` the result holds wid = "2", at = "1,1" and path = "at 1,1".
	 * Words before the first keyword, such as box, are dropped, and with no keyword the table is
	 * empty.
	 */
	public static Hashtable getAttributes(PICObject obj)
	{	
		StringBuffer text = new StringBuffer(obj.getSource());
		int len = text.length();
		boolean inString = false;
		int i;

		// remove all strings 
		for (i=0; i<len; i++) {
			char c = text.charAt(i);
			switch (c) {
				case '"':
					inString = !inString;
					text.setCharAt(i,' ');
					continue;
				case '\\':
					text.setCharAt(i,' ');
					if (++i < len) text.setCharAt(i,' ');
					continue;
				case '\n':
					text.setCharAt(i,' ');
					continue;
				case ';':
					text.setCharAt(i,' ');
					continue;
				case '\t':
					text.setCharAt(i,' ');
					continue;
			}
			if (inString) text.setCharAt(i,' ');
		}
		Debug.debug(300, "no text object is: "+text.toString());

		// collect all 'position' attributes, and concatenate them as a path.
		Hashtable result = new Hashtable();
		String path = "";
		String word = null;
		int from = 0;
		int to = 0;
		
		// find first attribute control phrase, record its start as 'from' and its end as 'to'.
		i = 0;
		while (true) {
			word = null;
			while ((i<len) && (text.charAt(i) == ' ')) i++;
			from = i;
			if (i >= len) break;
			
			while ((i<len) && (text.charAt(i) != ' ')) i++;
			word = text.substring(from,i);
			if (isAttrCtlPhrase(word)) break;
		}
		to = i;
		
		while (word != null) {
			i = to;
			int hold;
			// find next attribute control phrase, record its start as 'hold'
			while (true) {
				word = null;
				while ((i<len) && (text.charAt(i) == ' ')) i++;
				hold = i;
				if (i >= len) break;
				
				while ((i<len) && (text.charAt(i) != ' ')) i++;
				word = text.substring(hold,i);
				if (isAttrCtlPhrase(word)) break;
			}
			String key = text.substring(from,to);
			String val = text.substring(to,hold).trim();
			
			// A repeated keyword keeps only its last value here, while path lists every
			// occurrence.
			result.put(key, val);
			// don't collect style and size related attributes
			if (!isStyleSizeAttrPhrase(key)) {	
				if (val.equals(""))	path += key + " "; 
				else path += key + " " + val + " ";
			}
			from = hold;
			to = i;
		}
		
		if (!path.equals("")) result.put("path",path.trim());
		return result;
	}

	/**
	 * Returns a string of the same length in which every character except '"' is blanked. A
	 * backslash and the character after it are both blanked, so an escaped quote does not survive.
	 */
	public static String getTextPart(String orig)
	{	
		StringBuffer text = new StringBuffer(orig);
		int len = text.length();

		int i = 0;
		while (i<len) {
			char c = text.charAt(i);
			switch (c) {
				case '"':
					// ignore, keep this char
					break;
				case '\\':
					// remove this char and the escaped char
					text.setCharAt(i,' ');
					if (++i < len) text.setCharAt(i,' ');
					break;
				default:
					// remove this char
					text.setCharAt(i,' ');
			}
			i++;
		}
		return new String(text);
	}

	public static boolean isPosCtlPhrase(String phrase)
	{
		return inPhraseList(phrase,POSITION_CONTROL_PHRASE);
	}

	public static boolean isAttrCtlPhrase(String phrase)
	{
		if (isPositionAttrPhrase(phrase)) return true;
		return isStyleSizeAttrPhrase(phrase);
	}

	public static boolean isPositionAttrPhrase(String phrase)
	{
		return inPhraseList(phrase,POSITION_ATTR_PHRASE);
	}

	public static boolean isStyleSizeAttrPhrase(String phrase)
	{
		return inPhraseList(phrase,STYLE_SIZE_ATTR_PHRASE);
	}

	/**
	 * Matches exactly and case-sensitively, so "Box" is not found.
	 */
	private static boolean inPhraseList(String phrase, String[] table)
	{
		for (int i=0; i<table.length; i++)
			if (phrase.equals(table[i])) return true;
		return false;
	}

}
