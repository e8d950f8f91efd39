/*
 * Gives access to system-level calls of the SmartPosJni handle through one lazily created
 * instance. getInstance stores the given handle in a static field on every call, so all methods
 * use the handle passed last; getConnectType asks BluetoothManager, and the port methods forward
 * to the native handle and return its status code unchanged.
 */
package com.fentavel.sdk;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.bluetooth.BluetoothManager;

/**
 * 设备系统相关操作
 */
public class Sys {
    private static SmartPosJni smartPosJni;
    private static Sys sys = null;

    private Sys() {
    }

    protected static Sys getInstance(SmartPosJni smartPosJni1) {
        smartPosJni = smartPosJni1;
        if (sys == null) {
            synchronized (Sys.class) {
                if (sys == null) {
                    sys = new Sys();
                }
            }
        }
        return sys;
    }

    /**
     * BLUETOOTH while BluetoothManager holds a connection to the device, SPI otherwise.
     */
    public static ConnectTypeEnum getConnectType() {
        return BluetoothManager.getInstance().isConnected() ? ConnectTypeEnum.BLUETOOTH : ConnectTypeEnum.SPI;
    }

    /**
     * 打开(port 1)或关闭(port 0)外部端口
     */
    public int setExternalPort(byte port, int baudRate, byte[] config) {
        return smartPosJni.sdkSetExternalPort(port, baudRate, config);
    }

    /**
     * 读取外部端口数据，长度写入length[0]
     */
    public int externalPortRcv(int[] length, byte[] data) {
        return smartPosJni.sdkExternalPortRcv(length, data);
    }
}
