package com.obtezo.appstore.lite.corelib;

import androidx.fragment.app.FragmentActivity;

import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the list adapters; T is the type of the bound item.
 */
abstract public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
    }

    /** The bound item, the list it comes from, the report path of the page and the download listener (held weakly). */
    public T data;
    public List<?> dataList;
    public ArrayList<SceneInfo> sceneInfos;
    public WeakReference listenerRef;

    public BaseViewHolder(FragmentActivity activity, View itemView, ArrayList<SceneInfo> sceneInfos) {
      super(itemView);
      this.sceneInfos = sceneInfos;
    }

    public void setData(List<?> dataList, T data) {
      this.dataList = dataList;
      this.data = data;
    }

    public void setListenerRef(WeakReference listenerRef) {
      this.listenerRef = listenerRef;
    }

}
