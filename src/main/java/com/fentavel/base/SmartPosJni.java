/*
 * Java side of a native POS device library. The static initializer fetches the BluetoothManager
 * instance and then loads the SmartPosJni library, which backs the many native sdk* methods. Most
 * of those methods return an int, so any further result can only come back through the array
 * arguments passed in. The constructor is private, and getJni() is the only code that creates the
 * single instance; it then hands the instance to DriverManager.setJni by reflection. In the other
 * direction, the two Java Bluetooth callbacks move bytes over the shared BluetoothManager, encoded
 * as hex strings.
 */
package com.fentavel.base;

import java.lang.reflect.Method;

import com.fentavel.sdk.bluetooth.BluetoothManager;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

public class SmartPosJni {
    /**
     * Set once in the static initializer and read by both Bluetooth callbacks. Because it is
     * static, every caller shares the same manager.
     */
    private static BluetoothManager sBluetoothManager;
    /**
     * The single instance. It stays null until getJni() first runs createClass(), and getJni() is
     * also what hands it to DriverManager.
     */
    private static SmartPosJni smartPOsJni;

    /**
     * These native methods are instance methods, so they can only be called on the singleton.
     * Creating that instance runs the static block first, so the library is already loaded by the
     * time any of them is called.
     */
    public native int DeviceShakeHandT();

    public native int sdkBluePri(int cmd, byte[] data);

    public native int sdkCancelSearch();

    public native int sdkCardType(byte[] cardType);

    public native int sdkCheckData();

    /**
     * Where both a plain-named method and a T-suffixed method are declared, they have the same
     * parameter list but are bound to separate native functions.
     */
    public native int sdkCheckDataT();

    public native int sdkDebugHexMsg(byte[] title, byte[] data, int len);

    public native int sdkDownLoadDukptKey(int keyIndex, byte keyType, byte[] ksn, byte[] key);

    public native int sdkDownLoadKey(int keyIndex, byte[] key);

    public native int sdkDownLoadPubKey(int keyIndex, byte[] pubKey);

    public native int sdkDukptMac(int keyIndex, byte mode, byte[] data, int dataLen, byte[] mac, byte[] ksn);

    public native int sdkEmvPro(byte type, int amount, byte[] data, byte flag);

    /**
     * The int[] argument is the only way this native call can pass an int back besides its return
     * value, because the callee cannot change a plain Java int argument.
     */
    public native int sdkExternalPortRcv(int[] outLen, byte[] data);

    public native int sdkExternalPortSend(int len, byte[] data);

    public native int sdkFingerClose();

    public native int sdkFingerOpen();

    public native int sdkFingerRecv(byte[] data, int len, int timeout);

    public native int sdkFingerSend(byte[] data, int len);

    public native int sdkGet55Filed(byte type, int[] outLen, byte[] data);

    /**
     * Here the length holder is a byte[] rather than an int[], so any length passed back through
     * it is limited to a byte's range, -128 to 127.
     */
    public native int sdkGetCardNo(byte type, byte[] cardNo, byte[] outLen);

    public native int sdkGetDevName(byte[] name);

    public native int sdkGetDeviceInfo(byte[] type, byte[] info);

    public native int sdkGetPubEncData(byte[] data);

    public native int sdkGetSpStatus(byte[] status);

    public native int sdkGetTagValue(byte[] tag, byte[] value, byte[] outLen);

    public native int sdkGetTrack(byte type, byte[] track, byte[] outLen);

    public native int sdkIDCardUid(byte[] uid);

    public native int sdkIccExchangeAPDU(byte slot, byte[] apdu, int apduLen, byte[] resp, int[] respLen);

    public native int sdkIccExchangeAPDUT(byte slot, byte[] apdu, int apduLen, byte[] resp, int[] respLen);

    public native int sdkIccGetStatus(byte slot);

    public native int sdkIccGetStatusT(byte slot);

    public native int sdkIccPowerDown(byte slot);

    public native int sdkIccPowerDownT(byte slot);

    public native int sdkIccReset(byte slot, byte[] atr, int[] atrLen);

