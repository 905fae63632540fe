package com.obtezo.appstore.lite.apprestore.util;

import java.util.ArrayList;

public interface ResultCallback2 {
    /**
     * statuses holds the per-request results collected so far; isSuccess reports the overall
     * outcome.
     */
    void onResult(ArrayList statuses, boolean isSuccess);
}
