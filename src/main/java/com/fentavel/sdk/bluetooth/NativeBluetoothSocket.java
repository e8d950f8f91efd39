/*
 * Adapts the platform BluetoothSocket to BluetoothSocketWrapper; each of the four methods forwards
 * to the socket unchanged, so its exceptions and blocking behaviour are the platform socket's own.
 */
package com.fentavel.sdk.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BluetoothSocketWrapper over the platform's RFCOMM socket.
 */
public class NativeBluetoothSocket implements BluetoothSocketWrapper {

    private final BluetoothSocket socket;

    public NativeBluetoothSocket(BluetoothSocket socket) {
        this.socket = socket;
    }

    @Override
    public void connect() throws IOException {
        // Blocks the calling thread until the RFCOMM link is made or fails with IOException.
        socket.connect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
