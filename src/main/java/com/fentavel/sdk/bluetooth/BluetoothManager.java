/*
 * Drives one Bluetooth RFCOMM link to a card-reading peripheral through a single shared instance,
 * and turns hex-string commands into framed writes and blocking waits for the reply. The caller
 * sets the context and listener, calls init, then may discover devices and connect. connect opens
 * the socket and starts a SerialReader and a SerialWriter. Writes go out through the writer, and
 * each string the reader passes to onParseData lands in the static lastResponse. The recv and
 * getDataWithCipherCode loops poll that field, while a main-looper Handler maps event strings to
 * OnBluetoothEmvListener callbacks.
 */
package com.fentavel.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fentavel.sdk.bluetooth.emv.CardDetectedEnum;
import com.fentavel.sdk.bluetooth.emv.EmvStatusEnum;
import com.fentavel.sdk.bluetooth.emv.OnBluetoothEmvListener;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.io.IOException;
import java.util.UUID;

public class BluetoothManager {

    private static final String TAG = "BluetoothManager";

    private static final UUID CUSTOM_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Volatile because the caller thread polls it while connect and disconnect change it.
     */
    private volatile boolean connected = false;
    private Context mContext;
    private BluetoothSocket socket;
    private BluetoothSocketWrapper bluetoothSocket;
    private SerialReader reader;
    private SerialWriter writer;

    /**
     * Number of extra attempts after the first. recv and getDataWithCipherCode each make
     * retryCount + 1 tries in total, so the default allows four.
     */
    private int retryCount = 3;                 //重发次数
    /**
     * Milliseconds that each attempt in the APDU exchanges and in getDataWithCipherCode waits for
     * a reply.
     */
    private int apduTimeout = 3000;             //timeout 3s
    /**
     * This static field is shared between the thread that delivers data through onParseData and
     * the caller blocked in a polling loop. Every send path sets it to null first, so a stale
     * reply is never mistaken for the new one.
     */
    private static volatile String lastResponse = null;  //上一次返回值，指令重发
    /**
     * Last frame written. recv resends it on a retry, so it must hold the exact bytes of the
     * previous write.
     */
    private volatile String send;               //发送指令
    private BluetoothListener bluetoothListener;//蓝牙状态监听器
    /**
     * Rebuilt on each connect and set to null by disconnect, so onParseData stops dispatching
     * events once the link is torn down.
     */
    private static RecvHandler mRecvHandler;

    private static final int MSG_RECV_DATA = 0x2329;

    private BluetoothManager() {
    }

    public static BluetoothManager getInstance() {
        return Holder.instance;
    }

    /**
     * 设置上下文
     */
    public BluetoothManager setContext(Context context) {
        mContext = context;

        return this;
    }

    /**
     * 获取蓝牙状态监听器
     */
    public BluetoothListener getBluetoothListener() {

        return bluetoothListener;
    }

    /**
     * 初始化蓝牙外设
     */
    public BluetoothManager init() {
        // Both must be set before init, and init must run before discovery, stopDiscovery or
        // connect, because those calls use mBTReceiver.
        if (mContext == null || bluetoothListener == null) {
            throw new RuntimeException("BluetoothManager must set Context or BluetoothListener");
        }
        mBTReceiver = new BTReceiver(mContext, bluetoothListener);
        return this;
    }

    /**
     * 设置蓝牙状态监听器
     */
    public BluetoothManager setBluetoothListener(BluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;

        return this;
    }


    /**
     * 设置重发次数
     */
    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    /**
     * 获取重发次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    public boolean isConnected() {
        return connected;
    }

    protected void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Whether the manager's socket runs to this device.
     */
    boolean isLinkedTo(BluetoothDevice device) {
        // Compares the given device against the remote end of the current socket, and is false
        // when no socket is open.
        return socket != null && device != null && device.equals(socket.getRemoteDevice());
    }

    private BTReceiver mBTReceiver;

    /**
     * 是否正在搜索蓝牙设备
     */
    public boolean isDiscovering() {
        return BTUtils.isDiscovering();
    }

    /**
     * 停止蓝牙设备扫描
     */
    public void stopDiscovery() {
        mBTReceiver.stopDiscovery();
    }

