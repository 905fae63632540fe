/*
 * UpdateTask's kinds 5-8, which the shrinker had merged into app/selfupdate/UpdateTask.java: the
 * scanning SDK's executor clean-up (app.concurrent.ExecutorRegistry, a copy of the SDK's insides that
 * stays out), its Turing ticket fetch and its start-up report (pelmelix.core.ee, fe, y8_2, ... and
 * tmsdkobf.c, classes no file holds). Nothing in the app posts an UpdateTask of these kinds, so this
 * file stays out of the build (build-excludes.txt).
 */
package app.selfupdate;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.concurrent.ExecutorRegistry;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.creator.ManagerCreatorC;

import pelmelix.core.b8_2;
import pelmelix.core.ee;
import pelmelix.core.fe;
import pelmelix.core.ja_2;
import pelmelix.core.ka;
import pelmelix.core.nd;
import pelmelix.core.o8_2;
import pelmelix.core.u9_2;
import pelmelix.core.vc;
import pelmelix.core.w6_2;
import pelmelix.core.y8_2;
import pelmelix.core.z9_2;

/**
 * Chooses its work only by taskType, fixed at construction. Any value other than 5 to 8 runs the
 * default branch.
 */
public final class UpdateTaskSdkKinds implements Runnable {
    /**
     * Read only by run's switch, and final, so a task's kind never changes after it is built.
     */
    public final int taskType;

    public UpdateTaskSdkKinds(int i) {
        this.taskType = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 5:
                // Drop executors that were shut down and purge cancelled tasks from the rest
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(ExecutorRegistry.executors.keySet())) {
                    if (executor.isShutdown()) {
                        // Removing entries here is allowed because the loop walks a copy of the
                        // key set, not the live map.
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    // Removes cancelled tasks still waiting in the queue of a live executor.
                    executor.purge();
                }
                return;
            case 6:
                // These three calls run in this order with nothing caught, so if one throws, the
                // rest are skipped and run ends.
                y8_2.a();
                tmsdkobf.c.b(false);
                fe.a();
                return;
            case 7:
                try {
                    w6_2 ticketResult = ee.a(PELMELIXContext.getApplicaionContext());
                    // A result code of 0 means the tickets are valid; any other code is logged and
                    // the stored values stay as they were.
                    if (ticketResult.c() == 0) {
                        fe.b = ticketResult.d();
                        fe.d = ticketResult.a();
                        fe.c = ticketResult.b();
                    } else {
                        b8_2.c("TuringManager", "getAllIdTicket error : " + ticketResult.c());
                    }
                    // Runs whenever a ticket is already stored, even if this call failed.
                    if (!TextUtils.isEmpty(fe.b)) {
                        z9_2.d().d();
                    }
                } catch (Throwable e) {
                    // Any throwable, including one from ee.a, is logged here, and the stored
                    // ticket values stay as they were.
                    b8_2.c("TuringManager", "getAllIdTicket \uff5c error");
                    b8_2.c("TuringManager", e);
                }
                return;
            case 8:
                try {
                    // Waits ten seconds first; an interrupt is logged and the wait is cut short.
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs once the ten-second wait has ended or been interrupted.
                u9_2.a(ManagerCreatorC.getManager(vc.class));
                throw null;
            default:
                // fe.a runs on every default pass, before the report check and whatever that check
                // decides.
                fe.a(nd.a());
                // Reporting happens only when `nd.a()` holds and both `ja_2` checks are false.
                if (nd.a() && !ja_2.d() && !ja_2.c()) {
                    new o8_2("tms").a("reportlc", false, true);
                    tmsdkobf.c.a();
                    ka.a();
                }
                try {
                    // The thirty-second sleep runs whatever the report outcome; an interrupt ends
                    // it early without notice.
                    Thread.sleep(30000L);
                } catch (InterruptedException e) {
                }
                return;
        }
    }
}
