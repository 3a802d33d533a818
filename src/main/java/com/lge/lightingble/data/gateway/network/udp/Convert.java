/*
 * Turns numbers into fixed-width, upper-case hex text and splits values into single bytes, using
 * one nibble table for every conversion.
 */
package com.lge.lightingble.data.gateway.network.udp;

public class Convert {

	private static final char[] hexchar = {
		'0', '1', '2', '3', '4', '5', '6', '7', 
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHexString(short s) {
		
		StringBuffer sb = new StringBuffer();
		
		// Four nibbles are written highest first, so leading zeros stay: (short)0x0A3 gives
		// "00A3".
		sb.append(hexchar[(s >>> 12) & 0xF]);
		sb.append(hexchar[(s >>> 8) & 0xF]);
		sb.append(hexchar[(s >>> 4) & 0xF]);
		sb.append(hexchar[s & 0xF]);
		
		return sb.toString();		
	}
	
	public static String toHexString(byte b) {
		StringBuffer sb = new StringBuffer();
		// The byte is sign-extended before the shift, but the mask still leaves the right nibble:
		// (byte)0xA5 gives "A5".
		sb.append(hexchar[(b >>> 4) & 0xF]);
		sb.append(hexchar[b & 0xF]);
		
		return sb.toString();
	}

	public static String toHexString(int i) {
		StringBuffer sb = new StringBuffer();
		
		sb.append(hexchar[(i >>> 28) & 0xF]);
		sb.append(hexchar[(i >>> 24) & 0xF]);
		sb.append(hexchar[(i >>> 20) & 0xF]);
		sb.append(hexchar[(i >>> 16) & 0xF]);
		sb.append(hexchar[(i >>> 12) & 0xF]);
		sb.append(hexchar[(i >>> 8) & 0xF]);
		sb.append(hexchar[(i >>> 4) & 0xF]);
		sb.append(hexchar[i & 0xF]);
		
		return sb.toString();
	}

	public static String toHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		// Two characters are written per byte, in array order; an empty array gives "".
		for (int i = 0; i < bytes.length; i++) {
			sb.append(hexchar[(bytes[i] >>> 4) & 0xF]);
			sb.append(hexchar[bytes[i] & 0xF]);
		}
		
		return sb.toString();
	}
	
	public static byte shortToByte(short data, int index) { 
		// Index 0 picks bits 8–15 and any other index picks the low byte: 0x1234 gives 0x12 for
		// index 0 and 0x34 for index 1.
		return index == 0 ? (byte)((0xff00 & data) >> 8) : (byte) (data & 0xff); 
	}
	
	public static byte intToByte(int data, int index) {
        // This is the same split as shortToByte, so only the low 16 bits count: 0x12345678 gives
        // 0x56 for index 0.
        return index == 0 ? (byte)((0xff00 & data) >> 8) : (byte) (data & 0xff);
	}
}
