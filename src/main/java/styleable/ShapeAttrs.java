/*
 * Gives four Shape widgets' R.styleable arrays static names for code that reads their attributes;
 * the private constructor keeps this a holder of constants only.
 */
package styleable;

import com.obtezo.appstore.lite.R;

/**
 * Attribute arrays of the Shape* buttons, layouts and edit texts (res/values/attrs.xml).
 */
public final class ShapeAttrs {
    public static final int[] shapeButton = R.styleable.ShapeButton;
    public static final int[] shapeConstraintLayout = R.styleable.ShapeConstraintLayout;
    public static final int[] shapeEditText = R.styleable.ShapeEditText;
    public static final int[] shapeLinearLayout = R.styleable.ShapeLinearLayout;

    private ShapeAttrs() {
    }
}
