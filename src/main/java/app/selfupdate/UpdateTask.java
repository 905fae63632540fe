package app.selfupdate;

import android.text.TextUtils;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.concurrent.ExecutorRegistry;
import app.util2.AppLog;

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

public final class UpdateTask implements Runnable {
    public final int taskType;

    public UpdateTask(int i) {
        this.taskType = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                AppLog.info("UpdateUtil : ", "installApkFile toast show");
                CommonUtils.showToast(R.string.install_new_version_tips);
                return;
            case 1:
                CommonUtils.showToast(R.string.download_wait_wifi_again);
                return;
            case 2:
                CommonUtils.showToast(R.string.download_wait_wifi_again);
                return;
            case 3:
                CommonUtils.showToast(R.string.zy_setting_download_update_apk_hint);
                return;
            case 4:
                CommonUtils.showToast(R.string.zy_download_installing_tip);
                return;
            case 5:
                // Drop executors that were shut down and purge cancelled tasks from the rest
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(ExecutorRegistry.executors.keySet())) {
                    if (executor.isShutdown()) {
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    // Removes cancelled tasks still waiting in the queue of a live executor.
                    executor.purge();
                }
                return;
            case 6:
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
                u9_2.a(ManagerCreatorC.getManager(vc.class));
                throw null;
            default:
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
