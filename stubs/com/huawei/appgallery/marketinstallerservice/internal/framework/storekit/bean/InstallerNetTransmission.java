/*
 * Stands in for the AppGallery installer service's InstallerNetTransmission
 * (com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean): marks a field of
 * a store reply that is filled from the network reply.
 */
package com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InstallerNetTransmission {
}
