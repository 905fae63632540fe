/*
 * Keeps a process-wide singleton that caches a country code and a GRS app name in memory and
 * mirrors them to the "agd_data_keeper" shared preferences under the keys "hc" and "grs_app_name".
 * The setters turn null into the empty string and write only when the new value differs from
 * either the in-memory copy or the stored one. getCountryCode reads the stored code and falls back
 * to GrsApp's issue country code when nothing is stored.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.utils.CoreSystemUtils;
import com.huawei.appgallery.coreservice.internal.service.installhiapp.GuideInstallAppGallery;
import com.huawei.hms.framework.network.grs.GrsApp;

public final class GrsSettings {
    public String countryCode;
    public String grsAppName;

    public static GrsSettings instance;
    public static final Object LOCK = new Object();

    /**
     * Lazily creates the instance under LOCK, so concurrent first calls share one object; both
     * fields start as empty strings because the setters call equals on them.
     */
    public static GrsSettings getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                GrsSettings settingBean = new GrsSettings();
                settingBean.countryCode = "";
                settingBean.grsAppName = "";
                instance = settingBean;
            }
            return instance;
        }
    }

    public final void setGrsAppName(Context context, String grsAppName) {

        String realGrsAppName = grsAppName == null ? "" : grsAppName;
        SharedPreferences sharedPreferences = context.getSharedPreferences("agd_data_keeper", 0);
        // A write happens when either copy differs: with memory "", stored "x" and input "", the
        // first test is false but the second is true, so "" is written and both copies agree
        // again.
        if (!this.grsAppName.equals(realGrsAppName)
                || !realGrsAppName.equals(sharedPreferences.getString("grs_app_name", ""))) {
            this.grsAppName = realGrsAppName;

            try {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("grs_app_name", realGrsAppName);
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit();
            } catch (Exception e) {
                CoreSystemUtils.logError("BaseSharedPreference", "putString error!!key:grs_app_name", e);
            }

        }
    }


    public final String getCountryCode(GuideInstallAppGallery context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("agd_data_keeper", 0);

        try {
            // getString throws if "hc" holds a value of another type; the bad entry is then
            // removed and the code is treated as empty.
            countryCode = sharedPreferences.getString("hc", "");
        } catch (Exception e) {
            sharedPreferences.edit().remove("hc").commit();
            countryCode = "";
        }
        if (TextUtils.isEmpty(countryCode)) {
            // The fallback is kept in the field and returned but is not written to preferences.
            countryCode = GrsApp.getInstance().getIssueCountryCode(context);
        }
        return countryCode;
    }


    public final void setCountryCode(Context context, String countryCode) {
        String realCountryCode = countryCode == null ? "" : countryCode;
        SharedPreferences sharedPreferences = context.getSharedPreferences("agd_data_keeper", 0);
        if (!this.countryCode.equals(realCountryCode)
                || !realCountryCode.equals(sharedPreferences.getString("hc", ""))) {
            this.countryCode = realCountryCode;

            try {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("hc", realCountryCode);
                editor.commit();
            } catch (Exception e) {
                CoreSystemUtils.logError("BaseSharedPreference", "putString error!!key:hc", e);
            }
        }
    }


}
