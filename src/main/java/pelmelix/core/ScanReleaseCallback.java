/*
 * When the scan listener reports completion, this callback tells its ScanBase owner to finish the
 * task through ScanBase.finishTask.
 */
package pelmelix.core;

public final class ScanReleaseCallback implements ScanListener.Callback {
	public final ScanBase owner;

	public ScanReleaseCallback(ScanBase base) {
		this.owner = base;
	}

	@Override
	public final void onDone() {
		ScanBase.finishTask(this.owner);
	}
}
