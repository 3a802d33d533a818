/*
 * Formats short, byte, int and byte-array values as fixed-width uppercase hexadecimal text, and
 * splits or joins 16-bit values as bytes.
 */
package com.lge.lightingble.util;

public class Convert {
	private static final char hexchar[] = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	/**
	 * Always four digits, high nibble first; a negative value keeps its low 16 bits, so (short)-1
	 * gives "FFFF".
	 */
	public static String toHexString(short i){
		StringBuffer sb = new StringBuffer();
		sb.append(hexchar[i>>>12&0xf]);
		sb.append(hexchar[i>>>8&0xf]);
		sb.append(hexchar[i>>>4&0xf]);
		sb.append(hexchar[i&0xf]);
		return sb.toString();
	}
	public static String toHexString(byte i){
		StringBuffer sb = new StringBuffer();
		// The mask after the unsigned shift drops the sign extension of the promoted byte:
		// (byte)0xA5 becomes int 0xFFFFFFA5, and >>>4 then &0xf gives 0xA.
		sb.append(hexchar[i>>>4&0xf]);
		sb.append(hexchar[i&0xf]);
		return sb.toString();
	}
	public static String toHexString(int i){
		StringBuffer sb = new StringBuffer();
		sb.append(hexchar[i>>>28&0xf]);
		sb.append(hexchar[i>>>24&0xf]);
		sb.append(hexchar[i>>>20&0xf]);
		sb.append(hexchar[i>>>16&0xf]);
		sb.append(hexchar[i>>>12&0xf]);
		sb.append(hexchar[i>>>8&0xf]);
		sb.append(hexchar[i>>>4&0xf]);
		sb.append(hexchar[i&0xf]);
		return sb.toString();
	}
	/**
	 * Two digits per byte in array order; an empty array gives an empty string.
	 */
	public static String toHexString(byte[] buf){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<buf.length; i++){
			sb.append(hexchar[buf[i]>>>4&0xf]);
			sb.append(hexchar[buf[i]&0xf]);
		}
		return sb.toString();
	}
	
	/**
	 * Index 0 returns the high byte, and any other index returns the low byte.
	 */
	public static byte shortToByte( short $data , int $index ) {
		if( $index == 0 ) return (byte) ( (0xff00 & $data) >> 8 );
		return (byte) (0xff & $data);
	}
	
	public static byte intToByte( int $data , int $index ) {
		// Only bits 8 to 15 (index 0) or bits 0 to 7 are reachable, so 0x12345 with index 0 gives
		// 0x23.
		if( $index == 0 ) return (byte) ( (0xff00 & $data) >> 8 );
		return (byte) (0xff & $data);
	}

	public static short byteToShort(byte hByte, byte lByte) {
    	// lByte is masked so its sign cannot spill into the high byte: (0x12, (byte)0xAB) gives
    	// 0x1200 + 0xAB = 0x12AB.
    	return (short) ((hByte << 8) + (lByte & 0xff));
    }
}
