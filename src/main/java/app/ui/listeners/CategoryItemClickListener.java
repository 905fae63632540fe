/*
 * Click handler for one row of the category list. It marks the row as selected in the adapter,
 * redraws the list and scrolls to the row. If the adapter has a click callback, it also updates
 * the target ClassificationFragment's current category name and id, asks the fragment to select
 * that category and reports the click. The report is a Gson-encoded list holding a page bean and a
 * component bean, the latter carrying the row index and category name.
 */
package app.ui.listeners;

import android.view.View;

import com.google.gson.Gson;
import com.obtezo.appstore.lite.category.ClassificationFragment;
import com.obtezo.appstore.lite.category.adapter.LeftAdapter;
import com.obtezo.appstore.lite.network.data.CategoryLabelBean;

import java.util.ArrayList;

import app.config.json.Component1Bean;
import app.config.json.Page1Bean;
import app.report.ReportUtils;
import app.util2.AppLog;
import ipc.migrate.StringUtils2;

public final class CategoryItemClickListener implements View.OnClickListener {
    
    public final LeftAdapter adapter;
    public final int position;

    public CategoryItemClickListener(LeftAdapter adapter, int i2) {
        this.adapter = adapter;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        LeftAdapter leftAdapter = this.adapter;
        int i3 = this.position;
        // The selection is stored before notifyDataSetChanged so that the redraw already shows the
        // new row as selected.
        leftAdapter.selectedPosition = i3;
        leftAdapter.notifyDataSetChanged();
        leftAdapter.recyclerView.smoothScrollToPosition(leftAdapter.selectedPosition);
        androidx.core.view.inputmethod.KindListener dispatchingCallback = leftAdapter.itemClickListener;
        if (dispatchingCallback != null) {
            int i4 = i3;
            // The callback's target field must hold a ClassificationFragment, or this cast throws.
            ClassificationFragment classificationFragment = (ClassificationFragment) dispatchingCallback.target;
            // Hides the "no data" view before the new category loads.
            classificationFragment.noDataLayout.setVisibility(View.GONE);
            // position indexes leftItems directly, so the adapter rows and the fragment's
            // leftItems must stay in the same order. An out-of-range position throws.
            classificationFragment.currentCategory = classificationFragment.leftItems.get(i3).getCateName();
            // currentPosition receives the category id, not the row index.
            classificationFragment.currentPosition = classificationFragment.leftItems.get(i3).getCateId();
            AppLog.logInfoWithTag("ClassificationFragment", StringUtils2.startBuilderInt(i4, "leftAdapter itemClick position = ", " mLabelName = ").append(classificationFragment.currentCategory).append(" mLabelId = ").append(classificationFragment.currentPosition).toString());
            classificationFragment.selectCategory(i4);
            ArrayList arrayList = new ArrayList();
            // Payload order is the page bean first, then the component bean. Example: clicking row
            // 2 gives a two-element JSON array whose second bean holds 2 and the current category
            // name.
            arrayList.add(new Page1Bean(null, "mainApps", "mainApps"));
            String str = classificationFragment.currentCategory;
            Integer valueOf = Integer.valueOf(i3);
            arrayList.add(new Component1Bean(valueOf, null, str));
            ReportUtils.reportEntranceClick("mainAppLeft", new Gson().toJson(arrayList));
        }
    }
}
