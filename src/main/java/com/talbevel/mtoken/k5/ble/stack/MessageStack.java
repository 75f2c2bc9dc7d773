/*
 * Declares, without implementing, a message layer bound to a BLE GATT driver: subclasses supply
 * setup and teardown, a settable timeout and byte-array reads and writes, and also act as a
 * Receiver.
 */
package com.talbevel.mtoken.k5.ble.stack;

import com.talbevel.mtoken.k5.ble.gatt.BleGattDrive;
import com.talbevel.mtoken.k5.calllback.Receiver;

public abstract class MessageStack implements Receiver {

	public static final int UART_OP_GENERIC_APDU = 0x00;

	public static final int UART_OP_SECURITY_APDU = 0x80;

	public static final int UART_OP_SETPPS = 0xff;

	public static final int UART_OP_KEYEXCHG = 0xf0;

	public static final int UART_OP_INTERNALAUTH = 0xf1;

	public static final int UART_OP_DESTROYSESSION = 0xf2;

	public abstract void setGattDrive(BleGattDrive drv);

	public abstract void init();

	public abstract void destroy();

	public abstract void setTimeOut(int timeout);

	public abstract int getTimeOut();

	public abstract int write(byte[] data);

	/**
	 * How offset and len pick the bytes sent, how op is used and what the int result means are all
	 * left to subclasses.
	 */
	public abstract int write(byte[] data, int offset, int len, int op);

	public abstract byte[] read();

	/**
	 * Takes its timeout per call, unlike read().
	 */
	public abstract byte[] read(int timeout);

}
