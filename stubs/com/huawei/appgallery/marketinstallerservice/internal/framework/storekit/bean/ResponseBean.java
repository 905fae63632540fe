/*
 * Stands in for the AppGallery installer service's ResponseBean
 * (com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean): the base of its
 * store replies; no caller uses a member of it.
 */
package com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean;

public class ResponseBean {
}
