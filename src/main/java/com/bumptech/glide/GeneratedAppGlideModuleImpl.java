/*
 * Glide calls applyOptions while building its instance and registerComponents once that instance
 * exists. Each call is passed to both app modules in a fixed order, icon module first.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obtezo.appstore.lite.commlib.glide.appicon.AppIconGlideModule;
import com.obtezo.appstore.transfer.common.CommonGlideModule;

import java.util.Collections;
import java.util.Set;

import app.net.GlideRequestManager;

/**
 * The class that Glide's annotation processor would write for this app (Glide finds it by this
 * name): it runs the app's Glide modules, the store's (app icons, the image client) and the file
 * transfer's (caches), and makes Glide hand out the app's GlideRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppIconGlideModule appIconModule = new AppIconGlideModule();
    private final CommonGlideModule transferModule = new CommonGlideModule();

    /**
     * The context is not used; both modules are created along with the instance.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appIconModule.applyOptions(context, builder);
        transferModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appIconModule.registerComponents(context, glide, registry);
        transferModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from looking for modules declared in the manifest, so only
        // the two modules here run.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds every request manager through GlideRequestManager's constructor, so
        // Glide.with returns that type.
        return GlideRequestManager::new;
    }
}
