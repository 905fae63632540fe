/*
 * Answers questions about device connectivity through ConnectivityManager and a system info
 * service. It returns false or null instead of throwing when a service or its data is missing.
 * isOldSdk also caches the app's target SDK level in a static field on first use.
 */
package pelmelix.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.TMServiceFactory;

public abstract class NetworkUtils {
    
    /**
     * Values below 1 mean the target SDK has not been read yet, so a stored 0 would be read again
     * on each call.
     */
    private static int cachedTargetSdk;
    
    /**
     * Returns true when the platform is below API 11, or when the app targets below 10. For
     * example, API 14 with target 9 gives true, and target 21 gives false. The platform check
     * returns before the target is read.
     */
    public static boolean isOldSdk() {
        int sdkVersion = SdkInfo.getSdkInt();
        if(sdkVersion < 11) {
            return true;
        }
        if(NetworkUtils.cachedTargetSdk < 1) {
            NetworkUtils.cachedTargetSdk = PELMELIXContext.getApplicaionContext().getApplicationInfo().targetSdkVersion;
        }
        if(NetworkUtils.cachedTargetSdk < 10) {
            return true;
        }
        return false;
    }
    
    public static ConnectivityManager getConnectivityManager(Context context) {
        ConnectivityManager connManager = null;
        try {
            connManager =
                    (ConnectivityManager)context.getSystemService("connectivity");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return connManager;
    }
    
    /**
     * Only a NullPointerException is caught, for example when the factory returns no service;
     * other exceptions reach the caller.
     */
    public static NetworkInfo getNetworkInfo2() {
        NetworkInfo networkInfo = null;
        try {
            networkInfo =
                    TMServiceFactory.getSystemInfoService()
                            .getActiveNetworkInfo();
        } catch(NullPointerException e) {
        }
        return networkInfo;
    }
    
    public static boolean isWifiConnected(Context context) {
        try {
            android.net.NetworkInfo networkInfo =
                    ((ConnectivityManager)context.getSystemService(
                            Context.CONNECTIVITY_SERVICE
                    )).getNetworkInfo(1);
            if(networkInfo != null) {
                return networkInfo.isConnected();
            }
        } catch(Exception e) {
        }
        return false;
    }
    
    public static boolean isAnyNetworkConnected() {
        try {
            ConnectivityManager connManager =
                    getConnectivityManager(
                            PELMELIXContext.getApplicaionContext()
                    );
            if(connManager == null)
                return false;
            NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
            if(networkInfos == null)
                return false;
            // Returns true as soon as any network reports CONNECTED; catching Throwable turns
            // every failure into false.
            for(int i = 0; i < networkInfos.length; i++)
                if(networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
        } catch(Throwable e) {
        }
        return false;
    }
    
    /**
     * Asks the system info service for the single active network rather than scanning every
     * network as isAnyNetworkConnected does.
     */
    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getNetworkInfo2();
        if(networkInfo == null)
            return false;
        return networkInfo.isConnected();
    }
}
