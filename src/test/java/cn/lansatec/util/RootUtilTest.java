/*
 * Registers the Xposed installer package and checks the device risk score. The score is 1.0 with
 * the second argument true and 0.3 with it false, with the third argument false both times.
 */
package cn.lansatec.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RootUtilTest {

    @Test
    public void anXposedInstallerMakesTheDeviceRiskyWithTheChosenScore() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName("de.robv.android.xposed.installer", "com.android.vending");

        assertEquals(1.0f, RootUtil.getDeviceRiskScore(app, true, false), 0f);
        assertEquals(0.3f, RootUtil.getDeviceRiskScore(app, false, false), 0f);
    }
}
