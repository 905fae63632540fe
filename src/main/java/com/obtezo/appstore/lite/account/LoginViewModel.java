/*
 * Builds a captcha request from a phone number and a validation value and runs it through the base
 * view model's loading launcher, handing the caller's two callbacks to it inside wrapper objects.
 */
package com.obtezo.appstore.lite.account;

import app.category.callbacks.ApiErrorHandler;
import app.category.callbacks.CallbackDispatcher2;
import account.SendCaptchaAction;

import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;
import com.obtezo.appstore.lite.network.request.SendCaptchaReq;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class LoginViewModel extends BaseViewModel {

    public final void sendCaptcha(String phone, String validate, Function1 errorCallback, Function2 callback) {
        SendCaptchaReq sendCaptchaReq = new SendCaptchaReq();
        sendCaptchaReq.setPhone(phone);
        sendCaptchaReq.setValidate(validate);
        // errorCallback is wrapped by CallbackDispatcher2 and callback by ApiErrorHandler, each
        // with 7; null and 24 are passed straight on.
        BaseViewModel.launchWithLoading(this, new SendCaptchaAction(sendCaptchaReq, null), new CallbackDispatcher2(7, errorCallback), new ApiErrorHandler(callback, 7), null, 24);
    }
}
