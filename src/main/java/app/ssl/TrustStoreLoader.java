/*
 * Holds one shared SocketFactoryProvider and builds a TrustStore from a key store in the app
 * assets, named by the GRS brand prefix plus grs_sp.bks.
 */
package app.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import app.securessl.StreamTrustManager;
import app.securessl.TrustStore;
import app.sslfactory.SocketFactoryProvider;

public abstract class TrustStoreLoader {

    public static final SocketFactoryProvider factory = new SocketFactoryProvider();

    // 从assets中按品牌前缀加载grs_sp.bks证书库
    public static TrustStore createTrustStore(Context context) {
        try {
            // The asset name is the string from getBrand("/") followed by grs_sp.bks; the opened
            // stream goes straight to StreamTrustManager.
            InputStream is = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            StreamTrustManager trustManager = new StreamTrustManager(is);
            return new TrustStore(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException exception) {
            // Checked failures, such as a missing asset or a key-management setup error, are
            // rethrown as AssertionError, which catch blocks for Exception do not intercept.
            throw new AssertionError(exception);
        }
    }
}
