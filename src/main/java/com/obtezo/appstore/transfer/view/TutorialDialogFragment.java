/*
 * Runs a small ViewPager guide built from string resources. Each page is a bare TextView made in
 * instantiateItem and used as its own key. onPageSelected keeps the button's label in step with
 * the page. The button's click goes to a MultiClickHandler given this fragment.
 */
package com.obtezo.appstore.transfer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.base.BaseDialogFragment;
import com.obtezo.appstore.transfer.databinding.FragmentTutorialBinding;

import app.callbacks.MultiClickHandler;

/**
 * The file transfer's first-start guide: a few pages; "Next" goes on and the last page's button
 * closes it and records that it was shown (MultiClickHandler kind 14).
 */
public class TutorialDialogFragment extends BaseDialogFragment {
    /**
     * Page count and order come from this array: adding an entry adds a page, and the last entry
     * gets the done label.
     */
    public final int[] pages = {R.string.transfer_tutorial_page_import, R.string.transfer_tutorial_page_export};

    public FragmentTutorialBinding binding6;

    @Override
    public ViewDataBinding createBinding() {
        binding6 = FragmentTutorialBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding6;
    }

    @Override
    public void onBindDialog(ViewDataBinding binding) {
        binding6.title.setText(R.string.transfer_tutorial_title);
        binding6.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so the key and the view are the
                // same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(pages[position]);
                // The page must be added to container here; destroyItem removes the same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding6.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });
        // onPageSelected is not called for the first page shown, so the label is set here. With
        // two pages, position 0 gets transfer_tutorial_next and position 1 gets
        // transfer_tutorial_done.
        updateButton(0);
        binding6.btnNext.setOnClickListener(new MultiClickHandler(this, 14));
    }

    private void updateButton(int position) {
        binding6.btnNext.setText(position == pages.length - 1 ? R.string.transfer_tutorial_done : R.string.transfer_tutorial_next);
    }
}
