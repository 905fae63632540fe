package com.obtezo.appstore.lite.wishlist;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import java.util.ArrayList;

public final class WishListViewModel extends BaseViewModel {

    /**
     * Raw, untyped list that starts empty and is never replaced, only mutated.
     */
    public final ArrayList items = new ArrayList<>();

}
