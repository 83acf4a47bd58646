package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * Keeps up to MAX_HISTORY_NUM recently used files, each with its active grid name and grid
 * definitions. The list is ordered oldest first at index 0 and newest last.
 */
public class History {

	/**
	 * Shared by every static method. Order is meaningful: updateHistory appends at the tail and
	 * trims from the head, and updateMenu lists from the tail.
	 */
	private static Vector m_historyFiles = new Vector();
	
	//History file name, e.g. c:\temp\test.pic
	private String m_fileName;
	
	//The current activated grid, it's a string
	private String m_activeGrid;
	
	//List of grid definitions
	private Hashtable m_gridList;
	
	private static final int MAX_HISTORY_NUM = 5;
	
	/**
	 * Constructor for History.
	 */
	public History(String fileName, String activeGrid, Hashtable hashTbl) {
		//Copy file name to member
		this.m_fileName = fileName;
		
		//Copy active grid name to member
		m_activeGrid = activeGrid;
		
		//Copy grid list by cloning a Hashtable
		this.m_gridList = (Hashtable)hashTbl.clone();
	}

	/**
	 * Each entry in the file is a file name line, an active grid line, then name;center;dX;dY
	 * lines up to a blank line or end of file. At most MAX_HISTORY_NUM entries are read. A missing
	 * file ends up in the IOException handler, and the menu is left as it is.
	 */
	public static void loadHistory() {
		try (BufferedReader br = new BufferedReader(new FileReader(HISTORY_DB_NAME))) {
			for (int i = 0; i < MAX_HISTORY_NUM; i++) {
				//Read in one item for each iteration
				
				//Read in file name
				String fileName = br.readLine();
				// A truncated entry ends loading. Entries read before it are kept.
				if (fileName == null) break;
				
				//Read in active grid name
				String activeGrid = br.readLine();
				if (activeGrid == null) break;
				
				//Read in name;center;dX;dY combined in one line
				Hashtable hashTbl = new Hashtable();
				while (true) {
					//Read new line
					String str = br.readLine();
					if (str == null) {
						break;
					}
					
					String newLine = str.trim();
					
					//See if it's a blank line, indicating the end of a block
					if (newLine.equals("")) {
						break;
					}
					
					//Get name;[center;dX;dY]
					int idxSemicolon = newLine.indexOf(';');
					// A line with fewer than three semicolons is skipped. "x;(0,0);1;2" gives name
					// x, center (0,0), dX 1, dY 2. dY takes the whole rest, so "x;(0,0);1;2;3"
					// gives dY "2;3".
					if (idxSemicolon < 0) continue;
					String name = newLine.substring(0, idxSemicolon).trim();
					newLine = newLine.substring(idxSemicolon + 1).trim();
					
					//Get center;[dX;dY]
					idxSemicolon = newLine.indexOf(';');
					if (idxSemicolon < 0) continue;
					String center = newLine.substring(0, idxSemicolon).trim();
					newLine = newLine.substring(idxSemicolon + 1).trim();
					
					//Get dX;[dY]
					idxSemicolon = newLine.indexOf(';');
					if (idxSemicolon < 0) continue;
					String dX = newLine.substring(0, idxSemicolon).trim();
					
					//The rest is dY
					String dY = newLine.substring(idxSemicolon + 1).trim();
					
					// A definition that GridElement rejects is dropped, and the rest of the block
					// is still read.
					try {
						hashTbl.put(name, new GridElement(center, dX, dY)); 
					}
					catch (Exception e) {}
				} 
				
				//If file can be read, then add to history files
				File file = new File(fileName);
				// Unreadable files are dropped, but they still use up one of the MAX_HISTORY_NUM
				// reads.
				if (file.canRead()) {
					m_historyFiles.addElement(new History(fileName, activeGrid, hashTbl));
				}
			}
			updateMenu();
		}
		catch (IOException e) {
			Debug.debug(900, "Read history failed");
		}
	}
	
