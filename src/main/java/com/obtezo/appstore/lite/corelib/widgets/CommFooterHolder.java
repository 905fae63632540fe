/*
 * View holder that passes null to the BaseViewHolder constructor.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import com.obtezo.appstore.lite.corelib.BaseViewHolder;

public class CommFooterHolder extends BaseViewHolder {
    protected CommFooterHolder() {
        super(null);
    }
}