    /**
     * 搜索蓝牙设备
     */
    public void discovery() {
        mBTReceiver.registerReceiver();
        mBTReceiver.start();
    }

    /**
     * 连接到设备
     *
     * @param mbd 蓝牙设备
     */
    public synchronized boolean connect(BluetoothDevice mbd) {
        // Any earlier connection is torn down first so its socket and threads are released.
        disconnect();
        stopDiscovery();

        try {
            // Opens an insecure RFCOMM socket to the fixed service UUID. A failure here leaves no
            // socket to close.
            socket = mbd.createInsecureRfcommSocketToServiceRecord(CUSTOM_UUID);
            bluetoothSocket = new NativeBluetoothSocket(socket);
        } catch (Exception e) {
            connected = false;
            Log.e(TAG, "CreateRfcommSocket failed!", e);
            return false;
        }

        try {
            bluetoothSocket.connect();
        } catch (IOException e) {
            connected = false;
            try {
                // Only the raw socket is closed here. The wrapper still holds a reference until
                // the next disconnect.
                socket.close();
            } catch (Exception closeException) {
                //ignore
            }
            Log.e(TAG, "Connection failed", e);
            return false;
        }
        try {
            // The Handler is bound to the main looper, so handleData and all emvListener callbacks
            // run on the UI thread.
            mRecvHandler = new RecvHandler(Looper.getMainLooper());

            reader = new SerialReader(this, bluetoothSocket.getInputStream());
            reader.start();

            writer = new SerialWriter(bluetoothSocket.getOutputStream());
            writer.start();

            //region 保证解决连接的时只返回一次状态
            if (bluetoothListener != null && !connected) {
                connected = true;
                bluetoothListener.connected(mbd);
            }
            //endregion
            connected = true;
        } catch (IOException e) {
            connected = false;
            Log.e(TAG, "Connection failed", e);
            return false;
        }

        return true;
    }

    /**
     * @param cmd     APDU指令
     * @return APDU指令返回
     */
    public String rfExchangeAPDU(String cmd) {
        sendCipherCode(getAPDUString(1, 5, cmd));

        String rComd = recv(apduTimeout);
        // A reply is accepted only if it is longer than three bytes and starts with "00". The
        // first three bytes (six hex characters) are then dropped, so "0000009000" returns "9000".
        if (rComd == null || (rComd.length() / 2) <= 3 || !rComd.startsWith("00")) {
            return null;
        } else {
            rComd = rComd.substring(6);
        }
        return rComd;
    }

    /**
     * @param cmd     APDU指令
     * @return APDU指令返回
     */
    public String icExchangeAPDU(String cmd) {
        // Contact APDUs use type 0 with slot 0. rfExchangeAPDU uses type 1, where the slot
        // argument is ignored.
        sendCipherCode(getAPDUString(0, 0, cmd));

        String rComd = recv(apduTimeout);
        if (rComd == null || (rComd.length() / 2) <= 3 || !rComd.startsWith("00")) {
            return null;
        } else {
            rComd = rComd.substring(6);
        }

        return rComd;
    }

    /**
     * @param typee 类型
     * @param slote 卡槽号
     * @param apdu  APDU指令
     * @return 组装后的指令
     */
    private String getAPDUString(int typee, int slote, String apdu) {
        StringBuffer sb = new StringBuffer();

        // The length counts bytes, so "00A40400" gives 4. It is written as two bytes by
        // StringUtils.
        String lenth = get2ByteHexString((apdu.length() / 2));

        // Type 0 builds "0154" + slot + length + APDU, and type 1 builds "5004" + length + APDU.
        // Any other type returns an empty string.
        if (typee == 0) {
            sb.append("0154") // 0154--插卡指令
                    .append(getHexString(slote)) // 插卡槽号
                    .append(lenth).append(apdu);
        } else if (typee == 1) { //非接指令
            sb.append("5004").append(lenth).append(apdu);
        }

        return sb.toString();
    }

    private String get2ByteHexString(int value) {
        byte[] head = StringUtils.intToBytes2Byte(value);
        return StringUtils.convertBytesToHex(head);
    }

    private String getHexString(int value) {
        // Pads to at least two hex digits, so 5 becomes "05" and 255 becomes "ff". Values above
        // 255 produce more than two digits.
        String head = Integer.toHexString(value);
        String temp = head;
        if (head.length() == 1) {
            temp = "0" + head;
        }
        return temp;
    }

