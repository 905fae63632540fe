/*
 * A lazily created singleton that owns a handler thread from the thread service and builds a
 * ConnectHandler on that thread's looper. post and unregister only queue messages, with codes 2
 * and 4, to that handler. deliver runs a task with a ProfileTaskCallback wrapping it. getCallbacks
 * and dispatch expose the callback map and deliver as static methods that take the manager.
 * wrapStructs packages Jce structs into task entries.
 */
package pelmelix.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class ProfileServiceManager {
    
    private final static Object lock;
    
    private static ProfileServiceManager instance;

    private SparseArray callbacks;
    
    Handler handler;
    
    HandlerThread thread;
    
    static {
        lock = new Object();
    }
    
    private ProfileServiceManager() {
        this.callbacks = new SparseArray();
        this.thread = null;
        this.handler = null;
        // The thread is started before getLooper, so getLooper waits for the looper and returns it
        // rather than returning null.
        this.thread = ((ThreadService)ServiceCenter.getService(4)).newHandlerThread("ProfileServiceManager");
        this.thread.start();
        this.handler = new ConnectHandler(this, this.thread.getLooper(), 4);
    }
    
    public static SparseArray getCallbacks(ProfileServiceManager manager) {
        return manager.callbacks;
    }
    
    public static void dispatch(ProfileServiceManager manager, ProfileTask callback) {
        manager.deliver(callback);
    }
    
    public void unregister(int id) {
        // Only queues message 4 with the boxed id, and returns before the handler thread processes
        // it.
        Message.obtain(this.handler, 4, Integer.valueOf(id)).sendToTarget();
    }
    
    private void deliver(ProfileTask callback) {
        if(callback == null) {
            return;
        }
        callback.run(new ProfileTaskCallback(callback));
    }
    
    /**
     * Double-checked locking on a static lock: the outer check skips locking once the instance
     * exists, and the inner check stops two threads from both constructing it.
     */
    public static ProfileServiceManager getInstance() {
        if(ProfileServiceManager.instance == null) {
            Object obj = ProfileServiceManager.lock;
            synchronized(obj) {
                if(ProfileServiceManager.instance == null) {
                    ProfileServiceManager.instance = new ProfileServiceManager();
                }
            }
        }
        return ProfileServiceManager.instance;
    }
    
    /**
     * A null task or a missing handler drops the request without notice; otherwise the task
     * travels as the message object with code 2.
     */
    public void post(ProfileTask callback) {
        if(callback != null) {
            Handler handler = this.handler;
            if(handler != null) {
                Message msg = Message.obtain(handler, 2, callback);
                msg.sendToTarget();
            }
        }
    }
    
    /**
     * Returns a new list, empty for null or empty input. Null elements are skipped: three structs
     * with one null give two entries, each tagged with requestType. A non-JceStruct element throws
     * ClassCastException.
     */
    public ArrayList wrapStructs(
        int requestType, ArrayList structs
    ) {
        ArrayList entries = new ArrayList();
        if(structs == null || (structs.size() == 0)) {
            return entries;
        }
        for(Object obj : structs) {
            JceStruct struct = (JceStruct)obj;
            if(struct == null)
                continue;
            ProfileTask.Entry entry = new ProfileTask.Entry();
            entry.struct = struct;
            entry.type = requestType;
            entries.add(entry);
        }
        return entries;
    }
}
