/*
 * Reports whether the default Bluetooth adapter is currently running device discovery.
 */
package com.fentavel.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class BTUtils {

    public static boolean isDiscovering() {
        return BluetoothAdapter.getDefaultAdapter().isDiscovering();
    }
}
