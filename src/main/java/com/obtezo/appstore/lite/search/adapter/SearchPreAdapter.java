/*
 * Backs the pre-search suggestion list, where each row is either an app row or a keyword row.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it in. Each binding builds a scene list from the inherited base list plus
 * the current keyword. updateData swaps the list and keyword without notifying, so callers follow
 * it with a refresh. refreshItemsByPackage then either redraws everything or sends an "update"
 * payload that only refreshes a download button.
 */
package com.obtezo.appstore.lite.search.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.BaseExposeAdapter;
import com.obtezo.appstore.lite.corelib.utils.AppItemBinder;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout;
import com.obtezo.appstore.lite.network.data.AppInfoBto;
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo;
import com.obtezo.appstore.lite.search.SearchActivity;
import com.obtezo.appstore.lite.search.SearchHost;
import com.obtezo.appstore.lite.search.holder.NotFoundStyleHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.AppDownloadListener;
import common.StringUtils;

public class SearchPreAdapter extends BaseExposeAdapter<RecyclerView.ViewHolder> {
    private FragmentActivity context;
    private List<AppInfoBto> items;
    /**
     * Wrapped once in the constructor and handed to AppItemBinder for every app row, without the
     * adapter keeping the listener reachable.
     */
    private WeakReference<AppDownloadListener> presenter;
    /**
     * Null until updateData runs, and never null after it, since an empty or null keyword is
     * stored as "".
     */
    private String keyword;
    /**
     * Read only by the static click handlers, which cast it to SearchHost to reach its activity.
     */
    private SearchListener listener;

    public SearchPreAdapter(FragmentActivity context, ArrayList<SceneInfo> sceneInfos, List<AppInfoBto> items, AppDownloadListener presenter, SearchListener listener) {
        super(sceneInfos);
        this.context = context;
        this.items = items;
        this.presenter = new WeakReference<>(presenter);
        this.listener = listener;
    }

    /**
     * Builds a fresh list per row: the base scenes, then a fixed label entry with index -1 and
     * type "title_2", then an "app_1" entry carrying the row position. Both added entries carry
     * the keyword as their extra.
     */
    private ArrayList<SceneInfo> buildSceneInfos(int position) {
        ArrayList<SceneInfo> list = new ArrayList<>(this.sceneInfos);
        SceneInfo sceneInfo0 = new SceneInfo();
        sceneInfo0.setScene("\u9884\u641c\u7d22");
        sceneInfo0.setSceneId("-1");
        sceneInfo0.setSceneIndex(-1);
        sceneInfo0.setSceneType("title_2");
        sceneInfo0.setSceneExtra(keyword);
        list.add(sceneInfo0);

        SceneInfo sceneInfo1 = new SceneInfo();
        sceneInfo1.setScene("APP");
        sceneInfo1.setSceneId("-1");
        sceneInfo1.setSceneIndex(position);
        sceneInfo1.setSceneType("app_1");
        sceneInfo1.setSceneExtra(keyword);
        list.add(sceneInfo1);
        return list;
    }

    /**
     * An empty or null package name redraws every row. Otherwise only app-type items whose package
     * matches are re-bound, each with the "update" payload.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshItemsByPackage(String packageName) {
        if (CommonUtils.isEmpty(items)) {
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < items.size(); i++) {
                AppInfoBto appInfo = items.get(i);
                // Null items and keyword items are skipped. An app-type item beyond position 2 is
                // shown as a keyword row, so its payload bind changes nothing.
                if (appInfo != null && appInfo.getItemType() == 0) {
                    if (packageName.equals(appInfo.getPackageName())) {
                        notifyItemChanged(i, "update");
                    }
                }
            }
        }
    }

    /**
     * Only stores the new list and keyword. Nothing is redrawn until the caller notifies the
     * adapter.
     */
    public final void updateData(List<AppInfoBto> items, String keyword) {
        try {
            if (TextUtils.isEmpty(keyword)) {
                this.keyword = "";
            } else {
                this.keyword = keyword;
            }
        } catch (Exception ignored) {
        }
        this.items = items;
    }

