/*
 * A view model, extending ImageUploadViewModel, that sends feedback through one call to
 * BaseViewModel.launchWithLoading.
 */
package com.obtezo.appstore.lite.feedback;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;
import com.obtezo.appstore.lite.corelib.viewmodel.ImageUploadViewModel;

import app.category.callbacks.ApiErrorHandler;
import app.category.callbacks.CallbackDispatcher2;

import app.feedback.HwObsClientInfoCoroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackEditViewModel extends ImageUploadViewModel {
    /**
     * successCallback is wrapped in a CallbackDispatcher2 and errorCallback in an ApiErrorHandler,
     * then both go in with the coroutine object; the null and 24 pass through as given.
     */
    public final void sendFeedback(Function1 successCallback, Function2 errorCallback) {
        BaseViewModel.launchWithLoading(this, new HwObsClientInfoCoroutine(1, null), new CallbackDispatcher2(14, successCallback), new ApiErrorHandler(errorCallback, 16), null, 24);
    }
}
