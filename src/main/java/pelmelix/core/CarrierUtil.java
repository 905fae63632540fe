/*
 * Maps an IMSI to a carrier code by its leading digits, and caches the code derived from the
 * context's IMSI for later calls.
 */
package pelmelix.core;

import android.content.Context;

public abstract class CarrierUtil {
    /**
     * -1 also serves as the not-yet-computed marker, so a lookup that yields -1 is never cached
     * and is recomputed on every call.
     */
    private static int cachedType = -1;

    public static String getImsi(Context context) {
        return "000000000000000";
    }

    public static int getCarrierType(String imsi) {
        if (imsi == null) {
            return -1;
        }
        // Prefixes 46000, 46002 and 46007 give 0, 46001 gives 1 and 46003 gives 2. Null or any
        // other prefix gives -1.
        if (!imsi.startsWith("46000") && !imsi.startsWith("46002") && !imsi.startsWith("46007")) {
            if (imsi.startsWith("46001")) {
                return 1;
            }
            return imsi.startsWith("46003") ? 2 : -1;
        }
        return 0;
    }

    public static int getCachedCarrierType(Context context) {
        if (cachedType != -1) {
            return cachedType;
        }
        int carrierType = getCarrierType(CarrierUtil.getImsi(context));
        cachedType = carrierType;
        return carrierType;
    }
}
