/*
 * Holder without an item view: its constructor passes null upward.
 */
package com.obtezo.appstore.lite.search.holder;

import com.obtezo.appstore.lite.corelib.BaseViewHolder;

public class WishlistEmptyHolder extends BaseViewHolder {
    protected WishlistEmptyHolder() {
        super(null);
    }
}
