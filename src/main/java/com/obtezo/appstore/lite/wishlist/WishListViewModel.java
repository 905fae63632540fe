package com.obtezo.appstore.lite.wishlist;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;

import java.util.ArrayList;

import com.obtezo.appstore.lite.network.data.WishBean;

public final class WishListViewModel extends BaseViewModel {

    /**
     * List that starts empty and is never replaced, only mutated.
     */
    public final ArrayList<WishBean> items = new ArrayList<>();

}
