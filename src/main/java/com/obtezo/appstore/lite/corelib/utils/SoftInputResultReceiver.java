/*
 * Handles the result an InputMethodManager sends back after a keyboard show or hide request, and
 * asks the input method service from the application's root context to toggle the keyboard when
 * the result is one of two codes.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.obtezo.appstore.lite.app.MarketApplication;

/**
 * Receives the outcome of a soft-input show or hide request and reopens the keyboard when the
 * system reports it as hidden.
 */
class SoftInputResultReceiver extends ResultReceiver {
    /**
     * The handler picks the thread onReceiveResult runs on; with null, the call arrives on
     * whichever thread delivers the result.
     */
    public SoftInputResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The keyboard stayed or became hidden: toggle it back.
        if (resultCode == 1 || resultCode == 3) {
            // Any failure from the input method service is printed and dropped, so a toggle
            // problem never reaches the caller.
            try {
                InputMethodManager imm = (InputMethodManager) MarketApplication.getRootContext().getSystemService("input_method");
                if (imm != null) {
                    // toggleSoftInput flips the current state, so it must run only for the hidden
                    // codes; on any other code it would close a visible keyboard.
                    imm.toggleSoftInput(0, 0);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
