/*
 * Reads firmware names and versions from the app manifest's meta-data, turns bundled firmware
 * assets into files, finds gateways by UDP broadcast and talks to one chosen gateway over TCP.
 * Call setContext and readUpdateInfo first, because the asset lookups and the getState and getSize
 * methods use the context and the file names they fill in. Gateway replies come in on the static
 * search receiver and are handed to the search listener. Set the target address before any TCP
 * command. The one-shot commands each open a connection, send one frame, wait for the reply and
 * close. A firmware upload instead runs on a TCPConnect thread, which resends each 512-byte chunk
 * until it is acknowledged and moves from the first gateway MCU image to the second.
 */
package com.lge.lightingble.data.gateway.network.ota;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lge.lightingble.data.entity.UpgradeEntity;
import com.lge.lightingble.data.gateway.network.udp.NetworkJSonUtil;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaManager {

    /**
     * Both are static and stay null until connect succeeds; connect sets IP to the wildcard
     * address and IP_BROADCAST to the limited broadcast address, which searchGateways uses as its
     * first target.
     */
    public static InetAddress IP = null;
    public static InetAddress IP_BROADCAST = null;
    /**
     * TCP port used for every jig command and for the firmware upload.
     */
    public static final int PORT_JIGDATA = 20013;
    /**
     * UDP port used both by the search receiver and as the destination of each search broadcast.
     */
    public static final int PORT_SEARCH = 20014;
    private SearchGatewayListener mSearchGatewayListener = null;
    private Context context;

    /**
     * updateFirmware replaces this with a new instance, because a Java Thread can be started only
     * once; the one-shot commands use whichever instance is current.
     */
    private TCPConnect mTCPConnect = new TCPConnect();

    /**
     * Keeps updateFirmware from starting a second upload; set once the upload thread starts and
     * cleared only in sendFWEnd.
     */
    private boolean mUpdateStart = false;
    private String mGatewayAddress;
    /**
     * Static, so every OtaManager shares one receiver; connect binds it to mSearchOtaHandler
     * before starting it.
     */
    private static OtaDataReceiver mSearchReceiver = new OtaDataReceiver(PORT_SEARCH);
    private Timer mSearchTimer;

    public void setContext(Context con) {
        this.context = con;
    }

    /**
     * Filled from manifest meta-data by readUpdateInfo and null until then; the file names decide
     * which asset is copied and which command byte the upload uses.
     */
    private String verGateway;
    private String dirGateway;
    private String fileGatewayMcu1;
    private String fileGatewayMcu2;
    private String verZigbee;
    private String dirZigbee;
    private String fileZigbee;
    private String verLight;
    private String dirLight;
    private String fileLight;
    private UpgradeEntity upgradeEntity = new UpgradeEntity();

    /**
     * The context must be set first. Any failure, such as missing meta-data, is caught and
     * printed. Fields not yet assigned keep their previous values.
     */
    public void readUpdateInfo() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            verGateway = bundle.getString("ver__gateway");
            dirGateway = bundle.getString("dir__gateway");
            fileGatewayMcu1 = bundle.getString("file_gateway_mcu_1");
            fileGatewayMcu2 = bundle.getString("file_gateway_mcu_2");
            verZigbee = bundle.getString("ver__zigbee");
            dirZigbee = bundle.getString("dir__zigbee");
            fileZigbee = bundle.getString("file_zigbee");
            // Bundle.getInt gives 0 for a missing key, so verLight becomes "0" rather than null.
            verLight = String.valueOf(bundle.getInt("ver__light"));
            dirLight = bundle.getString("dir__light");
            fileLight = bundle.getString("file_light");
            Log.i("OTA", "verGateway : " + verGateway);
            Log.i("OTA", "dirGateway : " + dirGateway);
            Log.i("OTA", "fileGatewayMcu1 : " + fileGatewayMcu1);
            Log.i("OTA", "fileGatewayMcu2 : " + fileGatewayMcu2);
            Log.i("OTA", "verZigbee : " + verZigbee);
            Log.i("OTA", "dirZigbee : " + dirZigbee);
            Log.i("OTA", "fileZigbee : " + fileZigbee);
            Log.i("OTA", "verLight : " + verLight);
            Log.i("OTA", "dirLight : " + dirLight);
            Log.i("OTA", "fileLight : " + fileLight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVerGateway() {
        return verGateway;
    }

    public String getDirGateway() {
        return dirGateway;
    }

    /**
     * Uses plain String.compareTo, which compares character by character: a stored "1.0.1" against
     * "1.0.2" is negative and reports an update, but "1.10" against "1.9" is also negative. Both
     * MCU images must also be found as assets, and each check runs checkFWFilre again.
     */
    public boolean getStateGateway() {
        if (GatewayDao.getSelectedGatewayDao().ver.compareTo(verGateway) < 0 &&
                fileGatewayMcu1 != null && fileGatewayMcu2 != null &&
                checkFWFilre(dirGateway, fileGatewayMcu1) != null && checkFWFilre(dirGateway, fileGatewayMcu2) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts the 512-byte upload frames over both MCU images, using integer division: a 1000-byte
     * image gives 1000 / 512 + 1 = 2, matching the 512-byte and 488-byte chunks that run sends. An
     * image that is missing adds nothing.
     */
    public int getSizeGateway() {
        int seqSize = 0;
        File file = checkFWFilre(dirGateway, fileGatewayMcu1);
        if (file != null) {
            seqSize += file.length() / 512 + 1;
        }
        file = checkFWFilre(dirGateway, fileGatewayMcu2);
        if (file != null) {
            seqSize += file.length() / 512 + 1;
        }
        return seqSize;
    }

    public String getVerZigbee() {
        return verZigbee;
    }

    public String getDirZigbee() {
        return dirZigbee;
    }

    /**
     * Unlike the gateway check, this only checks that the asset exists; no version is compared.
     */
    public boolean getStateZigbee() {
        if (fileZigbee != null && checkFWFilre(dirZigbee, fileZigbee) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same frame count as getSizeGateway, for the single ZigBee image; 0 when the asset is
     * missing.
     */
    public int getSizeZigbee() {
        int seqSize = 0;
        File file = checkFWFilre(dirZigbee, fileZigbee);
        if (file != null) {
            seqSize += file.length() / 512 + 1;
        }
        return seqSize;
    }

    public String getVerLight() {
        return verLight;
    }

    public String getDirLight() {
        return dirLight;
    }

    public boolean getStateLight() {
        if (fileLight != null && checkFWFilre(dirLight, fileLight) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same frame count for the light image; 0 when the asset is missing.
     */
    public int getSizeLight() {
        int seqSize = 0;
        File file = checkFWFilre(dirLight, fileLight);
        if (file != null) {
            seqSize += file.length() / 512 + 1;
        }
        return seqSize;
    }

    public UpgradeEntity getUpgradeEntity() {
        return this.upgradeEntity;
    }

    public interface ProgressListener {
        void progress(String Message);

        void end();
    }

    /**
     * Runs for each UDP payload from the search receiver. The bytes are decoded with the platform
     * charset, so the null test can never be true and only emptiness matters. Payloads that are
     * not JSON are printed and dropped. Only command type 300 builds an OtaGateway from the raw
     * packet and passes it to the listener; if no listener is set, the reply is ignored.
     */
    private OtaHandler mSearchOtaHandler = new OtaHandler() {
        @Override
        public void handleMessage(OtaMessage msg) {
            byte[] packet = (byte[]) msg.obj;
            String cmdJson = new String(packet);
            if (cmdJson != null && !cmdJson.isEmpty()) {
                try {
                    JSONObject message = new JSONObject(cmdJson);
                    if (message != null) {
                        int cmdType = NetworkJSonUtil.getCmdTypeForUdp(message);
                        if (cmdType != -1) {
                            switch (cmdType) {
                                case 300:
                                    if (mSearchGatewayListener != null) {
                                        OtaGateway otaGateway = new OtaGateway(packet);
                                        mSearchGatewayListener.find(otaGateway);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The address is also kept here so updateFirmware can give it to the new TCPConnect it
     * creates.
     */
    public void setTargetGateway(String addr) {
        mGatewayAddress = addr;
        mTCPConnect.setTargetGateway(mGatewayAddress);
    }

    /**
     * Connects with no progress listener, sends one frame and blocks the calling thread until
     * checkAck reads a reply, then closes the socket.
     */
    public String sendSetupCode(File setupcode) {
        String resp;
        mTCPConnect.connect(PORT_JIGDATA, null);
        resp = mTCPConnect.sendSetupCode(setupcode);
        mTCPConnect.disconnect();
        return resp;
    }

    /**
     * Same connect, send, read and close sequence on the calling thread, for the config-write
     * frame.
     */
    public String sendSetConfig() {
        String resp;
        mTCPConnect.connect(PORT_JIGDATA, null);
        resp = mTCPConnect.sendSetConfig();
        mTCPConnect.disconnect();
        return resp;
    }

    /**
     * Blocks until a command-34 reply arrives or the stream ends, then closes the connection.
     */
    public String sendGetConfig() {
        String resp;
        mTCPConnect.connect(PORT_JIGDATA, null);
        resp = mTCPConnect.sendGetConfig();
        mTCPConnect.disconnect();
        return resp;
    }

    /**
     * Blocks until the gateway reports the button result or the stream ends.
     */
    public String sendButtonCheck() {
        String config;
        mTCPConnect.connect(PORT_JIGDATA, null);
        config = mTCPConnect.sendButtonCheck();
        mTCPConnect.disconnect();
        return config;
    }

    /**
     * One connection for the reset frame; the result string depends only on checkAck.
     */
    public String sendFactoryReset() {
        String config;
        mTCPConnect.connect(PORT_JIGDATA, null);
        config = mTCPConnect.sendFactoryReset();
        mTCPConnect.disconnect();
        return config;
    }

    /**
     * Returns false only if resolving an address throws. Both addresses are numeric literals, so
     * no name lookup is needed. The receiver is started only after both are set.
     */
    public boolean connect() {
        try {
            IP = InetAddress.getByName("0.0.0.0");
            IP_BROADCAST = getBroadcastAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mSearchReceiver.connect(mSearchOtaHandler);
        mSearchReceiver.start();

        return true;
    }

    /**
     * Stops only the UDP receiver; a running search timer is cancelled separately by
     * stopSearchGateways.
     */
    public void disconnect() {
        mSearchReceiver.stop();
    }

    /**
     * Holds one socket and two reusable frames: nwkData is built and sent, and nwkAck is
     * overwritten by each read. Payload bytes start at offset 8 of a frame, and byte 7 carries the
     * flash bank. As a Thread, its run method performs the firmware upload.
     */
    public class TCPConnect extends Thread {
        Socket mClientSocket;
        DataOutputStream mOutput;
        DataInputStream mInput;
        byte mFlashBank;
        short mSeqNum;
        FileInputStream mFileReader;
        private File mCurrentFirmwareFile;
        boolean mRun;
        private String mFilePath;
        private String mCurrentGateway;
        /**
         * Null for the one-shot commands; when set, it receives a progress message for each
         * matching ack and end() when the upload finishes.
         */
        private ProgressListener mFWUpdateListener = null;
        private OtaDataFrame nwkData = new OtaDataFrame();
        private OtaDataFrame nwkAck = new OtaDataFrame();

        public void setTargetGateway(String addr) {
            mCurrentGateway = addr;
        }

        public void sendData(byte[] buf) {
            try {
                mOutput.write(buf);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The listener is stored before connecting, so checkAck and sendFWEnd report to the caller
         * of this connection. Socket errors are printed, not thrown.
         */
        public void connect(int port, ProgressListener listener) {
            mFWUpdateListener = listener;
            try {
                mClientSocket = new Socket(mCurrentGateway, port);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mOutput = new DataOutputStream(mClientSocket.getOutputStream());
                mInput = new DataInputStream(mClientSocket.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void disconnect() {
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads at most 1024 characters of hex text from the file and converts each pair to a
         * byte, for example "0A1B" becomes {0x0A, 0x1B}. These bytes are copied into the payload
         * at offset 8 and sent as one marked frame with sequence 0 and bank 1.
         */
        public String sendSetupCode(File setupcode) {
            String resp;
            byte[] HexStringBytes = new byte[1024];
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) 35);
            try {
                mFileReader = new FileInputStream(setupcode);
                mFlashBank = 1;
                mSeqNum = 0;
                mFileReader.read(HexStringBytes, 0, 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String HexString = new String(HexStringBytes);
            byte[] hex = hexStringToByteArray(HexString);
            System.arraycopy(hex, 0, nwkData.getStream(), 8, hex.length);
            nwkData.SetSize(hex.length);
            nwkData.SetSeq(mSeqNum);
            nwkData.SetData(7, mFlashBank);
            nwkData.SetMarker(true);
            sendData(nwkData.getStream());

            if (checkAck()) resp = "SetupCode Success";
            else resp = "SetupCode Fail";
            return resp;
        }

        /**
         * Fields are laid out at fixed offsets: serial at 8 in a 32-byte field, MAC at 40, a
         * hardware version byte at 46, model at 47 in a 32-byte field, and setup code at 79. This
         * ends at 87, so the size is 87 - 8 = 79. The frame is zero-filled first, so shorter
         * strings are padded with zeros.
         */
        public String sendSetConfig() {
            String resp;
            String Serial = new String("HKG15040201012100001");
            String Model = new String("LG Lighting Gateway");
            byte[] mac = {(byte) 0xea, (byte) 0xea, (byte) 0xea, (byte) 0xea, (byte) 0xea, (byte) 0xea};
            byte[] setupcode = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
            int offset = 8;
            Arrays.fill(nwkData.getStream(), (byte) 0);
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) 32);
            System.arraycopy(Serial.getBytes(), 0, nwkData.getStream(), offset, Serial.getBytes().length);
            offset += 32;
            System.arraycopy(mac, 0, nwkData.getStream(), offset, mac.length);
            offset += 6;
            nwkData.SetData(offset, (byte) 1);
            offset += 1;
            System.arraycopy(Model.getBytes(), 0, nwkData.getStream(), offset, Model.getBytes().length);
            offset += 32;
            System.arraycopy(setupcode, 0, nwkData.getStream(), offset, setupcode.length);
            offset += 8;
            nwkData.SetSize(offset - 8);
            nwkData.SetSeq(mSeqNum);
            nwkData.SetData(7, (byte) 0);
            nwkData.SetMarker(true);
            sendData(nwkData.getStream());

            if (checkAck()) resp = "Set Config Success";
            else resp = "Set Config Fail";
            return resp;

        }

        /**
         * The frame is cleared, so it carries only the header fields set here, with command byte
         * -1.
         */
        public String sendFactoryReset() {
            String resp;
            Arrays.fill(nwkData.getStream(), (byte) 0);
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) -1);
            nwkData.SetSize(8);
            nwkData.SetSeq(mSeqNum);
            nwkData.SetData(7, (byte) 0);
            nwkData.SetMarker(true);
            sendData(nwkData.getStream());

            if (checkAck()) resp = "Factory Reset Success";
            else resp = "Factory Reset Fail";
            return resp;
        }

        /**
         * Formats each byte as two lower-case hex digits and a space, for example {0x0a, 0xff}
         * gives "0a ff ".
         */
        public String hex(byte[] bytes) {
            Formatter formatter = new Formatter();
            for (byte b : bytes) {
                formatter.format("%02x ", b);
            }
            return formatter.toString();
        }

        /**
         * Waits until a frame of type 1 with command 34 arrives, ignoring all others. It then
         * parses that frame with the same layout sendSetConfig writes, plus an 8-byte trailing
         * field. There is no timeout, so it blocks until such a frame is read or the stream ends.
         */
        public String sendGetConfig() {
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) 33);
            nwkData.SetSize(4);
            nwkData.SetSeq(mSeqNum);
            nwkData.SetData(7, (byte) 0);
            nwkData.SetMarker(true);
            sendData(nwkData.getStream());

            // Receive JIG Ack
            do {
                try {
                    if (mInput.read(nwkAck.getStream()) < 0) return "Get Config Fail";
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            while ((nwkAck.GetPLType() != 1)
                    || (nwkAck.GetCommand() != 34));

            // Offsets match those written by sendSetConfig: serial 8-39, MAC 40-45, hardware
            // version 46, model 47-78, setup code 79-86, then the 8-byte zmac at 87-94. The
            // strings keep any zero padding.
            int offset = 8;
            String serial = new String(nwkAck.getStream(), offset, 32);
            offset += 32;
            byte[] mac = new byte[6];
            System.arraycopy(nwkAck.getStream(), offset, mac, 0, 6);
            offset += 6;
            byte[] hwver = new byte[1];
            System.arraycopy(nwkAck.getStream(), offset, hwver, 0, 1);
            offset += 1;
            String model = new String(nwkAck.getStream(), offset, 32);
            offset += 32;
            byte[] setup = new byte[8];
            System.arraycopy(nwkAck.getStream(), offset, setup, 0, 8);
            offset += 8;
            byte[] zmac = new byte[8];
            System.arraycopy(nwkAck.getStream(), offset, zmac, 0, 8);

            String config = "Seiral:" + serial + "\n"
                    + "mac :" + hex(mac) + "\n"
                    + "hwver:" + hex(hwver) + "\n"
                    + "model:" + model + "\n"
                    + "setup:" + hex(setup) + "\n"
                    + "zmac:" + hex(zmac);
            return config;
        }

        /**
         * Loops until a type-1 frame with command 49 or 50 arrives or the stream ends. There is no
         * timeout.
         */
        public String sendButtonCheck() {
            // Command 48 starts the check. A reply of 49 means pass and 50 means fail; other
            // frames are ignored and the loop reads again.
            String config;
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) 48);
            nwkData.SetSize(4);
            nwkData.SetSeq(mSeqNum);
            nwkData.SetData(7, (byte) 0);
            nwkData.SetMarker(true);
            sendData(nwkData.getStream());

            nwkAck.SetCommand((byte) 0);
            do {
                try {
                    if (mInput.read(nwkAck.getStream()) < 0) return "Button Check Fail";
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (nwkAck.GetPLType() == 1) {
                    if (nwkAck.GetCommand() == 49) {
                        config = "Button Check OK";
                        break;
                    } else if (nwkAck.GetCommand() == 50) {
                        config = "Button Check Fail";
                        break;
                    }
                }
            } while (true);

            return config;
        }

        /**
         * Only the type and command bytes are set here; size, sequence and payload stay as the
         * last frame built in nwkData left them.
         */
        public void sendFWStart(byte Type) {
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand(Type);
            sendData(nwkData.getStream());
        }

        /**
         * Sends command -17 to close the upload. It then calls end() on the upload thread and
         * clears mUpdateStart, so updateFirmware can start again.
         */
        public void sendFWEnd() {
            nwkData.SetPLType((byte) 1);
            nwkData.SetCommand((byte) -17);
            sendData(nwkData.getStream());
            if (mFWUpdateListener != null) mFWUpdateListener.end();
            mUpdateStart = false;
        }

        public boolean isRunning() {
            return mRun;
        }

        /**
         * Reads one frame into nwkAck. Only a type-2 frame whose sequence differs from mSeqNum
         * counts as a failure. Any other frame type, or a read that throws, is treated as success.
         * End of stream is a failure and stops the upload loop.
         */
        public boolean checkAck() {
            try {
                if (mInput.read(nwkAck.getStream()) < 0) {
                    mRun = false;
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With mSeqNum 5, an ack with sequence 5 reports "Send OK(5)" and returns true;
            // sequence 4 returns false and run resends the chunk.
            if (nwkAck.GetPLType() == 2) {
                if (nwkAck.GetSeq() == mSeqNum) {
                    if (mFWUpdateListener != null)
                        mFWUpdateListener.progress("Send OK(" + nwkAck.GetSeq() + ")");
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Looks in the asset directory for the MCU1, ZigBee, light and bootloader images in that
         * order; the first one found is the file uploaded first. Returns false and opens nothing
         * when none is present. Otherwise it resets the sequence to 0 and the bank to 1.
         */
        public boolean openStartFile(String path) {
            mFilePath = path;
            File f = checkFile_MCU1(mFilePath);
            if (f == null) {
                f = checkFile_ZigBee(mFilePath);
                if (f == null) {
                    f = checkFile_OTA(mFilePath);
                    if (f == null) {
                        f = checkFile_BootLoader(mFilePath);
                    }
                }
            }
            if (f != null) {
                mCurrentFirmwareFile = f;
                try {
                    mFileReader = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                mSeqNum = 0;
            } else {
                return false;
            }
            mFlashBank = 1;
            return true;
        }

        /**
         * Each pass picks the command byte from the current file name: ZigBee 2, light 3,
         * "bootloader.bin" 4, and 1 for anything else, which covers both MCU images.
         */
        @Override
        public void run() {
            int len = 0;
            mRun = true;
            while (mRun) {
                nwkData.SetPLType((byte) 1);
                if (mCurrentFirmwareFile.getName().equals(fileZigbee)) {
                    nwkData.SetCommand((byte) 2);
                }
                else if(mCurrentFirmwareFile.getName().equals(fileLight)) {
                    nwkData.SetCommand((byte) 3);
                }
                else if(mCurrentFirmwareFile.getName().equals("bootloader.bin")) {
                    nwkData.SetCommand((byte) 4);
                }
                else {
                    nwkData.SetCommand((byte) 1);
                }
                try {
                    // At the end of a file, only MCU1 moves on, to MCU2 with bank 2 and the
                    // sequence back at 0. Any other file, or a missing MCU2, sends the end frame
                    // and leaves the loop.
                    if (mFileReader.available() == 0) {
                        File f = null;
                        mFlashBank = 1;
                        mSeqNum = 0;
                        if (mCurrentFirmwareFile.getName().equals(fileGatewayMcu1)) {
                            f = checkFile_MCU2(mFilePath);
                            mFlashBank = 2;
                        }
                        if (f != null) {
                            mFileReader.close();
                            mCurrentFirmwareFile = f;
                            try {
                                mFileReader = new FileInputStream(f);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendFWEnd();
                            mRun = false;
                            break;
                        }
                    }
                    // Reads up to 512 bytes straight into the payload at offset 8, so no separate
                    // copy is needed.
                    len = mFileReader.read(nwkData.getStream(), 8, 512);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                nwkData.SetSize(len);
                nwkData.SetSeq(mSeqNum);
                nwkData.SetData(7, mFlashBank);
                // A short read marks the last chunk: a 1000-byte file sends sequence 0 with 512
                // bytes and no marker, then sequence 1 with 488 bytes and the marker.
                if (len < 512)
                    nwkData.SetMarker(true);
                else
                    nwkData.SetMarker(false);

                // The same chunk is resent until checkAck accepts it or the stream ends. Only then
                // does the sequence number advance.
                do {
                    sendData(nwkData.getStream());
                } while (checkAck() != true && mRun);
                mSeqNum++;
            }
            // Runs whether the loop ended normally or because checkAck saw the end of the stream.
            try {
                mClientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRun = false;
        }

    }

    /**
     * Extracts each entry to a path relative to the process working directory, copying 2048 bytes
     * at a time. Any exception is printed and ends the extraction.
     */
    public void upzip(File firmwarefile) {
        System.out.println("upzip \n");


        try {

            BufferedOutputStream dest = null;
            FileInputStream fis = new FileInputStream(firmwarefile);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                System.out.println("Extracting: " + entry);
                // Skip entries that would escape the target directory
                if (entry.getName().contains("..") || !isInsideWorkingDirectory(entry.getName())) {
                    continue;
                }
                int count;
                byte data[] = new byte[2048];
                // write the files to the disk
                FileOutputStream fos = new FileOutputStream(entry.getName());
                dest = new BufferedOutputStream(fos, 2048);
                while ((count = zis.read(data, 0, 2048)) != -1) {
                    dest.write(data, 0, count);
                }
                dest.flush();
                dest.close();
            }
            zis.close();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The separator is appended
     * so that a base of "/a/b" does not also accept "/a/bc/x".
     */
    private static boolean isInsideWorkingDirectory(String name) throws IOException {
        String base = new File("").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(name).getCanonicalPath().startsWith(base);
    }

    /**
     * Each pair of hex digits becomes one byte, high nibble first: "7F" gives 7 << 4 + 15 = 127.
     * The length must be even, because each step also reads index i + 1.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Opens the asset at directory/filename and passes the stream to OtaStreamUtil.stream2file.
     * Returns null if the asset cannot be opened, or if the result is missing or is a directory.
     * Each call opens the asset and calls stream2file again.
     */
    public File checkFWFilre(String directory, String filename) {
        File file = null;
        try {
            InputStream is = context.getAssets().open(directory + "/" + filename);
            file = OtaStreamUtil.stream2file(context, is, filename);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        File chkfile = null;
        if (file.exists() && !file.isDirectory()) {
            chkfile = file;
        }
        return chkfile;
    }

    /**
     * Looks up the first gateway MCU image named in the manifest.
     */
    public File checkFile_MCU1(String Directory) {
        return checkFWFilre(Directory, fileGatewayMcu1);
    }

    /**
     * Used by run when the MCU1 image is finished.
     */
    public File checkFile_MCU2(String Directory) {
        return checkFWFilre(Directory, fileGatewayMcu2);
    }

    public File checkFile_ZigBee(String Directory) {
        return checkFWFilre(Directory, fileZigbee);
    }

    public File checkFile_OTA(String Directory) {
        return checkFWFilre(Directory, fileLight);
    }

    /**
     * This file name is fixed rather than read from the manifest, and run matches the same literal
     * to choose command 4.
     */
    public File checkFile_BootLoader(String Directory) {
        return checkFWFilre(Directory, "bootloader.bin");
    }

    /**
     * Uses the same priority as openStartFile: -32 MCU1, -31 ZigBee, -30 light, -29 bootloader,
     * and -17 when none is found, the same value as the command byte sendFWEnd sends.
     */
    public int checkValidDirectory(String Directory) {
        if (checkFile_MCU1(Directory) != null) {
            return -32;
        } else if (checkFile_ZigBee(Directory) != null) {
            return -31;
        } else if (checkFile_OTA(Directory) != null) {
            return -30;
        } else if (checkFile_BootLoader(Directory) != null) {
            return -29;
        }
        return -17;
    }


    /**
     * Does nothing while an upload is running or when the directory holds no known image. The
     * listener must not be null, because progress is called on it directly. Connecting happens on
     * the calling thread and the upload on the new thread.
     */
    public void updateFirmware(String Directory, ProgressListener listener) {
        if (mUpdateStart == false) {
            mTCPConnect = new TCPConnect();
            mTCPConnect.setTargetGateway(mGatewayAddress);
            if (mTCPConnect.openStartFile(Directory)) {
                mTCPConnect.connect(PORT_JIGDATA, listener);
                listener.progress("Start Update");
                mTCPConnect.start();
                mUpdateStart = true;
            }
        }
    }

    /**
     * Blocks the caller for about two seconds after sending, then closes the connection without
     * reading a reply.
     */
    public void sendFWStart(byte cmd) {
        mTCPConnect.connect(PORT_JIGDATA, null);
        mTCPConnect.sendFWStart(cmd);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mTCPConnect.disconnect();
    }

    public interface SearchGatewayListener {
        void find(OtaGateway gateway);
    }

    /**
     * The task first runs after 5000 ms and then every 1000 ms. searchTime counts the sends: with
     * 3 the counter goes 2, 1, 0, and the task cancels itself on the third run after still
     * sending. Replies are only seen if connect has started the receiver.
     */
    public void searchGateways(int searchTime, SearchGatewayListener listener) {
        mSearchGatewayListener = listener;
        JSONObject cmdSearchGateways = NetworkJSonUtil.cmdGetGatewayInfo();
        String cmdString = cmdSearchGateways.toString();
        mSearchTimer = new Timer();
        mSearchTimer.schedule(new searchTask(IP_BROADCAST, cmdString.getBytes(), searchTime, PORT_SEARCH), 5000, 1000);
    }

    /**
     * Cancels the whole timer; a later search creates a new one.
     */
    public void stopSearchGateways() {
        if (mSearchTimer != null)
            mSearchTimer.cancel();
    }

    private InetAddress getBroadcastAddress() throws IOException {
        return InetAddress.getByName("255.255.255.255");
    }

    /**
     * Each run opens a new socket, sends the request to the stored address and then to the
     * broadcast address of each interface that is up, not loopback and not named VirtualBox, and
     * closes the socket. Send failures are ignored one destination at a time.
     */
    public class searchTask extends TimerTask {
        private InetAddress mAddress;
        private byte[] mBytes;
        private int mAgainCount = 0;
        private int mTimeout = 0;
        private int mPort = 0;

        public searchTask(InetAddress address, byte[] bytes, int timeout, int port) {
            mAddress = address;
            mBytes = bytes;
            mTimeout = timeout;
            mPort = port;
        }

        @Override
        public void run() {
            DatagramSocket sendSock;
            try {
                sendSock = new DatagramSocket();
                sendSock.setBroadcast(true);
                // The counter is checked before sending, so the run that cancels the task still
                // sends its packets.
                mTimeout--;
                if (mTimeout <= 0) {
                    this.cancel();
                }

        /* Try the 255.255.255.255 first */
                try {
                    DatagramPacket sendPacket = new DatagramPacket(mBytes, mBytes.length, mAddress, mPort);
                    sendSock.setBroadcast(true);
                    sendSock.send(sendPacket);
                } catch (Exception e) {
                }
        /* Broadcast to the subnet(s) we are on */
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isLoopback())
                        continue;    // Don't want to broadcast to the loopback interface
                    if (!networkInterface.isUp())
                        continue;    // Don't try to broadcast if it is down
                    if (networkInterface.getDisplayName().indexOf("VirtualBox") != -1)
                        continue;   // Skip VirtualBox interfaces

                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                        // Null for addresses with no broadcast, such as IPv6, so those addresses
                        // are skipped.
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast == null)
                            continue;
                        try {
                            DatagramPacket sendPacket = new DatagramPacket(mBytes, mBytes.length, broadcast, mPort);
                            sendSock.send(sendPacket);
                        } catch (Exception e) {
                        }
                        System.out.println(getClass().getName() + ">>> Request packet sent to: " + broadcast.getHostAddress() + "; Interface: " + networkInterface.getDisplayName());
                    }
                }
                sendSock.close();
            } catch (IOException e) {
            }
        }
    }

}
