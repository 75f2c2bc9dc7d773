/*
 * Registers a native fragment module and opens it by app id and path through the router. The
 * container activity is then built from the started intent. The test checks that the logged-in
 * user's name lies over the content as a rotated watermark, and that removeMark takes it off
 * again. Login comes before opening because the watermark text is the user's nickname.
 */
package com.c2.mobile.runtime.base.watermark;

import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.c2.mobile.runtime.R;
import com.c2.mobile.runtime.base.C2BaseNativeFragment;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.databinding.DialogLoadingBinding;
import com.c2.mobile.runtime.instance.customnative.C2NativeFragmentStackPlugins;
import com.c2.mobile.runtime.instance.customnative.C2NativeModule;
import com.c2.mobile.runtime.router.C2RouterManager;
import com.c2.mobile.runtime.view.ui.C2NativeContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A native module opened through the router ("/native/NativeContainer"), with the user's watermark over
 * it when the app config asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class C2WaterMarkManagerTest {

    /**
     * The annotation gives the app id and path that the router matches against the params; the
     * loading-dialog binding only supplies a layout to inflate.
     */
    @C2NativeModule(appId = "sign", path = "/pad")
    public static class SignPad extends C2BaseNativeFragment<DialogLoadingBinding> {
        @NonNull
        @Override
        public DialogLoadingBinding inflaterView(@NonNull LayoutInflater inflater, ViewGroup container, boolean attach) {
            // Inflates with the container and attach flag the fragment base passes in.
            return DialogLoadingBinding.inflate(inflater, container, attach);
        }

        @Override
        public void initView(@NonNull DialogLoadingBinding binding) {
        }
    }

    @Test
    public void nativeModuleOpensThroughTheRouterUnderTheWatermark() {
        assertEquals(true, appConfig().isWatermark());
        login("zhangsan", "Zs@2024exam");
        // Registration precedes the jump so the router can find a module for "sign" and "/pad".
        C2NativeFragmentStackPlugins.getInstance().registerNativeFragment(SignPad.class);
        C2WebViewParams params = new C2WebViewParams();
        params.setAppId("sign");
        params.setPath("/pad");
        params.setTitle("签名");
        C2RouterManager.jump2Native(params, null);
        // The start is made from the application context, so the intent is awaited and read from
        // the application's shadow.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(C2NativeContainerActivity.class.getName(), opened.getComponent().getClassName());

        // Robolectric records the intent without launching it, so the container is built from that
        // intent here.
        C2NativeContainerActivity screen = Robolectric.buildActivity(C2NativeContainerActivity.class, opened).setup().get();
        SignPad pad = (SignPad) screen.getSupportFragmentManager().findFragmentById(R.id.c2_native_container);
        // The title set on the params reaches the fragment, so the params travel inside the
        // intent.
        assertEquals("签名", pad.params.getTitle());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The watermark is a view tagged "watermark" under android.R.id.content, holding rows of
        // RotateTextView cells.
        LinearLayout rows = content.findViewWithTag("watermark").findViewById(R.id.linear_watermark);
        RotateTextView first = (RotateTextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        // Each cell shows the nickname followed by a space and is drawn rotated by -25 degrees.
        assertEquals("张三 ", first.getText().toString());
        assertEquals(-25, first.degrees);

        // removeMark removes the tagged view, so the same lookup then returns null.
        C2WaterMarkManager.removeMark(screen);
        assertNull(content.findViewWithTag("watermark"));
    }
}
