/*
 * Generic success callback whose data argument may be null, so implementations must handle null.
 */
package com.obtezo.appstore.lite.network.listener;

import androidx.annotation.Nullable;

public interface SuccessListener<T> {
    void onSuccess(@Nullable T data);
}
