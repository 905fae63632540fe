/*
 * Declares an empty interface: implementers gain only the shared type.
 */
package com.obtezo.appstore.lite.network.data;

public interface CommonAssemblyItemBean {
}
