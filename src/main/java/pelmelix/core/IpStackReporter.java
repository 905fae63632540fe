/*
 * Runnable that sends one network-state report through the client of its AddressManager. It skips
 * the report in four cases: the settings are disabled, there are no server addresses, the last
 * report falls within the timeout window, or detectIpStack returns 1 or 2. Otherwise it records
 * the current time and sends a NetStateReport carrying the net type and the detected stack value.
 */
package pelmelix.core;

import java.util.List;

public final class IpStackReporter implements Runnable {
    public final AddressManager addressManager;

    public IpStackReporter(AddressManager addressManager) {
        super();
        this.addressManager = addressManager;

    }

    @Override
    public final void run() {

        AddressManager addressManager = this.addressManager;
        if (!AddressManager.getConfig(addressManager).client.host.environment.getSettings().isEnabled()) {
            return;
        }
        List list = AddressManager.getConfig(addressManager).client.getServerAddresses();
        if (list == null || list.size() == 0) {
            return;
        }
        int timeout = AddressManager.getTimeout(addressManager);
        long now = System.currentTimeMillis();
        // A last sync time of 0 means nothing has been reported yet, so the window check is
        // skipped. The timeout is in seconds: with 300, a run 200000 ms after the last report does
        // nothing.
        if (AddressManager.getLastSyncTime(addressManager) != 0L) {
            long lastSyncTime = AddressManager.getLastSyncTime(addressManager);
            if (now - lastSyncTime <= timeout * 1000) {
                return;
            }
        }

        int ipStack = IpUtils.detectIpStack(AddressManager.getConfig(addressManager).client.host.environment.getIpList(1));
        if (ipStack == 1 || ipStack == 2) {
            return;
        }
        // The time is stored before sending, so even a failed send blocks another report until the
        // window passes.
        AddressManager.setLastSyncTime(addressManager, now);

        NetStateReport reportJce = new NetStateReport();
        reportJce.netType = addressManager.detectNetType();
        reportJce.detail = StringHelpers.StringUtils2.concatInt(ipStack, "localIPStack=");

        AddressManager.getConfig(addressManager).client.sendShark(993, reportJce, new UpdateReport(), 2560, new Callbacks.TuringOptionFactory(13), 60000L);
    }
}
