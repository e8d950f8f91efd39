/*
 * Reacts to the platform's ACL-disconnected broadcast, the only action registerReceiver subscribes
 * to: if the broadcast's device is the one BluetoothManager is linked to, the manager is marked
 * disconnected and the listener is told. start and stopDiscovery call the default adapter
 * directly.
 */
package com.fentavel.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Runs the adapter's discovery for BluetoothManager, and tells the listener when the link to the
 * manager's device drops; another device's disconnect leaves it alone.
 */
public class BTReceiver extends BroadcastReceiver {

    private final Context context;
    private final BluetoothListener listener;

    public BTReceiver(Context context, BluetoothListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void registerReceiver() {
        context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
    }

    public void unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // catching it lets this be called whether or not registration ran.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered: discovery() never ran before close()
        }
    }

    public void start() {
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    public void stopDiscovery() {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())
                && BluetoothManager.getInstance().isLinkedTo(device)) {
            // State changes before the callback, so a listener that asks BluetoothManager already
            // sees it disconnected.
            BluetoothManager.getInstance().setConnected(false);
            listener.disConnect();
        }
    }
}