    public native int sdkIccResetExt(byte slot, byte voltage, int mode, byte[] atr, int[] atrLen);

    public native int sdkIccResetExtT(byte slot, byte voltage, int mode, byte[] atr, int[] atrLen);

    public native int sdkIccResetT(byte slot, byte[] atr, int[] atrLen);

    public native int sdkJumpBoot();

    public native int sdkJumpBootT();

    public native int sdkLCDAmount(int amount);

    public native int sdkLCDBitmapShow(byte x, byte y, int len, byte[] bitmap);

    public native int sdkLCDMainScreen();

    public native int sdkLCDQRCodeShow(int size, int len, byte[] data);

    public native int sdkLoadData(int len, byte[] data);

    public native int sdkLoadDataT(int len, byte[] data);

    public native int sdkLoadSize(int size);

    public native int sdkLoadSizeT(int size);

    public native int sdkLoadType();

    public native int sdkLoadTypeT();

    public native int sdkMagClearData();

    /**
     * Declared void, unlike the other sdkMag calls, so this call cannot report success or failure
     * through a return value.
     */
    public native void sdkMagClose();

    public native int sdkMagIfBrush();

    public native int sdkMagOpen();

    public native int sdkMagParseData(byte[] raw, byte[] track1, byte[] track2, byte[] track3, byte[] outLen);

    public native int sdkMagReadData(byte[] track1, byte[] track2, byte[] track3, byte[] track1Len, byte[] track2Len, byte[] track3Len);

    public native int sdkMagReadEncryptData(byte[] track1, byte[] track2, byte[] track3, byte[] track1Len, byte[] track2Len, byte[] track3Len, byte keyIndex, byte mode);

    public native int sdkMfPlusCommitPerso();

    public native int sdkMfPlusFirstAuthen(byte[] keyAddress, byte[] key);

    public native int sdkMfPlusL3Read(byte[] blockAddress, byte blockCount, byte[] data);

    public native int sdkMfPlusL3Write(byte[] blockAddress, byte blockCount, byte[] data);

    public native int sdkMfPlusSwitchLevel(byte level, byte[] key);

    public native int sdkMfPlusWritePerso(byte[] data);

    public native int sdkMifReadBlock(byte block, byte[] data);

    public native int sdkMifSetFelicaTime(int time);

    public native int sdkMifVerifyKey(byte block, byte keyType, byte[] key, byte mode);

    public native int sdkMifWriteBlock(byte block, byte[] data);

    public native int sdkPadClose();

    public native int sdkPadEncrypedDukptKey(int keyIndex, byte mode, byte[] data, int dataLen, byte[] out, byte[] ksn);

    public native int sdkPadEncryptData(int keyIndex, byte mode, int dataLen, byte[] data, byte[] out);

    /**
     * dataLen is a byte, so a length above 127 cannot be passed as a positive value. For example,
     * 200 must be cast to (byte) 200, which is -56 in Java.
     */
    public native int sdkPadEncryptTrackData(int keyIndex, byte mode, byte[] data, byte dataLen, byte[] out);

    public native int sdkPadInputPin(byte minLen, byte maxLen, int timeout, byte mode);

    public native int sdkPadMac(int keyIndex, byte mode, byte[] data, int dataLen, byte[] mac);

    public native int sdkPadRandom(byte[] random);

    public native int sdkPadSM4Encrypt(byte mode, byte[] data, byte[] out);

    public native int sdkPadSetAlgorithmMode(byte mode);

    public native int sdkPadSetPINIndex(byte[] index, byte len);

    public native int sdkPadShowPINRandNum(byte[] keys);

    public native int sdkPadUpEncrypedMastKey(int keyIndex, byte[] key, byte keyLen, byte mode);

    public native int sdkPadUpEncryptKey(int keyIndex, byte[] key, byte keyLen, byte mode);

    public native int sdkPadUpMastKey(int keyIndex, byte[] key, byte keyLen);

    public native int sdkPadUpWorkKey(int keyIndex, byte[] pinKey, byte pinKeyLen, byte[] macKey, byte macKeyLen, byte[] trackKey, byte trackKeyLen);

