/*
 * Reads screen facts from the context's configuration and display metrics; nothing is cached, so
 * each call reflects the current configuration.
 */
package device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts that the file list's column count depends on.
 */
public final class DeviceSizeUtils {
    private DeviceSizeUtils() {
    }

    /** A phone: the smallest screen width is under 600 dp. */
    public static boolean isNormalMobile(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** The screen diagonal in inches. */
    public static double getDeviceSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches on each axis, for example 1080 px at 400
        // xdpi is 2.7 in.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        // The diagonal by Pythagoras: sides of 2.7 and 4.8 in give about 5.5 in.
        return Math.sqrt(width * width + height * height);
    }

    /** The smallest-width band: 1 under 600 dp, 2 from 600 to under 840 dp, 3 from 840 dp. */
    public static int getDeviceScreenWidth(Context context) {
        int sw = context.getResources().getConfiguration().smallestScreenWidthDp;
        // For example, smallestScreenWidthDp 700 falls in the middle band and gives 2.
        return sw < 600 ? 1 : sw < 840 ? 2 : 3;
    }
}
