/*
 * Records 8 kHz mono 16-bit audio from the microphone on a worker thread. Each read's peak
 * absolute sample becomes a 0–100 level, which is passed to the listener before the thread sleeps
 * 200 ms. start and stop are synchronized and share mRunning, which the worker polls; stop also
 * interrupts the sleep so the loop ends promptly. The listener is called on the worker thread, not
 * the caller's. The AudioRecord belongs to the worker and is stopped and released when the loop
 * ends for any reason.
 */
package com.lge.lightingble.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Samples the microphone's loudness on its own thread and reports it to the listener as a level
 * from 0 (silence) to 100 (full scale), about five times a second. Needs RECORD_AUDIO.
 */
public class SoundMeter {

    public interface SoundMeterListener {
        void hear(int value);
    }

    private static final int SAMPLE_RATE = 8000;
    private static final int INTERVAL_MS = 200;
    /**
     * 20 * log10(32767): the decibels of a full-scale 16-bit sample.
     */
    private static final double FULL_SCALE_DB = 90.3;

    private SoundMeterListener mListener = null;
    private volatile boolean mRunning = false;
    private Thread mThread = null;

    public SoundMeter(SoundMeterListener l) {
        mListener = l;
    }

    public synchronized void start() {
        // A second start while running does nothing, so at most one worker records at a time.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        }, "SoundMeter");
        mThread.start();
    }

    public synchronized void stop() {
        // The flag is cleared before the interrupt, so a read that returns after stop neither
        // reports a level nor loops again.
        mRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private void measure() {
        AudioRecord record = null;
        try {
            // The buffer is the larger of the platform minimum and SAMPLE_RATE / 5 = 1600.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // If the recorder could not be set up, for example without the permission, the method
            // returns and the finally block releases it.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();

            short[] buffer = new short[bufferSize];
            while (mRunning) {
                // A negative result is an error code. The for loop then runs zero times and the
                // check below skips reporting.
                int read = record.read(buffer, 0, buffer.length);
                int max = 0;
                for (int i = 0; i < read; i++) {
                    // The sample is widened to int before abs, so -32768 becomes 32768 rather than
                    // staying negative; toLevel clamps that result.
                    max = Math.max(max, Math.abs((int) buffer[i]));
                }
                // mRunning is checked again because stop may have run while read was blocking.
                if (mRunning && read >= 0) {
                    mListener.hear(toLevel(max));
                }
                // stop's interrupt makes this sleep throw InterruptedException, which ends the
                // loop through the catch below.
                Thread.sleep(INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (record != null) {
                try {
                    // stop throws IllegalStateException when startRecording never ran, for example
                    // after an exception between construction and start.
                    record.stop();
                } catch (IllegalStateException e) {
                    // never started
                }
                record.release();
            }
        }
    }

    /**
     * Decibels of the peak sample, scaled so that full scale is 100.
     */
    private static int toLevel(int amplitude) {
        // log10(1) is 0 and log10(0) is negative infinity, so amplitudes 0 and 1 are reported as
        // silence directly.
        if (amplitude <= 1) {
            return 0;
        }
        // For example, amplitude 1000 gives 20 × 3 = 60 dB, and 60 × 100 / 90.3 = 66.4 becomes 66.
        // Amplitude 32768 gives about 100.01, which the clamp keeps at 100.
        int level = (int) (20 * Math.log10(amplitude) * 100 / FULL_SCALE_DB);
        return Math.min(100, Math.max(0, level));
    }
}
