/*
 * Creates each of the app's services once, keeps it in the created map, and gives both bindService
 * and recorded startService intents that same instance. install clears static state left by
 * earlier tests and makes the two download services bindable. bindable registers a service's
 * binder for the app's own intent, and deliverStarts replays queued start intents. Both reach
 * instances only through get, which creates lazily. stop destroys every created service and
 * empties the map, so the next get builds a fresh one.
 */
package testsupport;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import com.obtezo.appstore.lite.download.service.RuntimeService;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper standing where Android would be for the app's own services: Robolectric records
 * startService/bindService but creates no service, so this creates each service once, hands its
 * binder to the app's bindService calls and delivers the recorded start intents to onStartCommand.
 */
public final class AppServices {
    /**
     * Static across tests until stop clears it; insertion order makes stop destroy services in the
     * order they were created.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> created = new LinkedHashMap<>();

    private AppServices() {
    }

    /**
     * Makes the download services bindable (created on first use, as the system would). Robolectric
     * keeps the app's static state from test to test where a device starts a new process: the
     * download engine's singletons, its databases, the preferences cache and FileProvider's path cache
     * start anew here.
     */
    public static void install() {
        // Stopping first destroys the previous test's services before their singletons are reset
        // and new instances are created.
        stop();
        app.downloadmanager.WorkerManager.instance = null;
        // Fields that are accessible from here are nulled directly; the rest go through
        // clearStatic by reflection.
        clearStatic(app.download.manage.DownloadEventManager.class, "instance");
        clearStatic(androidx.core.content.FileProvider.class, "sCache");
        app.download4.DownloadDbHolder.downloadDatabase = null;
        app.download4.DownloadDbHolder.downloadTaskDatabase = null;
        clearStatic(app.update.db.AppUpdateDbHolder.class, "database");
        com.obtezo.appstore.lite.corelib.utils.PrefsHelper.cache.clear();
        bindable(DownloaderService.class);
        bindable(RuntimeService.class);
    }

    /** Creates the service and registers its binder for bindService(new Intent(ctx, cls)). */
    public static <T extends Service> T bindable(Class<T> cls) {
        T service = get(cls);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        // onBind is called once with the same explicit intent the app builds, and Robolectric
        // hands this binder back to matching bindService calls.
        IBinder binder = service.onBind(intent);
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
        return service;
    }

    private static void clearStatic(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            Object value = f.get(null);
            // A Map field is emptied in place rather than nulled; any other value, including null,
            // is set to null. A missing field or failed access becomes an IllegalStateException.
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else {
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T get(Class<T> cls) {
        ServiceController<? extends Service> c = created.get(cls);
        if (c == null) {
            // Only create runs, never start or bind, so onStartCommand reaches a service only
            // through deliverStarts.
            c = Robolectric.buildService(cls).create();
            created.put(cls, c);
        }
        // The unchecked cast holds because each controller is stored under its own service class.
        return (T) c.get();
    }

    /** Destroys the services a test started (their threads and pools end, as with the app's process). */
    public static void stop() {
        for (ServiceController<? extends Service> c : created.values()) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                // a service that failed to tear down is dropped all the same
            }
        }
        // The map is emptied even if some destroy calls threw, so no destroyed service is handed
        // out again.
        created.clear();
    }

    /** Delivers every recorded start intent of the app's services to its onStartCommand. */
    public static void deliverStarts() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent next;
        // Drains Robolectric's queue of recorded start intents; each one is taken once and not
        // seen again.
        while ((next = shadow.getNextStartedService()) != null) {
            ComponentName c = next.getComponent();
            // Intents without a component, or naming another package, are skipped, because only
            // the app's own classes are loaded here.
            if (c == null || !app.getPackageName().equals(c.getPackageName())) continue;
            try {
                // asSubclass throws if the named class is not a Service; every delivered intent
                // gets flags 0 and start id 1.
                Class<? extends Service> cls = Class.forName(c.getClassName()).asSubclass(Service.class);
                get(cls).onStartCommand(next, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
