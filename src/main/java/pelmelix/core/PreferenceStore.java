/*
 * Declares a typed key-value store for int, string and boolean values, with contains checks, puts
 * that return a boolean, and getters that take a fallback default.
 */
package pelmelix.core;

public abstract interface PreferenceStore {
	public abstract boolean contains(String key);
	public abstract boolean putInt(String key, int value);
	public abstract boolean putString(String key, String value);
	public abstract boolean putBoolean(String key, boolean value);
	public abstract int getInt(String key, int defaultValue);
	public abstract String getString(String key, String defaultValue);
	public abstract boolean getBoolean(String key, boolean defaultValue);
}
