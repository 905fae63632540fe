/*
 * Class-keyed registry of implementation instances. It is filled once, during class
 * initialization.
 */
package app.install2;

import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContextHolder;

import app.selnetor.ServiceInstance;

public abstract class ServiceRegistry {

    // 内部缓存实例
    public static final ConcurrentHashMap implementations = new ConcurrentHashMap<>();

    static {
        // 注册默认实现
        if (implementations.size() <= 0) {
            // Created and registered only while the map is still empty.
            ServiceInstance serviceInstance = new ServiceInstance(); // 默认实现类

            if (ServiceInstance.class.isAssignableFrom(ServiceInstance.class)) {
                // The key is the Class object itself, so a lookup must pass ServiceInstance.class
                // to find this instance.
                implementations.put(ServiceInstance.class, serviceInstance);
            } else {
                String TAG = "SelneTorApiRegiste";
                AppContextHolder.log(TAG, "Impl is not extends right class:"
                        + String.valueOf(ServiceInstance.class) + "-" + String.valueOf(ServiceInstance.class));
            }
        }
    }
}
