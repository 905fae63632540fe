/*
 * Declares an Activity with no overrides, so it keeps all default Activity behavior.
 */
package com.obtezo.appstore.transfer.ui;

import android.app.Activity;

public class ProxyTongActivity extends Activity {
}
