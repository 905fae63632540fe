/*
 * Holds one GrsConfigStore, created when this class is first initialized.
 */
package app.concurrent;

import clean.GrsConfigStore;

public abstract class FactoryHolder {
    public static final GrsConfigStore value = new GrsConfigStore();
}
