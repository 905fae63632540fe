/*
 * Countdown that logs the whole seconds left on each tick. On finish it closes the operation log
 * and posts a TIMESATISFY_CLOSE_LOG event on LiveBus, but only when
 * AppInitializer.operationLogPending is set and operationLogSwitch is not.
 */
package app.logging;

import android.os.CountDownTimer;

import app.livebus.LiveBus;
import app.startup.AppInitializer;
import app.util2.AppLog;


public final class LogCountDownTimer extends CountDownTimer {
    public LogCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onFinish() {
        AppLog.logInfoWithTag("OperationLogCountDownTimer", "Countdown finished");
        if (!AppInitializer.operationLogPending || AppInitializer.operationLogSwitch) {
            return;
        }
        AppLog.logInfoWithTag("OperationLogCountDownTimer", "Countdown finished closeLog");
        // The manager is made before closeLog. Keep this order.
        OperationLogManager.Companion.getCache().getCacheManager();
        OperationLogManager.Companion.closeLog();
        LiveBus.postEvent(Boolean.TRUE, "TIMESATISFY_CLOSE_LOG");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left logs 4.
        AppLog.logInfoWithTag("OperationLogCountDownTimer", "Seconds remaining: " + (millisUntilFinished / 1000));
    }
}
