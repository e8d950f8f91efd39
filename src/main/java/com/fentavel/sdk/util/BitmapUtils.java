package com.fentavel.sdk.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapUtils {
    /**
     * Size of the fingerprint image: 40 upload packets of 2304 bytes, one byte a pixel.
     */
    private static final int WIDTH = 256;
    private static final int HEIGHT = 360;

    /**
     * Writes the raw 8-bit grey image as a BMP file with a 256-entry grey palette. BMP rows run
     * bottom-up, so the first image row is written last.
     */
    public void getBmpWith8(byte[] data, String path) throws IOException {
        int offset = 14 + 40 + 256 * 4;
        ByteBuffer bb = ByteBuffer.allocate(offset + WIDTH * HEIGHT).order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) 'B').put((byte) 'M').putInt(offset + WIDTH * HEIGHT).putInt(0).putInt(offset);
        bb.putInt(40).putInt(WIDTH).putInt(HEIGHT).putShort((short) 1).putShort((short) 8)
                .putInt(0).putInt(WIDTH * HEIGHT).putInt(0).putInt(0).putInt(256).putInt(0);
        for (int i = 0; i < 256; i++) {
            bb.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        }
        for (int row = HEIGHT - 1; row >= 0; row--) {
            bb.put(data, row * WIDTH, WIDTH);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bb.array());
        }
    }
}
