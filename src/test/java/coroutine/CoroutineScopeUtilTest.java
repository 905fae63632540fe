/*
 * Checks CoroutineScopeUtil's update-mode getters against the Robolectric application's stored
 * settings. Each call builds on the writes before it: updateState(2) makes the auto mode 3,
 * updateState(1) makes the install mode 2, and setUpdateMode(1) reads back as 1.
 */
package coroutine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoroutineScopeUtilTest {

    @Test
    public void settingsSwitchAndStartExtraSetTheUpdateMode() {
        Application app = RuntimeEnvironment.getApplication();
        // Unset: automatic updates only off mobile data.
        assertEquals(2, CoroutineScopeUtil.getAutoUpdateMode(app));

        CoroutineScopeUtil.updateState(app, 2);
        assertEquals(3, CoroutineScopeUtil.getAutoUpdateMode(app));
        CoroutineScopeUtil.updateState(app, 1);
        assertEquals(2, CoroutineScopeUtil.getInstallUpdateMode(app));
        CoroutineScopeUtil.setUpdateMode(app, 1);
        assertEquals(1, CoroutineScopeUtil.getUpdateMode(app));
    }
}
