/*
 * Static conversions between byte arrays, uppercase hex strings and numbers in big- or
 * little-endian order. The int encoders emit fixed four- or two-byte arrays. The array decoders
 * keep only the last four or two bytes of longer input and read each byte as unsigned.
 */
package com.almetix.tee.utils;

import java.util.Arrays;

public class ByteUtil {

	/**
	 * 字节转十六进制
	 * 
	 * @param b
	 *            需要进行转换的byte字节
	 * @return 转换后的Hex字符串
	 */
	public static String byteToHex(byte[] b) {
		// Null yields the text "null", and an empty array yields an empty string.
		if (b == null) {
			return "null";
		}
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking stops sign extension, and single digits get a leading zero, so -1 becomes FF
			// and 10 becomes 0A.
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}

	public static byte[] hexToByte(String hex) {
		// Odd length returns null; a non-hex pair makes parseInt throw NumberFormatException.
		if (hex.length() % 2 != 0) {
			return null;
		}
		char[] arr = hex.toCharArray();
		byte[] b = new byte[hex.length() / 2];
		// i steps twice per pass, once inside the swap expression and once in the loop update, so
		// "0AFF" gives {10, -1}.
		for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
			String swap = "" + arr[i++] + arr[i];
			int byteint = Integer.parseInt(swap, 16) & 0xFF;
			b[j] = new Integer(byteint).byteValue();
		}
		return b;
	}

	/**
	 * int转换成字节（高位在前低位在后）
	 */
	public static byte[] intToHighFrontBytes(int input) {
		byte[] bytes = new byte[4];
		// 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
		bytes[3] = (byte) (input >> 0 & 0xff);
		bytes[2] = (byte) (input >> 8 & 0xff);
		bytes[1] = (byte) (input >> 16 & 0xff);
		bytes[0] = (byte) (input >> 24 & 0xff);
		return bytes;
	}

	/**
	 * int转换成2个字节（高位在前低位在后）
	 */
	public static byte[] intToHighTwoBytes(int input) {
		byte[] bytes = new byte[2];
		// Only the low 16 bits survive: 0x12345 gives {0x23, 0x45}.
		bytes[1] = (byte) (input >> 0 & 0xff);
		bytes[0] = (byte) (input >> 8 & 0xff);
		return bytes;
	}

	/**
	 * int转换成字节(低位在前，高位在后)
	 */
	public static byte[] intToLowFrontBytes(int input) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (input >> 0 & 0xff);
		bytes[1] = (byte) (input >> 8 & 0xff);
		bytes[2] = (byte) (input >> 16 & 0xff);
		bytes[3] = (byte) (input >> 24 & 0xff);
		return bytes;
	}

	/**
	 * 高位在前以4个字节转为int
	 */
	public static int highFrontByteToInt(byte[] input) {
		byte[] bytes;
		// Longer input keeps its last four bytes, so {1, 0, 0, 0, 5} decodes as 5.
		if (input.length > 4) {
			bytes = Arrays.copyOfRange(input, input.length - 4, input.length);
		} else {
			bytes = input;
		}
		if (bytes.length < 4) {
			byte[] bytes1 = new byte[4];
			System.arraycopy(bytes, 0, bytes1, bytes1.length - bytes.length, bytes.length);
		}
		int sum = 0;
		// Shifts follow the actual length, so {0x01, 0x02} gives 258. With four bytes, a leading
		// byte of 0x80 or more makes the result negative.
		for (int i = 0; i < bytes.length; ++i) {
			sum += (bytes[i] & 0xff) << (8 * (bytes.length - 1 - i));
		}
		return sum;
	}

	/**
	 * 高位在前以2个字节转为int
	 */
	public static int highTwoByteToInt(byte[] input) {
		byte[] bytes;
		if (input.length > 2) {
			bytes = Arrays.copyOfRange(input, input.length - 2, input.length);
		} else {
			bytes = input;
		}
		if (bytes.length < 2) {
			byte[] bytes1 = new byte[2];
			System.arraycopy(bytes, 0, bytes1, bytes1.length - bytes.length, bytes.length);
		}
		int sum = 0;
		for (int i = 0; i < bytes.length; ++i) {
			sum += (bytes[i] & 0xff) << (8 * (bytes.length - 1 - i));
		}
		return sum;
	}

	/**
	 * 以4个字节转为long，bytes[0]为最低位
	 */
	public static long highFronByteToLong(byte[] input) {
		byte[] bytes;
		if (input.length > 4) {
			bytes = Arrays.copyOfRange(input, input.length - 4, input.length);
		} else {
			bytes = input;
		}

		// Short input is zero-padded at the high end, so {5} reads as 5.
		if (bytes.length < 4) {
			byte[] bytes1 = new byte[4];
			System.arraycopy(bytes, 0, bytes1, 0, bytes.length);
			bytes = bytes1;
		}
		// The long casts keep the top byte unsigned, so {0, 0, 0, 0x80} gives 2147483648, not a
		// negative value.
		return (bytes[0] & 0xFF) |
				(long) (bytes[1] & 0xFF) << 8 |
				(long) (bytes[2] & 0xFF) << 16 |
				(long) (bytes[3] & 0xFF) << 24;
	}

	/**
	 * 以低位在前4个字节转为int
	 */
	public static int lowFrontByteToInt(byte[] input) {
		byte[] bytes;
		if (input.length > 4) {
			bytes = Arrays.copyOfRange(input, input.length - 4, input.length);
		} else {
			bytes = input;
		}
		if (bytes.length < 4) {
			byte[] bytes1 = new byte[4];
			System.arraycopy(bytes, 0, bytes1, 0, bytes.length);
		}
		int sum = 0;
		for (int i = 0; i < bytes.length; ++i) {
			sum += (bytes[i] & 0xff) << (8 * i);
		}
		return sum;
	}

	/**
	 * 单个字节转为无符号int
	 */
	public static int byteToInt(byte indata) {
		return indata & 0xff;
	}
}
