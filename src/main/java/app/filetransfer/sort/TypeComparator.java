/*
 * Sorts indices into files. Each file is ranked by where its extension, taken by
 * SortHelper.extensionOf, stands in typeOrder. Unknown extensions all share rank typeOrder.size(),
 * one past the last known rank.
 */
package app.filetransfer.sort;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import model.FileInfo;

/**
 * Orders positions of files (Integers into files) by where their extension stands in typeOrder
 * (extensions not in it come last, among themselves by extension), then by name.
 */
public final class TypeComparator implements Comparator<Integer> {
    public final List files;
    public final List<String> typeOrder;
    public final Collator collator;

    public TypeComparator(List files, List<String> typeOrder, Collator collator) {
        this.files = files;
        this.typeOrder = typeOrder;
        this.collator = collator;
    }

    @Override
    public int compare(Integer first, Integer second) {
        FileInfo a = (FileInfo) files.get(first);
        FileInfo b = (FileInfo) files.get(second);
        String extA = SortHelper.extensionOf(a.name);
        String extB = SortHelper.extensionOf(b.name);
        int rankA = typeOrder.indexOf(extA);
        int rankB = typeOrder.indexOf(extB);
        // With typeOrder [jpg, png], b.jpg ranks 0, a.png ranks 1 and c.txt ranks 2, which gives
        // the order b.jpg, a.png, c.txt.
        if (rankA < 0) rankA = typeOrder.size();
        if (rankB < 0) rankB = typeOrder.size();
        int result = Integer.compare(rankA, rankB);
        // Only unknown extensions need this plain String comparison, because known extensions of
        // equal rank are already the same.
        if (result == 0 && rankA == typeOrder.size()) result = extA.compareTo(extB);
        // Files that are still equal are ordered by name through the collator, and then by index.
        if (result == 0) result = collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
        return result != 0 ? result : Integer.compare(first, second);
    }
}
