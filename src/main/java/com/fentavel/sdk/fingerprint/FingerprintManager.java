/*
 * Exposes the fingerprint module as a singleton facade over Fingerprint, adding default timeouts
 * and turning some results into plain codes. Capture, feature, enrollment and authentication calls
 * return at once and report through the listeners added here, while remove, removeAll and the
 * enrolled queries block and return the device's answer. init opens the device and close shuts it,
 * drops the listeners and clears both static references.
 */
package com.fentavel.sdk.fingerprint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.util.BitmapUtils;
import com.fentavel.sdk.util.LogUtils;

import java.io.FileInputStream;

public class FingerprintManager {

    /**
     * Default timeout; Fingerprint sends it multiplied by 5, so 3 goes out as 15.
     */
    private static final int TIME_OUT = 3;
    private static final String TAG = "FingerprintManager";

    private static Fingerprint fingerprint;
    private static FingerprintManager fingerprintManager;

    private FingerprintManager() {
    }

    /**
     * Every call passes the link on to Fingerprint, which replaces its stored link even if both
     * instances already exist.
     */
    public static FingerprintManager getInstance(SmartPosJni smartPosJni) {
        fingerprint = Fingerprint.getInstance(smartPosJni);

        if (fingerprintManager == null) {
            synchronized (FingerprintManager.class) {
                if (fingerprintManager == null) {
                    fingerprintManager = new FingerprintManager();
                }
            }
        }
        return fingerprintManager;
    }

    public void addFignerprintListener(FingerprintListener listener) {
        fingerprint.addListener(listener);
    }

    public void removeFignerprintListener(FingerprintListener listener) {
        fingerprint.removeListener(listener);
    }


    public boolean init() {
        int ret = fingerprint.openFinger();
        LogUtils.d(TAG, "init ret:" + ret);
        return ret == 0;
    }


    /**
     * After close both static fields are null, so methods on an old reference throw
     * NullPointerException until getInstance is called again; listeners must be added again as
     * well.
     */
    public boolean close() {
        int ret = fingerprint.closeFinger();
        LogUtils.d(TAG, "close ret:" + ret);
        fingerprint.clearListener();
        fingerprint = null;
        fingerprintManager = null;
        return ret == 0;
    }


    public void capture() {
        capture(TIME_OUT);
    }


    public void capture(int timeout) {
        fingerprint.capture(timeout);
    }

    public void captureAndGetFeature() {
        captureAndGetFeature(TIME_OUT);
    }


    public void captureAndGetFeature(int timeout) {
        fingerprint.captureAndFeature(timeout);
    }


    public void captureAndGetISOFeature() {
        captureAndGetISOFeature(TIME_OUT);
    }


    public void captureAndGetISOFeature(int timeout) {
        fingerprint.captureAndGetISOFeature(timeout);
    }


    public void enrollment() {
        enrollment(0, TIME_OUT);
    }


    public void enrollment(int id) {
        enrollment(id, TIME_OUT);
    }


    /**
     * Queues the three enrollment steps back to back on the single-thread executor; listeners then
     * see 2, 1 and 0 steps remaining.
     */
    public void enrollment(int id, int timeout) {
        enrollment(id, 1, timeout);
        enrollment(id, 2, timeout);
        enrollment(id, 3, timeout);
    }


    public void enrollment(int id, int seq, int timeout) {
        fingerprint.enroll(id, seq, timeout);
    }


    public void authenticate() {
        authenticate( TIME_OUT);
    }


    public void authenticate(int timeout) {
        fingerprint.verify(timeout);
    }


    public void authenticate(int id, int timeout) {
        fingerprint.verify(id, timeout);
    }


    @Deprecated
    public boolean hasEnrolledFingerprints(int id) {
        return false;
    }


    /**
     * Returns the status byte from the reply, a negative receive code, or 25 when no usable reply
     * came back.
     */
    public int remove(int id) {
        Result result = fingerprint.deleteTemplate(id);

        return result.error;
    }


    public int removeAll() {
        Result result = fingerprint.emptyTemplate();

        return result.error;
    }


    public Result getEnrolledCount() {
        Result result = fingerprint.getTemplateCount();

        return result;
    }


    public Result getEnrolledFingerprints() {
        Result result = fingerprint.getEnrolledIdList();

        return result;
    }


    /**
     * BitmapUtils writes the data to path and that file is then decoded; any exception is printed
     * and gives null.
     */
    public Bitmap generateBmp(byte[] data, String path) {
        try {
            BitmapUtils BU = new BitmapUtils();
            BU.getBmpWith8(data, path);
            try (FileInputStream fis = new FileInputStream(path)) {
                Bitmap bmp = BitmapFactory.decodeStream(fis);

                return bmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Deprecated
    public void cancelAuthentication() {
    }


    @Deprecated
    public void cancelEnrollment() {

    }

}
