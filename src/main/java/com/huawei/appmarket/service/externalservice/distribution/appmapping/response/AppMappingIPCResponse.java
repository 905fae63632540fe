/*
 * Carries a list of MappingInfo entries, each pairing a package name and an int type with a list
 * of HarmonyAppInfo holding a bundle name, icon URL, name and size. The nested types are
 * AutoParcelable with their own AutoCreator-backed CREATOR, like the outer response. Integer
 * status codes are declared as constants but not read anywhere in this class.
 */
package com.huawei.appmarket.service.externalservice.distribution.appmapping.response;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableGarriBex;

import java.util.ArrayList;

public class AppMappingIPCResponse extends BaseIPCResponse {
    public static final int ACCESS_ERROR = 18;
    public static final Parcelable.Creator<AppMappingIPCResponse> CREATOR = new AutoCreator(AppMappingIPCResponse.class);
    public static final int NETWORK_ERROR = 7;
    public static final int PARAMETERS_ERROR = 1;
    public static final int PARAMETERS_MAX_ERROR = 17;
    public static final int RESPONSE_ERROR = 13;
    /**
     * The only negative code among these constants; SUCCESS is 0 and every error code is positive.
     */
    public static final int RESPONSE_STATUS_ERROR_BAD_REQUEST = -1;
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 10;
    @EnableGarriBex(1)
    private ArrayList<MappingInfo> mappingInfos;

    public static class HarmonyAppInfo extends AutoParcelable {
        public static final Parcelable.Creator<HarmonyAppInfo> CREATOR = new AutoCreator(HarmonyAppInfo.class);
        @EnableGarriBex(1)
        private String bundleName;
        @EnableGarriBex(2)
        private String iconUrl;
        @EnableGarriBex(3)
        private String name;
        @EnableGarriBex(4)
        private long size;

        /**
         * getIconUrl is the only accessor on HarmonyAppInfo; bundleName, name and size have none
         * in this class.
         */
        public final String getIconUrl() {
            return this.iconUrl;
        }
    }

    public static class MappingInfo extends AutoParcelable {
        public static final Parcelable.Creator<MappingInfo> CREATOR = new AutoCreator(MappingInfo.class);
        @EnableGarriBex(2)
        private ArrayList<HarmonyAppInfo> harmonyAppInfos;
        @EnableGarriBex(1)
        private String pkgName;
        @EnableGarriBex(3)
        private int type;

        /**
         * Returns a raw ArrayList, so callers get Object elements and must cast each to
         * HarmonyAppInfo even though the field itself is typed.
         */
        public final ArrayList getHarmonyAppInfos() {
            return this.harmonyAppInfos;
        }

        public final String getPkgName() {
            return this.pkgName;
        }

        public final int getType() {
            return this.type;
        }
    }

    public ArrayList<MappingInfo> getMappingInfos() {
        return this.mappingInfos;
    }

    public void setMappingInfos(ArrayList<MappingInfo> mappingInfos) {
        this.mappingInfos = mappingInfos;
    }
}
