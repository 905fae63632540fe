package kotlinx.coroutines.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file-transfer event report sends the device block as its "base"; the device id must be in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceBlockTest {

    @Test
    public void baseBlockCarriesTheDeviceId() throws Exception {
        t device = new t();
        device.b = "udid-1";
        JSONObject base = device.a();
        assertEquals("udid-1", base.getString("udid"));
    }
}
