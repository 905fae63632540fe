/*
 * Stands in for the cleaning SDK's scan result (pelmelix.fg.module.cleanV2.RubbishHolder), which no
 * registry serves: part of the plain stand-in of the cleaning engine (see CleanManager). It holds
 * what one scan found, in four groups: caches of installed apps (by package), system junk (by
 * path), APK files, and leftovers of uninstalled apps (by package).
 */
package pelmelix.fg.module.cleanV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RubbishHolder {
    private final Map<String, RubbishEntity> mInstallRubbishes = new LinkedHashMap<>();
    private final Map<String, RubbishEntity> mSystemRubbishes = new LinkedHashMap<>();
    private final List<RubbishEntity> mApkRubbishes = new ArrayList<>();
    private final Map<String, RubbishEntity> mUnInstallRubbishes = new LinkedHashMap<>();

    public Map<String, RubbishEntity> getmInstallRubbishes() {
        return mInstallRubbishes;
    }

    public Map<String, RubbishEntity> getmSystemRubbishes() {
        return mSystemRubbishes;
    }

    public List<RubbishEntity> getmApkRubbishes() {
        return mApkRubbishes;
    }

    public Map<String, RubbishEntity> getmUnInstallRubbishes() {
        return mUnInstallRubbishes;
    }

    List<RubbishEntity> all() {
        List<RubbishEntity> all = new ArrayList<>(mInstallRubbishes.values());
        all.addAll(mSystemRubbishes.values());
        all.addAll(mApkRubbishes);
        all.addAll(mUnInstallRubbishes.values());
        return all;
    }
}
