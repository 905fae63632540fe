/*
 * Image-upload view model that also records the chosen complaint type.
 */
package com.obtezo.appstore.lite.appdetail;

import com.obtezo.appstore.lite.corelib.viewmodel.ImageUploadViewModel;

public final class AppComplaintViewModel extends ImageUploadViewModel {
    /**
     * Stays -1 until a type is set.
     */
    public int complaintType = -1;
}
