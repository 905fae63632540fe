/*
 * Binds the rows of a virus-scan list in a multi-item adapter. Rows of view type 0 are VirusItem
 * group headers, rows of type 1 are VirusScanAppItem app rows, and other types get no binding. A
 * header shows its title, an optional count, an arrow for its expanded state, a check box only in
 * edit mode, and a right-hand area chosen by whether it has sub-items. Its clicks go to
 * AdapterClickListener and TrashItemClickListener, which receive the adapter and the item. An app
 * row shows its name, its check state and an icon from the installed package's info.
 */
package com.obtezo.appstore.lite.virusscan;

import app.selfupdate.ActionDelegate;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseMultiItemQuickAdapter;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder;
import com.obtezo.appstore.lite.corelib.utils.GlideUtils;

import app.list.ListItem;

import app.util2.AppLog;
import app.util2.PackageUtil;

import appstore.trash.AdapterClickListener;
import appstore.trash.TrashItemClickListener;

import java.util.ArrayList;
import java.util.List;

import virusmodel.VirusItem;
import virusmodel.VirusScanAppItem;

public class VirusListAdapter extends BaseMultiItemQuickAdapter<ListItem, BaseViewHolder> {
    public ActionDelegate listener;
    /**
     * Read only during binding, so after it changes the visible rows keep their old look until
     * they are rebound.
     */
    public boolean isEditMode;
    public Boolean selectAll;

    @Override 
    public final void convert(BaseViewHolder viewHolder, ListItem listItem) {
        // Each branch casts listItem to the class its view type expects, so an item whose type and
        // class disagree throws ClassCastException.
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                VirusScanAppItem virusScanAppItem = (VirusScanAppItem) listItem;
                viewHolder.setText(R.id.tv_item_name, virusScanAppItem.appName);
                viewHolder.setChecked(R.id.cb_item_check, virusScanAppItem.checked);
                // Both branches set the check box and row state, so a recycled holder never keeps
                // the disabled state of the item it showed before.
                if (virusScanAppItem.isDisabled) {
                    viewHolder.getView(R.id.cb_item_check).setEnabled(false);
                    viewHolder.itemView.setClickable(false);
                } else {
                    viewHolder.itemView.setClickable(true);
                    viewHolder.getView(R.id.cb_item_check).setEnabled(true);
                }
                ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_app_item_icon);
                PackageInfo packageInfo = PackageUtil.getPackageInfo2(this.context, virusScanAppItem.packageName);
                GlideUtils.getInstance().loadAppIcon(this.context, imageView, packageInfo, 12, new int[]{R.drawable.shape_placeholder_app_icon});
            }
        } else {
            VirusItem virusItem = (VirusItem) listItem;
            viewHolder.getView(R.id.lv_title).invalidate();
            viewHolder.setText(R.id.tv_title, virusItem.title);
            // With a size text of 3, the count line reads an opening character, 3, the
            // zy_clear_items string and a closing character. Empty text clears the view, so a
            // recycled holder drops the old count.
            if (!TextUtils.isEmpty(virusItem.getSizeText())) {
                viewHolder.setText(R.id.tv_cache_size_number, "\uff08" + virusItem.getSizeText() + this.context.getResources().getString(R.string.zy_clear_items) + "\uff09");
            } else {
                viewHolder.setText(R.id.tv_cache_size_number, "");
            }
            viewHolder.setImageResource(R.id.iv_cache_icon, virusItem.expanded ? R.drawable.ic_update_and_install_manage_arrow_top : R.drawable.ic_update_and_install_manage_arrow_bottom);
            if (isEditMode) {
                viewHolder.setVisible(R.id.cb_check, true);
                viewHolder.setChecked(R.id.cb_check, virusItem.checked);
                viewHolder.getView(R.id.cb_check).setOnClickListener(new TrashItemClickListener(this, virusItem, 2));
            } else {
                viewHolder.setVisible(R.id.cb_check, false);
            }
            viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, viewHolder, virusItem, 3));
            // Hides the divider on the last row: with 5 items, position 4 hides it and positions 0
            // to 3 show it.
            viewHolder.setVisible(R.id.v_line, viewHolder.getAdapterPosition() != this.data.size() - 1);
            ArrayList arrayList = virusItem.getSubItems();
            // Null sub-items show the type icon with the success image. An empty list shows the
            // type icon but sets no image here, so the icon keeps whatever image the view already
            // holds. A non-empty list shows rl_info instead.
            if (arrayList == null) {
                viewHolder.setVisible(R.id.rl_info, false);
                viewHolder.setVisible(R.id.ic_type, true);
                viewHolder.setImageResource(R.id.ic_type, R.drawable.ddu_icon_green_success);
                AppLog.logVerbose("=========\u5f53\u524d\u65e0\u5b50item=================" + virusItem.title);
            } else if (arrayList.isEmpty()) {
                viewHolder.setVisible(R.id.rl_info, false);
                viewHolder.setVisible(R.id.ic_type, true);
                AppLog.logVerbose("=========\u5f53\u524d\u65e0\u5b50item===========2222======" + virusItem.title);
            } else {
                viewHolder.setVisible(R.id.rl_info, true);
                viewHolder.setVisible(R.id.ic_type, false);
                AppLog.logVerbose("=========\u5f53\u524d\u6709\u5b50item=================" + virusItem.title);
            }
        }
    }

    public VirusListAdapter(List list) {
        super(list);
    }
}
