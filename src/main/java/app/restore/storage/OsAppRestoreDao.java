/*
 * Used in one of two ways, and each caller fills only its own half. A Room database fills the four
 * table fields and the storage and restore code runs their statements. A screen instead builds it
 * with its activity, adds permission names, may set an interceptor, and calls request, which hands
 * everything to XXPermissions. The static requestWithCallback needs no instance and only opens the
 * settings page.
 */
package app.restore.storage;

import androidx.fragment.app.FragmentActivity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Two roles in one class: the DAO of the osAppRestore table (OsAppRestoreDataBase_Impl fills in the
 * database and its statements, OsAppRestoreStorage and the restore tasks run them), and a runtime
 * permission request of an activity (RequestPermissionActivity, the feedback and wish-list pages),
 * handed on to XXPermissions.
 */
public final class OsAppRestoreDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter deletionAdapter;
    public SharedSQLiteStatement deleteAllStatement;

    private FragmentActivity activity;
    /**
     * Names collect across addPermissions calls, duplicates included, and the list is never
     * cleared. A second request therefore asks again for every earlier name.
     */
    private final List<String> permissions = new ArrayList<>();
    /** Sees the platform's answer before the request's own callback. */
    public IPermissionInterceptor resultCallback;

    public OsAppRestoreDao() {
    }

    public OsAppRestoreDao(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addPermissions(List<String> names) {
        permissions.addAll(names);
    }

    /** Asks for the permissions; the platform's answer goes through resultCallback to the callback. */
    public void request(OnPermissionCallback callback) {
        // The list is copied into an array at call time, so names added after request are not part
        // of this request.
        XXPermissions request = XXPermissions.with(activity).permission(permissions.toArray(new String[0]));
        if (resultCallback != null) {
            // An interceptor is attached only when one was assigned before request is called.
            request.interceptor(resultCallback);
        }
        request.request(callback);
    }

    /** Opens the app's settings page for permissions that were denied for good. */
    public static void requestWithCallback(FragmentActivity activity, List<String> permissions,
                                           OnPermissionPageCallback callback) {
        // Works from the given list alone; nothing stored on an instance is used.
        XXPermissions.startPermissionActivity(activity, permissions, callback);
    }
}
