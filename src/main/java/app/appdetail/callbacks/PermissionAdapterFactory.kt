/*
 * Builds a PermissionDetailAdapter on each call; the companion holds one shared factory instance
 * that callers can reuse.
 */
package app.appdetail.callbacks

import com.obtezo.appstore.lite.appdetail.adapter.PermissionDetailAdapter

class PermissionAdapterFactory : () -> PermissionDetailAdapter {

    /**
     * Each call returns a new adapter, so no list state is shared between screens.
     */
    override fun invoke(): PermissionDetailAdapter {
        return PermissionDetailAdapter()
    }

    companion object {
        val factory = PermissionAdapterFactory()
    }
}
