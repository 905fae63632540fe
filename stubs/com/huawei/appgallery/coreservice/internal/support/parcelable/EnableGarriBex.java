/*
 * Stands in for the AppGallery core-service SDK's field marker
 * (com.huawei.appgallery.coreservice.internal.support.parcelable), written from its callers: an
 * AutoParcelable writes the fields that carry it, in the order of value; subClass names the
 * Parcelable type of a list's elements, useClassLoader asks to read them with the class loader.
 */
package com.huawei.appgallery.coreservice.internal.support.parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnableGarriBex {
    int value();

    Class<?> subClass() default Object.class;

    boolean useClassLoader() default false;
}
