/*
 * View holder for the not-found style row, adding nothing beyond BaseViewHolder.
 */
package com.obtezo.appstore.lite.search.holder;

import android.view.View;

import com.obtezo.appstore.lite.corelib.BaseViewHolder;

public class NotFoundStyleHolder extends BaseViewHolder {
    public NotFoundStyleHolder(View view) {
        super(view);
    }
}
