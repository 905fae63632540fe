/*
 * Declares the single print(level, tag, text) operation that log printers implement.
 */
package pelmelix.core;

public abstract class LogPrinter {
	public abstract void print(int level, String tag, String text);
}
