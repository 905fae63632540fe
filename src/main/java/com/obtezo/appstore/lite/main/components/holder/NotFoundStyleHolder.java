/*
 * A view holder that adds nothing beyond passing its view to BaseViewHolder.
 */
package com.obtezo.appstore.lite.main.components.holder;

import android.view.View;

import com.obtezo.appstore.lite.corelib.BaseViewHolder;

public class NotFoundStyleHolder extends BaseViewHolder {
    public NotFoundStyleHolder(View view) {
        super(view);
    }
}
