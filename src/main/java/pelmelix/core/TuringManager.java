/*
 * Holds process-wide identifier strings and sets up the TuringSdk. It runs the setup only when
 * SdkConfig enables it, and after a successful init it queues an id request on the shared thread
 * pool. It also offers a blocking network call that waits on a lock object until a ResultWaiter
 * stores the response or the timeout runs out.
 */
package pelmelix.core;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import pelmelix.common.PELMELIXContext;
import pelmelix.core.TuringTasks.TuringIdRequest;
import pelmelix.core.TuringOptions.TuringOptionFactory;

public abstract class TuringManager
{

	public static volatile String guid = "";

	public static volatile String turingId = "";
	public static volatile String bizId = "";
	public static volatile String token = "";

	/**
	 * Uses a timeout of 10000 ms, which is ten seconds.
	 */
	public static byte[] callWithDefaultTimeout(int cmd, int tcpCmd, byte[] data)
	{
		return callSync(cmd, tcpCmd, data, 10000L);
	}

	public static void fetchTicket()
	{
		// The guid is fetched only while it is still empty, and is then kept for later calls.
		if (TextUtils.isEmpty(guid))
		{
			guid = GuidManager.getInstance().getGuid();
		}
		TmsLog.d("TuringManager", "getAllIdTicket : mGuid = " + guid);
		if(SdkConfig.getInstance().isTuringEnabled())
		{
			ScanEnvironment.getThreadPool().addTask(10, new TuringIdRequest(7), "TuringId");
		}
	}

	public static void init(boolean needSync)
	{
		TmsLog.i("TuringManager", "TuringSDK init");
		if(SdkConfig.getInstance().isTuringEnabled())
		{
			// Any Throwable from the SDK setup is caught, so init always reaches the final log
			// line and returns normally.
			try
			{
				TmsLog.i("TuringManager", "TuringSDK Version : " + TuringSdk.getVersion());
				Set<Integer> dataTypes = new HashSet<Integer>();
				dataTypes.add(143);
				dataTypes.add(114);
				dataTypes.add(146);
				dataTypes.add(22);
				int ret = TuringSdk.newBuilder(PELMELIXContext.getApplicaionContext(), new TuringOptionFactory(12))
						.setDataTypes(dataTypes)
						.setFactory(new TuringOptionFactory(11))
						.setDebugMode(false)
						.setConfig(new DefaultTuringConfig())
						.build()
						.init();
				TmsLog.d("TuringManager", "TuringSDK init ret = " + ret);
				// The ticket is fetched only when init returns 0.
				if (ret == 0)
				{
					fetchTicket();
				}

			}
			catch (Throwable localThrowable)
			{
			}
		}
		TmsLog.d("TuringManager", "init end");
	}

	public static void setFlag(int flag, boolean value) {
		// Only flag 11 has an effect; any other flag is ignored.
		switch (flag) {
			case 11:
				SdkConfig.getInstance().setTuringFlag(value);
				break;
			default:
				break;
		}
	}

	// Sends the request and blocks until the callback notifies or the timeout elapses
	private static byte[] callSync(int cmd, final int tcpCmd, byte[] data,
			long timeout)
	{
		// The initial empty array is a sentinel: pending holds that same instance, and the
		// identity check below tells whether ResultWaiter has replaced it.
		final AtomicReference<byte[]> responseData = new AtomicReference(
				new byte[0]);
		final Object object = new Object();
		final byte[] pending = responseData.get();

		// The waiter gets the same reference and lock object that this method later checks and
		// waits on.
		ScanEnvironment.getNetService().sendRequest(cmd, data, 0,
				new ResultWaiter(tcpCmd,  responseData, object), timeout);
		try
		{
			synchronized (object)
			{
				// Waits for ResultWaiter to notify, unless the response has already been stored.
				if (responseData.get() == pending)
				{
					object.wait(timeout);
				}
			}
		}
		catch (InterruptedException localInterruptedException)
		{
		}
		// After a timeout or an interrupt with no response, this returns the empty sentinel array
		// instead of null.
		return responseData.get();
	}
}
