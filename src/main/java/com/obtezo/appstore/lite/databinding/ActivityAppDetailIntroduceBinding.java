/*
 * Typed access to the app detail introduction layout, whose root is a BounceNestedScrollView
 * holding one required text view. inflate creates the layout and calls bind. bind casts the root
 * and looks up tv_introduce, throwing if it is absent.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;

public final class ActivityAppDetailIntroduceBinding implements ViewBinding {
    @NonNull
    public final BounceNestedScrollView rootView;

    @NonNull
    public final AppCompatTextView introduceText;

    public ActivityAppDetailIntroduceBinding(@NonNull BounceNestedScrollView rootView, @NonNull AppCompatTextView introduceText) {
        this.rootView = rootView;
        this.introduceText = introduceText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppDetailIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching and added by hand when attachToRoot is true. In that case
        // parent must be non-null.
        View root = inflater.inflate(R.layout.activity_app_detail_introduce, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppDetailIntroduceBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type throws ClassCastException
        // even when the text view exists.
        BounceNestedScrollView bounceNestedScrollView = (BounceNestedScrollView) rootView;
        int id = R.id.tv_introduce;
        AppCompatTextView introduceText = ViewBindings.findChildViewById(rootView, id);
        if (introduceText == null) {
            // Reports the missing view by its resource name rather than its numeric ID.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityAppDetailIntroduceBinding(bounceNestedScrollView, introduceText);
    }
}
