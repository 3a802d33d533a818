/*
 * Lists the BLE packet commands, pairing each request opcode and length byte with the reply opcode
 * and length expected back. Every reply opcode listed is its request opcode with the high bit set.
 */
package com.lge.lightingble.ble;

public enum BLECommand {

    DIMMING((byte) 0x01, 8, (byte) 0x81, 1),
    MONITORING((byte) 0x02, 3, (byte) 0x82, 12),
    SCHEDULE((byte) 0x03, 9, (byte) 0x83, 1),
    READING((byte) 0x06, 8, (byte) 0x86, 1),
    MOVIE((byte) 0x07, 8, (byte) 0x87, 1),
    CURTESY((byte) 0x08, 9, (byte) 0x88, 1),
    SLEEP((byte) 0x09, 8, (byte) 0x89, 1),
    GET_UP((byte) 0x0A, 9, (byte) 0x8A, 1),
    CUSTOM((byte) 0x0B, 10, (byte) 0x8B, 1),
    NOTIFICATION((byte) 0x0C, 3, (byte) 0x8C, 1),
    PIN_CODE_SET((byte) 0x0D, 6, (byte) 0x8D, 1),
    PIN_CODE_REQ((byte) 0x0E, 1, (byte) 0x8E, 4),
    /**
     * PLAY and CANDLE reuse DIMMING's opcodes and lengths, so their frames look the same as
     * DIMMING frames.
     */
    PLAY((byte) 0x01, 8, (byte) 0x81, 1),
    CANDLE((byte) 0x01, 8, (byte) 0x81, 1),
    RESET((byte) 0x0F, 3, (byte) 0x8F, 1),
    /**
     * DISCONNECT shares CUSTOM's opcodes but declares zero request and response lengths.
     */
    DISCONNECT((byte) 0x0B, 0, (byte) 0x8B, 0),

    ;

    private byte mReqCommand;
    private byte mReqLength;

    private byte mRspCommand;
    private byte mRspLength;

    /**
     * Lengths arrive as int and are narrowed to byte, so a value above 127 would turn negative;
     * every length listed here fits.
     */
    BLECommand(byte reqCommand, int reqLength, byte rspCommand, int rspLength) {
        mReqCommand = reqCommand;
        mReqLength = (byte)reqLength;

        mRspCommand = rspCommand;
        mRspLength = (byte)rspLength;
    }

    public byte getReqCommand() {
        return mReqCommand;
    }

    public byte getReqLength() {
        return mReqLength;
    }

    public byte getRspCommand() {
        return mRspCommand;
    }

    public byte getRspLength() {
        return mRspLength;
    }
}
