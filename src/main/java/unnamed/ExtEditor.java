package unnamed;

import java.io.File;
import java.io.IOException;

/** 
 * External editor used by Unnamed.
 */
public class ExtEditor
{
	/**
	 * Static initialization.
	 */
	static
	{
		// The native library is needed only off Windows, where the editor functions are native
		// methods.
		if (!GlobalData.m_isWindows)
		{
			// load library
			try
			{
				System.loadLibrary("ExtEditor");
			} 
			catch (Exception | UnsatisfiedLinkError e)
			{
				Debug.debug(999, "Load extEditor library failed");
				// Without the library, the Unix editor functions cannot work, so the program exits
				// during class initialization.
				System.exit(0);
			}
		}
				
		// current external editor
		m_editor = "";
	}

	/**
	 * Run external editor.
	 */
	public static boolean runExtEditor()
	{
		try 
		{
			// temp file
			File temp = File.createTempFile("WD$", null);
			// make sure it shall be cleaned when program exits
			temp.deleteOnExit();
			String htmFilename = temp.getAbsolutePath();
			Debug.debug(200, "temp file: "+ htmFilename);
			
			// write current text
			GlobalData.m_editWindow.exportIR(htmFilename);

			// run editor
			if (GlobalData.m_isWindows)
			{
				runExtEditorWin(htmFilename);
			}
			else 
			{
				runExtEditorUnix(htmFilename);
			}

			// read result
			GlobalData.m_editWindow.importIR(htmFilename);
		} 
		catch(IOException ioe) 
		{
			Debug.debug(999, "temp file creating/writing error!");
			return false;
		}
		return true;
	}
	
	/**
	 * Set the script as external editor.
	 */
	public static boolean setExtEditor(String script)
	{
		if (GlobalData.m_isWindows)
		{
			m_editor = script;
			return true;
		}
		else 
		{
			return setExtEditorUnix(script);
		}
	}

	/**
	 * Get the script of external editor.
	 */
	public static String getExtEditor()
	{
		if (GlobalData.m_isWindows)
		{
			return m_editor;
		}
		else 
		{
			return getExtEditorUnix();
		}
	}

	/**
	 * Run external editor under Windows.
	 */
	private static boolean runExtEditorWin(String filename)
	{
		// run editor
		Runtime rt = Runtime.getRuntime();
		
		try 
		{
			// The array form passes the file name as a single argument, with no splitting on
			// spaces.
			Process proc = rt.exec(new String[] {getExtEditor(), filename});
			// Blocks the calling thread until the editor process exits.
			proc.waitFor();
			Debug.debug(200, "Process exit code is:  " + proc.exitValue());
		} 
		catch(java.io.IOException ioe) 
		{
			Debug.debug(999, "IOException starting process!");
			return false;
		} 
		catch(InterruptedException e) 
		{
			Debug.debug(999, "Interrupted waiting for process!");
			return false;
		}
		return true;
	}
	
	/**
	 * Set the script as external editor under unix.
	 */
	private static native boolean setExtEditorUnix(String script);

	/**
	 * Get the script of external editor under unix.
	 */
	private static native String getExtEditorUnix();

	/**
	 * Run external editor under Unix.
	 */
	private static native boolean runExtEditorUnix(String filename);

	/**
	 * External editor define script.
	 */
	private static String m_editor;
}
