/*
 * Holds the BLE protocol constants (connection states, service, characteristic and descriptor
 * UUIDs, frame markers, flags and message codes) and builds request frames. makeData lays out a
 * fixed 19-byte frame: STX, the command's request opcode and length, the payload, and a trailing
 * ETX. The INDEX_ constants give the positions it writes to.
 */
package com.lge.lightingble.ble;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public class BLEData {
    private static final String TAG = BLEData.class.getSimpleName();

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;

    public static final int GATT_SUCCESS = BluetoothGatt.GATT_SUCCESS;

    public static final String DEVICE_SERVICE_UUID = "00001851-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_CHARACTERISTIC_UUID = "0000b1e7-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_RSP_CHARACTERISTIC_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_RSP_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String DEVICE_OAD_SERVICE_UUID= "f000ffc0-0451-4000-b000-000000000000";
    public static final String DEVICE_OAD_CC_SERVICE_UUID= "f000ccc0-0451-4000-b000-000000000000";

    // BLE packet data
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    public static final byte FLAG_NOT_RESPONSE = 0x00;
    public static final byte FLAG_RESPONSE = 0x01;
    public static final byte FLAG_NOT_DISCONNECT = 0x00;
    public static final byte FLAG_DISCONNECT = 0x01;

    public static final byte BULB_OFF = 0x00;
    public static final byte BULB_ON = 100;

    public static final String DEFAULT_BULB_NAME = "LG Lighting";

    public static final int BLE_MSG_ERROR = 0;
    public static final int BLE_MSG_READY = 1;
    public static final int BLE_MSG_PACKET = 200;

    public final static UUID UUID_SERVICE = UUID.fromString(DEVICE_SERVICE_UUID);
    public final static UUID UUID_CHARACTERISTIC = UUID.fromString(DEVICE_CHARACTERISTIC_UUID);
    public final static UUID UUID_RSP_CHARACTERISTIC = UUID.fromString(DEVICE_RSP_CHARACTERISTIC_UUID);
    public final static UUID UUID_RSP_DESCRIPTOR = UUID.fromString(DEVICE_RSP_DESCRIPTOR_UUID);

    public final static UUID UUID_OAD_SERVICE = UUID.fromString(DEVICE_OAD_SERVICE_UUID);
    public final static UUID UUID_CC_SERVICE = UUID.fromString(DEVICE_OAD_CC_SERVICE_UUID);
    /**
     * An array holding only the main service UUID, in the form that scan calls taking a UUID array
     * expect.
     */
    public static final UUID[] SEARCH_BULB_UUID = { UUID_SERVICE };

    /**
     * Frame offsets: byte 0 is STX, then the opcode, then the length byte, with the payload
     * starting at index 3.
     */
    public static final int INDEX_COMMAND = 1;
    public static final int INDEX_LENGTH = 2;
    public static final int INDEX_DATA_START = 3;

    // # Make Operation Data
    public static byte[] makeData(BLECommand command, byte[] inputData) {
        // Always 19 bytes whatever the command, and unused payload bytes stay zero. Example:
        // DIMMING with payload {0x64} gives 02 01 08 64 00 … 00 03.
        byte[] data = new byte[19];

        data[0] = STX;
        data[INDEX_COMMAND] = command.getReqCommand();
        // The length byte comes from the command's declared request length, not from
        // inputData.length.
        data[INDEX_LENGTH] = command.getReqLength();

        // A null payload gives a frame with only the header, zeros and ETX.
        if (inputData != null) {
            // The payload starts at index 3. A 16th byte lands at index 18 and is overwritten by
            // ETX, and 17 or more bytes make arraycopy throw.
            System.arraycopy(inputData, 0, data, INDEX_DATA_START, inputData.length);
        }
        data[data.length - 1] = ETX;

        return data;
    }

    /**
     * Returns the varargs array itself, so callers can write payloads inline when calling
     * makeData.
     */
    public static byte[] makeByteArrayData(byte... inputData) {
        return inputData;
    }
}
