package com.obtezo.appstore.lite.corelib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Thin generic wrapper; T is not referenced by this class.
 */
abstract public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** The listener the row hands on to its download button, held weakly. */
    protected WeakReference listenerRef;

    public BaseViewHolder(View itemView) {
      super(itemView);
    }

    public void setListenerRef(WeakReference listenerRef) {
        this.listenerRef = listenerRef;
    }

}
