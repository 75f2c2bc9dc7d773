// Stand-in for the radio between the phone and a K5 token: puts a K5Token (stubs/java) on the air of
// Robolectric's Bluetooth shadows. It advertises the token's name every 20 ms to the LE scans running on
// the application's adapter, and when the phone connects (BluetoothDevice.connectGatt) it offers the
// token's version-1 GATT service, comes up 50 ms later, hands each packet written to the token and sends
// the token's reply back as notifications, on its own thread as a radio would.
package com.talbevel.mtoken.k5.token;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;

import com.talbevel.mtoken.k5.ble.gatt.BleGattDriveService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class K5TokenRadio implements AutoCloseable {

    private final K5Token token;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor();

    public K5TokenRadio(K5Token token) {
        this.token = token;
        adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(token.getAddress());
        shadowOf(device).setName(token.getName());
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        air.scheduleWithFixedDelay(this::advertise, 0, 20, TimeUnit.MILLISECONDS);
    }

    public BluetoothDevice device() {
        return device;
    }

    private void advertise() {
        shadowOf(device).setName(token.getName());
        try {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                // Every advertisement reaches each scan with a fixed RSSI of -60 and an empty scan
                // record, unlike a real LE scan, which reports the measured signal strength and
                // the advertised bytes.
                scan.onLeScan(device, -60, new byte[0]);
            }
        } catch (ConcurrentModificationException e) {
            // a scan started or stopped meanwhile: the next advertisement reaches it
        }
    }

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(BleGattDriveService.V1_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString(BleGattDriveService.V1_WRITE), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString(BleGattDriveService.V1_NOTIFY), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback phone = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] packet = c.getValue();
                phone.onCharacteristicWrite(g, c, status);
                for (byte[] reply : token.onWrite(packet)) {
                    air.execute(() -> phone.onCharacteristicChanged(g, notify, reply));
                }
            }
        });
        air.schedule(() -> shadow.notifyConnection(token.getAddress()), 50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        air.shutdownNow();
    }
}
