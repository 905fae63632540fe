/*
 * Upload progress callback with int transferred and total byte counts plus a string index.
 */
package com.obtezo.appstore.lite.network.listener;

public interface ObsClientUploadListener {
    void callBack(int transferredBytes, int totalBytes,String index);
}
