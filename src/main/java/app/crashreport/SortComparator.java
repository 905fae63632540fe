package app.crashreport;

import com.obtezo.appstore.lite.network.data.SearchInsertAppInfoBto;

import java.io.File;
import java.util.Comparator;

import app.log.UiUtils;

import pelmelix.common.module.qscanner.apksig.internal.zip.CentralDirectoryRecord;

import pelmelix.core.mk;
import pelmelix.core.pc;
import pelmelix.core.sg;
import pelmelix.core.wl;

/**
 * One comparator serving unrelated element types picked by mode; the caller must pass elements of
 * the type its mode casts to, or compare throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (mode) {
            case 0:
                // Modes 0 and 1 order files by name, ascending and identically.
                return ((File) obj1).getName().compareTo(((File) obj2).getName());
            case 1:
                return ((File) obj1).getName().compareTo(((File) obj2).getName());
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
                return first < second ? 1 : 0;
            case 4:
                wl firstEntry = (wl) obj1;
                ((wl) obj2).getClass();
                // Both sides use pc.b(0) regardless of the entries, so this mode always yields 0
                // unless pc.b varies between calls.
                int firstValue = pc.b(0);
                firstEntry.getClass();
                return firstValue - pc.b(0);
            case 5:
                long localFileHeaderOffset = ((CentralDirectoryRecord) obj1).getLocalFileHeaderOffset();
                long localFileHeaderOffset2 = ((CentralDirectoryRecord) obj2).getLocalFileHeaderOffset();
                // Explicit comparison rather than subtraction keeps long offsets from overflowing
                // into an int.
                return localFileHeaderOffset > localFileHeaderOffset2 ? 1 : localFileHeaderOffset < localFileHeaderOffset2 ? -1 : 0;
            default:
                // Default mode orders by position with nullable handling delegated to
                // compareNullable.
                return UiUtils.compareNullable(((SearchInsertAppInfoBto) obj1).getPosition(), ((SearchInsertAppInfoBto) obj2).getPosition());
        }
    }
}
