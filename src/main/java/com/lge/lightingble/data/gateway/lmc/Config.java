/*
 * Constants and enums shared by the lmc gateway code: numeric message text types, activity
 * numbers, short metadata keys, device identifiers, download folders, and the login and network
 * state names. The login mode is fixed at compile time, and the folder paths are built once when
 * the class first loads.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.os.Environment;

public class Config {

    /**
     * Each text type carries a one-byte code from 0x00 to 0x0d, and getType returns it; for
     * example ERROR gives 10 and FILE gives 13.
     */
    public enum TextType {
        NONE(0x00),
        RESPONSE(0x01),
        EVENT(0x02),
        CONTROL(0x03),
        DEVICE(0x04),
        USER(0x05),
        OBJECT(0x06),
        SESSION(0x07),
        OTP(0x08),
        FW(0x09),
        ERROR(0x0a),
        VERSION(0x0b),
        HISTORY(0x0c),
        FILE(0x0d);

        private final int type;

        private TextType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Activity numbers count up from 0 in the order they are declared, and getNumber returns them.
     */
    public enum ActivityNumber {
        LOGIN(0),
        WITHDRAWAL(1),
        EDITINFO(2);

        private final int number;

        private ActivityNumber(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public enum LOGIN_MODE {
        FRAMEWORK, LIBRARY, FULL
    }

    /**
     * Metadata keys are kept to one to four letters, and the file id and previous file id are told
     * apart by FID and PFID.
     */
    public static final String META_KEY_HASFILE = "HF";
    public static final String META_KEY_SENDER = "S";
    public static final String META_KEY_RECEIVER = "R";
    public static final String META_KEY_FILENAME = "P";
    public static final String META_KEY_FILEID = "FID";
    public static final String META_KEY_DATE = "D";
    public static final String META_KEY_MESSAGE = "M";
    public static final String META_KEY_ISSENT = "IS";
    public static final String META_KEY_PREFILEID = "PFID";

    public static final String TYPE_ARCH = "ARCH";
    public static final String TYPE_LIGHT = "LIGHT";
    public static final String TEST_DEVICE_MODEL_NAME = "ARCH_20150311";
    public static final String TEST_DEVICE_ID = "ARCH_TESTDEVICE_1";

    /**
     * The external storage path is read once, during class initialization. The preview folder sits
     * inside DOWNLOAD_DIR, and both end in a slash so that a file name can be appended directly.
     */
    public static final String DOWNLOAD_PREVIEW_DIR = Environment.getExternalStorageDirectory().getPath() + "/ucptest/preview/";
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/ucptest/";

    public enum NETWORK_STATUS {
        CONNECTING, CONNECTED, DISCONNECTED
    };

    /**
     * Because this is a final constant, switching the login mode means changing the source code.
     */
    public static final LOGIN_MODE CURRENT_LOGIN_MODE = LOGIN_MODE.LIBRARY;

}
