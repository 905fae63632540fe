/*
 * Holds one DefaultObjectProvider, created when this class is first initialized.
 */
package app.concurrent;

import g9.DefaultObjectProvider;

public abstract class ObjectHolder {
   public static final DefaultObjectProvider value = new DefaultObjectProvider();
}
