// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a Bluetooth connection to a printer by its
// MAC address. It carries the bytes over Android's Bluetooth RFCOMM socket (Serial Port Profile), as RevColl's
// ESC/POS driver does, so a run can read what was printed from the socket.
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection implements Connection {
    private static final UUID SERIAL_PORT_PROFILE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String macAddress;
    private BluetoothSocket socket;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new ConnectionException("Bluetooth is not available");
        }
        try {
            BluetoothSocket s = adapter.getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE_UUID);
            s.connect();
            socket = s;
        } catch (IOException | IllegalArgumentException e) {
            throw new ConnectionException("Could not connect to " + macAddress + ": " + e.getMessage());
        }
    }

    @Override
    public void close() throws ConnectionException {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        } finally {
            socket = null;
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!isConnected()) {
            throw new ConnectionException("Connection is not open");
        }
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new ConnectionException(e.getMessage());
        }
    }
}