    public native int sdkPedDukptGetOnlinePin(byte keyIndex, byte mode, byte panLen, byte[] pan, byte timeout, byte[] pinBlock, byte[] ksn);

    public native int sdkPedInputPin(byte mode, byte[] pan, byte panLen, int timeout, byte[] pinBlock);

    public native int sdkPedOfflineCiperPin(byte mode, byte[] pubKey, byte[] random, int timeout, byte[] resp);

    public native int sdkPedOfflinePlaintextPin(byte mode, byte[] resp);

    public native int sdkPrnBitmap(byte[] bitmap, int len);

    public native int sdkPrnPaperForward(int lines);

    public native int sdkPrnSetAlign(byte align);

    public native int sdkPrnSetFontSize(int size);

    public native int sdkPrnSetRowGap(int gap);

    public native int sdkPrnSetSpeed(byte speed);

    public native int sdkPrnStatus();

    public native int sdkPrnStr(byte[] text);

    public native int sdkReadPubKey(int[] outLen, byte[] pubKey);

    public native int sdkRequestUnLock(byte[] data);

    public native int sdkRfCpuReset(int[] outLen, byte[] atr);

    public native int sdkRfExchangeAPDU(byte[] apdu, int apduLen, byte[] resp, int[] respLen);

    public native int sdkRfMoveCard();

    public native int sdkRfPowerDown();

    public native int sdkRfPowerOn();

    public native int sdkRfSearchCard(byte mode, byte[] cardType, byte[] uid, byte[] uidLen, byte[] atq, byte[] sak);

    public native int sdkSearchCard(byte cardType, byte timeout, byte mode, byte[] result);

    public native int sdkSetDeviceInfo(byte[] info, int len);

    public native int sdkSetExternalPort(byte port, int baudRate, byte[] config);

    public native int sdkSetTags(byte type, byte[] tags);

    /**
     * Also void, so the caller gets no status back from changing the log level.
     */
    public native void sdkShowLog(int level);

    public native int sdkSle4428ChangeKey(byte slot, byte[] key);

    public native int sdkSle4428Init(byte slot);

    /**
     * The Sle4428 read and write calls take the address and length as ints, unlike the Sle4442
     * calls below.
     */
    public native int sdkSle4428ReadData(byte slot, int address, int len, byte[] data);

    public native int sdkSle4428ReadErrCounterAndKey(byte slot, byte[] data);

    public native int sdkSle4428ReadPerso(byte slot, int address, int len, byte[] data);

    public native int sdkSle4428VerifyKey(byte slot, byte[] key);

    public native int sdkSle4428WriteData(byte slot, int address, int len, byte[] data);

    public native int sdkSle4428WriteDataWithPerso(byte slot, int address, int len, byte[] data);

    public native int sdkSle4442ChangeKey(byte slot, byte[] key);

    public native int sdkSle4442Init(byte slot);

    /**
     * The Sle4442 calls take the address and length as bytes, so values from 128 to 255 must be
     * cast down and become negative in Java. For example, (byte) 255 is -1.
     */
    public native int sdkSle4442ReadData(byte slot, byte address, byte len, byte[] data);

    public native int sdkSle4442ReadErrCounterAndKey(byte slot, byte[] data);

    public native int sdkSle4442ReadPerso(byte slot, byte[] data);

    public native int sdkSle4442VerifyKey(byte slot, byte[] key);

    public native int sdkSle4442WriteData(byte slot, byte address, byte len, byte[] data);

    public native int sdkSle4442WritePerso(byte slot, byte address, byte len, byte[] data);

    public native int sdkSysBeep(int frequency, int duration);

    public native int sdkSysDelayMs(int ms);

    public native int sdkSysDonwLoadSn(byte[] sn);

    public native int sdkSysFirmwareVer(byte[] version);

    public native int sdkSysGetCustomerSn(byte[] sn);

    public native int sdkSysGetSn(byte[] sn);

    public native int sdkSysGetTimer();

    public native int sdkSysGetTimerEnd(int start, int timeout);

