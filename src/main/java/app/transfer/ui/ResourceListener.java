/*
 * Glide request callback for the file details screen. The mode fixed at construction picks the
 * image branch (0) or the video branch (any other value). A failed load swaps the preview for the
 * matching error view, and a ready resource is left to Glide to display.
 */
package app.transfer.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obtezo.appstore.transfer.ui.FileDetailsActivity;

public final class ResourceListener implements RequestListener {
    public final FileDetailsActivity activity;
    public final int mode;


    public ResourceListener(FileDetailsActivity fileDetailsActivity, int i10) {
        this.mode = i10;
        this.activity = fileDetailsActivity;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z10) {
        switch (mode) {
            case 0:
                FileDetailsActivity fileDetailsActivity = this.activity;
                fileDetailsActivity.binding.imageDetailsView.getRoot().setVisibility(View.GONE);
                fileDetailsActivity.binding.imageDetailsErrorView.getRoot().setVisibility(View.VISIBLE);
                // Returning false lets Glide carry on with its usual failure handling on the
                // target, such as showing an error drawable.
                return false;
            default:
                // In video mode the play flag is also hidden, and taps on the error image go to
                // the activity's click handler.
                FileDetailsActivity fileDetailsActivity2 = this.activity;
                fileDetailsActivity2.binding.imageDetailsView.getRoot().setVisibility(View.GONE);
                fileDetailsActivity2.binding.imageDetailsView.videoPlayFlag.setVisibility(View.GONE);
                fileDetailsActivity2.binding.videoDetailsErrorView.imageView.setOnClickListener(fileDetailsActivity2);
                fileDetailsActivity2.binding.videoDetailsErrorView.getRoot().setVisibility(View.VISIBLE);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z10) {
        switch (mode) {
            case 0:
                Drawable drawable = (Drawable) obj;
                // Returning false lets Glide put the loaded Drawable on the target itself.
                return false;
            default:
                Drawable drawable2 = (Drawable) obj;
                return false;
        }
    }
}
