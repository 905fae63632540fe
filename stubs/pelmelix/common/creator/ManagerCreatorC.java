/*
 * Stands in for the scanning SDK's manager factory of its common part
 * (pelmelix.common.creator.ManagerCreatorC), which no registry serves: a plain stand-in. Each
 * manager class gets one instance, made on first request.
 */
package pelmelix.common.creator;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCreatorC {
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    private ManagerCreatorC() {
    }

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = MANAGERS.get(type);
        if (manager == null) {
            try {
                manager = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no manager " + type.getName(), e);
            }
            MANAGERS.put(type, manager);
        }
        return type.cast(manager);
    }
}
