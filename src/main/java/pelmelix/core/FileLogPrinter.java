/*
 * Writes log lines to the Android log with a fixed tag prefix, but only when the configured
 * logLevel is 0; every other value drops all output. Level 10 is special: it is echoed to the log
 * at level 3 and also appended, with a timestamp, to a fixed file on external storage.
 */
package pelmelix.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogPrinter extends BaseLogPrinter {
	public final int logLevel;

	public FileLogPrinter(int level) {
		this.logLevel = level;
	}

	private final void logEmpty(int p1, String p2, String p3){
		// empty stub
	}

	@Override
	public final void print(int level, String tag, String text) {
		switch (logLevel) {
			case 0:
				if (text == null) {
					text = "(null)";
				}

				if (level == 10) {
					// The recursive call takes the level-3 branch below, so it logs once to the
					// Android log.
					print(3, "Shark_" + tag, text);
					String time = (new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")).format(new Date(System.currentTimeMillis()));
					File debugFile = new File("/sdcard/pimsecure_debug.txt");
					String logString = time + " " + tag + " " + text + "\n";
					FileOutputStream out = null;

					try {
                        // The file is touched only while storage reports mounted, and any failure
                        // while creating or writing it is swallowed, so logging never throws to
                        // callers.
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            if (!debugFile.exists()) {
                                debugFile.getAbsoluteFile().getParentFile().mkdirs();
                                debugFile.createNewFile();
                            }

                            out = new FileOutputStream(debugFile, true);
                            out.write(HexCodec.toBytes(logString));
                        }
					} catch (Exception ex) {

					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException ex) {

							}
						}
					}
				} else {
					Log.println(level, "Shark_" + tag, text);
				}
				break;
			default:
				break;
		}
	}
}
