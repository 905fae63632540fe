/*
 * Holds one ServiceRegistry, created when this class is first initialized.
 */
package app.concurrent;

import app.install2.ServiceRegistry;

public abstract class ServiceHolder {
    public static final ServiceRegistry value = new ServiceRegistry();
}
