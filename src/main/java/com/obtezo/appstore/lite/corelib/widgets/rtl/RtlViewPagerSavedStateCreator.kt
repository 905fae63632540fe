/*
 * Rebuilds RtlViewPager.SavedState objects from a Parcel for the Parcelable framework, and passes
 * on the class loader when one is supplied.
 */
package com.obtezo.appstore.lite.corelib.widgets.rtl

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved State Creator
 */
internal class RtlViewPagerSavedStateCreator : Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> {
    override fun createFromParcel(source: Parcel, loader: ClassLoader?): RtlViewPager.SavedState {
        return RtlViewPager.SavedState(source, loader)
    }

    override fun createFromParcel(source: Parcel): RtlViewPager.SavedState {
        return RtlViewPager.SavedState(source, null)
    }

    override fun newArray(size: Int): Array<RtlViewPager.SavedState?> {
        // Returns an array of the requested size with every slot null, for the framework to fill.
        return arrayOfNulls(size)
    }
}
