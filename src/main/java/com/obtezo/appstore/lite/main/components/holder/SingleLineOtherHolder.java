/*
 * Shows one app entry of a list as a single-line row, together with the scene list that goes with
 * it. The constructor looks up the row's views once and keeps them in final fields. reportExposure
 * is called with the row's adapter position and reads the inherited data, sceneInfos, dataList and
 * listenerRef. It extends a copy of the scene list and hands everything to AppItemBinder.bind.
 */
package com.obtezo.appstore.lite.main.components.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.BaseViewHolder;
import com.obtezo.appstore.lite.corelib.utils.AppItemBinder;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout;
import com.obtezo.appstore.lite.network.data.AppInfoBto;
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo;

import report.SourceIdUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callback.AppDownloadListener;

public class SingleLineOtherHolder extends BaseViewHolder<AppInfoBto> {
    private final AppCompatImageView iconView;
    private final FragmentActivity activity;
    private final ConstraintLayout appLayout;
    private final ViewGroup centerLayout;
    private final ViewGroup centerCenterLayout;
    private final ViewGroup centerTopLayout;
    private final ViewGroup centerBottomLayout;
    private final AppCompatTextView nameView;
    private final AppCompatTextView descView;
    private final AppCompatTextView downloadNumView;
    private final DownLoadProgressButton downloadButton;
    private final View lineView;
    /**
     * A null or empty name is stored as "", so this is never null, and reportExposure tests it to
     * decide whether to add the source entry.
     */
    private String sourceName;

    public SingleLineOtherHolder(FragmentActivity activity, View itemView, ArrayList<SceneInfo> sceneInfos, String sName, AppDownloadListener listener) {
        super(activity, itemView, sceneInfos);
        this.activity = activity;
        ExposeLayout exposeLayout = itemView.findViewById(R.id.el_expose);

        appLayout = itemView.findViewById(R.id.cl_app);
        iconView = itemView.findViewById(R.id.iv_icon);
        centerLayout = itemView.findViewById(R.id.ll_center);
        centerTopLayout = itemView.findViewById(R.id.ll_center_top);
        nameView = itemView.findViewById(R.id.tv_name);
        centerCenterLayout = itemView.findViewById(R.id.cl_center_center);
        downloadNumView = itemView.findViewById(R.id.tv_download_num);
        centerBottomLayout = itemView.findViewById(R.id.cl_center_bottom);
        descView = itemView.findViewById(R.id.tv_desc);
        downloadButton = itemView.findViewById(R.id.btn_download);
        lineView = itemView.findViewById(R.id.v_line);
        sourceName = TextUtils.isEmpty(sName) ? "" : sName;
        // The listener is held only through a WeakReference, so this holder does not keep it
        // reachable.
        setListenerRef(new WeakReference<>(listener));
    }

    /**
     * Returns without binding when data is null. Apart from that check, the work here is building
     * the scene list and binding every view of the row.
     */
    public final void reportExposure(int position) {
        if (data == null) {
            return;
        }

        // A copy, so the entries appended below do not grow the shared inherited list each time a
        // row is bound.
        ArrayList<SceneInfo> list = new ArrayList<>(sceneInfos);
        // The source entry is added only when a source name was given. Its type comes from
        // SourceIdUtils applied to the original, unextended list.
        if (!TextUtils.isEmpty(sourceName)) {
            SceneInfo sceneInfo0 = new SceneInfo();
            sceneInfo0.setScene("\u641c\u7d22\u7ed3\u679c");
            sceneInfo0.setSceneId("-1");
            sceneInfo0.setSceneIndex(-1);
            sceneInfo0.setSceneType(SourceIdUtils.getSourceId(sceneInfos));
            sceneInfo0.setSceneExtra(sourceName);
            list.add(sceneInfo0);
        }

        // The app entry is always added, after any source entry, and records the row position;
        // position 3 gives scene index 3.
        SceneInfo sceneInfo1 = new SceneInfo();
        sceneInfo1.setScene("APP");
        sceneInfo1.setSceneId("-1");
        sceneInfo1.setSceneIndex(position);
        sceneInfo1.setSceneType("app_1");
        sceneInfo1.setSceneExtra(sourceName);
        // The bind call below passes true in its second-to-last argument except for the last item
        // of dataList; with five items, only position 4 passes false.
        list.add(sceneInfo1);

        //设置数据
        AppItemBinder.bind(activity, listenerRef, null, data, appLayout, iconView,
                centerTopLayout, nameView, centerCenterLayout, downloadNumView, centerBottomLayout, descView,
                downloadButton, lineView, list, position != dataList.size() - 1, false);
    }
}
