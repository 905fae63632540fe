/*
 * Click handler shared by the trash cleaning and virus scan lists, with parentType choosing the
 * action: 0 toggles a trash group, 1 forwards a row click to the adapter's item listener, and any
 * other value toggles a virus group. Both toggle paths find the clicked bean's adapter position,
 * read the entry at that index from the owning activity's list, and set that entry and all its
 * sub-items to one selection state. They then redraw the whole list and let the activity update
 * its button. obj and baseQuickAdapter must have the concrete types that each path casts them to.
 */
package appstore.trash;

import app.selfupdate.ActionDelegate;

import account.AccountManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ListItem;
import app.trash.TrashBean;
import app.trash.TrashTitleBean;
import virusmodel.VirusItem;
import virusmodel.VirusScanAppItem;

import com.obtezo.appstore.lite.soldelin.SoldeLinActivity;
import com.obtezo.appstore.lite.soldelin.adapter.ClearTrashAdapter;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder;
import com.obtezo.appstore.lite.virusscan.VirusListAdapter;
import com.obtezo.appstore.lite.virusscan.VirusScanActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrashItemClickListener implements View.OnClickListener {
    public final int parentType;
    public final Object obj;
    public final BaseQuickAdapter baseQuickAdapter;

    public TrashItemClickListener(BaseQuickAdapter baseQuickAdapter, Object obj, int parentType) {
        this.parentType = parentType;
        this.baseQuickAdapter = baseQuickAdapter;
        this.obj = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (parentType) {
            case 0: {
                TrashTitleBean trashTitleBean = (TrashTitleBean) obj;
                // A group without sub-items ignores the click completely, so no toggle, refresh or
                // scan state change happens.
                if (trashTitleBean.getSubItemSize() > 0) {
                    ClearTrashAdapter clearTrashAdapter = (ClearTrashAdapter) baseQuickAdapter;
                    AccountManager accountManager = clearTrashAdapter.getIconListener();
                    if (accountManager != null) {
                        // One click selects the whole group unless it is already fully selected,
                        // in which case it clears it; a partly selected group therefore becomes
                        // fully selected.
                        boolean mark = !trashTitleBean.isAllSelected();
                        // The adapter position is used as an index into the activity's own list,
                        // so that list must keep the same order as the adapter's data; an index
                        // outside the list makes get throw.
                        int clickPosition = clearTrashAdapter.getItemPosition(trashTitleBean);
                        SoldeLinActivity activity = (SoldeLinActivity) accountManager.target;

                        ListItem item = null;
                        List items = activity.getTrashList();
                        if (items != null) {
                            item = (ListItem) items.get(clickPosition);
                        }
                        // If the entry at that index is not a group, nothing is toggled, but the
                        // list is still refreshed, the scan state is set and the button is
                        // updated.
                        if (item instanceof TrashTitleBean) {
                            TrashTitleBean parent = (TrashTitleBean) item;
                            parent.setChange(mark);

                            ArrayList trashBeanList = parent.getSubItems();
                            if (trashBeanList != null) {
                                Iterator iter = trashBeanList.iterator();
                                while (iter.hasNext()) {
                                    TrashBean trashBeanListItem = (TrashBean) iter.next();
                                    trashBeanListItem.setChange(mark);
                                }
                            }
                        }

                        RecyclerView.Adapter adapter = activity.getAdapter();
                        if (adapter != null) {
                            // notifyDataSetChanged redraws every row, because the group and all of
                            // its children can change in one click.
                            adapter.notifyDataSetChanged();
                        }

                        activity.setScanState(1);
                        activity.changeButton();
                    }
                }
                break;
            }

            case 1: {
                int groupPosition = ((BaseViewHolder) obj).getAdapterPosition();
                // NO_POSITION is returned while the holder has no bound position. Such clicks are
                // dropped.
                if (groupPosition != RecyclerView.NO_POSITION) {
                    // The holder's current adapter position is passed, not the position it was
                    // bound at, so a row that has moved since binding reports where it is now.
                    baseQuickAdapter.itemClickListener.onItemClick(baseQuickAdapter, groupPosition);
                    break;
                } else {
                    break;
                }
            }

            // Virus groups use the same toggle as trash groups, but without the sub-item count
            // check and without a scan state change, and they write the checked fields directly
            // instead of calling setChange.
            default: {
                VirusListAdapter virusListAdapter = (VirusListAdapter) baseQuickAdapter;

                ActionDelegate actionDelegate = virusListAdapter.listener;
                if (actionDelegate != null) {
                    VirusItem virusItem = (VirusItem) obj;
                    // As in the trash path, a fully selected group is cleared and any other group
                    // becomes fully selected.
                    boolean changedMark = !virusItem.isAllSelected();
                    int clickChangePositionTmp = virusListAdapter.getItemPosition(virusItem);
                    VirusScanActivity virusScanActivity = (VirusScanActivity) actionDelegate.target;
                    ListItem itemTmp = null;
                    List expandList = virusScanActivity.getVirusList();
                    if (expandList != null) {
                        itemTmp = (ListItem) expandList.get(clickChangePositionTmp);
                    }
                    if (itemTmp instanceof VirusItem) {
                        VirusItem parentVirusItem = (VirusItem) itemTmp;
                        parentVirusItem.checked = changedMark;

                        ArrayList virusScanAppItemList = parentVirusItem.getSubItems();
                        if (virusScanAppItemList != null) {
                            Iterator iter = virusScanAppItemList.iterator();
                            while (iter.hasNext()) {
                                VirusScanAppItem appItem = (VirusScanAppItem) iter.next();
                                appItem.checked = changedMark;
                            }
                        }
                    }

                    RecyclerView.Adapter adapter = virusScanActivity.getVirusListAdapter();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    virusScanActivity.changeButton();
                    return;
                }
                break;
            }
        }
    }
}
