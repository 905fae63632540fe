/*
 * Holds one mutable Runnable that other code can set, read or clear.
 */
package app.download.manage;

public final class TaskHolder {
    public Runnable task;
}
