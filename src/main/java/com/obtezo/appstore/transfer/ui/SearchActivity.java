/*
 * Searches files through the shared view model. Each non-empty text change cancels the running
 * search and starts a new LoadDataTask for the keyword, which is also stored on the view model and
 * the adapter. Results appear in a vertical list using layout type 1, and the empty view shows
 * until results exist. onDestroy unregisters the media observer, clears the keyword and cancels
 * the search.
 */
package com.obtezo.appstore.transfer.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import loader.LoadDataTask;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.adapter.FileListAdapter;
import com.obtezo.appstore.transfer.base.BaseActivity;
import com.obtezo.appstore.transfer.databinding.ActivitySearchBinding;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import app.about.ActivityCallback;

import java.util.List;

import app.log.UiUtils;

import app.transfer.ui.ListScrollListener;

import search.OnTextChangedListener;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnTextChangedListener {
    public ActivitySearchBinding binding;
    public MyViewModel viewModel;
    public FileListAdapter adapter;
    /**
     * True between onStart and onStop.
     */
    public boolean started;

    /**
     * A null or empty list shows the empty view and hides the results.
     */
    public final void updateEmptyState(List list) {
        if (list != null && !list.isEmpty()) {
            this.binding.emptyView.getRoot().setVisibility(View.GONE);
            this.binding.searchResult.setVisibility(View.VISIBLE);
        } else {
            this.binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            this.binding.searchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.binding.ivBack.getId()) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ActivitySearchBinding) DataBindingUtil.setContentView(this, R.layout.activity_search);
        this.viewModel = new ViewModelProvider(this).get(MyViewModel.class);
        this.binding.ivBack.setOnClickListener(this);
        this.binding.search.searchListener = this;
        this.binding.searchResult.addOnScrollListener(new ListScrollListener(this));
        // The adapter is created in search mode and set to layout type 1 with a vertical
        // LinearLayoutManager.
        this.adapter = new FileListAdapter(this, true);
        if (this.viewModel != null) {
            this.adapter.layoutType = 1;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            this.binding.searchResult.setLayoutManager(linearLayoutManager);
            this.binding.searchResult.setAdapter(this.adapter);
        }
        // Starts in the empty state until a search returns results.
        updateEmptyState((List) null);
        if (this.viewModel != null) {
            this.viewModel.registerMediaObserver(this);
        }
        if (this.viewModel != null) {
            // Observes the sub-sort type for as long as this activity lives.
            this.viewModel.subSortTypeData.observe(this, new ActivityCallback(this, 7));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the keyword and cancels the search so that no search is left running after the
        // activity is gone.
        if (this.viewModel != null) {
            if (this.viewModel.mediaObserver != null) {
                getContentResolver().unregisterContentObserver(this.viewModel.mediaObserver);
            }
            this.viewModel.searchKeyword = null;
            this.viewModel.cancelSearchTask();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.started = false;
    }

    @Override
    public void onTextChanged(String str) {
        UiUtils.logInfo("[SearchActivity][onTextChanged]: search = " + str);
        if (!str.isEmpty() && this.viewModel != null) {
            MyViewModel myViewModel = this.viewModel;
            myViewModel.cancelSearchTask();
            myViewModel.searchTask = new LoadDataTask(this, str, myViewModel);
            myViewModel.searchTask.execute(new Void[0]);
            myViewModel.searchKeyword = str;
            this.adapter.searchKeyword = str;
            return;
        }
        this.updateEmptyState((List) null);
    }
}
