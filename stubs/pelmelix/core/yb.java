/*
 * Stands in for the scanning SDK's collector of APKs found over the storage access framework
 * (pelmelix.core.yb, renamed by the shrinker), which no registry serves: a plain stand-in that keeps
 * the paths it is handed.
 */
package pelmelix.core;

import java.util.ArrayList;
import java.util.List;

public final class yb {
    public final List<String> apkPaths = new ArrayList<>();

    public static void a(yb collector, String name, String apkPath, long signature) {
        collector.apkPaths.add(apkPath);
    }
}
