/*
 * Converts one reflected field of an AutoParcelable to and from a Parcel, with the field type
 * chosen by an integer kind fixed at construction. Each value is preceded by a header built from
 * the field id and a size. Fixed-size values (boolean, int, float, long, double) are written with
 * an explicit size of 4 or 8, and that size is checked on read. Variable-size values are wrapped
 * by beginParcelSection and writeParcelLength, and read back by seeking to the section start plus
 * the stored size. The static read helpers and the creator lookup are used by setFieldFromParcel
 * and can also be called directly.
 */
package garribex.field;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

import app.download.util.DownloadHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AppHelper;

/**
 * Reads and writes a single field of an AutoParcelable; {@link #kind} selects the field type.
 */
public final class ParcelFieldHandler {
    /**
     * Selects the field type for both directions: 0 IBinder, 1 boolean, 2 Bundle, 3 byte[], 4
     * double, 5 float, 6 HashMap, 7 int[], 8 int, 9 IInterface, 10 List, 11 long, 12 Parcelable[],
     * 13 Parcelable, 14 String[], 15 String list, and any other value a String. The reader and the
     * writer must use the same kind for a field, or its section will be decoded as the wrong type.
     */
    public final int kind;

    public ParcelFieldHandler(int i) {
        this.kind = i;
    }

    /**
     * Returns null when the stored size is 0, which is what the writer emits for a null Bundle
     * when pop is set. A Bundle that fails to unparcel is logged and also yields null. For any
     * non-zero size the position is forced to the section end, so the next field starts at the
     * right byte even if readBundle consumed more or less than the stored size.
     */
    public static Bundle readBundle(Parcel parcel, int fieldId, ClassLoader classLoader) {
        Bundle bundle = null;
        int fieldSize = DownloadHelper.readSizeField(parcel, fieldId);
        // Captured after the size has been read, so start plus size is the first byte after this
        // field; for example start 40 and size 24 leave the parcel at 64.
        int start = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        try {
            bundle = parcel.readBundle(classLoader);
        } catch (Exception ex) {
            Log.w("AutoParcelable", "BundleTypeProcess:error readBundle:" + ex.getMessage());
        }
        parcel.setDataPosition(start + fieldSize);
        return bundle;
    }

    /**
     * Follows the same section pattern as readBundle: a zero size gives null, a read failure is
     * logged and gives null, and the position is then moved to the end of the section.
     */
    public static IBinder readBinder(Parcel parcel, int fieldId) {
        IBinder binder = null;
        int fieldSize = DownloadHelper.readSizeField(parcel, fieldId);
        int start = parcel.dataPosition();
        if (fieldSize == 0) {
            return null;
        }
        try {
            binder = parcel.readStrongBinder();
        } catch (Exception ex) {
            Log.w("AutoParcelable", "BinderTypeProcess:error readBinder:" + ex.getMessage());
        }
        parcel.setDataPosition(start + fieldSize);
        return binder;
    }

    /**
     * Fetches the static CREATOR field reflectively; get(null) works only because the field is
     * static. Each of the three reflection failures is rethrown as ParcelCreatorException carrying
     * the class, so callers need to catch only one type.
     */
    public static Parcelable.Creator getCreator(Class<?> objClass) {
        try {
            return (Parcelable.Creator) objClass.getDeclaredField("CREATOR").get(null);
        } catch (NoSuchFieldException e) {
            throw new ParcelCreatorException(objClass + " is an Parcelable without CREATOR");
        } catch (IllegalArgumentException e2) {
            throw new ParcelCreatorException(objClass + " IllegalArgumentException");
        } catch (IllegalAccessException e3) {
            throw new ParcelCreatorException(objClass + " IllegalAccessException");
        }
    }

