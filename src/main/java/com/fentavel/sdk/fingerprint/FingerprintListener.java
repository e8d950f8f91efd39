package com.fentavel.sdk.fingerprint;

/**
 * Results of the asynchronous fingerprint commands, called on the Fingerprint executor thread.
 */
public interface FingerprintListener {
    void onEnrollmentProgress(int fingerId, int remaining, int retCode);

    void onGetImageComplete(int retCode, byte[] image);

    void onGetImageFeature(int retCode, byte[] featureData);

    void onGetImageISOFeature(int retCode, byte[] featureData);

    void onAuthenticationSucceeded(int fingerId, int score);

    void onAuthenticationFailed(int retCode);
}
