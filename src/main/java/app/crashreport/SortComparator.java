package app.crashreport;

import com.obtezo.appstore.lite.network.data.SearchInsertAppInfoBto;

import java.io.File;
import java.util.Comparator;

import app.log.UiUtils;


/**
 * One comparator serving unrelated element types picked by mode; the caller must pass elements of
 * the type its mode casts to, or compare throws ClassCastException. (Modes 2-5 compare records of
 * a scanning engine that the tree doesn't hold; they are SortComparatorSdkModes.java, out of the build.)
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
            default:
                // Default mode orders by position with nullable handling delegated to
                // compareNullable.
                return UiUtils.compareNullable(((SearchInsertAppInfoBto) obj1).getPosition(), ((SearchInsertAppInfoBto) obj2).getPosition());
        }
    }
}
