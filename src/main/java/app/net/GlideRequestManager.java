/*
 * Makes every request chain of this manager a GlideRequestBuilder. Glide's RequestManager builds
 * its chains through as(...): asGif asks for a GIF resource, and load goes through asDrawable.
 * Both end in the overridden as, so the casts in asGif and in the two load methods always hold.
 */
package app.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager that Glide.with(...) hands out in this app (the app's Glide module makes
 * Glide build this one): every chain it starts is a GlideRequestBuilder, so the app's own
 * shortcuts (setListener, loadPath, applyOptions ...) follow load and asGif directly.
 */
public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder as(Class<ResourceType> resourceClass) {
        // Each call builds a new builder from the manager's glide and context, so options set on
        // one chain never carry over to the next.
        return new GlideRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public GlideRequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public GlideRequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }
}
