/*
 * Gives static names to three Shape views' styleable arrays; the class holds only constants and
 * cannot be instantiated.
 */
package styleable;

import com.obtezo.appstore.lite.R;

/**
 * Attribute arrays of ShapeView, ShapeTextView and ShapeRecyclerView (res/values/attrs.xml).
 */
public final class Styleable {
    public static final int[] ShapeView = R.styleable.ShapeView;
    public static final int[] ShapeTextView = R.styleable.ShapeTextView;
    public static final int[] ShapeRecyclerView = R.styleable.ShapeRecyclerView;

    private Styleable() {
    }
}
