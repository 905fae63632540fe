/*
 * The immersion-bar library's lifecycle delegate (ImmersionDelegate of com.gyf.immersionbar), which
 * the shrinker had merged into app/restore/RestoreTaskRunnable.java as its kind 5. Nothing in the
 * app creates it, and it reads the library's private fields under shrunk names (i1.g_2, i1.d_2,
 * i1.h, app.util.v0_2) that no file holds, so it stays out of the build (build-excludes.txt).
 */
package i1;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.util.v0_2;

import java.util.ArrayList;

/**
 * Forwards host lifecycle steps to the helper object in target; run() lets the delegate be posted
 * as a Runnable. Every method starts from a null check on target, so a delegate whose host matched
 * no branch, or one after onDestroy, does nothing.
 */
public final class ImmersionDelegate implements Runnable {
    /**
     * Untyped and public, but every method casts it to g_2, so anything else stored here throws
     * ClassCastException.
     */
    public Object target;

    // Builds the bar helper for an activity or fragment host
    public ImmersionDelegate(Object host) {
        // The host types are tried in order: Activity, then androidx Fragment, then framework
        // Fragment. Any other host leaves target null.
        if (host instanceof Activity) {
            if ((g_2) this.target == null) {
                this.target = new g_2((Activity) host);
            }
        } else if (host instanceof Fragment) {
            if ((g_2) this.target == null) {
                // DialogFragment is tested before Fragment because it is a subclass and needs its
                // own constructor.
                if (host instanceof DialogFragment) {
                    this.target = new g_2((DialogFragment) host);
                } else {
                    this.target = new g_2((Fragment) host);
                }
            }
        } else if (host instanceof android.app.Fragment && (g_2) this.target == null) {
            // Framework fragments use the same subclass-first test as androidx ones, so a
            // framework DialogFragment reaches its own constructor.
            if (host instanceof android.app.DialogFragment) {
                this.target = new g_2((android.app.DialogFragment) host);
            } else {
                this.target = new g_2((android.app.Fragment) host);
            }
        }
    }

    public void flushPending() {
        g_2 immersionBar = (g_2) this.target;
        // Nothing happens unless n is set on the helper.
        if (immersionBar != null && immersionBar.n) {
            immersionBar.i_3.getClass();
        }
    }

    /**
     * Unregisters from the shared d_2 list, restores the parent bar when it is not in state 4,
     * then drops the reference, so later calls do nothing.
     */
    public void onDestroy() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null) {
            if (immersionBar.b != null) {
                immersionBar.getClass();
                // This list is reached through static fields, so it is shared by all delegates. A
                // null list just skips the removal.
                ArrayList arrayList = d_2.a.a;
                if (arrayList != null) {
                    arrayList.remove(immersionBar);
                }
                i1.h.a.getClass();
                immersionBar.i_3.getClass();
                i1.h.a.getClass();
            }
            // f is looked at only when h is set, and only if f is non-null.
            if (immersionBar.h) {
                g_2 immersionBar2 = immersionBar.f;
                if (immersionBar2 != null) {
                    int barState = immersionBar2.i_3.i;
                    int hiddenState = 4;
                    // hiddenState stays 4 only when the parent bar state is 4; in any other state
                    // i() is reapplied.
                    if (barState != 4) {
                        hiddenState = 0;
                    }
                    if (hiddenState == 0) {
                        immersionBar2.i();
                    }
                }
            }
            immersionBar.n = false;
            // A second onDestroy, or any later onStop or onResume, now returns at the null check,
            // so the teardown above runs once.
            this.target = null;
        }
    }

    public void onStop() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null) {
            // Devices where v0_2.q() is false always call c(); otherwise c() runs only when n is
            // not set or g is set.
            if (!v0_2.q()) {
                immersionBar.c();
            } else if (!immersionBar.n || immersionBar.g) {
                immersionBar.c();
            } else {
                immersionBar.i_3.getClass();
                immersionBar.e();
            }
            // Runs after whichever branch was taken, with target still set.
            flushPending();
        }
    }
    @Override
    public final void run() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null) {
            // Without a helper or without its b, run() returns and nothing is done.
            Activity activity = immersionBar.b;
            if (activity != null) {
                new i1.a_2(activity);
                // With an activity present this path always throws NullPointerException
                // after constructing a_2.
                throw null;
            }
        }
        return;
    }

    public void onResume() {
        g_2 immersionBar = (g_2) this.target;
        // Resume only reapplies when the bar is initialised (n), g is not set and i_3 exists.
        if (immersionBar != null && !immersionBar.g && immersionBar.n && immersionBar.i_3 != null) {
            // The same v0_2.q() split as onStop: e() on one side, and on the other i(), skipped
            // when i_3.i is 4.
            if (v0_2.q()) {
                immersionBar.i_3.getClass();
                immersionBar.e();
            } else if (immersionBar.i_3.i != 4) {
                immersionBar.i();
            }
        }
    }
}
