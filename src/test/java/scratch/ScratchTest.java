package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.server.C2GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void boot() throws Exception {
        go();
    }
    @Test
    public void boot2() throws Exception {
        go();
    }
    void go() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("URL " + System.getProperty("c2.gateway.url"));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("STATE " + com.c2.mobile.runtime.instance.C2AbsRuntimeManager.getInstance().runtimeState + " gw " + com.c2.mobile.core.application.C2ApplicationWrapper.getGateWayUrl());
        C2ConfigManager.getInstance().checkAppConfigWithClientId("gzgzptuser-android");
        for (int i = 0; i < 100 && C2ConfigManager.getInstance().getAppConfig() == null; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("CONFIG " + C2ConfigManager.getInstance().getAppConfig());
        System.out.println("STORED " + C2PersistentLoader.getInstance().getString("C2ConfigManager_AppConfig"));
        Thread.sleep(300);
        System.out.println("EVENTS " + C2GatewayServer.shared().events().size());
    }
}
