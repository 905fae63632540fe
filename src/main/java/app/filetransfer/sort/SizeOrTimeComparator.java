/*
 * Sorts indices rather than FileInfo objects and reads each file from files at compare time, so
 * the list must not change while a sort runs. Every mode other than 1 and 2 compares names, and a
 * null name counts as an empty string.
 */
package app.filetransfer.sort;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import model.FileInfo;

/**
 * Orders positions of files (Integers into files) ascending by mode: 1 size, 2 modification time,
 * 3 name (by collator). Equal values keep the order of their positions.
 */
public final class SizeOrTimeComparator implements Comparator<Integer> {
    public final int mode;
    public final List files;
    public final Collator collator;

    public SizeOrTimeComparator(int mode, List files, Collator collator) {
        this.mode = mode;
        this.files = files;
        this.collator = collator;
    }

    @Override
    public int compare(Integer first, Integer second) {
        FileInfo a = (FileInfo) files.get(first);
        FileInfo b = (FileInfo) files.get(second);
        int result;
        if (mode == 1) {
            result = Long.compare(a.size, b.size);
        } else if (mode == 2) {
            result = Long.compare(a.modifiedTime, b.modifiedTime);
        } else {
            result = collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
        }
        // Ties fall back to the index, which makes the order total: equal sizes at positions 4 and
        // 7 give -1, so 4 stays first.
        return result != 0 ? result : Integer.compare(first, second);
    }
}
