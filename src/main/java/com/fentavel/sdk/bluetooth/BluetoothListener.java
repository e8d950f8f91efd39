/*
 * Callbacks for a device link coming up or dropping; BTReceiver calls disConnect.
 */
package com.fentavel.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙状态监听器
 */
public interface BluetoothListener {
    void connected(BluetoothDevice device);

    void disConnect();
}
