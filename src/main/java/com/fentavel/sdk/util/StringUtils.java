package com.fentavel.sdk.util;

public class StringUtils {

    /**
     * Lower-case hex, two digits a byte: {0x1f, 0xa0} gives "1fa0".
     */
    public static String convertBytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }

    /**
     * Hex text (either case) to bytes; null gives null.
     */
    public static byte[] convertHexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Two bytes, high byte first.
     */
    public static byte[] intToBytes2Byte(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
