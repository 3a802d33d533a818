/*
 * Builds and reads one fixed-size frame of 520 bytes: an 8-byte header followed by a 512-byte
 * payload area. In the header, byte 0 is the command, byte 1 holds the marker in bit 0x80 and the
 * payload type in the low 7 bits, bytes 2–3 are the sequence number (high byte first) and bytes
 * 4–5 are the size (high byte first). Every setter and getter works directly on the same backing
 * array. getStream hands out that array itself, so any setter called afterwards changes bytes the
 * caller already holds.
 */
package com.lge.lightingble.data.gateway.network.ota;

public class OtaDataFrame {

	// Message Sizes
	public final static int MAX_PL_SIZE = 512;
	public final static int HEAD_SIZE = 8;

	// Command values
	public final static byte CMD_SET_IDLE = 0x00;
	public final static byte CMD_MCU_FIRMWARE = 0x01;
	public final static byte CMD_ZIGBEE_FIRMWARE = 0x02;
	public final static byte CMD_OTA_FIRMWARE = 0x03;
	public final static byte CMD_BOOTLOADER_FIRMWARE = 0x04;

	public final static byte CMD_OTA_START = 0x10;
	public final static byte CMD_OTA_COMPLETE = 0x11;

	public final static byte CMD_SET_CONFIG = 0x20;
	public final static byte CMD_GET_CONFIG = 0x21;
	public final static byte CMD_REPORT_CONFIG = 0x22;
	public final static byte CMD_SETUP_CODE = 0x23;
	
	public final static byte CMD_SET_MCU_FW = (byte)0xE0;
	public final static byte CMD_SET_OTA_FW = (byte)0xE2;
	public final static byte CMD_SET_ZIGBEE_FW = (byte)0xE1;
	public final static byte CMD_SET_BOOTLOADER_FW = (byte)0xE3;
	public final static byte CMD_FACTORY_RESET = (byte)0xFF;
	
	public final static byte CMD_BUTTON_TEST_START = 0x30;
	public final static byte CMD_BUTTON_TEST_OK = 0x31;
	public final static byte CMD_BUTTON_TEST_FAIL = 0x32;
	
	public final static byte CMD_END = (byte)0xEF;

	public final static byte PT_CMD = 0x1;
	public final static byte PT_ACK = 0x2;

	private byte[] dataFrame;

	public OtaDataFrame() {
		dataFrame = new byte[HEAD_SIZE + MAX_PL_SIZE];
	}

	int getTotalSize() {
		return HEAD_SIZE + MAX_PL_SIZE;
	}
	
	public void SetSize(int sz) {
		// The high byte is stored first and the low byte is derived from it, so sz = 300 gives [4]
		// = 1 and [5] = 300 - 256 = 44.
		dataFrame[4] = (byte)(sz/256);
		dataFrame[5] = (byte)(sz-(dataFrame[4]*256));
	}
	
	public void SetData(int idx, byte v) {
		dataFrame[idx] = v;
	}

	int GetSize() {
		// unsigned_int undoes Java's signed bytes, so the 1 and 44 written by SetSize read back as
		// 1*256 + 44 = 300.
		return unsigned_int(dataFrame[4]) * 256 + unsigned_int(dataFrame[5]);
	}

	void SetSeq(int seq) {
		dataFrame[2] = (byte) (seq / 256);
		dataFrame[3] = (byte) (seq - ((int) dataFrame[2] * 256));
	}
	
	/**
	 * Maps a sign-extended byte in -128..-1 to 128..255, for example (byte)0xE0 = -32 becomes 224,
	 * and leaves 0..127 unchanged.
	 */
	static int unsigned_int(int nb){
		  return nb<0?nb+256:nb;
	}
	int GetSeq() {
		return unsigned_int(dataFrame[2]) * 256 + unsigned_int(dataFrame[3]);
	}

	void SetMarker(boolean m) {
		if (m)
			dataFrame[1] |= 0x80;
		else
			dataFrame[1] &= 0x7F;
	}

	void SetCommand(byte t) {
		dataFrame[0] = t;
	}

	byte GetCommand() {
		return dataFrame[0];
	}

	void SetPLType(byte pT) {
		// Clears only the low 7 bits before ORing, so the marker bit survives a change of payload
		// type.
		dataFrame[1] &= 0x80;
		dataFrame[1] |= pT;
	}

	boolean GetMarker() {
		return (dataFrame[1] & 0x80) == 0x80;
	}

	byte GetPLType() {
		return (byte) (dataFrame[1] & 0x7F);
	}

	void SetPayload(byte[] payload, int start, int len) {
		// start is an offset inside the frame's payload area, not inside the source, which is
		// always read from index 0.
		System.arraycopy(payload, 0, dataFrame, start + HEAD_SIZE, len);
	}

	void GetPayLoad(byte[] payload) {
		// Copies exactly payload.length bytes from just after the header, so the caller sizes the
		// array; anything beyond 512 bytes runs past the frame and throws.
		System.arraycopy(dataFrame, HEAD_SIZE, payload, 0, payload.length);
	}
	
	byte[] getStream() {
		return dataFrame;
	}

}
