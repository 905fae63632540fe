/*
 * Keeps 21 regular-expression sources, decoded from StringTable when the class loads. The first
 * getPatterns call compiles them, and later calls return the cached array. Sources that fail to
 * compile are silently dropped. The returned array can then be shorter than patternStrings, and
 * its indices need not match.
 */
package pelmelix.core;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class PatternHolder {
	public static final String[] patternStrings;
	public static volatile Pattern[] compiledPatterns = null;

	static {
		patternStrings = new String[21];
		patternStrings[0] = StringTable.decode(StringTable.PATTERN_0);
		patternStrings[1] = StringTable.decode(StringTable.PATTERN_1);
		patternStrings[2] = StringTable.decode(StringTable.PATTERN_2);
		patternStrings[3] = StringTable.decode(StringTable.PATTERN_3);
		patternStrings[4] = StringTable.decode(StringTable.PATTERN_4);
		patternStrings[5] = StringTable.decode(StringTable.PATTERN_5);
		patternStrings[6] = StringTable.decode(StringTable.PATTERN_6);
		patternStrings[7] = StringTable.decode(StringTable.PATTERN_7);
		patternStrings[8] = StringTable.decode(StringTable.PATTERN_8);
		patternStrings[9] = StringTable.decode(StringTable.PATTERN_9);
		patternStrings[10] = StringTable.decode(StringTable.PATTERN_10);
		patternStrings[11] = StringTable.decode(StringTable.PATTERN_11);
		patternStrings[12] = StringTable.decode(StringTable.PATTERN_12);
		patternStrings[13] = StringTable.decode(StringTable.PATTERN_13);
		patternStrings[14] = StringTable.decode(StringTable.PATTERN_14);
		patternStrings[15] = StringTable.decode(StringTable.PATTERN_15);
		patternStrings[16] = StringTable.decode(StringTable.PATTERN_16);
		patternStrings[17] = StringTable.decode(StringTable.PATTERN_17);
		patternStrings[18] = StringTable.decode(StringTable.PATTERN_18);
		patternStrings[19] = StringTable.decode(StringTable.PATTERN_19);
		patternStrings[20] = StringTable.decode(StringTable.PATTERN_20);
		StringTable.decode(StringTable.PATTERN_0);
		StringTable.decode(StringTable.PATTERN_1);
		StringTable.decode(StringTable.PATTERN_2);
		StringTable.decode(StringTable.PATTERN_3);
		StringTable.decode(StringTable.PATTERN_4);
		StringTable.decode(StringTable.PATTERN_5);
		StringTable.decode(StringTable.PATTERN_6);
		StringTable.decode(StringTable.PATTERN_7);
		StringTable.decode(StringTable.PATTERN_9);
		StringTable.decode(StringTable.PATTERN_16);
		StringTable.decode(StringTable.PATTERN_17);
		StringTable.decode(StringTable.PATTERN_18);
		StringTable.decode(StringTable.PATTERN_19);
		StringTable.decode(StringTable.PATTERN_20);
	}

	public static synchronized Pattern[] getPatterns() {
		if (compiledPatterns != null) {
			return compiledPatterns;
		}

		// This array only sets the loop bound below and is replaced once compilation ends.
		compiledPatterns = new Pattern[patternStrings.length];

		ArrayList patterns = new ArrayList();
		for (int idx = 0; idx < compiledPatterns.length; ++idx) {
			try {
				// Each source is compiled on its own, so one bad expression does not stop the
				// others.
				Pattern p = Pattern.compile(patternStrings[idx]);
				patterns.add(p);
			} catch (Throwable err) {

			}
		}

		// The array is cached even when empty or partial, so failed patterns are never retried.
		// The method is synchronized, so compilation runs only once.
		compiledPatterns = (Pattern[])patterns.toArray(new Pattern[0]);
		return compiledPatterns;
	}
}
