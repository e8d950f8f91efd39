/*
 * Stream socket contract: connect first, then read and write through the two streams, then close;
 * each call may throw IOException.
 */
package com.fentavel.sdk.bluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The socket BluetoothManager talks through.
 */
public interface BluetoothSocketWrapper {
    void connect() throws IOException;

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void close() throws IOException;
}