    /**
     * 发送数据，不加密
     *
     * @param data String 发送的数据
     */
    public boolean send(String data) {
        // Clearing the reply before writing lets recv wait for an answer to this write only.
        lastResponse = null;
        send = data;
        if (isConnected() && writer != null) {
            return writer.send(data);
        }
        return false;
    }

    /**
     * 发送数据
     *
     * @param data String 发送的数据
     */
    protected boolean sendCipherCode(String data) {
        lastResponse = null;
        if (!isConnected() || writer == null) {
            return false;
        }

        // Spaces are removed first so that the length and checksum count only hex digits.
        data = data.replaceAll(" ", "");

        String hexString = data;
        StringBuffer sb = new StringBuffer();
        int len = hexString.length();

        int dateLen = len / 2;
        // The byte count goes into a two-byte header, high byte first, placed ahead of the data.
        byte data1 = (byte) (dateLen / 256);
        byte data2 = (byte) (dateLen % 256);

        hexString = StringUtils.convertBytesToHex(new byte[]{data1}) + StringUtils.convertBytesToHex(new byte[]{data2}) + hexString;

        sb.append("02").append(hexString);
        // 长度和数据逐字节异或作为校验
        int result = 0;
        // XORs every byte of the length header and the data, skipping the leading "02". For data
        // "0102": the frame body is "00020102", 00^02^01^02 = 01, and the frame written is
        // "020002010201".
        for (int i = 0; i < len + 4; i = i + 2) {
            if (i == 0) {
                result = Integer.parseInt(hexString.substring(i, i + 2), 16);
            } else {
                result = result ^ Integer.parseInt(hexString.substring(i, i + 2), 16);
            }
        }

        String ret;
        String resStr = Integer.toHexString(result);
        // Pads a one-digit checksum with "0" so the frame always ends in a full byte.
        if (resStr.length() != 1) {
            send = sb.toString() + Integer.toHexString(result);
        } else {
            ret = "0" + Integer.toHexString(result);
            send = sb.toString() + ret;
        }
        return writer.send(send);
    }

