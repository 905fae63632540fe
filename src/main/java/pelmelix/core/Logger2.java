/*
 * Static logging front end that turns any message into text and passes it with a level to a shared
 * FileLogPrinter. setDebugMode swaps that printer for one built with 0 in debug mode and 1
 * otherwise.
 */
package pelmelix.core;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class Logger2 {
	private static boolean debugMode;
	/**
	 * Starts with the non-debug printer until setDebugMode is called.
	 */
	private static BaseLogPrinter logger = new FileLogPrinter(1);

	public static void setDebugMode(boolean debugMode) {
		Logger2.debugMode = debugMode;
		if (debugMode) {
			logger = new FileLogPrinter(0);
		} else {
			logger = new FileLogPrinter(1); 
		}
	}

	public static void info(String tag, Object message) {
		// info prints at level 3 and warn at level 4.
		logger.println(3, tag, toText(message));
	}

	/**
	 * A Throwable becomes its full stack trace, null stays null, and anything else uses toString.
	 */
	private static String toText(Object message) {
		if (message == null)
			return null;
		
		if (message instanceof String) {
			return (String) message;
		} else if (message instanceof Throwable) {
			return getStackTrace((Throwable) message);
		}
		
		return message.toString();
	}

	public static String getStackTrace(Throwable e) {
		if (e == null)
			return "(Null stack trace)";
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		// Flushed before reading, so every line printStackTrace wrote is in the buffer.
		pw.flush();
		String s = sw.toString();
		pw.close();
		return s;
	}

	public static void warn(String tag, Object message) {
		logger.println(4, tag, toText(message));
	}
}
