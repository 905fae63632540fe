/*
 * Holds static references to two R.styleable arrays for views that read their custom attributes;
 * the private constructor keeps it a constants holder.
 */
package styleable;

import com.obtezo.appstore.lite.R;

/**
 * Attribute arrays of the scroll and loading views; the attributes sit in res/values/attrs.xml in the
 * order of the indexes the views read.
 */
public final class Styleables {
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    public static final int[] PageLoadingLayout = R.styleable.PageLoadingLayout;

    private Styleables() {
    }
}
