package com.fentavel.sdk.bluetooth;

import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Description：send data
 */

public class SerialWriter {

    private OutputStream out;
    private boolean running = false;

    public SerialWriter(OutputStream out) {
        this.out = out;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        try {
            out.close();
        } catch (IOException e) {
            //ignore
        }
        out = null;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Data must be a hex string, which is converted to raw bytes. flush runs even when data is
     * null. Returns false when the stream is gone or the write or flush fails.
     */
    public boolean send(String data) {
        LogUtils.d("SPP send ==>", data);
        try {
            if (data != null) {
                byte[] head = StringUtils.convertHexToBytes(data);
                out.write(head);

            }
            out.flush();
        } catch (Exception e) {
            System.out.println("Write data fail! " + e.getMessage());
            return false;
        }
        return true;
    }

}
