/*
 * Drives the static calls of SOF_K5DeviceLib against a K5Token reached through a K5TokenRadio
 * under Robolectric. Each test gets a new token and radio and has the Bluetooth adapter switched
 * on first. Each call returns a small code, 0 on success, and the reason for a failure is read
 * afterwards from SOF_GetLastError, so most tests check the pair. The library keeps its connection
 * in static state that outlives a test instance, so tearDown disconnects it after every test.
 */
package com.talbevel.mtoken.k5.sof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.talbevel.mtoken.k5.token.K5Token;
import com.talbevel.mtoken.k5.token.K5TokenRadio;

import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SOF_K5DeviceLibTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private K5Token token;
    private K5TokenRadio radio;

    @Before
    public void setUp() {
        // The first argument is the name enumeration reports, and the third is the application
        // that SOF_GetInstance(null) opens, as the tests below check.
        token = new K5Token("K5-0001", "00:11:22:33:44:55", "K5RSA", "admin-pin", "123456", 5);
        radio = new K5TokenRadio(token);
        // Enumeration fails with the adapter off, so it is switched on for each test; one test
        // turns it off again to see that failure.
        context.getSystemService(BluetoothManager.class).getAdapter().enable();
    }

    @After
    public void tearDown() {
        SOF_K5DeviceLib.SOF_Disconnect();
        radio.close();
    }

    private void connect() {
        // connect() needs no enumeration first: it passes the radio's device object instead of a
        // name.
        assertEquals(0, SOF_K5DeviceLib.SOF_Connect(radio.device(), ""));
    }

    @Test
    public void enumDevicesListsTheTokenAndConnectByThatNameReachesIt() {
        List<String> names = new ArrayList<>();
        assertEquals(0, SOF_K5DeviceLib.SOF_EnumDevices(context, names, 150));
        assertEquals(Collections.singletonList("K5-0001"), names);
        assertEquals(0, SOF_K5DeviceLib.SOF_Connect("K5-0001", ""));
        // 3 is the state once connected; after SOF_Disconnect it reads 0.
        assertEquals(3, SOF_K5DeviceLib.SOF_GetDevState());
        // A second connect is refused with 3, and the last error then holds -10.
        assertEquals(3, SOF_K5DeviceLib.SOF_Connect("K5-0001", "")); // already connected
        assertEquals(-10, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void enumDevicesNeedsBluetoothOnAndConnectAKnownName() {
        // Both failures here return the same code 6; only the last error tells them apart: -13 for
        // an unknown name, -16 with the adapter off.
        assertEquals(6, SOF_K5DeviceLib.SOF_Connect("K5-9999", ""));
        assertEquals(-13, SOF_K5DeviceLib.SOF_GetLastError());
        context.getSystemService(BluetoothManager.class).getAdapter().disable();
        assertEquals(6, SOF_K5DeviceLib.SOF_EnumDevices(context, new ArrayList<>(), 150));
        assertEquals(-16, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void waitForDevEventHearsTheTokenUntilCancelled() throws Exception {
        CountDownLatch heard = new CountDownLatch(1);
        // The listener may be called off the test thread, so names is synchronized, and the latch
        // bounds the wait to 2 seconds.
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        assertEquals(0, SOF_K5DeviceLib.SOF_WaitForDevEvent(context, (name, event) -> {
            names.add(name);
            heard.countDown();
        }));
        assertTrue(heard.await(2, TimeUnit.SECONDS));
        // Cancelling ends the device-event wait before the next test; the list is read only after
        // the latch has shown it holds an entry.
        assertEquals(0, SOF_K5DeviceLib.SOF_CancelWaitForDevEvent());
        assertEquals("K5-0001", names.get(0));
    }

    @Test
    public void getDeviceInfoGivesTheSerialHardwareVersionAndType() {
        connect();
        byte[] sn = new byte[32];
        byte[] hw = new byte[32];
        int[] type = new int[1];
        // Results land in the caller's arrays: ASCII in buffers whose unused bytes stay zero,
        // hence trim(), and the type in type[0].
        assertEquals(0, SOF_K5DeviceLib.SOF_GetDeviceInfo(sn, hw, type));
        assertEquals(16, new String(sn, StandardCharsets.US_ASCII).trim().length());
        assertEquals("K5-HW-1.0", new String(hw, StandardCharsets.US_ASCII).trim());
        assertEquals(1, type[0]);
        // A 4-byte buffer cannot take the 16-character serial, so the call returns 2 and leaves
        // 28161 as the last error.
        assertEquals(2, SOF_K5DeviceLib.SOF_GetDeviceInfo(new byte[4], hw, type)); // serial does not fit
        assertEquals(28161, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void genRandomGivesFreshBytesOfTheLengthAsked() {
        connect();
        byte[] first = new byte[16];
        byte[] second = new byte[16];
        assertEquals(0, SOF_K5DeviceLib.SOF_GenRandom(16, first));
        assertEquals(0, SOF_K5DeviceLib.SOF_GenRandom(16, second));
        // The arrays are compared as hex strings because assertNotEquals on two byte arrays
        // compares their identities, not their contents.
        assertNotEquals(Hex.toHexString(first), Hex.toHexString(second));
        assertEquals(2, SOF_K5DeviceLib.SOF_GenRandom(0, first));
        assertEquals(0x6700, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void ledControlSetsTheTokenLedAndLastErrorTellsAStateItRefuses() {
        connect();
        assertEquals(0, SOF_K5DeviceLib.SOF_LedControl(2, 500));
        // The token's fields are read directly to see that both values reached it.
        assertEquals(2, token.ledState);
        assertEquals(500, token.ledInterval);
        assertEquals(2, SOF_K5DeviceLib.SOF_LedControl(7, 0));
        assertEquals(0x6A80, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void getInstanceOpensTheDefaultApplicationOnceAndRefusesAnUnknownOne() {
        connect();
        SOF_K5AppLib app = SOF_K5DeviceLib.SOF_GetInstance(null);
        assertNotNull(app);
        assertEquals("K5RSA", app.SOF_GetAppName());
        // Identity, not equality: the same application object comes back, so the application is
        // opened only once.
        assertTrue(app == SOF_K5DeviceLib.SOF_GetInstance("K5RSA"));
        // An application the token lacks gives null rather than an exception, with 0x6A82 as the
        // last error.
        assertNull(SOF_K5DeviceLib.SOF_GetInstance("K5SM2"));
        assertEquals(0x6A82, SOF_K5DeviceLib.SOF_GetLastError());
    }

    @Test
    public void setLabelRenamesTheTokenAsItAdvertises() {
        connect();
        // SOF_SetLabel is an instance method, unlike the other calls, so a new SOF_K5DeviceLib is
        // made just for it.
        assertEquals(0, new SOF_K5DeviceLib().SOF_SetLabel("Office K5".getBytes(StandardCharsets.UTF_8)));
        // Disconnecting and then enumerating shows the label as the name the token now advertises.
        SOF_K5DeviceLib.SOF_Disconnect();
        List<String> names = new ArrayList<>();
        SOF_K5DeviceLib.SOF_EnumDevices(context, names, 150);
        assertEquals(Collections.singletonList("Office K5"), names);
    }

    @Test
    public void disconnectDropsTheLinkAndCallsAfterItFailWithNotConnected() {
        connect();
        assertEquals(0, SOF_K5DeviceLib.SOF_Disconnect());
        assertEquals(0, SOF_K5DeviceLib.SOF_GetDevState());
        // Once disconnected, calls that need the token return 2 with last error -10.
        assertEquals(2, SOF_K5DeviceLib.SOF_GenRandom(8, new byte[8]));
        assertEquals(-10, SOF_K5DeviceLib.SOF_GetLastError());
    }
}
