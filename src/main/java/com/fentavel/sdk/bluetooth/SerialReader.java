package com.fentavel.sdk.bluetooth;

import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description：receive data
 * <p>
 * Reads the socket on its own thread and hands each chunk read, as hex text, to
 * BluetoothManager.onParseData.
 */
public class SerialReader implements Runnable {

    private final BluetoothManager manager;
    private final InputStream in;
    private volatile boolean running = false;

    public SerialReader(BluetoothManager manager, InputStream in) {
        this.manager = manager;
        this.in = in;
    }

    public void start() {
        running = true;
        new Thread(this, "SerialReader").start();
    }

    /**
     * Closing the stream ends a read that is waiting.
     */
    public void stop() {
        running = false;
        try {
            in.close();
        } catch (IOException e) {
            //ignore
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        try {
            int len;
            while (running && (len = in.read(buffer)) > 0) {
                byte[] data = new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                String hex = StringUtils.convertBytesToHex(data);
                LogUtils.d("SPP recv <==", hex);
                manager.onParseData(hex);
            }
        } catch (IOException e) {
            // closed, or the link dropped
        }
        running = false;
    }
}