    /**
     * Payload binds come from refreshItemsByPackage. With no payload, the default adapter
     * behaviour runs the full two-argument bind below.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (CommonUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            AppInfoBto appInfo = items.get(position);
            if (appInfo == null) {
                return;
            }
            // Refreshes only the download state from package, version code and checksum, leaving
            // the icon, texts and click handler untouched.
            appViewHolder.downloadButton.updateStatus(appInfo.getPackageName(), appInfo.getVersionCode(), null, appInfo.getIAppFileSha256());
        }
    }

    /**
     * Types 1 and 0 are the only values getItemViewType returns. Any other value gets an empty
     * LinearLayout wrapped in NotFoundStyleHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View keywordRoot = LayoutInflater.from(context).inflate(R.layout.item_search_pre_normal, parent, false);
            return new PreSearchViewHolder(keywordRoot);
        } else if (viewType == 0) {
            View appRoot = LayoutInflater.from(context).inflate(R.layout.item_single_line, parent, false);
            return new AppViewHolder(appRoot);
        } else {
            LinearLayout multiLayout = new LinearLayout(context);
            return new NotFoundStyleHolder(multiLayout);
        }
    }

    /**
     * Besides filling the row, this method always resets the bottom margin, because holders are
     * recycled between positions.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreSearchViewHolder) {
            PreSearchViewHolder preSearchViewHolder = (PreSearchViewHolder) holder;
            AppInfoBto appInfo = items.get(position);
            if (appInfo == null) {
                return;
            }

            // A keyword row whose item has an empty name is hidden instead of being removed from
            // the list.
            if (!TextUtils.isEmpty(appInfo.getName())) {
                preSearchViewHolder.container.setVisibility(View.VISIBLE);
                String key = appInfo.getName();
                TextView textView = preSearchViewHolder.nameView;

                // Only the first match is colored. With name "WeChat" and keyword "Chat", indexOf
                // gives 2 and the span covers characters 2 to 6. Before updateData has run,
                // keyword is null, contains throws, and the catch shows the plain name.
                try {
                    if (key.contains(keyword)) {
                        int index = key.indexOf(keyword);
                        SpannableString sp3 = new SpannableString(key);
                        sp3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue)), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(sp3);
                    } else {
                        textView.setText(key);
                    }
                } catch (Exception ignored) {
                    textView.setText(key);
                }

                // The divider is hidden only under the last row.
                if (position == items.size() - 1) {
                    preSearchViewHolder.lineView.setVisibility(View.GONE);
                } else {
                    preSearchViewHolder.lineView.setVisibility(View.VISIBLE);
                }

                ArrayList<SceneInfo> sceneInfos = buildSceneInfos(position);
                // The lambda captures the position and scene list from this bind, so a row moved
                // without being re-bound reports its old position.
                preSearchViewHolder.container.setOnClickListener(v -> onPreSearchItemClick(this, appInfo, position, sceneInfos));
            } else {
                preSearchViewHolder.container.setVisibility(View.GONE);
            }
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            AppInfoBto appInfo = items.get(position);
            // A null item leaves the recycled views as they were, but the margin below is still
            // set.
            if (appInfo != null) {
                ArrayList<SceneInfo> sceneInfos = buildSceneInfos(position);
                //设置数据
                AppItemBinder.bind(context, presenter, null, appInfo,
                        appViewHolder.appLayout, appViewHolder.iconView,
                        appViewHolder.centerTopLayout, appViewHolder.nameView, appViewHolder.centerCenterLayout,
                        appViewHolder.downloadNumView, appViewHolder.centerBottomLayout, appViewHolder.descView,
                        appViewHolder.downloadButton, appViewHolder.lineView, sceneInfos, position != items.size() - 1, false);

                // Only the app block is clickable here; the download button's handling is left to
                // AppItemBinder.
                appViewHolder.appLayout.setOnClickListener(v -> onAppItemClick(this, appInfo, position, sceneInfos));
            }
        }

        // The last row gets a 24 dp bottom margin and every other row 0. The cast requires the
        // item's layout params to be MarginLayoutParams.
        if (position == items.size() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = StringUtils.dpToPx(24.0F);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * Both handlers forward to SearchActivity.handleItemClick and differ only in the fourth
     * argument: 1 for keyword rows, 0 for app rows. Each needs listener to be a SearchHost whose
     * activity is a SearchActivity, or the casts throw ClassCastException.
     */
    public static void onPreSearchItemClick(SearchPreAdapter searchPreAdapter, AppInfoBto appInfo, int index, ArrayList scene) {
        SearchActivity.handleItemClick((SearchActivity) ((SearchHost) searchPreAdapter.listener).activity, appInfo, index, 1, scene);
    }

    public static void onAppItemClick(SearchPreAdapter searchPreAdapter, AppInfoBto appInfo, int index, ArrayList scene) {
        SearchActivity.handleItemClick((SearchActivity) ((SearchHost) searchPreAdapter.listener).activity, appInfo, index, 0, scene);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so nothing is bound before data arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * 只有前三项可能显示为应用（0），其余均为预搜索关键词（1）
     */
    @Override
    public final int getItemViewType(int position) {
        int type;
        // An item with type 0 at position 1 becomes an app row. The same item at position 4
        // becomes a keyword row showing its name. Positions 0 to 2 call getItemType on the item
        // without a null check.
        if (position == 0 || position == 1 || position == 2) {
            if (items.get(position).getItemType() == 0) {
                type = 0;
            } else {
                type = 1;
            }
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Holds the views of item_single_line so that AppItemBinder can fill them on each bind and the
     * payload bind can reach the download button.
     */
    private static final class AppViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iconView;
        private ConstraintLayout appLayout;
        private ViewGroup centerLayout;
        private ViewGroup centerCenterLayout;
        private ViewGroup centerTopLayout;
        private ViewGroup centerBottomLayout;
        private AppCompatTextView nameView;
        private AppCompatTextView descView;
        private AppCompatTextView downloadNumView;
        private DownLoadProgressButton downloadButton;
        private View lineView;

        public AppViewHolder(View itemView) {
            super(itemView);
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
        }
    }

    /**
     * Holds the container, which is shown, hidden and clicked as one unit, together with the text
     * view and the divider line.
     */
    private static final class PreSearchViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        AppCompatTextView nameView;
        View lineView;

        public PreSearchViewHolder(View itemView) {
            super(itemView);
            ExposeLayout exposeLayout = itemView.findViewById(R.id.el_expose);
            container = itemView.findViewById(R.id.cl);
            nameView = itemView.findViewById(R.id.tv_name);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Declares no methods; the click handlers depend on the passed object also being a SearchHost.
     */
    public interface SearchListener {
    }
}
