// Stand-in for com.talbevel.mtoken.k5.ble.gatt.BleGattDriveService (missing from the first commit): the K5
// SDK's GATT driver, on Android's BluetoothGatt. A version-1 token offers service FFF0 (write FFF2, notify
// FFF1), a version-2 token service FFE0 (write FFE2, notify FFE1). Packets are written one at a time
// (each waits for the write to be acknowledged); notifications go to the Receiver.
package com.talbevel.mtoken.k5.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.talbevel.mtoken.k5.calllback.ConnectedCallBack;
import com.talbevel.mtoken.k5.calllback.Receiver;
import com.talbevel.mtoken.k5.util.LogUtil;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BleGattDriveService extends BluetoothGattCallback implements BleGattDrive {

    private static final String TAG = "BleGattDriveService";
    public static final String V1_SERVICE = uuid16("fff0"), V1_WRITE = uuid16("fff2"), V1_NOTIFY = uuid16("fff1");
    public static final String V2_SERVICE = uuid16("ffe0"), V2_WRITE = uuid16("ffe2"), V2_NOTIFY = uuid16("ffe1");
    private static final UUID CCCD = UUID.fromString(uuid16("2902"));
    private static final long WRITE_WAIT_MS = 2000, DISCOVER_WAIT_MS = 5000;

    private volatile int state = STATE_DOWN;
    private volatile BluetoothGatt gatt;
    private volatile ConnectedCallBack callBack;
    private volatile Receiver receiver;
    private volatile CountDownLatch discovered;
    private final Semaphore writing = new Semaphore(1);

    private static String uuid16(String id) {
        return "0000" + id + "-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public int connection(BluetoothDevice device, ConnectedCallBack callBack) {
        this.callBack = callBack;
        state = STATE_CONNECTING;
        // connectGatt's Context is not used by the framework; the driver is built without one.
        gatt = device.connectGatt(null, false, this);
        if (gatt == null) {
            state = STATE_DOWN;
            return 1;
        }
        return 0;
    }

    @Override
    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            g.disconnect();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        LogUtil.d(TAG, "onConnectionStateChange status:" + status + " state:" + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            state = STATE_CONNECTED;
            callBack.success();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            state = STATE_DOWN;
            g.close();
            gatt = null;
            acknowledged(); // a write waiting for its acknowledgement will not get one
            callBack.disconnect();
        }
    }

    @Override
    public int discoverServices() {
        BluetoothGatt g = gatt;
        discovered = new CountDownLatch(1);
        if (g == null || !g.discoverServices()) {
            return 1;
        }
        try {
            return discovered.await(DISCOVER_WAIT_MS, TimeUnit.MILLISECONDS) && getRemoteDeviceVersion() != 0 ? 0 : 2;
        } catch (InterruptedException e) {
            return 3;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            discovered.countDown();
        }
    }

    private BluetoothGattService service(String uuid) {
        BluetoothGatt g = gatt;
        return g == null ? null : g.getService(UUID.fromString(uuid));
    }

    @Override
    public int getRemoteDeviceVersion() {
        return service(V1_SERVICE) != null ? 1 : service(V2_SERVICE) != null ? 2 : 0;
    }

    @Override
    public Iterable<String> getNotifyAttributes(int version) {
        return Collections.singletonList(version == 2 ? V2_NOTIFY : V1_NOTIFY);
    }

    @Override
    public BluetoothGattCharacteristic getCharacteristic(String uuid) {
        BluetoothGattService s = service(getRemoteDeviceVersion() == 2 ? V2_SERVICE : V1_SERVICE);
        return s == null ? null : s.getCharacteristic(UUID.fromString(uuid));
    }

    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGatt g = gatt;
        if (g == null || !g.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(CCCD);
        if (cccd == null) {
            return true;
        }
        cccd.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return g.writeDescriptor(cccd);
    }

    @Override
    public int getConnState() {
        return state;
    }

    @Override
    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public int write(byte[] packet) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = getCharacteristic(getRemoteDeviceVersion() == 2 ? V2_WRITE : V1_WRITE);
        if (g == null || c == null) {
            return 1;
        }
        try {
            if (!writing.tryAcquire(WRITE_WAIT_MS, TimeUnit.MILLISECONDS)) {
                return 2;
            }
        } catch (InterruptedException e) {
            return 3;
        }
        // The calls of API 18, which later versions keep
        c.setValue(packet);
        if (!g.writeCharacteristic(c)) {
            acknowledged();
            return 4;
        }
        return 0;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        acknowledged();
    }

    private synchronized void acknowledged() {
        if (writing.availablePermits() == 0) {
            writing.release();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
        onCharacteristicChanged(g, c, c.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        Receiver r = receiver;
        if (r != null) {
            r.onReceive(value);
        }
    }
}
