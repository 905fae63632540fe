/*
 * Writes the fields marked with EnableGarriBex into a Parcel through reflection, and rebuilds
 * instances from such a Parcel. writeToParcel wraps everything in one section. It first stores the
 * runtime class of each non-null annotated field, declared on the concrete class, whose type is a
 * bare type variable. It then writes every annotated field of the class hierarchy through
 * ParcelFieldCodec. AutoCreator builds an instance with the no-argument constructor and hands it
 * to ParcelFieldCodec.readFields. Errors on single fields are logged, not thrown.
 */
package com.huawei.appgallery.coreservice.internal.support.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;


import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

import app.core.AppHelper;

import codec.ParcelFieldCodec;

public abstract class AutoParcelable implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Class<?> myClass = getClass();
        // The returned position is passed to writeParcelLength at the very end, so the whole
        // object ends up as one length-prefixed section.
        int headerPosition = AppHelper.beginParcelSection(dest, 20293);

        TypeVariable<?>[] typeParameters = getClass().getTypeParameters();
        ArrayList<String> argsClassList = new ArrayList<>();
        ArrayList<String> typeParameterName = new ArrayList<>();
        // Collects the type variable names of the concrete class, so class Box<T> gives ["T"].
        for (TypeVariable<?> temp : typeParameters) {
            if (!TextUtils.isEmpty(temp.getName())) {
                typeParameterName.add(temp.getName());
            }
        }
        if (!typeParameterName.isEmpty()) {
            for (Field field : myClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(EnableGarriBex.class)) {
                    // A field declared as "T item" has a generic type whose string form is "T", so
                    // it passes. A field declared as "List<T>" or "String" is skipped.
                    if (!typeParameterName.contains(field.getGenericType().toString())) {
                        continue;
                    }
                    boolean accessible = field.isAccessible();
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    try {
                        Object fieldValue = field.get(this);
                        // A null value is left out because it has no runtime class. If item holds
                        // a String, the entry is "item|java.lang.String".
                        if (fieldValue != null)  {
                            String argsClassName = fieldValue.getClass().getCanonicalName();
                            argsClassList.add(fieldName + "|" + argsClassName);
                        }
                    } catch (IllegalAccessException e) {
                        final String errMsg = "can not get the value of the field:" + fieldName;
                        Log.e("AutoParcelable", "SafeParcel:" + errMsg);
                    } finally {
                        field.setAccessible(accessible);
                    }
                }
            }
        }
        // The array is sized to the number of type parameters. If there are fewer entries, the
        // remaining slots stay null. If there are more, toArray allocates a larger array.
        String[] argsClass = argsClassList.toArray(new String[typeParameters.length]);
        if (argsClass != null) {
            // The names go into their own nested section, which is written before any field data.
            int startPosition = AppHelper.beginParcelSection(dest, 0);
            dest.writeStringArray(argsClass);
            AppHelper.writeParcelLength(dest, startPosition);
        }

        // Walks from the concrete class up through each superclass, so subclass fields are written
        // before inherited ones.
        while (myClass != null) {
            for (Field field : myClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(EnableGarriBex.class)) {
                    try {
                        ParcelFieldCodec.writeField(this, dest, field, flags);
                    } catch (Exception e) {
                        final String errMsg = "Error writing field: " + e;
                        Log.w("AutoParcelable", "SafeParcel:" + errMsg);
                    }
                }
            }
            myClass = myClass.getSuperclass();
        }
        AppHelper.writeParcelLength(dest, headerPosition);
    }

    public static class AutoCreator<T extends AutoParcelable> implements Creator<T> {

        public final Class<T> targetClass;

        public AutoCreator(Class<T> targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public T createFromParcel(Parcel in) {
            Constructor<T> defaultConstructor;
            try {
                // getDeclaredConstructor also finds a private constructor, which setAccessible
                // below opens for the call.
                defaultConstructor = targetClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("createObject() requires a default constructor", e);
            } catch (SecurityException e) {
                throw new RuntimeException("createObject() requires a public constructor", e);
            }
            boolean accessible = defaultConstructor.isAccessible();
            defaultConstructor.setAccessible(true);
            try {
                T obj = defaultConstructor.newInstance();
                try {
                    // A read failure is only logged, and the object is still returned with
                    // whatever fields were filled.
                    ParcelFieldCodec.readFields(obj, in);
                } catch (Exception e) {
                    Log.e("AutoParcelable", "SafeParcel:can not readObject", e);
                }
                return obj;
            } catch (IllegalAccessException e) {
                throw new RuntimeException("newInstance failed", e);
            } catch (InstantiationException e) {
                throw new RuntimeException("newInstance failed", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("newInstance failed", e);
            } finally {
                // Restores the constructor's original accessibility whether creation succeeded or
                // threw.
                defaultConstructor.setAccessible(accessible);
            }
        }

        @Override
        public T[] newArray(int size) {
            // Array.newInstance builds an array whose element type is targetClass, so the
            // unchecked cast to T[] matches the real runtime type.
            return (T[]) Array.newInstance(this.targetClass, size);
        }
    }

}