    /**
     * Resolves the creator for a Parcelable field or a Parcelable array field. The optional map is
     * keyed by field name and holds a class name that replaces the declared type, so a field
     * declared as one type can be read as the named class. Returns null when the declared element
     * type is not Parcelable or the named class cannot be loaded.
     */
    public static Parcelable.Creator findFieldCreator(Field field, HashMap hashMap) {
        Class<?> objClass = field.getType();
        // For a Parcelable[] field the creator belongs to the element type, not to the array type.
        if (objClass.isArray()) {
            objClass = objClass.getComponentType();
        }
        if (objClass == null || !Parcelable.class.isAssignableFrom(objClass)) {
            return null;
        }
        String fieldName = field.getName();
        // The override applies only when the map exists and has a non-null entry for this field's
        // name; otherwise the declared type is used.
        if (!(hashMap == null || hashMap.get(fieldName) == null)) {
            String clazz = (String) hashMap.get(fieldName);
            if (clazz != null) {
                try {
                    objClass = Class.forName(clazz);
                } catch (ClassNotFoundException ex) {
                    Log.e("AutoParcelable", "ParcelableArrayTypeProcess:error clazz:" + clazz);
                    return null;
                }
            }
        }
        return getCreator(objClass);
    }

    /**
     * Unlike the Bundle and binder readers, a zero size returns an empty array rather than null,
     * and a failed read leaves the initial empty array in place.
     */
    public static String[] readStringArray(Parcel parcel, int fieldId) {
        String[] array = new String[0];
        int fieldSize = DownloadHelper.readSizeField(parcel, fieldId);
        int start = parcel.dataPosition();
        if (fieldSize == 0) {
            return new String[0];
        }
        try {
            array = parcel.createStringArray();
        } catch (Exception ex) {
            Log.w("AutoParcelable", "StringArrayTypeProcess:error readStringArray:" + ex.getMessage());
        }
        parcel.setDataPosition(start + fieldSize);
        return array;
    }

