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
import org.robolectric.shadows.ShadowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper standing where Android would be for the app's own services: Robolectric records
 * startService/bindService but creates no service, so this creates each service once, hands its
 * binder to the app's bindService calls and delivers the recorded start intents to onStartCommand.
 */
public final class AppServices {
    private static final Map<Class<?>, Service> created = new LinkedHashMap<>();

    private AppServices() {
    }

    /** Makes the download services bindable (created on first use, as the system would). */
    public static void install() {
        created.clear();
        bindable(DownloaderService.class);
        bindable(RuntimeService.class);
    }

    /** Creates the service and registers its binder for bindService(new Intent(ctx, cls)). */
    public static <T extends Service> T bindable(Class<T> cls) {
        T service = get(cls);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        IBinder binder = service.onBind(intent);
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
        return service;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T get(Class<T> cls) {
        Service s = created.get(cls);
        if (s == null) {
            s = Robolectric.buildService(cls).create().get();
            created.put(cls, s);
        }
        return (T) s;
    }

    /** Delivers every recorded start intent of the app's services to its onStartCommand. */
    public static void deliverStarts() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent next;
        while ((next = shadow.getNextStartedService()) != null) {
            ComponentName c = next.getComponent();
            if (c == null || !app.getPackageName().equals(c.getPackageName())) continue;
            try {
                Class<? extends Service> cls = Class.forName(c.getClassName()).asSubclass(Service.class);
                get(cls).onStartCommand(next, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
