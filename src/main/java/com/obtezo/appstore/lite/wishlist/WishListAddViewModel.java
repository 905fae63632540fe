/*
 * An empty final subclass whose behavior all comes from ImageUploadViewModel.
 */
package com.obtezo.appstore.lite.wishlist;

import com.obtezo.appstore.lite.corelib.viewmodel.ImageUploadViewModel;

public final class WishListAddViewModel extends ImageUploadViewModel {
}
