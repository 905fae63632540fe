/*
 * Filters directory listings to tombstone_ files by kind: mode 0 keeps names ending in
 * .java.crash, and any other mode keeps .native.crash; the directory argument is ignored.
 */
package app.crashreport;

import java.io.File;
import java.io.FilenameFilter;

public final class TombstoneFileFilter implements FilenameFilter {
    public final int mode;

    public TombstoneFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        switch (mode) {
            case 0:
                // Example: tombstone_12.native.crash fails the suffix test here but is accepted by
                // the default branch.
                if (filename.startsWith("tombstone_")) {
                    return filename.endsWith(".java.crash");
                }
                return false;
            default:
                if (filename.startsWith("tombstone_")) {
                    return filename.endsWith(".native.crash");
                }
                return false;
        }
    }
}