    /**
     * Reads one field from the parcel and assigns it reflectively to the target object. Several
     * cases reuse fieldIndex to hold the section size once it has been read. Kinds 2 and 10
     * require the field to carry the EnableGarriBex annotation, because the annotation is
     * dereferenced without a null check. Most read failures are logged and leave a null or empty
     * value. An IllegalAccessException from Field.set, a kind 9 field with no usable asInterface,
     * and any failure in the String default case propagate to the caller.
     */
    public final void setFieldFromParcel(int fieldIndex, Parcel parcel, AutoParcelable autoParcelable, Field field, HashMap map) throws IllegalAccessException {
        switch (this.kind) {
            case 0:
                field.set(autoParcelable, readBinder(parcel, fieldIndex));
                return;
            case 1:
                // Booleans are stored as a 4-byte int. enforceSize is given that expected size
                // before the read, and any nonzero value reads as true, matching the 1 or 0 the
                // writer emits.
                DownloadHelper.enforceSize(parcel, fieldIndex, 4);
                field.set(autoParcelable, parcel.readInt() != 0);
                return;
            case 2: {
                ClassLoader classLoader;
                // The Bundle's class loader comes from the annotation's subClass only when that
                // class is Parcelable and useClassLoader is false. Otherwise the declaring class's
                // loader is used, with the system loader as the fallback when there is no
                // declaring class.
                Class subClass = field.getAnnotation(EnableGarriBex.class).subClass();
                if (subClass == null || !Parcelable.class.isAssignableFrom(subClass) || field.getAnnotation(EnableGarriBex.class).useClassLoader()) {
                    Class declaringClass = field.getDeclaringClass();
                    classLoader = declaringClass == null ? ClassLoader.getSystemClassLoader() : declaringClass.getClassLoader();
                } else {
                    classLoader = subClass.getClassLoader();
                }
                field.set(autoParcelable, readBundle(parcel, fieldIndex, classLoader));
                return;
            }
            case 3: {
                // A zero size or a failed read leaves an empty array assigned, never null. The
                // seek to the section end is done only for a non-zero size, because nothing else
                // was consumed.
                int size = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                byte[] emptyByteArray = new byte[0];
                if (size != 0) {
                    try {
                        emptyByteArray = parcel.createByteArray();
                    } catch (Exception ex) {
                        Log.w("AutoParcelable", "ByteArrayTypeProcess:error readByteArray:" + ex.getMessage());
                    }
                    parcel.setDataPosition(dataPosition + size);
                }
                field.set(autoParcelable, emptyByteArray);
                return;
            }
            case 4:
                // Doubles and longs are checked against a size of 8, and floats and ints against
                // 4, matching the sizes the writer puts in its headers.
                DownloadHelper.enforceSize(parcel, fieldIndex, 8);
                field.set(autoParcelable, parcel.readDouble());
                return;
            case 5:
                DownloadHelper.enforceSize(parcel, fieldIndex, 4);
                field.set(autoParcelable, parcel.readFloat());
                return;
            case 6: {
                HashMap readParcelableHashMap = null;
                // Map values are unparcelled with the class loader of the object being filled, so
                // classes visible to that loader can appear inside the map.
                ClassLoader classLoader2 = autoParcelable.getClass().getClassLoader();
                int size = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                if (size != 0) {
                    try {
                        readParcelableHashMap = parcel.readHashMap(classLoader2);
                    } catch (Exception ex) {
                        Log.w("AutoParcelable", "HashMapTypeProcess:can not read map");
                    }
                    parcel.setDataPosition(dataPosition + size);
                }
                field.set(autoParcelable, readParcelableHashMap);
                return;
            }
            case 7: {
                int size = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                int[] emptyintArray = new int[0];
                if (size != 0) {
                    try {
                        emptyintArray = parcel.createIntArray();
                    } catch (Exception ex) {
                        Log.w("AutoParcelable", "IntegerArrayTypeProcess:error readIntArray:" + ex.getMessage());
                    }
                    parcel.setDataPosition(dataPosition + size);
                }
                field.set(autoParcelable, emptyintArray);
                return;
            }
            case 8:
                DownloadHelper.enforceSize(parcel, fieldIndex, 4);
                field.set(autoParcelable, parcel.readInt());
                return;
            case 9: {
                // Searches the interface's nested classes for one with a static
                // asInterface(IBinder), as generated AIDL stubs have, and assigns its result for
                // the stored binder. Each nested class that lacks the method or fails is logged
                // and the next one is tried. If none succeeds, a RuntimeException is thrown.
                Class[] declaredClasses = field.getType().getDeclaredClasses();
                String str;
                for (Class cls : declaredClasses) {
                    try {
                        field.set(autoParcelable, cls.getDeclaredMethod("asInterface", new Class[]{IBinder.class}).invoke(null, new Object[]{readBinder(parcel, fieldIndex)}));
                        return;
                    } catch (NoSuchMethodException e) {
                        str = "can not set the interface" + e.getMessage();
                        Log.w("AutoParcelable", "InterfaceTypeProcess:" + str);
                    } catch (Exception ex2) {
                        str = "can not set the interface" + ex2.getMessage();
                        Log.w("AutoParcelable", "InterfaceTypeProcess:" + str);
                    }
                }
                throw new RuntimeException("Field has broken interface: " + field);
            }
            case 10: {
                List readParcelableList = null;
                // writeFieldToParcel makes the same test on the annotation, so both sides choose
                // the same form for a given field: the typed list or the generic writeList.
                Class subClass2 = field.getAnnotation(EnableGarriBex.class).subClass();
                if (subClass2 != null && Parcelable.class.isAssignableFrom(subClass2) && !field.getAnnotation(EnableGarriBex.class).useClassLoader()) {
                    // From here on, fieldIndex holds the section size, not the field id.
                    fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                    int dataPosition = parcel.dataPosition();
                    if (fieldIndex != 0) {
                        try {
                            // A creator lookup failure and a read failure are logged separately;
                            // both leave the list null, and the position still moves to the
                            // section end.
                            Parcelable.Creator creator = getCreator(subClass2);
                            readParcelableList = creator != null ? parcel.createTypedArrayList(creator) : null;
                        } catch (ParcelCreatorException ex3) {
                            Log.w("AutoParcelable", "ListTypeProcess:error getCreator:" + ex3.getMessage());
                        } catch (Exception ex4) {
                            Log.w("AutoParcelable", "ListTypeProcess:error readParcelableList:" + ex4.getMessage());
                        }
                        parcel.setDataPosition(dataPosition + fieldIndex);
                    }
                } else {
                    ClassLoader classLoader3;
                    if (subClass2 == null) {
                        classLoader3 = ClassLoader.getSystemClassLoader();
                    } else {
                        classLoader3 = subClass2.getClassLoader();
                    }
                    fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                    int dataPosition = parcel.dataPosition();
                    if (fieldIndex != 0) {
                        try {
                            readParcelableList = parcel.readArrayList(classLoader3);
                        } catch (Exception ex5) {
                            Log.w("AutoParcelable", "ListTypeProcess:error readList:" + ex5.getMessage());
                        }
                        parcel.setDataPosition(dataPosition + fieldIndex);
                    }
                }
                field.set(autoParcelable, readParcelableList);
                return;
            }
            case 11:
                DownloadHelper.enforceSize(parcel, fieldIndex, 8);
                field.set(autoParcelable, parcel.readLong());
                return;
            case 12: {
                Parcelable[] readParcelableArray = null;
                // No name-override map is passed here, so array elements are created with the
                // creator of the declared component type.
                fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                if (fieldIndex != 0) {
                    try {
                        Parcelable.Creator findFieldCreator = findFieldCreator(field, null);
                        readParcelableArray = findFieldCreator != null ? (Parcelable[]) parcel.createTypedArray(findFieldCreator) : null;
                    } catch (Exception ex6) {
                        Log.w("AutoParcelable", "ParcelableArrayTypeProcess:error readParcelableArray:" + ex6.getMessage());
                    }
                    parcel.setDataPosition(dataPosition + fieldIndex);
                }
                field.set(autoParcelable, readParcelableArray);
                return;
            }
            case 13: {
                Parcelable readParcelableCreator = null;
                fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                if (fieldIndex != 0) {
                    try {
                        // Unlike the array case, the caller's map is passed on, so a single
                        // Parcelable field can be read as the class named for it there.
                        // createFromParcel reads the body right after the header, and the seek
                        // afterwards skips any bytes it left unread.
                        Parcelable.Creator findFieldCreator2 = findFieldCreator(field, map);
                        readParcelableCreator = findFieldCreator2 != null ? (Parcelable) findFieldCreator2.createFromParcel(parcel) : null;
                    } catch (Exception ex7) {
                        Log.e("AutoParcelable", "ParcelableTypeProcess:readParcelable failed: " + ex7.getMessage());
                    }
                    parcel.setDataPosition(dataPosition + fieldIndex);
                }
                field.set(autoParcelable, readParcelableCreator);
                return;
            }
            case 14:
                field.set(autoParcelable, readStringArray(parcel, fieldIndex));
                return;
            case 15: {
                ArrayList<String> readStringList = null;
                fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                if (fieldIndex != 0) {
                    try {
                        readStringList = parcel.createStringArrayList();
                    } catch (Exception ex8) {
                        Log.w("AutoParcelable", "StringListProcess:error readStringList:" + ex8.getMessage());
                    }
                    parcel.setDataPosition(dataPosition + fieldIndex);
                }
                field.set(autoParcelable, readStringList);
                return;
            }
            default: {
                String readString;
                // The String default has no try block, so a failing readString propagates to the
                // caller; a zero size assigns null.
                fieldIndex = DownloadHelper.readSizeField(parcel, fieldIndex);
                int dataPosition = parcel.dataPosition();
                if (fieldIndex == 0) {
                    readString = null;
                } else {
                    readString = parcel.readString();
                    parcel.setDataPosition(dataPosition + fieldIndex);
                }
                field.set(autoParcelable, readString);
                return;
            }
        }
    }

