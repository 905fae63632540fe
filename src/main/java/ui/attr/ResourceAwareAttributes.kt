/*
 * Reads view attributes for a view in edit mode, as built by AttributeFactory. Each getter turns
 * its index into an attribute name through resourceIds and checks whether the AttributeSet gives
 * that name in the android namespace. If it does, resolveResourceId decides between reading a
 * referenced resource and parsing the literal value. If it does not, the value comes from the
 * TypedArray with a zero or false default.
 */
package ui.attr

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import app.download.manager.FeedbackActivityRef

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/**
 * Attribute reader used in edit mode: attributes given in the android namespace of the
 * [AttributeSet] are resolved from there, all others are read from the wrapped [TypedArray].
 */
class ResourceAwareAttributes(
    val context: Context,
    typedArray: TypedArray,
    val resourceIds: IntArray,
    val attributeSet: AttributeSet
) : FeedbackActivityRef(typedArray, 7) {

    /**
     * A resource reference goes through Resources.getDimension, which converts its unit to pixels,
     * while a literal is read as a bare float.
     */
    override fun getDimension(index: Int): Float {
        val name = getEntryName(index)
        if (hasAttribute(name)) {
            val resourceId = resolveResourceId(name)
            if (resourceId != 0) {
                return context.resources.getDimension(resourceId)
            } else {
                return attributeSet.getAttributeFloatValue(ANDROID_NS, name, 0f)
            }
        } else {
            // AttributeFactory builds the TypedArray from the same id array as resourceIds, so the
            // index lines up.
            return (typedArray as TypedArray).getDimension(index, 0f)
        }
    }

    override fun getColor(index: Int): Int {
        val name = getEntryName(index)
        if (hasAttribute(name)) {
            val resourceId = resolveResourceId(name)
            if (resourceId != 0) {
                return context.getColor(resourceId)
            } else {
                val value = attributeSet.getAttributeValue(ANDROID_NS, name)
                    ?: throw NumberFormatException()
                // Only hex literals are parsed, and 3, 4 and 6 digits are first widened to eight.
                if (value.startsWith("#")) {
                    var color = value.substring(1)
                    // More than eight hex digits cannot fit a 32-bit ARGB value.
                    if (color.length > 8) {
                        throw NumberFormatException(
                            ("Color value '%s' is too long." +
                                " Format is either" +
                                "#AARRGGBB, #RRGGBB, #RGB, or #ARGB").format(color)
                        )
                    } else if (color.length == 3) {
                        // #RGB becomes opaque with each digit doubled, so F0A gives FFFF00AA.
                        color = StringBuilder("FF")
                            .append(color[0]).append(color[0])
                            .append(color[1]).append(color[1])
                            .append(color[2]).append(color[2])
                            .toString()
                    } else if (color.length == 4) {
                        // #ARGB doubles every digit, so 8F0A gives 88FF00AA.
                        color = StringBuilder()
                            .append(color[0]).append(color[0])
                            .append(color[1]).append(color[1])
                            .append(color[2]).append(color[2])
                            .append(color[3]).append(color[3])
                            .toString()
                    } else if (color.length == 6) {
                        // #RRGGBB gets an opaque FF alpha, while eight digits are used as given.
                        color = "FF$color"
                    }

                    // Parsing as a Long is needed because FFFF00AA exceeds the Int range, and
                    // toInt keeps the low 32 bits, giving the negative Int Android uses for that
                    // color.
                    return java.lang.Long.parseLong(color, 16).toInt()
                } else if (value.startsWith("?")) {
                    // A value starting with ? that reaches this branch had no resource id, so it
                    // is reported as a missing theme attribute.
                    throw NumberFormatException(
                        ("Attribute '%s' not found." +
                            " Are you using the right theme?").format(value)
                    )
                } else {
                    throw NumberFormatException(
                        "Color value '%s'".format(value) +
                            " must start with #"
                    )
                }
            }
        } else {
            // An attribute missing from the TypedArray yields 0.
            return (typedArray as TypedArray).getColor(index, 0)
        }
    }

    override fun getBoolean(index: Int): Boolean {
        val name = getEntryName(index)
        if (hasAttribute(name)) {
            val resourceId = resolveResourceId(name)
            return if (resourceId != 0) {
                context.resources.getBoolean(resourceId)
            } else {
                attributeSet.getAttributeBooleanValue(ANDROID_NS, name, false)
            }
        } else {
            return (typedArray as TypedArray).getBoolean(index, false)
        }
    }

    override fun getInt(index: Int): Int {
        val name = getEntryName(index)
        if (hasAttribute(name)) {
            val resourceId = resolveResourceId(name)
            return if (resourceId != 0) {
                context.resources.getInteger(resourceId)
            } else {
                attributeSet.getAttributeIntValue(ANDROID_NS, name, 0)
            }
        } else {
            return (typedArray as TypedArray).getInt(index, 0)
        }
    }

    /**
     * Uses the entry name of the id at that index, so an id named textColor yields textColor. An
     * index outside resourceIds throws.
     */
    fun getEntryName(index: Int): String {
        return context.resources.getResourceEntryName(resourceIds[index])
    }

    /**
     * Returns the id of the resource the attribute refers to, following theme attributes, or 0
     * when the value is a literal.
     */
    fun resolveResourceId(
        name: String
    ): Int {
        var resId = attributeSet.getAttributeResourceValue(
            ANDROID_NS,
            name,
            0
        )
        // Zero means the attribute is not a reference, and each getter then parses the literal.
        if (resId != 0) {
            val value = attributeSet.getAttributeValue(ANDROID_NS, name)
            // The value without its leading @ or ? is looked up by name. A qualified name such as
            // android:color/black resolves here, and a miss keeps the id from the attribute set.
            val packageNameResId = context.resources
                .getIdentifier(value!!.substring(1), null, null)
            if (packageNameResId != 0) {
                resId = packageNameResId
            }

            // With resolveRefs true, a theme attribute is followed to the final resource id, and
            // any other id stays as it is.
            val typedValue = TypedValue()
            val isThemeReference = context.theme.resolveAttribute(
                resId,
                typedValue,
                true
            )
            if (isThemeReference) {
                resId = typedValue.resourceId
            }
            return resId
        } else {
            return 0
        }
    }

    /**
     * True whenever the android namespace carries this name, whatever its value.
     */
    fun hasAttribute(name: String): Boolean {
        return attributeSet.getAttributeValue(ANDROID_NS, name) != null
    }
}
