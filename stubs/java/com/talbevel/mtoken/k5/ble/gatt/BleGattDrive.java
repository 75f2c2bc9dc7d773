// Stand-in for com.talbevel.mtoken.k5.ble.gatt.BleGattDrive (missing from the first commit): the K5 SDK's
// GATT driver as BleMessageService and BleMessageStack use it.
package com.talbevel.mtoken.k5.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.talbevel.mtoken.k5.calllback.ConnectedCallBack;
import com.talbevel.mtoken.k5.calllback.Receiver;

public interface BleGattDrive {

    /** Connection states of getConnState. */
    int STATE_DOWN = 0, STATE_CONNECTING = 1, STATE_CONNECTED = 3;

    /** Starts connecting; the callback hears when the link is up or down. 0 when started. */
    int connection(BluetoothDevice device, ConnectedCallBack callBack);

    void disconnect();

    /** Discovers the token's services; 0 when they are known. */
    int discoverServices();

    BluetoothGattCharacteristic getCharacteristic(String uuid);

    int getConnState();

    Iterable<String> getNotifyAttributes(int version);

    /** 1 or 2 from the services found, 0 when neither K5 service is there. */
    int getRemoteDeviceVersion();

    boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

    void setReceiver(Receiver receiver);

    /** Writes one packet (at most 20 bytes) to the token; 0 when written. */
    int write(byte[] packet);
}
