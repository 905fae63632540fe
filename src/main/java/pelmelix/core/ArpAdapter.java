/*
 * Runs one ARP check at a time through a lazily created, process-wide singleton and reports the
 * outcome as an int status. startArp resets the status and builds an ArpShield whose MultiCallback
 * is given this adapter and a one-shot latch. It then starts the shield and blocks until the latch
 * is released or the timeout passes. setStatus lets other code write the result before startArp
 * reads it back, and stopArp can cancel the current shield from another thread.
 */
package pelmelix.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pelmelix.common.PELMELIXContext;

public class ArpAdapter {
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
	 * adapter.
	 */
	private volatile static ArpAdapter instance;

	private int status;
	private volatile ArpShield arpShield;

	public static void setStatus(ArpAdapter adapter, int status) {
		adapter.status = status;
	}

	public static ArpAdapter getInstance() {
		if (instance == null) {
			synchronized (ArpAdapter.class) {
				if (instance == null)
					instance = new ArpAdapter();
			}
		}
		return instance;
	}

	private ArpAdapter() {
		status = 261;
	}

	/**
	 * Synchronized, so overlapping callers run their checks one after another and each reads its
	 * own status.
	 */
	public synchronized int startArp(String wifiBssid, long timeoutInMillis) {
		ScanLog.info("ArpAdapt", (Object) "startArp ————> start");
		
		// Reset to the constructor's value, so a run that reports nothing before the timeout
		// returns 261.
		status = 261;
		CountDownLatch latch = new CountDownLatch(1);
		
		arpShield = new ArpShield(PELMELIXContext.getApplicaionContext(), wifiBssid,
				new MultiCallback(5, this, latch));
		arpShield.setTimeout(timeoutInMillis);

		long startTime = System.currentTimeMillis();
		arpShield.start();

		try {
			// A timeout is not treated as an error; the method carries on and returns whatever
			// status holds at that point.
			latch.await(timeoutInMillis, TimeUnit.MILLISECONDS);
			// Counting down here leaves the latch at zero whether or not the wait timed out.
			latch.countDown();
			// Checked because stopArp may have cleared arpShield from another thread during the
			// wait.
			if (arpShield != null)
				arpShield.release();
		} catch (Throwable e) {
			ScanLog.error("ArpAdapt", "wait CountDownLatch (Throwable)",
					e);
		}

		ScanLog.debug("ArpAdapt",
				(Object) ("[mWifiBssid : " + wifiBssid + "][maxOverTime : "
						+ timeoutInMillis + "]sendArpCheck result : " + status
						+ "] exec time : " + (System.currentTimeMillis() - startTime)));
		
		ScanLog.info("ArpAdapt", (Object) "startArp ————> end");

		return status;
	}

	public void stopArp() {
		if (arpShield != null) {
			ScanLog.warn("ArpAdapt", "touch > mArpShield.stop()");
			arpShield.stop();
			arpShield = null;
		}
	}
}
