package unnamed;

import PIC.PICFontString;
import PIC.PICObject;
import PIC.PICUnknown;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/** 
 * Text board window.
 */
public class EditWindow
	extends JTextPane
	implements KeyListener, UndoableEditListener, CaretListener
{
	/** 
	 * Constructor.
	 */
	public EditWindow() 
	{
		super();
		Debug.debug(100, "TextBoard constructed");

		// Net count of undoable edits since the last load or save. New edits and redo add one,
		// undo subtracts one. The text counts as modified while this is not zero.
		m_IRmodified = 0;
		m_selected = -1;

		m_label = false;
			
		m_undo = new UndoManager();
		// each text edit comes with the style changes before it, so the limit counts both
		m_undo.setLimit(2 * m_undo.getLimit());

		// handle updates
		getDocument().addUndoableEditListener(this);
		// Key releases drive recompilation and end label insertion when ':' is typed.
		this.addKeyListener(this);
		addCaretListener(this);
	}

	/** 
	 * Import MIC file.
	 */
    public boolean importIR(String fileName)
	{
		Debug.debug(200, "import: " + fileName);
		// get text from stream into file 
		if (fileName.length() != 0)
		{
            try (BufferedReader inp = new BufferedReader(new FileReader(fileName)))
            {
				// collect everything in one string
				String content = "";
				String line;
				while ((line = inp.readLine()) != null)
				{
					// readLine drops line terminators, so each line gets "\n" back. CRLF input
					// becomes LF, and a last line with no terminator gains one.
					content += line + "\n";
				}
					
				// the old text goes back to normal first, so that no selection colour passes on
				// to the new text or to the caret's input attributes
				setTextAttr(0, getDocument().getLength(), m_normalAttr, false);
				setText(content);
            } 
            catch (IOException e) 
            {
                return false;
            }
		}
		else
		{
			setTextAttr(0, getDocument().getLength(), m_normalAttr, false);
			setText("");
			// An empty file name means a new document, so the grid list from the previous file is
			// dropped too.
			GridElement.m_gridList.clear();
		}
		
		// Undo history is cleared on load, so undo cannot step back into the previous document's
		// text.
		m_undo.discardAllEdits();
		updateMenu();
		m_IRmodified = 0;
		m_selected = -1;

		renewLooking();

		return true;
    }

	/**
	 * Export text to MIC file.
	 */
	public boolean exportIR(String fileName)
	{
		String content = getText();
		int contLen = content.length();

		// The file is truncated when opened, so empty content leaves a zero-length file.
		try (BufferedWriter outp = new BufferedWriter(new FileWriter(fileName)))
		{
			if (contLen != 0)
			{
				int pos = 0;
				int nextpos;
				// Each '\n'-separated piece is written with the platform line separator. "a\nb"
				// gives two lines, "a" and "b". "a\n" gives just one line, because pos reaches
				// contLen after the first piece.
				while (pos < contLen)
				{
					nextpos = content.indexOf('\n', pos);
					if (nextpos < 0)
					{
						nextpos = contLen;
					}
					outp.write(content, pos, nextpos-pos);
					outp.newLine();
					pos = nextpos+1;
				}
			}
			else
			{
				// delete all content
				outp.write("");
			}
		} 
		catch (IOException e) 
		{
			return false;
		}

		// The modified state is reset only after a successful write.
		m_IRmodified = 0;
		
		return true;
	}

	/** 
	 * Insert primitive after the phrase at the caret.
	 */
	public void insertPrimitive(String primitive)
	{
		// find position to insert
		// caret position to component index
		int carPos = Compiler.caret2CIP(getCaret().getDot());
		// objIdx2txtIdx fills [start, end], both inclusive text offsets of the object's phrase. It
		// returns false when there is no such object.
		int[] objPos = new int[2];
		int insPos;
		if (Compiler.objIdx2txtIdx(carPos, objPos))
		{
			// insert after the phrase
			insPos = objPos[1]+1;
		}
		else
		{
			insPos = 0;
		}
			
		// check if there's an end - if not add a newline
		int oldLen = getDocument().getLength();
		
		// Past the end means the phrase is the document's last one, so a newline is put in front
		// of the primitive to start a new line.
		if (insPos > oldLen)
		{
			// end: insert new line
			insPos = oldLen;
			primitive = "\n" + primitive;
		}

		// insert string into document
		try 
		{
			getDocument().insertString(insPos, primitive + " \n", m_normalAttr);
			// The caret lands just after the trailing space and before the newline. For "X"
			// inserted at 10 the text is "X \n" and the caret goes to 12. A prepended newline is
			// already counted in primitive.length().
			setCaretPosition(insPos + primitive.length() + 1);
			renewLooking();
		}
		catch (BadLocationException e)
		{
			Debug.debug(900, "Calculation with text position was wrong");
		}			
	}

	/** 
	 * Insert modifier at caret position
	 */
	public void insertModifier(String modifier)
	{
		// A quote gets no trailing space; every other modifier gets one.
		if (!modifier.equals("\""))
		{
			modifier += ' ';
		}
		try
		{
			// insert before caret 
			int pos = getCaret().getDot();

			// check if separator is needed
			if (pos > 0) 
			{
				char beforeChar = getText().charAt(pos-1);
				if (!Character.isWhitespace(beforeChar))
				{
					// A leading space keeps the modifier from merging with the preceding word.
					modifier = " " + modifier;
				}
			}
				
			// insert string
			getDocument().insertString(pos, modifier, m_normalAttr);

			renewLooking();
		}
		catch (BadLocationException e)
		{
			Debug.debug(900, "Calculation with text position was wrong");
		}			
	}

	/**
	 * Insert attribut modifier at caret with its value.
	 */
	public void insertAttrVal(String modifier, JTextField value)
	{
		String val = value.getText().trim();

		if (val.length() == 0)
		{
			insertModifier(modifier);
		}
		else
		{
			insertModifier(modifier + " " + val);
		}
		renewLooking();
		GlobalData.m_editWindow.requestFocus();
	}

	/** 
	 * Start inserting a label at caret position.
	 */
	public void insertLabelStart()
	{
		m_label = true;
		int carDot = getCaret().getDot();
		
		// store caret position
		try 
		{
			// A Position follows later edits, so the caret can return to this spot after label
			// text is typed in front of it.
			m_mark = getDocument().createPosition(carDot);
		}
		catch (BadLocationException e)
		{
			Debug.debug(900, "Calculation with text position was wrong");
		}			

		// move caret to the start of the phrase
		int carPos = Compiler.caret2CIP(carDot);
		int[] objPos = new int[2];
		int insPos;
		if (Compiler.objIdx2txtIdx(carPos, objPos))
		{
			// insert before the phrase
			insPos = objPos[0];
		}
		else
		{
			// phrase or object to label not exists
			insPos = carDot;
		}
		// The label is typed from here. Releasing ':' calls insertLabelEnd.
		getCaret().setDot(insPos);
	}
	
	/**
	 * Modification is happened on text since last store.
	 */
	public boolean isIRmodified()
	{
		return m_IRmodified != 0;
	}

	/**
	 * Marks the text as changed since the last store, so that no undo takes it back to unchanged.
	 */
	public void setIRmodified()
	{
		m_IRmodified = m_undo.getLimit() + 1;
	}
    
	/** 
	 * Currently selected object.
	 */
	public int getSelected()
	{
		return m_selected;
	}

	/**
	 * Select object.
	 */
	public void setSelected(int objIdx)
	{
		// mark old selected area as normal
		setTextAttrForObject(m_selected, m_normalAttr);
		
		// new selected one
		m_selected = setTextAttrForObject(objIdx, m_selectedAttr) 
			? objIdx : -1;

		//adjust look by repaint (extra things on selection)
		GlobalData.m_canvas.repaint();
	}
    
	/**
	 * Center Index Position: index of current object.
	 */
	public int getCIP()
	{
		int carPos = getCaret().getDot();
		return Compiler.caret2CIP(carPos);
	}
    
	/**
	 * Set CIP just after selected object.
	 */
	public void setCIPAfterSelected()
	{
		int[] objPos = new int[2];
		if (Compiler.objIdx2txtIdx(m_selected, objPos))
		{
	    	try
	    	{
	    		// objPos[1]+1 can be past the document end, which makes setCaretPosition throw.
	    		// The caret then falls back to the object's last character.
	    		setCaretPosition(objPos[1]+1);
			}
			catch (Exception e)
    		{
	    		setCaretPosition(objPos[1]);
    		}
			// adjust look 
			// to remove extras on selection that indicates it from canvas
			GlobalData.m_canvas.repaint();
    	}
	}
    
	/**
	 * Current caret is inside a position control phrase.
	 */
	public boolean isAtPosCtlPhrase()
	{
		int carPos = getCaret().getDot();
		return Compiler.isPosCtlPhrase(Compiler.getPhrase(getText(), carPos));
	}
	
	/**
	 * Current caret is inside an object phrase.
	 */
	public boolean isAtObjectPhrase()
	{
		int carPos = getCIP();
		if (carPos >= 0)
		{
			PICObject obj = Compiler.getObject(carPos, false);
			return obj != null && !(obj instanceof PICUnknown);
		}
		else
		{
			// no object, no object phrase
			return false;
		}
	}
	
	/**
	 * Renew text attributes, renew acitve grid, also update canvas.
     */
	public void renewLooking()
	{
		String text = getText();
		String xc, yc;
		String dx, dy;

		GridElement activeGrid = GridElement.getActiveGrid();
		if (activeGrid == null)
		{
			xc = "0";
			yc = "0";
			dx = "0";
			dy = "0";
		}
		else
		{
			Debug.debug(300, "acitve grid: " + activeGrid.toString());
			xc = activeGrid.getCenterX();
			yc = activeGrid.getCenterY();
			dx = activeGrid.getDX();
			dy = activeGrid.getDY();
		}

		// renew canvas - renew objects as well
		String compiled = Compiler.compile(text, xc, yc, dx, dy);
		/* renew the sizes */
		PICFontString.revalidate(); 
		GlobalData.m_canvas.adjustCanvas();

		// keep the selected object
		int sel = getTextAttrIdx(0, m_selectedAttr);
		
		int textLen = text.length();
		
		// reset all to normal
		if (textLen > 0)
		{
			setTextAttr(0, textLen-1, m_normalAttr, false);

			// mark errors if any
			int pos = 0;
			while (pos < textLen)
			{
				// find first different in text and compiled text
				int pos1 = pos;
				// The compiled text is compared with the source character by character, so it must
				// be at least as long as text. Each run of differing characters is coloured as an
				// error.
				while (pos1 < textLen && text.charAt(pos1) == compiled.charAt(pos1))
				{
					pos1++;
				}
				if (pos1 >= textLen)
				{
					break;
				}
					
				int pos2 = pos1;
				while (pos2 < textLen && text.charAt(pos2) != compiled.charAt(pos2))
				{
					pos2++;
				}

				// denote this different piece in text
				if (pos2 > pos1)
				{
					setTextAttr(pos1, pos2-1, m_errorAttr, false);
				}
			
				pos = pos2;
			}

			// the word at the caret is shown normal, not as error
			int pos1 = getCaret().getDot();
			int pos2 = pos1;
	
			if (pos1 >= textLen)
			{
				// this happens when the doc is the same as the phrase
				pos1 = textLen-1;
				pos2 = pos1;
			}
			// if at whitespace just after a word, step back into the word
			if (Character.isWhitespace(text.charAt(pos1)) 
				&& pos1 > 0 
				&& !Character.isWhitespace(text.charAt(pos1-1)))
			{
				--pos1;
				--pos2;
			}
			if (!Character.isWhitespace(text.charAt(pos1)))
			{
				// find word start
				while (--pos1 >= 0 && !Character.isWhitespace(text.charAt(pos1)))
				{
				}
				// find word end
				while (++pos2 < textLen && !Character.isWhitespace(text.charAt(pos2)))
				{
				}
				// After the scans pos1 sits one before the word start and pos2 one past its end,
				// hence +1 and -1.
				setTextAttr(pos1+1, pos2-1, m_normalAttr, false);
			}
	    }
		
		// test the previously selected, might be deleted
		int selOIdx = Compiler.txtIdx2ObjIdx(sel);
		// adjust selected object

		m_selected = setTextAttrForObject(selOIdx, m_selectedAttr) ? selOIdx : -1;

		// renew/refresh attribute area: should be at a phrase
		if (isAtObjectPhrase())
		{
			updateAttrArea();
		}
	}

	/**
	 * Key pressed listener
	 */
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * key typed listener.
	 */
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * key released listener.
	 */
	public void keyReleased(KeyEvent e)
	{
		if (m_label && e.getKeyChar() == ':')
		{
			insertLabelEnd();
		}
		renewLooking();
	}

	public void undo() 
	{
		Position sel = revertStyleEdits();
		try 
		{
			m_undo.undo();
			updateMenu();
			--m_IRmodified;
		} 
		catch (CannotUndoException e) 
		{
			Debug.debug(900, "Cannot undo");
		}
		renewLooking();
		setSelected(sel == null ? -1 : Compiler.txtIdx2ObjIdx(sel.getOffset()));
	}

	public void redo() 
	{
		Position sel = revertStyleEdits();
		try 
		{
			m_undo.redo();
			updateMenu();
			++m_IRmodified;
		} 
		catch (CannotRedoException e) 
		{
			Debug.debug(900, "Cannot redo");
		}
		renewLooking();
		setSelected(sel == null ? -1 : Compiler.txtIdx2ObjIdx(sel.getOffset()));
	}
	
	private void updateMenu() 
	{
		JMenuItem undo = GlobalData.getMenuItem("undo");
		if (undo != null)
		{
			undo.setEnabled(m_undo.canUndo());
		}
		JMenuItem redo = GlobalData.getMenuItem("redo");
		if (redo != null)
		{
			redo.setEnabled(m_undo.canRedo());
		}
	}
	
	/**
	 * Undoable edit listener.
	 */
	public void undoableEditHappened(UndoableEditEvent e)
	{
		UndoableEdit edit = e.getEdit();
		String opName = edit.getPresentationName();
		Debug.debug(250, "IR change : " + opName);

		// Text additions and deletions are the undo steps. The recolouring's attribute edits
		// ("style change") split the elements that those steps recorded, so they are kept too:
		// before the next step as part of the history (undone with the step before them), or
		// taken back before an undo or redo. They never count as modifications.
		if (opName.equals("addition")
			|| opName.equals("deletion"))
		{
			m_styleEdits.end();
			m_undo.addEdit(m_styleEdits);
			m_styleEdits = new StyleEdits();
			m_undo.addEdit(edit);
			updateMenu();
			// a new edit after undoing past the save takes the saved text out of the redo
			// history
			if (m_IRmodified < 0)
			{
				setIRmodified();
			}
			else
			{
				++m_IRmodified;
			}
		}
		else
		{
			m_styleEdits.addEdit(edit);
		}
	}	

	/**
	 * Takes back the style changes since the last text edit, undo or redo, so that undo and redo
	 * meet the elements that they recorded. The selection's colour goes with them, so the start
	 * of the selected object is returned (null with none), to select it again afterwards.
	 */
	private Position revertStyleEdits()
	{
		int[] objPos = new int[2];
		Position sel = null;
		try
		{
			if (Compiler.objIdx2txtIdx(m_selected, objPos))
			{
				sel = getDocument().createPosition(objPos[0]);
			}
		}
		catch (BadLocationException e)
		{
			Debug.debug(900, "Calculation with text position was wrong");
		}
		m_styleEdits.end();
		m_styleEdits.undo();
		m_styleEdits = new StyleEdits();
		return sel;
	}

	/**
	 * Caret update listener.
     */
	public void caretUpdate(CaretEvent e)
	{
		// renew canvas
		Debug.debug(200, "Caret event");
		GlobalData.m_canvas.repaint();
		if (isAtObjectPhrase())
		{
			updateAttrArea();
		}
	}
    
	/**
	 * Get text without <tt>\r</tt> characters
     */
	public String getText()
	{
		// Every '\r' is removed, so callers and the compiler see LF-only text.
		StringBuffer sb = new StringBuffer(super.getText());
		for (int i = sb.length()-1; i >= 0; --i)
		{
			if (sb.charAt(i) == '\r')
			{
				sb.deleteCharAt(i);
			}
		}
		return sb.toString();
	}
    
	/**
	 * Set text attribute
	 */
	private void setTextAttr(int from, int to, AttributeSet attr, boolean super_reset)
	{
		StyledDocument doc = getStyledDocument();
		// to is inclusive: (3, 5) covers 3 characters.
		doc.setCharacterAttributes(from, to-from+1, attr, super_reset);
	}

	/**
	 * Set text attribute for an object.
	 */
	private boolean setTextAttrForObject(int objIdx, AttributeSet attr)
	{
		int objPos[] = new int[2];
		boolean ok = Compiler.objIdx2txtIdx(objIdx, objPos);
		if (ok)
		{
			Debug.debug(250, "setTextAttr: (" + objPos[0] + ", " + objPos[1] + ")");
			setTextAttr(objPos[0], objPos[1], attr, false);
		}
		return ok;		
    }
    
	/**
	 * Get first index from pos on that has the given attributes, -1 if none.
	 */
	private int getTextAttrIdx(int pos, AttributeSet style)
	{
		StyledDocument doc = getStyledDocument();
		int docLen = doc.getLength();
		
		while (pos < docLen)
		{
			// Scans one character at a time from pos; returns the first offset whose attributes
			// equal style exactly.
			AttributeSet sty = doc.getCharacterElement(pos).getAttributes();
			if (sty.isEqual(style))
			{
				Debug.debug(250, "getTextAttrIdx : " + pos);
				return pos;
			}
			++pos;
		}
		return -1;
    }
    
	/**
	 * Finish the insertion of label.
     */
	private void insertLabelEnd()
	{
		m_label = false;

		// reset to  stored caret position
		setCaretPosition(m_mark.getOffset());
		
		// renew canvas
		renewLooking();
	}

	/**
	 * Update attribute area data by current position.
	 */
	private void updateAttrArea()
	{
		// getObject may give null when there is no object; both callers check isAtObjectPhrase
		// first.
		String objName = Compiler.getObject(getCIP(), false).getName();
		Debug.debug(200, "obj :"+objName);
		GlobalData.m_attrArea.show(objName);
		GlobalData.m_frame.validate();
	}
	
	// time interval between two compiles 
	private static int COMPILE_FREQUENCY = 2000;

	private static SimpleAttributeSet m_normalAttr;
	private static SimpleAttributeSet m_errorAttr;
	private static SimpleAttributeSet m_selectedAttr;
	static 
	{
		m_normalAttr = new SimpleAttributeSet();
    	StyleConstants.setForeground(m_normalAttr, Color.black);
    	StyleConstants.setBackground(m_normalAttr, Color.white);

		m_errorAttr = new SimpleAttributeSet();
		StyleConstants.setForeground(m_errorAttr, Color.red);

		m_selectedAttr = new SimpleAttributeSet();
    	StyleConstants.setForeground(m_selectedAttr, Color.black);
    	StyleConstants.setBackground(m_selectedAttr, new Color(0xcc, 0xcc, 0xff));
    }
 
	// index of modifications on the board
	private int m_IRmodified;

	// selected object. -1: if there's none
	private int  m_selected;

	// the label should be positoned on some object
	private Position m_mark;
	private boolean m_label;

	// undo/redo
	private UndoManager m_undo;

	// style changes since the last text edit, undo or redo; no undo step of their own
	private CompoundEdit m_styleEdits = new StyleEdits();

	private static class StyleEdits extends CompoundEdit
	{
		public boolean isSignificant()
		{
			return false;
		}
	}
}
