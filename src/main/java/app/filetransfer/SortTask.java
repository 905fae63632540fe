/*
 * Computes ranking indexes for every file-type list in a shared map on a background thread, then
 * hands the map to the view model. For the chosen SortType, each list gets a list of its positions
 * 0..n-1; that list is sorted with a Collator-backed comparator, and the result is written into
 * one of the FileInfo sort-index fields. onPreExecute posts TRUE to fileListData except on the
 * first load. onPostExecute posts the map to sortTypeData, marks the sort type in selectedItems
 * and posts FALSE. Both hooks cast the callback to MyViewModel, so it must be one.
 */
package app.filetransfer;

import android.os.AsyncTask;

import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import model.FileInfo;
import app.filetransfer.sort.SizeOrTimeComparator;
import app.filetransfer.sort.SortHelper;
import app.filetransfer.sort.TypeComparator;
import app.log.UiUtils;

public final class SortTask extends AsyncTask {
    /**
     * Maps FileType to a list of FileInfo; the items' sort-index fields are updated in place, and
     * this same map is the task result.
     */
    public final HashMap dataMap;
    /**
     * Used only in the start log line, rendered through CommonHelper.subSortTypeName.
     */
    public final int subSortType;
    public final TransferListener viewModelCallback;
    public final SortType sortType;

    public SortTask(HashMap dataMap, TransferListener viewModelCallback, SortType sortType, int subSortType) {
        this.dataMap = dataMap;
        this.viewModelCallback = viewModelCallback;
        this.sortType = sortType;
        this.subSortType = subSortType;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voids = (Void[]) objArr;
        HashMap map = this.dataMap;
        SortHelper.getInstance();

        SortType sortType = this.sortType;
        UiUtils.logInfo("[DataManager][sortAllDatas]: begin to sort all data, sortType = " + sortType + ",subSortType = " + com.obs.services.internal.CommonHelper.subSortTypeName(subSortType));
        // A put under a key that is already present is not a structural change, so storing each
        // list back below keeps this key iterator valid.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            FileType fileType = (FileType) it.next();
            List arrayList = (List) map.get(fileType);
            UiUtils.logInfo("[DataManager][sortAllDatas]: fileType = " + fileType + ",size = " + arrayList.size());
            // comparator modes: 1 = size, 2 = time, 3 = name
            if (sortType == SortType.NAME) {
                // Sorting the positions 0..n-1 instead of the files gives a ranking without
                // reordering arrayList.
                ArrayList arrayList2 = new ArrayList();
                for (int index = 0; index < arrayList.size(); index++) {
                    arrayList2.add(index);
                }
                Collator instance = Collator.getInstance(Locale.CHINA);
                SizeOrTimeComparator sizeOrTimeComparator = new SizeOrTimeComparator(3, arrayList, instance);
                arrayList2.sort(sizeOrTimeComparator);
                // The item at position i gets the original position of the i-th ranked item: if
                // the sorted positions are [2,0,1], items 0, 1 and 2 get 2, 0 and 1.
                for (int size2 = 0; size2 < arrayList2.size(); size2++) {
                    ((FileInfo) arrayList.get(size2)).nameSortIndex = (int) ((Integer) arrayList2.get(size2));
                }
                map.put(fileType, arrayList);
            } else if (sortType == SortType.TYPE) {
                ArrayList arrayList3 = new ArrayList();
                for (int index = 0; index < arrayList.size(); index++) {
                    arrayList3.add(index);
                }
                Collator instance2 = Collator.getInstance(Locale.CHINA);
                // IMAGE and VIDEO use their own type lists, while DOC, ALL and UNKNOWN all fall
                // back to otherTypes; the copy into a new ArrayList keeps changes to it away from
                // the static array.
                List<String> asList = new ArrayList(Arrays.asList(fileType == FileType.IMAGE ? SortHelper.imageTypes : fileType == FileType.VIDEO ? SortHelper.videoTypes : SortHelper.otherTypes));
                TypeComparator typeComparator = new TypeComparator(arrayList, asList, instance2);
                arrayList3.sort(typeComparator);
                // Walking backwards sets the same values a forward loop would, since each item
                // takes the entry at its own position.
                for (int size4 = arrayList.size() - 1; size4 >= 0; size4--) {
                    ((FileInfo) arrayList.get(size4)).typeSortIndex = (int) ((Integer) arrayList3.get(size4));
                }
                map.put(fileType, arrayList);
            } else if (sortType == SortType.TIME || sortType == SortType.SIZE) {
                // TIME and SIZE share one path and differ only in the comparator mode and the
                // field written.
                boolean isSizeSort = false;
                if (sortType == SortType.SIZE) {
                    isSizeSort = true;
                }
                ArrayList indices = new ArrayList();
                for (int index = 0; index < arrayList.size(); index++) {
                    indices.add(index);
                }
                Collator collator = Collator.getInstance(Locale.CHINA);
                int mode = isSizeSort ? 1 : 2;
                SizeOrTimeComparator comparator = new SizeOrTimeComparator(mode, arrayList, collator);
                indices.sort(comparator);
                for (int index = arrayList.size() - 1; index >= 0; index--) {
                    if (isSizeSort) {
                        ((FileInfo) arrayList.get(index)).sizeSortIndex = (int) ((Integer) indices.get(index));
                    } else {
                        ((FileInfo) arrayList.get(index)).timeSortIndex = (int) ((Integer) indices.get(index));
                    }
                }
                map.put(fileType, arrayList);
            }
        }
        UiUtils.logInfo("[DataManager][sortAllDatas]: sort all data finished, ready to show!");
        return map;
    }

    @Override
    public final void onPostExecute(Object obj) {
        HashMap hashMap = (HashMap) obj;
        TransferListener transferListener = this.viewModelCallback;
        // A null callback skips all view-model updates; the computed indexes still stay on the
        // FileInfo objects.
        if (transferListener != null) {
            MyViewModel myViewModel = (MyViewModel) transferListener;
            SortType sortType = this.sortType;
            UiUtils.logInfo("[MyViewModel][onSortDataFinished]: sortType = " + sortType);
            myViewModel.sortTypeData.postValue(hashMap);
            myViewModel.selectedItems.put(sortType, Boolean.TRUE);
            myViewModel.fileListData.postValue(Boolean.FALSE);
        }
    }

    @Override
    public final void onPreExecute() {
        TransferListener transferListener = this.viewModelCallback;
        if (transferListener != null) {
            MyViewModel myViewModel = (MyViewModel) transferListener;
            UiUtils.logInfo("[MyViewModel][onSortDataBegin]: mIsFirstStartLoad = " + myViewModel.needLoad);
            // needLoad is true only until the first sort starts: that first sort clears it and
            // posts nothing, while later sorts post TRUE, which onPostExecute answers with FALSE.
            if (!myViewModel.needLoad) {
                myViewModel.fileListData.postValue(Boolean.TRUE);
            } else {
                myViewModel.needLoad = false;
            }
        }
    }
}
