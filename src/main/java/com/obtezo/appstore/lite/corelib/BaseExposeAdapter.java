/*
 * Abstract RecyclerView adapter base that only adds a public, mutable exposeKey string for
 * subclasses.
 */
package com.obtezo.appstore.lite.corelib;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseExposeAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public String exposeKey;
}
