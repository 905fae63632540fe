/*
 * Creates pool threads named prefix-thread-N, where N starts at threadNumber and rises by one per
 * thread. For example, with prefix dl and threadNumber 0 the threads become dl-thread-0, then
 * dl-thread-1.
 */
package app.zenradex;

import app.selfupdate.SelfUpdateThread;

import java.util.concurrent.ThreadFactory;

/**
 * 为线程命名
 */
public final class NamedThreadFactory implements ThreadFactory {
    public int threadNumber;
    public String namePrefix;

    @Override
    public final Thread newThread(Runnable r) {
        SelfUpdateThread thread = new SelfUpdateThread(r, namePrefix + "-thread-" + threadNumber, 2);
        threadNumber++;
        return thread;
    }
}