    public native int sdkSysInit();

    public native int sdkSysInitialize(byte mode);

    public native int sdkSysPowerOff();

    public native int sdkSysPowerOn();

    public native int sdkSysRandom(byte[] random, byte len);

    public native int sdkSysReadBaseSDKVer(byte[] version);

    public native int sdkSysSetCustomerSn(byte[] sn);

    public native int sdkSysSetLed(byte led, byte state);

    public native int sdkUnLock(int len, byte[] data);

    public native int sdkUpdataDevKey(byte type, byte[] key);

    public native int sdkUpdataSdkKey(byte type, byte[] key);

    public native int sdkUpdateClock(byte[] time);

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, taken while holding the lock on the class object, stops two threads that both
     * saw null from each building an instance.
     */
    private static void createClass() {
        if (smartPOsJni == null) {
            synchronized (SmartPosJni.class) {
                if (smartPOsJni == null) {
                    smartPOsJni = new SmartPosJni();
                }
            }
        }
    }

    /**
     * Private, so instances come only from createClass().
     */
    private SmartPosJni() {
    }

    static {
        // The null assignment is overwritten right away, so the field ends up holding whatever
        // BluetoothManager.getInstance() returns.
        sBluetoothManager = null;
        // This is fetched before the library loads, so the field is already set by the time native
        // code can run and call the Bluetooth callbacks.
        sBluetoothManager = BluetoothManager.getInstance();
        // If the library cannot be loaded, the error aborts class initialization, and any later
        // use of this class fails as well.
        System.loadLibrary("SmartPosJni");
    }

    // Hands the singleton to DriverManager through reflection
    public static void getJni() {
        // Makes sure the singleton exists before it is passed on. Repeated calls reuse the same
        // instance, but each call still creates a new DriverManager and calls setJni again.
        createClass();
        try {
            // DriverManager is looked up by name at run time, so a missing class ends as a
            // ClassNotFoundException in the catch below rather than as a build error.
            Class cl = Class.forName("com.fentavel.sdk.DriverManager");
            // Needs an accessible no-argument constructor. The object built here serves only as
            // the receiver for setJni.
            Object dm = cl.newInstance();
            // setJni must be public and take exactly one SmartPosJni parameter, or getMethod
            // throws NoSuchMethodException.
            Method mainMethod = cl.getMethod("setJni", new Class[]{SmartPosJni.class});
            mainMethod.invoke(dm, new Object[]{smartPOsJni});
        } catch (Exception e) {
            // Every failure, including an exception thrown inside setJni, is printed and then
            // swallowed. Callers get no signal that the hand-off failed.
            e.printStackTrace();
        }
    }

    // Called from native code; returns 0 on success, -1 on failure
    public int sdkOnBluetoothSend(byte[] src) {
        LogUtils.d("Debug", "in sdkOnBluetoothSend");
        try {
            // The payload is turned into hex text before it goes to BluetoothManager.send. A false
            // result from send maps to -1 below.
            if (sBluetoothManager.send(StringUtils.convertBytesToHex(src))) {
                return 0;
            }
            return -1;
        } catch (Exception e) {
            // Exceptions, including a NullPointerException if the manager was null, are not passed
            // back into native code; they are printed and reported only as -1.
            e.printStackTrace();
            return -1;
        }
    }

    // Called from native code; returns null when nothing was received
    public byte[] sdkOnBluetoothRecv(int outRecLen) {
        LogUtils.d("Debug", "sdkOnBluetoothRecv");
        try {
            // outRecLen is passed straight to recv, and the text that comes back is treated as hex
            // and converted back into bytes.
            String recv = sBluetoothManager.recv(outRecLen);
            if (recv == null) {
                // Native code must treat null as "no data". An exception below also returns null,
                // so the caller cannot tell the two cases apart.
                return null;
            }
            return StringUtils.convertHexToBytes(recv);
        } catch (Exception e) {
            // Covers a failure in recv as well as a string that convertHexToBytes rejects; both
            // are printed and then returned as null.
            e.printStackTrace();
            return null;
        }
    }
}
