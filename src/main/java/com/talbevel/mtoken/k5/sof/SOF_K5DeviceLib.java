/*
 * Static front end for a Bluetooth LE token: it finds nearby devices, connects to one, and
 * forwards device commands to a shared BleLib. The static block builds that BleLib once and gives
 * it and its message stack the same GATT drive, so every call below goes through one connection.
 * Devices found by SOF_EnumDevices are kept by name, and SOF_Connect(String, ...) looks names up
 * there, so an enumeration must come before a connect by name. Most calls return 0 on success and
 * a small positive code for the step that failed, and many also record a negative code that
 * SOF_GetLastError reads back.
 */
package com.talbevel.mtoken.k5.sof;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talbevel.mtoken.k5.ble.BleLib;
import com.talbevel.mtoken.k5.ble.BleMessageService;
import com.talbevel.mtoken.k5.ble.gatt.BleGattDrive;
import com.talbevel.mtoken.k5.ble.gatt.BleGattDriveService;
import com.talbevel.mtoken.k5.ble.stack.BleMessageStack;
import com.talbevel.mtoken.k5.calllback.ScanCallBack;
import com.talbevel.mtoken.k5.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SOF_K5DeviceLib {

    /**
     * Read once at class load, and compared by most entry points against JELLY_BEAN_MR2 (API 18),
     * the first level that has the LE scan calls used here.
     */
    public static final int sdkVersion = (Build.VERSION.SDK_INT);

    public static final int ADMIN_TYPE = 0;
    public static final int USER_TYPE = 1;
    //security mask for device
    public static final int SECURE_NEVER_ACCOUNT = 0x00;
    /**
     * The admin and user bits are separate (0x01 and 0x10), and the everyone mask 0xFF covers
     * both.
     */
    public static final int SECURE_ADM_ACCOUNT = 0x01;
    public static final int SECURE_USER_ACCOUNT = 0x10;
    public static final int SECURE_EVERYONE_ACCOUNT = 0xFF;
    public static BluetoothAdapter.LeScanCallback leScanCallback;

    /**
     * Keyed by advertised name, or by MAC address when the name is null, so two devices with the
     * same name overwrite each other and the last one seen is kept.
     */
    public static Map<String, BluetoothDevice> discoveredDevices = new ConcurrentHashMap<>();

    /**
     * One app object per appId, filled by SOF_GetInstance and emptied by SOF_Disconnect.
     */
    public static Map<String, SOF_K5AppLib> appLibs = new ConcurrentHashMap<>();

    public static final BleLib bleLib;

    public static final BleGattDrive gattDrive;

    public static ScanThread scanThread;
    /**
     * Replaced by each SOF_EnumDevices or SOF_WaitForDevEvent call that gets past its earlier
     * checks.
     */
    public static BluetoothAdapter adapter;

    static {
        bleLib = new BleMessageService();
        gattDrive = new BleGattDriveService();
        // The stack and bleLib are given the same gattDrive, so stack messages and direct BleLib
        // calls share one link; the stack's timeout is set to 6000.
        BleMessageStack bleMessageStack = new BleMessageStack();
        bleMessageStack.setGattDrive(gattDrive);
        bleMessageStack.setTimeOut(6000);
        bleLib.setBleGattDrive(gattDrive);
        bleLib.setMessageStack(bleMessageStack);
        // Runs for each scan result during SOF_EnumDevices and only fills discoveredDevices; it
        // does not notify anyone.
        leScanCallback = (device, rssi, scanRecord) -> {
            LogUtil.d("SOF_K5DeviceLib", "name: " + device.getName() + " mac: " + device.getAddress());
            String name = device.getName();
            if (name == null) {
                name = device.getAddress();
            }
            discoveredDevices.put(name, device);
        };
    }

    /**
     * Watches for devices in the background for SOF_WaitForDevEvent, passing each scan result's
     * name to the caller's callback.
     */
    public static class ScanThread extends Thread {

        public BluetoothAdapter adapter;

        public ScanCallBack callback;

        public BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                // The name may be null for devices that advertise none, and the second argument is
                // always 0.
                callback.onReceive(bluetoothDevice.getName(), 0);
            }
        };

        public ScanThread(BluetoothAdapter adapter, ScanCallBack callback) {
            this.adapter = adapter;
            this.callback = callback;
        }

        public void stopScan() {
            adapter.stopLeScan(scanCallback);
        }

        @Override
        public void run() {
            // Returns as soon as the scan is started; the scan goes on after the thread ends,
            // until stopScan is called.
            adapter.startLeScan(scanCallback);
        }
    }

    public static int SOF_EnumDevices(Context context, List<String> devNames) {
        return SOF_EnumDevices(context, devNames, 3000);
    }

    /**
     * Blocking scan: the calling thread sleeps for timeOut ms (3000 in the two-argument form),
     * then the names of the devices found are added to devNames.
     */
    public static int SOF_EnumDevices(Context context, List<String> devNames, int timeOut) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_EnumDevices() - timeOut:" + timeOut);

        // Any background watch is stopped first, so its callback stops firing during this scan.
        if (scanThread != null) {
            scanThread.stopScan();
            scanThread = null;
        }

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (context == null) {
            return 2;
        }
        if (devNames == null) {
            return 3;
        }

        // For example, a timeOut of 50 returns 4 without scanning.
        if (timeOut < 100) {
            return 4;
        }

        // Cleared before each scan, so devNames and a later SOF_Connect by name only see devices
        // found in this window.
        discoveredDevices.clear();

        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();

        if (adapter == null) {
            bleLib.BLE_SetLastError(-15);
            return 5;
        }
        if (!adapter.isEnabled()) {
            bleLib.BLE_SetLastError(-16);
            return 6;
        }
        adapter.startLeScan(leScanCallback);
        try {
            Thread.sleep((long) timeOut);
        } catch (InterruptedException e) {
            return 7;
        }
        adapter.stopLeScan(leScanCallback);

        if (discoveredDevices.size() > 0) {
            // Names are appended, so entries already in devNames stay.
            devNames.addAll(discoveredDevices.keySet());
        }
        return 0;
    }

    /**
     * Non-blocking: it starts a ScanThread and returns 0, and the callback keeps getting names
     * until SOF_CancelWaitForDevEvent or a connect stops it.
     */
    public static int SOF_WaitForDevEvent(Context context, ScanCallBack callback) {

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (context == null) {
            return 2;
        }

        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();

        if (adapter == null) {
            bleLib.BLE_SetLastError(-15);
            return 5;
        }

        if (!adapter.isEnabled()) {
            bleLib.BLE_SetLastError(-16);
            return 6;
        }

        // Only one watch runs at a time; an earlier one is stopped before the new thread starts.
        if (scanThread != null) {
            scanThread.stopScan();
            scanThread = null;
        }

        scanThread = new ScanThread(adapter, callback);
        scanThread.start();
        return 0;
    }

    public static int SOF_CancelWaitForDevEvent() {
        if (scanThread != null) {
            scanThread.stopScan();
            scanThread = null;
        }
        return 0;
    }

    public static int SOF_Connect(String devName, String urlPara) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_Connect() - devName:" + devName);

        // A null or empty string becomes an empty byte array through getBytes.
        if (TextUtils.isEmpty(urlPara)) {
            urlPara = "";
        }
        return SOF_Connect(devName, urlPara.getBytes());
    }

    public static int SOF_Connect(BluetoothDevice dev, String urlPara) {
        if (TextUtils.isEmpty(urlPara)) {
            urlPara = "";
        }
        return SOF_Connect(dev, urlPara.getBytes());
    }

    public static int SOF_Connect(String devName, byte[] urlPara) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_Connect() - devName:" + devName);

        // An empty name and an unknown name both record -13, but they return 5 and 6, so the
        // return value tells them apart.
        if (TextUtils.isEmpty(devName)) {
            bleLib.BLE_SetLastError(-13);
            return 5;
        }

        BluetoothDevice dev = discoveredDevices.get(devName);
        if (dev == null) {
            bleLib.BLE_SetLastError(-13);
            return 6;
        }
        return SOF_Connect(dev, urlPara);
    }

    public static int SOF_Connect(BluetoothDevice dev, byte[] urlPara) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_Connect()");

        // The background watch is stopped before connecting, so no scan runs while the link is set
        // up.
        if (scanThread != null) {
            scanThread.stopScan();
            scanThread = null;
        }

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (dev == null) {
            bleLib.BLE_SetLastError(-13);
            return 2;
        }
        if (urlPara == null) {
            urlPara = new byte[0];
        }

        // state 3: already connected
        if (gattDrive.getConnState() == 3) {
            bleLib.BLE_SetLastError(-10);
            return 3;
        }

        // Any nonzero result from BLE_Connect is reported as 4.
        if (bleLib.BLE_Connect(dev, urlPara) != 0) {
            return 4;
        }
        return 0;
    }

    /**
     * Returns the GATT drive's raw state, in which 3 means connected, as checked in SOF_Connect.
     */
    public static int SOF_GetDevState() {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GetDevState()");
        return gattDrive.getConnState();
    }

    public static int SOF_Disconnect() {
        LogUtil.d("SOF_K5DeviceLib", "SOF_Disconnect()");

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        // Cached app objects are dropped before the link closes, even when BLE_Disconnect then
        // fails, so later SOF_GetInstance calls open the app again.
        appLibs.clear();
        if (bleLib.BLE_Disconnect() != 0) {
            return 2;
        }
        return 0;
    }

    /**
     * The output arrays are filled by BLE_GetDevInfo, and their sizes are left to the caller.
     */
    public static int SOF_GetDeviceInfo(byte[] sn, byte[] hwVersion, int[] devType) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GetDeviceInfo()");

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }
        if (bleLib.BLE_GetDevInfo(sn, hwVersion, devType) != 0) {
            return 2;
        }

        return 0;
    }

    public static int SOF_GenRandom(int randomLen, byte[] responseRandom) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GenRandom() - length:" + randomLen);

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (bleLib.BLE_GenRandom(randomLen, responseRandom) != 0) {
            return 2;
        }
        return 0;
    }

    public static int SOF_LedControl(int state, int time) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_LedControl() - state:" + state + " interval:" + time);

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (bleLib.BLE_LedControl(state, time) != 0) {
            return 2;
        }
        return 0;
    }

    public static int SOF_GetLastError() {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GetLastError()");
        return bleLib.BLE_GetLastError();
    }

    public static String SOF_GetVersion() {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GetVersion()");
        return "2.0.1";
    }

    /**
     * A null or empty appId falls back to "K5RSA". An existing object is returned from the cache;
     * otherwise the app is opened on the device and cached.
     */
    public static SOF_K5AppLib SOF_GetInstance(String appId) {
        LogUtil.d("SOF_K5DeviceLib", "SOF_GetInstance() - policyName:" + appId);

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return null;
        }

        if (TextUtils.isEmpty(appId)) {
            LogUtil.d("SOF_K5DeviceLib", "SOF_GetInstance() - K5RSA");

            appId = "K5RSA";
        }

        SOF_K5AppLib app = appLibs.get(appId);
        if (app == null) {
            LogUtil.d("SOF_K5DeviceLib", "Apps.get() - app: null");
            // One-element array that BLE_OpenApp fills with the handle passed to SOF_K5AppLib.
            int[] appHand = new int[1];
            BleLib bleLib = SOF_K5DeviceLib.bleLib;
            int iRet = 0;

            // On failure null is returned and nothing is cached, so the next call tries to open
            // the app again.
            if ((iRet = bleLib.BLE_OpenApp(appId.getBytes(), appHand)) != 0) {

                LogUtil.d("SOF_K5DeviceLib", "BLE_OpenApp() - return: " + iRet);

                return null;
            }
            app = new SOF_K5AppLib(bleLib, appId, appHand[0]);
            appLibs.put(appId, app);
        }
        return app;
    }

    /**
     * An instance method, unlike the rest, though it only uses the shared static bleLib.
     */
    public int SOF_SetLabel(byte[] label) {

        LogUtil.d("SOF_K5DeviceLib", "SOF_SetLabel()");

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bleLib.BLE_SetLastError(-19);
            return 1;
        }

        if (bleLib.BLE_SetLabel(label) != 0) {
            return 2;
        }
        return 0;
    }
}
