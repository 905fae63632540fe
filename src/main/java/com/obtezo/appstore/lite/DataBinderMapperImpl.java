/*
 * Maps data-binding layouts for this module to binding objects and lists the mappers of other
 * modules it relies on. Layout ids and BR names come from the tables in BindingLayoutIds and
 * BindingBrIds. The viewTagCounts table here is created empty, so as shown both getDataBinder
 * overloads find a count of 0 and return null.
 */
package com.obtezo.appstore.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.BindingBrIds;
import binding.BindingLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Counts keyed by layout id; a missing key reads as 0, which both getDataBinder overloads
     * treat as no binding for that layout.
     */
    public static final SparseIntArray viewTagCounts = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int count = viewTagCounts.get(layoutId);
        if (count <= 0) {
            return null;
        }
        // A layout with a positive count and a tagged root still yields null; only a tagless root
        // is rejected.
        if (view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // The null and empty checks must come first, since views[0] would fail on an empty array.
        if (views == null || views.length == 0 || viewTagCounts.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(3);
        // The data-binding framework also consults these mappers for layouts this one does not
        // handle.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.obtezo.appstore.transfer.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer num;
        // A null tag and an unknown tag both give 0, e.g. getLayoutId(null) returns 0 without
        // reading the map.
        if (tag != null && (num = BindingLayoutIds.layoutIds.get(tag)) != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int id) {
        return BindingBrIds.brIds.get(id);
    }
}