    /**
     * Writes one field as the counterpart of setFieldFromParcel with the same kind. For the boxed
     * primitive kinds a null value writes nothing. For every other kind a null value writes a
     * header with size 0 only when pop is true, and the reader turns that into null or an empty
     * array; with pop false the field is simply absent. Non-null variable-size values are written
     * between beginParcelSection and writeParcelLength, whose returned start lets the length be
     * filled in once the body size is known.
     */
    public final void writeFieldToParcel(Parcel parcel, Field field, int fieldId, Object object, int flags, boolean pop) {
        switch (this.kind) {
            case 0:
                IBinder binder = (IBinder) object;
                if (binder == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                // The start returned here is passed to writeParcelLength after the body, so the
                // recorded length matches exactly what writeStrongBinder produced.
                int start4 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeStrongBinder(binder);
                AppHelper.writeParcelLength(parcel, start4);
                return;
            case 1:
                Boolean bool = (Boolean) object;
                if (bool != null) {
                    // Fixed-size values give their size up front, so no back-patching is needed. A
                    // null Boolean writes no header even when pop is set.
                    AppHelper.writeParcelHeader(parcel, fieldId, 4);
                    parcel.writeInt(bool.booleanValue() ? 1 : 0);
                    return;
                }
                return;
            case 2:
                Bundle bundle = (Bundle) object;
                if (bundle == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start3 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeBundle(bundle);
                AppHelper.writeParcelLength(parcel, start3);
                return;
            case 3:
                byte[] bArr = (byte[]) object;
                if (bArr == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start2 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeByteArray(bArr);
                AppHelper.writeParcelLength(parcel, start2);
                return;
            case 4:
                Double d = (Double) object;
                if (d != null) {
                    AppHelper.writeParcelHeader(parcel, fieldId, 8);
                    parcel.writeDouble(d.doubleValue());
                    return;
                }
                return;
            case 5:
                Float f = (Float) object;
                if (f != null) {
                    AppHelper.writeParcelHeader(parcel, fieldId, 4);
                    parcel.writeFloat(f.floatValue());
                    return;
                }
                return;
            case 6:
                HashMap hashMap = (HashMap) object;
                if (hashMap == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start7 = AppHelper.beginParcelSection(parcel, fieldId);
                // writeMap uses Parcel's generic value encoding, which readHashMap decodes on the
                // read side with the object's class loader.
                parcel.writeMap(hashMap);
                AppHelper.writeParcelLength(parcel, start7);
                return;
            case 7:
                int[] iArr = (int[]) object;
                if (iArr == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start6 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeIntArray(iArr);
                AppHelper.writeParcelLength(parcel, start6);
                return;
            case 8:
                Integer num = (Integer) object;
                if (num != null) {
                    AppHelper.writeParcelHeader(parcel, fieldId, 4);
                    parcel.writeInt(num.intValue());
                    return;
                }
                return;
            case 9:
                IInterface iInterface = (IInterface) object;
                if (iInterface == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start8 = AppHelper.beginParcelSection(parcel, fieldId);
                // An interface is sent as its binder; the kind 9 reader rebuilds it through
                // asInterface.
                parcel.writeStrongBinder(iInterface.asBinder());
                AppHelper.writeParcelLength(parcel, start8);
                return;
            case 10:
                List list = (List) object;
                int dataPosition;
                int dataPosition2;
                int dataPosition3;
                Class subClass = field.getAnnotation(EnableGarriBex.class).subClass();
                // The generic path is taken when subClass is missing or not Parcelable, or when
                // useClassLoader is set; the read side uses readArrayList under the same
                // condition.
                if (subClass == null || !Parcelable.class.isAssignableFrom(subClass) || field.getAnnotation(EnableGarriBex.class).useClassLoader()) {
                    if (list == null) {
                        if (pop) {
                            AppHelper.writeParcelHeader(parcel, fieldId, 0);
                            return;
                        }
                        return;
                    }
                    int start5 = AppHelper.beginParcelSection(parcel, fieldId);
                    parcel.writeList(list);
                    AppHelper.writeParcelLength(parcel, start5);
                    return;
                } else if (list == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                } else {
                    int start = AppHelper.beginParcelSection(parcel, fieldId);
                    // Typed path: the element count is written first, so the reader knows how many
                    // element slots follow.
                    parcel.writeInt(list.size());
                    // each element: presence flag, then its length and data
                    for (Parcelable writeToParcel : (List<Parcelable>) list) {
                        if (writeToParcel == null) {
                            parcel.writeInt(0);
                        } else {
                            // dataPosition marks the slot for this element's int, and 1 is written
                            // there as a placeholder. The element body follows from dataPosition2.
                            // After the body the code seeks back, overwrites the slot with the
                            // body length, and returns to the end. For example, a slot at 100 with
                            // a body spanning 104 to 132 is rewritten as 28.
                            dataPosition = parcel.dataPosition();
                            parcel.writeInt(1);
                            dataPosition2 = parcel.dataPosition();
                            writeToParcel.writeToParcel(parcel, flags);
                            dataPosition3 = parcel.dataPosition();
                            parcel.setDataPosition(dataPosition);
                            parcel.writeInt(dataPosition3 - dataPosition2);
                            parcel.setDataPosition(dataPosition3);
                        }
                    }
                    AppHelper.writeParcelLength(parcel, start);
                    return;
                }
            case 11:
                Long l = (Long) object;
                if (l != null) {
                    AppHelper.writeParcelHeader(parcel, fieldId, 8);
                    parcel.writeLong(l.longValue());
                    return;
                }
                return;
            case 12:
                Parcelable[] parcelableArr = (Parcelable[]) object;
                if (parcelableArr == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                    }
                } else {
                    // Parcelable arrays use the same layout as the typed list above: a count, then
                    // one length-prefixed slot per element.
                    int start12 = AppHelper.beginParcelSection(parcel, fieldId);
                    parcel.writeInt(parcelableArr.length);
                    for (Parcelable writeToParcel2 : parcelableArr) {
                        if (writeToParcel2 == null) {
                            parcel.writeInt(0);
                        } else {
                            dataPosition = parcel.dataPosition();
                            parcel.writeInt(1);
                            dataPosition2 = parcel.dataPosition();
                            writeToParcel2.writeToParcel(parcel, flags);
                            dataPosition3 = parcel.dataPosition();
                            parcel.setDataPosition(dataPosition);
                            parcel.writeInt(dataPosition3 - dataPosition2);
                            parcel.setDataPosition(dataPosition3);
                        }
                    }
                    AppHelper.writeParcelLength(parcel, start12);
                    return;
                }
                return;
            case 13:
                Parcelable parcelable = (Parcelable) object;
                if (parcelable == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start10 = AppHelper.beginParcelSection(parcel, fieldId);
                // The Parcelable writes its body straight into the section with the caller's
                // flags. The section length lets the reader skip to the end even if
                // createFromParcel reads less.
                parcelable.writeToParcel(parcel, flags);
                AppHelper.writeParcelLength(parcel, start10);
                return;
            case 14:
                String[] strArr = (String[]) object;
                if (strArr == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start11 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeStringArray(strArr);
                AppHelper.writeParcelLength(parcel, start11);
                return;
            case 15:
                List list2 = (List) object;
                if (list2 == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start9 = AppHelper.beginParcelSection(parcel, fieldId);
                parcel.writeStringList(list2);
                AppHelper.writeParcelLength(parcel, start9);
                return;
            default:
                String str = (String) object;
                if (str == null) {
                    if (pop) {
                        AppHelper.writeParcelHeader(parcel, fieldId, 0);
                        return;
                    }
                    return;
                }
                int start13 = AppHelper.beginParcelSection(parcel, fieldId);
                // Any kind outside 0 to 15 ends up here and casts the value to String, so a
                // non-String object passed with such a kind fails with ClassCastException.
                parcel.writeString(str);
                AppHelper.writeParcelLength(parcel, start13);
                return;
        }
    }
}
