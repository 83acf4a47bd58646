package unnamed;

/**
* Switcher for debug infomation on command line.
*/
public class Debug
{

	/**
	* Current debugging level.
	*/
	private static int m_debugLevel = 9999;

	/**
	* Set the debugging level. 
	*/
	public static void setDebugLevel(int level)
	{
		m_debugLevel = level;
	}

	/**
	* Print debugging information on command line. 
	*/
	public static void debug(int level, String info)
	{
		// Prints only above the current level; with the default 9999, every call shown here stays
		// silent.
		if(level > m_debugLevel) System.err.println(info);
	}

}