	/**
	 * Overwrites the whole file in list order, so the next load restores the same oldest-to-newest
	 * order. Grid lines come out in Hashtable key order, not insertion order.
	 */
	public static void saveHistory() {
		//Open the database file for write
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(HISTORY_DB_NAME))) {
			//Get current number of history files
			int nHistoryFiles = m_historyFiles.size();
			
			//Write history files, one for each iteration
			for (int i = 0; i < nHistoryFiles; i++) {
				//Get the i-th history file
				History historyFile = (History)m_historyFiles.get(i);
				
				//Write out file name
				bw.write(historyFile.m_fileName + "\n");
				
				//Write out active grid name
				bw.write(historyFile.m_activeGrid + "\n");
				
				//Get grid list hash table
				Hashtable hashTbl = historyFile.m_gridList;
				
				//Write name;center;dX;dY, one for each grid
				Enumeration e = hashTbl.keys();
				while (e.hasMoreElements()) {
					String name = (String)e.nextElement(); 
					// loadHistory reads this line back as name;center;dX;dY, so the value's
					// string form has to supply the three remaining fields.
					String grid = hashTbl.get(name).toString();
					bw.write(name + ";" + grid + "\n");
				}
				
				//Write a blank line to end this item
				bw.write("\n");
			}
			
			updateMenu(); 
		}
		catch (IOException e) {
			Debug.debug(900, "Write history failed");
		}
	} 
	
	/**
	 * Restores the grids saved for GlobalData.m_fileName, searching from the newest entry. With no
	 * match, the current grid list is emptied.
	 */
	public static void lookupHistory() {
		String fileName = GlobalData.m_fileName;
		if (fileName == null || fileName.trim().equals("")) return;
		
		//History is updated, newest is at the tail, so let's start
		//searching from the tail, i.e. from the most recent file
		for (int i = m_historyFiles.size() - 1; i >= 0; i--) {
			History historyFile = (History)m_historyFiles.get(i);
			
			if (fileName.equals(historyFile.m_fileName)) {
				Debug.debug(300, "file found");
				
				if (!historyFile.m_gridList.isEmpty()) {
					Debug.debug(300, "grid(s) exist");
				}
				
				// The history entry's own Hashtable is shared here, not copied, so edits to
				// GridElement.m_gridList also change this stored entry.
				GridElement.m_gridList = historyFile.m_gridList;
				
				if (!historyFile.m_activeGrid.equals("")) {
					Debug.debug(300, "active grid exists");
				}
				
				GridElement.m_activeGrid = historyFile.m_activeGrid;
				
				Debug.debug(300, "GridElement.m_activeGrid: " + GridElement.m_activeGrid);
				
				return;
			}
		}
		
		//If file isn't found, the set grid list to empty so the old
		//grid list won't be used
		GridElement.m_gridList.clear();
		return;
	}
	
	/**
	 * Moves the current file to the tail with a snapshot of the current grids. An older entry for
	 * the same file is removed first, and the list is trimmed back to MAX_HISTORY_NUM.
	 */
	public static void updateHistory() {
		String fileName = GlobalData.m_fileName;
		if (fileName == null || fileName.trim().equals("")) {
			Debug.debug(300, "file name empty or null not udpate");
			return;
		}
		
		int nHistoryFiles = m_historyFiles.size();
		
		//Search for existing history of this file; if exists, just delete it
		for (int i = 0; i < nHistoryFiles; i++) {
			History historyFile = (History)m_historyFiles.get(i);
			
			if (fileName.equals(historyFile.m_fileName)) {
				//If it exists, just delete it
				m_historyFiles.remove(i);
				
				//One element has been deleted
				nHistoryFiles--;
				
				break;
			}
		}
		
		//Add new History to the tail
		m_historyFiles.addElement(new History(GlobalData.m_fileName, GridElement.m_activeGrid, GridElement.m_gridList));
		nHistoryFiles++;
		
		//If beyond max number of files, then remove the head
		if (nHistoryFiles > MAX_HISTORY_NUM) {
			m_historyFiles.remove(0);
			
			//One element has been deleted
			nHistoryFiles--;
		}
	}		
	
	/**
	 * Rebuilds the recent-file submenu with the newest entry numbered 1. Each item carries its
	 * file name as the action command, and the listener reads it from there.
	 */
	private static void updateMenu() {
		//Let's get file menu
		JMenuItem fileMenu = GlobalData.getMenuItem("RecentFile");
		if (fileMenu == null) return;
		
		int nHistoryFiles = m_historyFiles.size();
		//If there's recent history, rebuild the menu; otherwise disable it
		if (nHistoryFiles != 0) {
			//Clear and enable recent file menu item before updating
			fileMenu.removeAll();
			fileMenu.setEnabled(true);
	
			int i, nHistory = 1;
			for (i = nHistoryFiles - 1; i >= 0; i--) {
				History historyFile = (History)m_historyFiles.get(i);
				
				//add to the recent file menu item
				JMenuItem jmi = new JMenuItem(Integer.toString(nHistory++) + " " + historyFile.m_fileName);
				jmi.setActionCommand(historyFile.m_fileName);
				jmi.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							String fileName = e.getActionCommand();
							
							Debug.debug(300, "Recent file " + fileName + " selected");
							//Load the selected file
							FileAction.loadFile(fileName);
						}   
					}   
				);
				fileMenu.add(jmi);
			}
		} 
		else {
			// Old items are left in place and only disabled.
			fileMenu.setEnabled(false);
		}
	} 
		
	//History file name
	//PIC's history file is .wdpicrc in the user's home directory
	private static final String HISTORY_DB_NAME  = System.getProperty("user.home")
												 + System.getProperty("file.separator")
												 + ".wdpicrc";
	
	static {
		// Static initializers run in text order, so this block has to stay below the
		// HISTORY_DB_NAME declaration.
		Debug.debug(500, "history file is <" + HISTORY_DB_NAME + ">");
	}
	
}