    /**
     * 接收数据
     *
     * @param timeOut 等待数据超时时间
     * @return String data or null
     */
    public String recv(int timeOut) {
        int timeout;
        // The first pass only waits for the reply to the caller's own send. Each later pass
        // resends the stored frame. With the defaults this means up to four waits of timeOut ms
        // each.
        int retry = retryCount;
        while (retry >= 0) {
            if (!isConnected()) {
                return null;
            }
            if (retry != retryCount) {
                // A retry resends the last string written out, which after sendCipherCode is the
                // full frame it built.
                send(send);
            }
            timeout = 0;
            // Polls every 10 ms until the reply arrives or timeOut ms have passed.
            while (lastResponse == null && timeout < timeOut) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the caller's thread can still see it, and
                    // null is returned.
                    Thread.currentThread().interrupt();
                    return null;
                }
                timeout += 10;
            }
            if (lastResponse != null) {
                return lastResponse;
            }
            retry--;
            LogUtils.e("Spp recv", "Time out, retry count = " + (retry));

        }
        return lastResponse;
    }

    /**
     * 解析数据
     *
     * @param revData String
     */
    protected void onParseData(String revData) {
        // Stores the reply for the polling loops, then also posts it to the main thread so that
        // unsolicited events reach handleData.
        lastResponse = revData;
        final Message msg = Message.obtain();
        msg.what = MSG_RECV_DATA;
        msg.obj = revData;
        // Reads the static handler once into a local, because disconnect may set the field to null
        // at any time.
        RecvHandler handler = mRecvHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }


    private static class RecvHandler extends Handler {

        public RecvHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RECV_DATA) {
                String revData = (String) msg.obj;
                if (revData == null) {
                    return;
                }
                handleData(revData);
            }
        }
    }

    private static final String IC_IN = "49";
    private static final String IC_OUT = "4f";
    private static final String MAG_SWIPE = "4d";
    private static final String RF_TYPEA = "50";
    private static final String PBOC_OK = "5400";
    private static final String PBOC_ERR = "55";
    private static final String KEY_ENTER = "53";
    private static final String KEY_CANCEL = "43";
    private static final String QPBOC_OK = "5600";
    private static final String QPBOC_ERR = "57";
    private static final String ENTER_PWD_TIMEOUT = "52";
    private static final String EMV_TIMEOUT = "51";

    private static final String IC_APDU = "0154";
    private static final String RF_APDU = "5004";

    public static OnBluetoothEmvListener emvListener;

    /**
     * Most codes match the whole string. The two error codes match by prefix, because an error
     * code follows them. Strings that match nothing, such as APDU replies, are ignored here and
     * only reach callers through lastResponse.
     */
    private static void handleData(String revData) {
        if (revData.equals(IC_IN)) {
            emvListener.onCardDetect(CardDetectedEnum.INSERTED);
        } else if (revData.equals(IC_OUT)) {
            emvListener.onCardDetect(CardDetectedEnum.REMOVED);
        } else if (revData.equals(MAG_SWIPE)) {
            emvListener.onCardDetect(CardDetectedEnum.SWIPED);
        } else if (revData.equals(RF_TYPEA)) {
            emvListener.onCardDetect(CardDetectedEnum.CONTACTLESS_FR);
        } else if (revData.equals(PBOC_OK)) {
            emvListener.onEmvStatus(EmvStatusEnum.PBOC_OK);
        } else if (revData.startsWith(PBOC_ERR)) {
            //EMV流程错误，"55"+ErrorCode
            emvListener.onEmvStatus(EmvStatusEnum.PBOC_ERR);
        } else if (revData.equals(KEY_ENTER)) {
            emvListener.onKeyEnter();
        } else if (revData.equals(KEY_CANCEL)) {
            emvListener.onKeyCancel();
        } else if (revData.equals(QPBOC_OK)) {
            emvListener.onEmvStatus(EmvStatusEnum.QPBOC_OK);
        } else if (revData.startsWith(QPBOC_ERR)) {
            //qPBOC流程错误，"57"+ErrorCode
            emvListener.onEmvStatus(EmvStatusEnum.QPBOC_ERR);
        } else if (revData.equals(ENTER_PWD_TIMEOUT)) {
            emvListener.onEnterPasswordTimeout();
        } else if (revData.equals(EMV_TIMEOUT)) {
            emvListener.onEmvTimeout();
        }

    }

    /**
     * 发送数据
     *
     * @param data String 发送的指令
     * @return String data or null
     */
    protected String getDataWithCipherCode(String data) {
        String response;
        int timeout;
        // Unlike recv, each attempt rebuilds and writes the full frame through sendCipherCode. It
        // polls in 100 ms steps up to apduTimeout.
        int retry = retryCount + 1;
        while (retry > 0) {
            if (!isConnected()) {
                return null;
            }

            lastResponse = null;
            sendCipherCode(data);

            timeout = 0;
            while (lastResponse == null && timeout < apduTimeout) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
                timeout += 100;
            }
            response = lastResponse;
            if (response != null) {
                return response;
            }
            retry--;
        }

        // all retries timed out
        return lastResponse;
    }

    public synchronized void disconnect() {
        // The handler is cleared first so that data still arriving during teardown triggers no EMV
        // callbacks.
        mRecvHandler = null;
        // Each resource is closed in its own try block, so a failure on one does not stop the
        // others from being released and set to null.
        try {
            if (reader != null) {
                reader.stop();
            }
        } catch (Exception e) {
            //ignore
        }
        reader = null;

        try {
            if (writer != null) {
                writer.stop();
            }
        } catch (Exception e) {
            //ignore
        }
        writer = null;

        try {
            if (socket != null)
                socket.close();
        } catch (Exception e) {
            //ignore
        }
        socket = null;

        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (Exception e) {
            //ignore
        }
        bluetoothSocket = null;

        // The listener hears disConnect only when a live link ends. A repeated call, or the call
        // at the start of connect with no link open, stays silent.
        if (connected) {
            connected = false;
            bluetoothListener.disConnect();
        }
    }

    public synchronized void close() {
        disconnect();
        // Also unregisters the discovery receiver. discovery registers it again if called later.
        mBTReceiver.unregisterReceiver();
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is created when getInstance first touches Holder, and JVM
         * class initialisation makes that creation thread-safe.
         */
        private final static BluetoothManager instance = new BluetoothManager();
    }

}
