package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Text field to show error messages.
 */
public class ErrorStatus
	extends JTextField
{
	/**
	 * Constructor.
	 */
	public ErrorStatus()
	{
		super(35);
		setEditable(false);

		// size is too small without this
		setBorder(BorderFactory.createEmptyBorder());

		// init errors
		m_error = new String[2];
		// An empty string means no error of that type.
		for (int i = 0; i < m_error.length; ++i)
		{
			m_error[i] = "";
		}
	}

	/**
	 * Add error. Type should be defined as a static constant.
     */
	public void addError(int type, String error)
	{
		// type must be one of the constants below, which index m_error.
		if (type < m_error.length)
		{
			m_error[type] = error;
			showError();
		}
		else
		{
			Debug.debug(900, "add error with undefined error type " +
				type);
		}
	}

	/**
	 * Remove error. Type should be defined as a static constant.
     */
	public void removeError(int type)
	{
		if (type < m_error.length)
		{
			// Redraw only when an error was actually cleared.
			if (!m_error[type].equals(""))
			{
				m_error[type] = "";				
				showError();
			}
		}
		else
		{
			Debug.debug(900, "remove error undefined error type " +
				type);
		}
	}

	/**
	 * Show error: accroding to the priority.
	 */
	public void showError()
	{
		// The lowest index wins, so GRID_ERROR takes priority over CHANGEATTR_ERROR.
		for (int i = 0; i < m_error.length; ++i)
		{
			if (!m_error[i].equals(""))
			{
				setText(m_error[i]);
				return;
			}
		}
		// no error
		setText("");
	}
    
	// errors: 0: grid error; 1: change MIC attribute error
	private String[] m_error;
	public static final int GRID_ERROR = 0;
	public static final int CHANGEATTR_ERROR = 1;
}
