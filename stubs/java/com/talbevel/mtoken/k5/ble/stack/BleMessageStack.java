// Stand-in for com.talbevel.mtoken.k5.ble.stack.BleMessageStack (missing from the first commit): the K5
// SDK's framing of messages over the GATT driver. A message goes out as 20-byte packets, the first
// starting with its opcode and its length (2 bytes, high first); the token's notifications are put back
// together the same way and read() hands each whole reply out, waiting up to the timeout.
package com.talbevel.mtoken.k5.ble.stack;

import com.talbevel.mtoken.k5.ble.gatt.BleGattDrive;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BleMessageStack extends MessageStack {

    /** Payload of one GATT write (ATT MTU 23 less 3). */
    public static final int PACKET_SIZE = 20;
    /** write(): the link is down. */
    public static final int NOT_CONNECTED = 0x06;

    private BleGattDrive drive;
    private int timeout = 5000;
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private int expected = -1;

    @Override
    public void setGattDrive(BleGattDrive drv) {
        drive = drv;
        drv.setReceiver(this);
    }

    @Override
    public synchronized void init() {
        replies.clear();
        incoming.reset();
        expected = -1;
    }

    @Override
    public void destroy() {
        init();
    }

    @Override
    public void setTimeOut(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getTimeOut() {
        return timeout;
    }

    @Override
    public int write(byte[] data) {
        return write(data, 0, data.length, UART_OP_GENERIC_APDU);
    }

    @Override
    public int write(byte[] data, int offset, int len, int op) {
        if (drive == null || drive.getConnState() != BleGattDrive.STATE_CONNECTED) {
            return NOT_CONNECTED;
        }
        init(); // a reply still waiting belongs to an exchange that gave up
        byte[] frame = new byte[len + 3];
        frame[0] = (byte) op;
        frame[1] = (byte) (len >> 8);
        frame[2] = (byte) len;
        System.arraycopy(data, offset, frame, 3, len);
        for (int i = 0; i < frame.length; i += PACKET_SIZE) {
            byte[] packet = java.util.Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET_SIZE));
            if (drive.write(packet) != 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public byte[] read() {
        return read(timeout);
    }

    /** The next whole reply (its opcode dropped), or null when none comes within timeout ms. */
    @Override
    public byte[] read(int timeout) {
        try {
            return replies.poll(Math.max(timeout, 0), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public synchronized void onReceive(byte[] packet) {
        incoming.write(packet, 0, packet.length);
        byte[] got = incoming.toByteArray();
        if (expected < 0 && got.length >= 3) {
            expected = ((got[1] & 0xFF) << 8 | (got[2] & 0xFF)) + 3;
        }
        if (expected >= 0 && got.length >= expected) {
            replies.add(java.util.Arrays.copyOfRange(got, 3, expected));
            incoming.reset();
            expected = -1;
        }
    }
}
