/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics is not served by any
 * Maven registry here): the members the app calls (CrashlyticsTerminalFailureReporter). Nothing is sent anywhere;
 * every key, breadcrumb and exception it is given is written to the Android log under the tag "Crashlytics", where
 * a run (logcat, or Robolectric's ShadowLog in the tests) can read it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
  private static final String TAG = "Crashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCustomKey(String key, String value) {
    Log.i(TAG, "key " + key + "=" + value);
  }

  public void setCustomKey(String key, long value) {
    setCustomKey(key, Long.toString(value));
  }

  public void setCustomKey(String key, int value) {
    setCustomKey(key, Integer.toString(value));
  }

  public void setCustomKey(String key, boolean value) {
    setCustomKey(key, Boolean.toString(value));
  }

  public void log(String message) {
    Log.i(TAG, "log " + message);
  }

  public void recordException(Throwable throwable) {
    Log.e(TAG, "non-fatal " + throwable.getClass().getName() + ": " + throwable.getMessage(), throwable);
  }
}
