package com.lge.lightingble.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends timestamped lines to a daily diagnostic file under /LightingBLE/Log on external storage,
 * for the firmware update flow. Called from Bluetooth callback threads, so it is synchronized and
 * never throws; nothing is written when the storage is not writable.
 */
public class LogWriter {

    private static final String LOG_PATH = "/LightingBLE/Log";

    private static LogWriter sInstance = null;

    private LogWriter() {
    }

    /**
     * The instance is created lazily. The method is synchronized so that concurrent first calls
     * still make only one.
     */
    public static synchronized LogWriter getInstance() {
        if (sInstance == null) {
            sInstance = new LogWriter();
        }
        return sInstance;
    }

    public synchronized void writeLog(String msg) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            // When external storage is missing or read-only, nothing is written and nothing is
            // thrown.
            if (sd.canWrite()) {
                File dir = new File(sd + LOG_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Date now = new Date();
                // The file name comes from the current date, so each day's lines append to a
                // separate file.
                String fileName = new SimpleDateFormat("yyyyMMdd").format(now) + ".log";
                String line = new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + msg + "\n";

                // The true flag opens the file for appending. The finally block closes the stream
                // even when the write fails.
                FileOutputStream fOut = new FileOutputStream(new File(dir, fileName), true);
                try {
                    fOut.write(line.getBytes());
                } finally {
                    fOut.close();
                }
            }
        } catch (final Exception e) {
            // Any failure is only printed, so callers never see an exception.
            e.printStackTrace();
        }
    }
}
