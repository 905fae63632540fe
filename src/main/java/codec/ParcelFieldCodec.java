/*
 * Reads and writes an object's annotated fields by reflection. readFields checks the outer section
 * header, then loops over field sections until the section's end. It matches each id to a field
 * and hands that field to a ParcelFieldHandler. writeField writes one field's section, choosing
 * its handler the same way. Both lift a field's access check only for the call and restore the old
 * flag in a finally block, even when the handler throws. The map built from section 0 is passed to
 * every handler that reads a field.
 */
package codec;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.download.util.DownloadHelper;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

import garribex.field.ParcelFieldHandler;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads the @EnableGarriBex fields of an AutoParcelable, one length-framed section per
 * field keyed by the annotation's value, inside the object's outer section (id 20293). Section 0
 * holds "fieldName|className" entries for fields typed by a type variable. The type of each field
 * picks its ParcelFieldHandler kind.
 */
public final class ParcelFieldCodec {
    /**
     * readFields accepts only an outer header whose low 16 bits equal this value; any other
     * section is logged and skipped whole, leaving obj unchanged.
     */
    private static final int OBJECT_SECTION = 20293;

    private ParcelFieldCodec() {
    }

    public static void writeField(AutoParcelable obj, Parcel dest, Field field, int flags) throws IllegalAccessException {
        int id = field.getAnnotation(EnableGarriBex.class).value();
        boolean accessible = field.isAccessible();
        field.setAccessible(true);
        try {
            handlerFor(field).writeFieldToParcel(dest, field, id, field.get(obj), flags, false);
        } finally {
            field.setAccessible(accessible);
        }
    }

    public static void readFields(AutoParcelable obj, Parcel in) throws IllegalAccessException {
        int header = in.readInt();
        int size = DownloadHelper.readSizeField(in, header);
        int end = in.dataPosition() + size;
        if ((header & 0xFFFF) != OBJECT_SECTION) {
            Log.w("AutoParcelable", "SafeParcel:unexpected section " + (header & 0xFFFF));
            in.setDataPosition(end);
            return;
        }
        HashMap<String, String> argsClass = new HashMap<>();
        while (in.dataPosition() < end) {
            int fieldHeader = in.readInt();
            int id = fieldHeader & 0xFFFF;
            if (id == 0) {
                for (String entry : ParcelFieldHandler.readStringArray(in, fieldHeader)) {
                    // Entries split at the first bar, so "items|java.lang.String" maps items to
                    // java.lang.String. A null entry, an entry with no bar, or one starting with a
                    // bar (bar 0) is dropped.
                    int bar = entry == null ? -1 : entry.indexOf('|');
                    if (bar > 0) {
                        argsClass.put(entry.substring(0, bar), entry.substring(bar + 1));
                    }
                }
                continue;
            }
            // An id that no field of the class or its superclasses claims is skipped, so a parcel
            // with extra fields still reads.
            Field field = findField(obj.getClass(), id);
            if (field == null) {
                DownloadHelper.skipField(in, fieldHeader);
                continue;
            }
            boolean accessible = field.isAccessible();
            field.setAccessible(true);
            try {
                handlerFor(field).setFieldFromParcel(fieldHeader, in, obj, field, argsClass);
            } finally {
                field.setAccessible(accessible);
            }
        }
        // Jumps to the section end whatever the handlers consumed, so the next read on the parcel
        // starts after this object.
        in.setDataPosition(end);
    }

    /**
     * Searches the class first, then each superclass, and the first field with the id wins, so a
     * subclass field hides a superclass field with the same id. The hierarchy is scanned again for
     * every field read.
     */
    private static Field findField(Class<?> type, int id) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                EnableGarriBex mark = field.getAnnotation(EnableGarriBex.class);
                if (mark != null && mark.value() == id) {
                    return field;
                }
            }
        }
        return null;
    }

    private static ParcelFieldHandler handlerFor(Field field) {
        return new ParcelFieldHandler(kindOf(field));
    }

    /**
     * The order of the checks settles overlaps. A Bundle is Parcelable but gets 2, not 13, and a
     * type that is both IBinder and IInterface gets 0. A List<String> gives 15, while a raw List
     * or a List<? extends String> gives 10, since only a plain String argument matches. Unmatched
     * types such as short, char or Integer[] fall to 16.
     */
    private static int kindOf(Field field) {
        Class<?> type = field.getType();
        if (IBinder.class.isAssignableFrom(type)) {
            return 0;
        }
        if (type == boolean.class || type == Boolean.class) {
            return 1;
        }
        if (Bundle.class.isAssignableFrom(type)) {
            return 2;
        }
        if (type == byte[].class) {
            return 3;
        }
        if (type == double.class || type == Double.class) {
            return 4;
        }
        if (type == float.class || type == Float.class) {
            return 5;
        }
        if (Map.class.isAssignableFrom(type)) {
            return 6;
        }
        if (type == int[].class) {
            return 7;
        }
        if (type == int.class || type == Integer.class) {
            return 8;
        }
        if (IInterface.class.isAssignableFrom(type)) {
            return 9;
        }
        if (List.class.isAssignableFrom(type)) {
            Type generic = field.getGenericType();
            boolean strings = generic instanceof ParameterizedType
                    && ((ParameterizedType) generic).getActualTypeArguments()[0] == String.class;
            return strings ? 15 : 10;
        }
        if (type == long.class || type == Long.class) {
            return 11;
        }
        if (type.isArray() && Parcelable.class.isAssignableFrom(type.getComponentType())) {
            return 12;
        }
        if (Parcelable.class.isAssignableFrom(type)) {
            return 13;
        }
        if (type == String[].class) {
            return 14;
        }
        return 16;
    }
}
