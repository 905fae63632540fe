/*
 * Builds the request for the method.queryAndroid2HarmonyMapping call: a list of AndroidApp
 * entries, each a package name and signature, one TargetHarmonyInfo holding API levels, release
 * types, an Ark version range, an Ark support value and a device type, and an int verify value.
 * The two nested types are AutoParcelable like the outer request, each with its own
 * AutoCreator-backed CREATOR, so the whole object graph can be rebuilt from a Parcel. Callers fill
 * every part through setters; getMethod returns the fixed method name.
 */
package com.huawei.appmarket.service.externalservice.distribution.appmapping.request;

import ipc.migrate.StringUtils2;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

import java.util.ArrayList;

public class AppMappingIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<AppMappingIPCRequest> CREATOR = new AutoCreator(AppMappingIPCRequest.class);
    public static final String METHOD = "method.queryAndroid2HarmonyMapping";
    /**
     * Field numbers run 1 to 3 but are declared out of numeric order (apps 2, targetHarmonyInfo
     * 1); each number appears once in this class.
     */
    @EnableGarriBex(2)
    private ArrayList<AndroidApp> apps;
    @EnableGarriBex(1)
    private TargetHarmonyInfo targetHarmonyInfo;
    @EnableGarriBex(3)
    private int verify = 0;

    public static class AndroidApp extends AutoParcelable {
        public static final Parcelable.Creator<AndroidApp> CREATOR = new AutoCreator(AndroidApp.class);
        @EnableGarriBex(1)
        private String pkgName;
        @EnableGarriBex(2)
        private String sign;

        public final void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public final void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class TargetHarmonyInfo extends AutoParcelable {
        public static final Parcelable.Creator<TargetHarmonyInfo> CREATOR = new AutoCreator(TargetHarmonyInfo.class);
        /**
         * Numbers 1 to 8 are each used once here, in an order unrelated to declaration order.
         */
        @EnableGarriBex(7)
        private long arkMaxVersion;
        @EnableGarriBex(6)
        private long arkMinVersion;
        @EnableGarriBex(5)
        private int arkSupport;
        @EnableGarriBex(1)
        private int harmonyApiLevel;
        @EnableGarriBex(8)
        private String harmonyDeviceType;
        @EnableGarriBex(2)
        private String harmonyReleaseType;
        @EnableGarriBex(3)
        private int hmosApiLevel;
        @EnableGarriBex(4)
        private String hmosReleaseType;

        public final void setArkMaxVersion(long arkMaxVersion) {
            this.arkMaxVersion = arkMaxVersion;
        }

        public final void setArkMinVersion(long arkMinVersion) {
            this.arkMinVersion = arkMinVersion;
        }

        /**
         * arkSupport has no setter, so this is the only way to change it: it goes from the default
         * 0 to 1, and nothing here sets it back to 0.
         */
        public final void enableArkSupport() {
            this.arkSupport = 1;
        }

        public final void setHarmonyApiLevel(int harmonyApiLevel) {
            this.harmonyApiLevel = harmonyApiLevel;
        }

        public final void setHarmonyDeviceType(String harmonyDeviceType) {
            this.harmonyDeviceType = harmonyDeviceType;
        }

        public final void setHarmonyReleaseType(String harmonyReleaseType) {
            this.harmonyReleaseType = harmonyReleaseType;
        }

        public final void setHmosApiLevel(int hmosApiLevel) {
            this.hmosApiLevel = hmosApiLevel;
        }

        public final void setHmosReleaseType(String hmosReleaseType) {
            this.hmosReleaseType = hmosReleaseType;
        }

        @Override
        public final String toString() {
            // Chains appends for every field but the last, then passes the builder,
            // harmonyDeviceType and the closing "'}" to StringUtils2.appendAndBuild; string fields
            // are wrapped in single quotes, e.g. harmonyApiLevel 3 starts the text as
            // TargetHarmonyInfo{harmonyApiLevel=3, harmonyReleaseType='.
            return StringUtils2.appendAndBuild(new StringBuilder("TargetHarmonyInfo{harmonyApiLevel=").append(this.harmonyApiLevel)
                    .append(", harmonyReleaseType='").append(this.harmonyReleaseType).append("', hmosApiLevel=")
                    .append(this.hmosApiLevel).append(", hmosReleaseType='").append(this.hmosReleaseType).append("', arkSupport=")
                    .append(this.arkSupport).append(", arkMinVersion=").append(this.arkMinVersion).append(", arkMaxVersion=")
                    .append(this.arkMaxVersion).append(", harmonyDeviceType='"), this.harmonyDeviceType, "'}");
        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this request; null
     * until setApps is called.
     */
    public ArrayList<AndroidApp> getApps() {
        return this.apps;
    }

    @Override
    public String getMethod() {
        // Returns the literal rather than METHOD, so renaming the call means editing both this
        // line and the constant.
        return "method.queryAndroid2HarmonyMapping";
    }

    public TargetHarmonyInfo getTargetHarmonyInfo() {
        return this.targetHarmonyInfo;
    }

    public int getVerify() {
        return this.verify;
    }

    /**
     * Keeps the caller's list reference without copying or a null check.
     */
    public void setApps(ArrayList<AndroidApp> apps) {
        this.apps = apps;
    }

    public void setTargetHarmonyInfo(TargetHarmonyInfo targetHarmonyInfo) {
        this.targetHarmonyInfo = targetHarmonyInfo;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }
}
