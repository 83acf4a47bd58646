/*
 * Handles the help menu commands. "help" lazily builds one reusable non-modal dialog holding an
 * HTML pane, then loads the local index page into it; links clicked in that pane load into the
 * same pane. "about" builds a fresh modal dialog that paints a logo and fixed text and closes on
 * OK. Other commands are ignored.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

//============================================================================
// Help Menu Command Actions
//============================================================================

public class HelpAction extends AbstractAction
{
	/* members */
	private JDialog  m_helpDlg = null;
	/**
	 * Created together with m_helpDlg and reused for every later help request.
	 */
	private HtmlPanel  m_html = null;

	/* constant strings */
	private static final String HELP_INDEX = "file:help/index.html";
	
	static //constants 
	{
		Debug.debug(500, "help file is <"+HELP_INDEX+">");
	}

    /* constructor */
    public HelpAction(String str) 
	{
		super(str);
		Debug.debug(100,"HelpAction constructed");
    }
    
	/* dispatch commands */
    public void actionPerformed(ActionEvent e) 
	{
		String str = e.getActionCommand();
		Debug.debug(200, "HelpAction."+str+" performed");

		if (str.equals("help"))
		{
			doHelp();
		}
		else if (str.equals("about"))
		{
			doAbout();
		}
    }

	/* Show Help dialog */
	public void doHelp()
	{
		/* create a help dialog */
		if (m_helpDlg == null) 
		{
			// The dialog and its HTML panel are built only on the first request; later calls reuse
			// both.
			m_helpDlg = new JDialog(GlobalData.m_frame, "Help");
			m_helpDlg.setLocationRelativeTo(GlobalData.m_frame);
			m_helpDlg.getContentPane().add(m_html = new HtmlPanel(this));
			m_helpDlg.setSize(500, 400);
		}

		/* show dialog */
		if (! m_helpDlg.isVisible()) 
		{
			URL src;
			// A malformed address leaves src null, which LoadPage ignores, so the dialog opens
			// without a page instead of failing.
			try
			{
				src = new URL(HELP_INDEX);
			}
			catch (MalformedURLException me1)
			{
				Debug.debug(900, "Error while showing help: " + me1);
				src = null;
			}
			catch (IOException me2)
			{
				Debug.debug(900, "Error while showing help: " + me2);
				src = null;
			}
			// The dialog is shown before the page loads; when it is already visible, nothing
			// happens and the page is not reloaded.
			m_helpDlg.show();
			m_html.LoadPage(src);
		}
	}

	/* Show About Dialog */
	public void doAbout()
	{
		// A new modal dialog is built on each call; show blocks until the OK button hides it.
		AboutDlg dlg = new AboutDlg(this, GlobalData.m_frame);
		dlg.setLocationRelativeTo(GlobalData.m_frame);
        dlg.setSize(350, 170);
        dlg.show();
	}

	/* A Panel for showing html page */
	private static class HtmlPanel extends JPanel 
		implements HyperlinkListener 
	{
		JEditorPane m_html;

		private final HelpAction owner;

		public HtmlPanel(HelpAction owner) // constructor
		{
			this.owner = owner;
			m_html = new JEditorPane();
			m_html.setEditable(false);
			// Registering the panel as listener makes clicked links inside help pages load into
			// this same pane.
			m_html.addHyperlinkListener(this);

			JScrollPane htmlSP = new JScrollPane();
			htmlSP.setBorder(BorderFactory.createLoweredBevelBorder());
			htmlSP.getViewport().add(m_html);
	    
			setLayout( new BorderLayout() );
			add( htmlSP );
		};

		// notification of a hyperlink update
		public void hyperlinkUpdate( HyperlinkEvent e )
		{
			// Only ACTIVATED (clicked) events load a page; ENTERED and EXITED hover events are
			// ignored.
			if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				LoadPage( e.getURL() );
		}

		public void LoadPage(URL src)
		{
			if (src != null) 
			{
				// The old document is kept so that a failed setPage can restore it; the wait
				// cursor is put back after both success and IOException.
				Cursor oldCursor = m_html.getCursor();
				Document doc = m_html.getDocument();
				m_html.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try 
				{
					m_html.setPage(src);
				} 
				catch (IOException ioe) 
				{
					Debug.debug(900, "Error while showing help: " + ioe);
		    		m_html.setDocument(doc);
				}
				m_html.setCursor(oldCursor);
	      		m_html.getParent().repaint();
			}
		}
	}

    /* Subclass: About Dialog */
    private static class AboutDlg extends JDialog
		implements ActionListener
	{
		/* member data */
		private final HelpAction owner; //owner

		/* constructer */
		public AboutDlg(HelpAction owner, JFrame parent)
		{
			super(parent, "About", true);
			this.owner = owner;

			AbstractButton btnOK = new JButton("OK");

			Container cp = getContentPane();
			cp.setLayout( new BoxLayout(cp, BoxLayout.X_AXIS) );
			// A 250-pixel strut pushes the OK button right and leaves the left side for the logo
			// and text drawn in paint.
			cp.add(Box.createHorizontalStrut(250));
			cp.add(btnOK);
			btnOK.addActionListener(this);
			btnOK.setActionCommand("close");
		}

		/* paint */
		public void paint(Graphics g) 
		{
			super.paint(g);

			// Drawn after normal painting at fixed pixel positions, placed for the 350x170 size
			// set in doAbout.
			GlobalData.m_logo.paintIcon(getContentPane(), g, 60, 50);
	    			    
			Font oldFont = g.getFont();                   
			g.setFont( new Font(oldFont.getName(), Font.BOLD, oldFont.getSize() + 1) );
			g.drawString( "WD-pic version 1.0", 100, 65 );
			
			int loc = 100;
			// loc starts at 100 and each += runs before drawing, so the two smaller lines land at
			// y=130 and y=145.
			g.setFont( new Font(oldFont.getName(), Font.PLAIN, oldFont.getSize() - 2) );
			g.drawString( "Software Engineering", 50, loc+=30 );
			g.drawString( "School of Computer Science, Sample Institute", 50, loc+=15);

			g.setFont(oldFont);
			// The original font is restored, and this line is drawn at y=100, between the bold
			// title at y=65 and the smaller lines.
			g.drawString( "Jane Doe, jane.doe@mail.example", 50, 100);
		}

		/* Action */
		public void actionPerformed( ActionEvent e )
		{
			// Hiding the modal dialog ends the blocking show call in doAbout.
			hide();
		}    
	}
}
