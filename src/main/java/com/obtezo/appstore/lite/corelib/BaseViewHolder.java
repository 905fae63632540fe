package com.obtezo.appstore.lite.corelib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin generic wrapper; T is not referenced by this class.
 */
abstract public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
    }

}
