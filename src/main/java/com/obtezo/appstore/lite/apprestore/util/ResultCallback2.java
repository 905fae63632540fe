package com.obtezo.appstore.lite.apprestore.util;

import com.huawei.appmarket.framework.coreservice.Status;

import java.util.ArrayList;

public interface ResultCallback2 {
    /**
     * statuses holds the per-request results collected so far; agServiceNotConnect tells that
     * AppGallery's service was not connected.
     */
    void onResult(ArrayList<Status> statuses, boolean agServiceNotConnect);
}
