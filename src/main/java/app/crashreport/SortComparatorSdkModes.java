/*
 * SortComparator's modes 2-5, which the shrinker had merged into app/crashreport/SortComparator.java:
 * they compare records of the scanning SDK (pelmelix.core.sg, mk, wl, pc and its APK signature
 * reader's CentralDirectoryRecord), classes no file holds. Nothing builds a SortComparator in these
 * modes, so this file stays out of the build (build-excludes.txt).
 */
package app.crashreport;

import java.util.Comparator;

import pelmelix.common.module.qscanner.apksig.internal.zip.CentralDirectoryRecord;

import pelmelix.core.mk;
import pelmelix.core.pc;
import pelmelix.core.sg;
import pelmelix.core.wl;

/**
 * A raw Comparator: each case casts both arguments to the class its mode expects, so a list mixing
 * element types throws ClassCastException.
 */
public final class SortComparatorSdkModes implements Comparator {
    /**
     * Fixed at construction; 2, 3 and 4 pick their own case, and every other value, 0 included,
     * falls to the default case.
     */
    public final int mode;

    public SortComparatorSdkModes(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.mode) {
            case 2:
                // Subtraction can overflow for values of opposite sign far apart, for example
                // Integer.MAX_VALUE minus -1.
                return ((sg) obj1).a - ((sg) obj2).a;
            case 3:
                // Mode 3 sorts descending by d: larger d comes first.
                long first = ((mk) obj1).d;
                long second = ((mk) obj2).d;
                if (first > second) {
                    return -1;
                }
                // Example: d values of 5 and 9 return 1, which places the 9 first; equal values
                // return 0.
                return first < second ? 1 : 0;
            case 4:
                // The getClass calls read nothing; they only throw NullPointerException when
                // either entry is null.
                wl firstEntry = (wl) obj1;
                ((wl) obj2).getClass();
                // Both sides use pc.b(0) regardless of the entries, so this mode always yields 0
                // unless pc.b varies between calls.
                int firstValue = pc.b(0);
                firstEntry.getClass();
                return firstValue - pc.b(0);
            default:
                // Records with offsets 100 and 40 return 1, so records sort by ascending local
                // file header offset.
                long localFileHeaderOffset = ((CentralDirectoryRecord) obj1).getLocalFileHeaderOffset();
                long localFileHeaderOffset2 = ((CentralDirectoryRecord) obj2).getLocalFileHeaderOffset();
                // Explicit comparison rather than subtraction keeps long offsets from overflowing
                // into an int.
                return localFileHeaderOffset > localFileHeaderOffset2 ? 1 : localFileHeaderOffset < localFileHeaderOffset2 ? -1 : 0;
        }
    }
}
