/*
 * Drives a fingerprint module over the native SmartPosJni link by building hex frames, sending
 * them and parsing the hex replies. Each operation builds a frame with generateCmd and hands it
 * either to send, which queues it on a single-thread executor and reports through the registered
 * FingerprintListener callbacks, or to sendSync, which returns a Result on the caller's thread.
 * Both paths end in the synchronized sendAndRecv, which sends each frame, reads the reply and
 * dispatches on the function byte in onCallBackData. That lock guards the shared reply text, the
 * image assembly state, and the finger id and enrollment step that the callbacks report. A
 * successful capture is followed by 40 queued image-upload frames whose payloads are joined into
 * one image.
 */
package com.fentavel.sdk.fingerprint;

import android.util.Log;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.util.LogUtils;
import com.fentavel.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class Fingerprint {

    private static final String TAG = "Fingerprint";
    /**
     * Native link used by every device call; each getInstance call replaces it, even when the
     * instance already exists.
     */
    private static SmartPosJni smartPosJni;
    private static Fingerprint fingerprint;
    /** 用来保存所有已注册 FingerprintListener 实例的列表。 */
    private List<FingerprintListener> listeners = new CopyOnWriteArrayList<FingerprintListener>();

    /**
     * Hex text of the current reply; it is cleared before each receive so it holds only one
     * command's response.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Number of image packets requested after a capture; with 2304 bytes kept from each packet, a
     * full image is 40 × 2304 = 92160 bytes.
     */
    private int fpTotal = 40;
    /**
     * Packets received so far in the current image upload; reset by getImageDataTotal and compared
     * with fpTotal after each packet.
     */
    private int fpCount = 0;
    /**
     * Hex payloads of the image packets, appended in arrival order until fpTotal of them are
     * collected.
     */
    private StringBuffer imgBuf = new StringBuffer();

    /**
     * Finger id reported to listeners: taken from the outgoing enroll or 1:1 verify frame, or from
     * the 1:N verify reply.
     */
    private int fingerId = 0;
    /**
     * Sequence number of the enroll frame last sent; callbacks report 3 minus it as the steps
     * left.
     */
    private int encrollCount = 0;

    /**
     * Runs queued asynchronous commands one at a time, in submission order.
     */
    private final ExecutorService sigleThreadExecutor = Executors.newSingleThreadExecutor();

    private Fingerprint() {
    }

    /**
     * Lazily creates the shared instance with double-checked locking; the native link is stored on
     * every call, before the check.
     */
    protected static Fingerprint getInstance(SmartPosJni smartPosJni) {
        Fingerprint.smartPosJni = smartPosJni;
        if (fingerprint == null) {
            synchronized (Fingerprint.class) {
                if (fingerprint == null) {
                    fingerprint = new Fingerprint();
                }
            }
        }
        return fingerprint;
    }


    protected void addListener(FingerprintListener listener) {
        listeners.add(listener);
    }

    protected void removeListener(FingerprintListener listener) {
        listeners.remove(listener);
    }

    protected void clearListener() {
        listeners.clear();
    }


    int openFinger() {
        return smartPosJni.sdkFingerOpen();
    }


    int closeFinger() {
        return smartPosJni.sdkFingerClose();
    }


    int fingerSend(byte[] sendBuf, int sendLen) {
        return smartPosJni.sdkFingerSend(sendBuf, sendLen);
    }


    /**
     * The buffer passed as sendBuf is the one filled by the device; sendAndRecv treats a positive
     * return as data received.
     */
    int fingerRecv(byte[] sendBuf, int sendLen, int timeout) {
        return smartPosJni.sdkFingerRecv(sendBuf, sendLen, timeout);
    }


    /**
     * 获取图像
     *
     * @param timeout
     */
    protected void capture(int timeout) {
        // The timeout is multiplied by 5 and sent as one byte, so the default 3 becomes 0x0f;
        // toHexString gives two digits only up to 255, so timeouts up to 51 fit. Type 0 gives a
        // 20-byte reply buffer, and a zero status then starts the image upload.
        String hex = fingerprint.generateCmd(toHexString(0x71) + "00" + toHexString(timeout * 5));
        fingerprint.send(new String[]{hex});
    }

    /**
     * 获取图像并生成特征值
     * @param timeout
     */
    protected void captureAndFeature(int timeout) {
        String hex = fingerprint.generateCmd(toHexString(0x72) + toHexString(timeout * 5));
        // Type -1 selects the 500-byte buffer, whose real reply length is then found by
        // getRealRespLen.
        fingerprint.send(new String[]{hex}, -1);
    }

    /**
     * 生成ISO特征值
     * @param timeout
     */
    protected void captureAndGetISOFeature(int timeout) {
        String hex = fingerprint.generateCmd(toHexString(0x62) + toHexString(timeout * 5));
        fingerprint.send(new String[]{hex}, -1);
    }

    /**
     * 指纹录入
     * @param id
     * @param seq
     * @param timeout
     */
    protected void enroll(int id, int seq, int timeout) {
        // After the header, the function 0x73 is byte 9, the timeout byte 10, seq byte 11 and id
        // byte 12; sendAndRecv reads seq and id back from those positions.
        String hex = fingerprint.generateCmd(toHexString(0x73) + toHexString(timeout * 5) + toHexString(seq) + toHexString(id));
        fingerprint.send(new String[]{hex});
    }

    /**
     * 指纹1：1认证
     * @param id
     * @param timeout
     */
    protected void verify(int id, int timeout) {
        // The id sits at frame byte 10, where sendAndRecv picks it up as fingerId for the
        // authentication callback.
        String hex = fingerprint.generateCmd(toHexString(0x74) + toHexString(id) + toHexString(timeout * 5));
        fingerprint.send(new String[]{hex});
    }

    /**
     * 指纹1:N认证
     * @param timeout
     */
    protected void verify(int timeout) {
        // No id is sent; the matched id comes back in the reply and is parsed by
        // getFullVerifyFingerId.
        String hex = fingerprint.generateCmd(toHexString(0x75) + toHexString(timeout * 5));
        fingerprint.send(new String[]{hex});
    }

    /**
     * 取回指纹模板个数
     *
     * 应答参数：
     *      2 字节模板个数 N
     */
    protected Result getTemplateCount() {
        String hex = fingerprint.generateCmd(toHexString(0x76));
        // Blocks on the caller's thread; Result.arg1 carries the two-byte count parsed by
        // getTemplateCount(String).
        return fingerprint.sendSync(new String[]{hex});
    }

    /**
     * 取回指纹模板值
     * @param seq
     * @param id
     */
    protected Result getTemplate(int seq, int id) {
        // The frame carries seq, a zero byte and the id, each as one byte; the template is the
        // reply payload, returned as Result.data.
        String hex = fingerprint.generateCmd(toHexString(0x77) + toHexString(seq) +  "00" + toHexString(id));
        return fingerprint.sendSync(new String[]{hex});
    }

    /**
     * 清空指纹库
     */
    protected Result emptyTemplate() {
        String hex = fingerprint.generateCmd(toHexString(0x78));
        return fingerprint.sendSync(new String[]{hex});
    }

    /**
     * 删除单个模板
     * @param id
     */
    protected Result deleteTemplate(int id) {
        // The id goes out as a zero high byte followed by a one-byte low part, so ids 0 to 255
        // fit.
        String hex = fingerprint.generateCmd(toHexString(0x79) + "00" + toHexString(id));
        return fingerprint.sendSync(new String[]{hex});
    }

    /**
     * 读索引表
     */
    protected Result getEnrolledIdList() {
        // The reply payload is a bitmap of used ids, decoded by getEnrolledList into Result.data.
        String hex = fingerprint.generateCmd(toHexString(0x1E) + "00");
        return fingerprint.sendSync(new String[]{hex});
    }

    /**
     * 异步发送数据，接收后回调到 onCallBackData
     * @param cmds
     */
    private void send(String[] cmds) {
        send(cmds, 0);
    }

    /**
     * 异步发送数据，接收后回调到 onCallBackData
     * @param cmds
     * @param type 0：20字节接收缓冲，1：2350字节接收缓冲（上传图像），其他：500字节接收缓冲（取指纹图像及生成特征值）
     */
    private void send(final String[] cmds, final int type) {
        // Commands only queue here; the caller returns at once and results reach listeners from
        // the executor thread.
        sigleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendAndRecv(cmds, type);
            }
        });
    }

    /**
     * 同步发送数据，接收后直接返回结果告知调用者
     * @param cmds
     * @return
     */
    private Result sendSync(String[] cmds) {
        return sendSync(cmds, 0);
    }

    /**
     * Runs on the caller's thread rather than the executor, and blocks for the fixed receive
     * timeout of 3000 per command, after any command already talking to the device has finished.
     */
    private Result sendSync(String[] cmds, int type) {
        return sendAndRecv(cmds, type);
    }

    /**
     * 依次发送指令，并接收返回数据
     * @param cmds 指令
     * @param type 0：20字节接收缓冲，1：2350字节接收缓冲（上传图像），其他：500字节接收缓冲（取指纹图像及生成特征值）
     * @return 最后一条指令的结果
     */
    private final synchronized Result sendAndRecv(String[] cmds, int type) {

        // Returned when cmds is empty or an exception occurs before the first reply is handled; 25
        // is the code this class uses for no usable result.
        Result result = new Result(25, null);
        try {

            byte[] recvBuf = null;
            // The buffer size is chosen once per call and reused for every command in cmds, so
            // bytes from an earlier reply stay in it unless overwritten.
            if (type == 1)
                recvBuf = new byte[2350]; // 一包的字节长度
            else if (type == 0)
                recvBuf = new byte[20]; // 一包的字节长度
            else
                recvBuf = new byte[500]; // 一包的字节长度

            int count = 0;
            for (String cmd : cmds) {
                count++;

                // 发送数据, 并读取返回数据
                LogUtils.d(TAG, "Fingerprint send cmd => " + cmd);
                // A frame is 'ef01', 4 address bytes, 1 identifier byte and 2 length bytes, so
                // byte 9 is always the function code.
                byte[] sendBuf = StringUtils.convertHexToBytes(cmd);
                byte function = sendBuf[9];
                // 录入指令：记下指纹编号和录入序号
                if (function == 0x73) {
                    fingerId = sendBuf[12];
                    encrollCount = sendBuf[11];
                }
                // 1:1 认证指令：记下指纹编号
                if (function == 0x74) {
                    fingerId = sendBuf[10];
                }

                // The send result is only logged; the outcome is judged from the receive alone.
                int sendRet = fingerSend(sendBuf, sendBuf.length);
                LogUtils.d(TAG, "Fingerprint send iRet = " + sendRet);

                sb.setLength(0);
                // 3000 is passed as the receive timeout for every command, whatever timeout the
                // caller gave.
                int iRet = fingerRecv(recvBuf, recvBuf.length, 3000);
                LogUtils.d(TAG, "Fingerprint recv iRet[" + count + "] = " + iRet);
                LogUtils.d(TAG, "Fingerprint recv <= " + StringUtils.convertBytesToHex(recvBuf));
                // On zero or negative iRet, sb stays empty, so getRespStatus returns iRet when it
                // is negative or 25 when it is zero.
                if (iRet > 0) {
                    byte[] tmpBuf;
                    int realRespLen = 0;
                    // Only the 500-byte buffer is trimmed; 20- and 2350-byte replies are kept
                    // whole. If no header is found, getRealRespLen returns -1, the array
                    // allocation throws and the catch block ends the call.
                    if (recvBuf.length == 500) { // 找出真正的接收长度
                        realRespLen = getRealRespLen(recvBuf);
                    } else {
                        realRespLen = recvBuf.length;
                    }

                    tmpBuf = new byte[realRespLen];
                    System.arraycopy(recvBuf,
                            0,
                            tmpBuf,
                            0,
                            tmpBuf.length);
                    sb.append(StringUtils.convertBytesToHex(tmpBuf));
                }
                if (count <= cmds.length) {
                    String responseData = sb.toString();
                    // Every command's reply is dispatched, and result is overwritten each time, so
                    // only the last command's Result is returned.
                    result = onCallBackData(iRet, sendBuf[9], responseData);
                }
            }
        } catch (Exception e) {
            Log.e("Fingerprint", "Send data fail: " + e.getMessage());
            // For an image upload, a failure such as a short packet making substring throw is
            // reported to listeners as code 25 with no image.
            if (type == 1) {
                onGetImageComplete(25, null);
            }
        }
        return result;
    }

    /**
     * Dispatches on the function byte of the sent frame; asynchronous commands also notify
     * listeners here, and every branch builds the Result that sendSync hands back.
     */
    private Result onCallBackData(int iRet, byte function, String responseData) {
        if(function == 0x71){
            int respStatus = getRespStatus(iRet, responseData);

            if (respStatus == 0) {
                // The 40 upload frames are queued behind the current executor task and run after
                // it ends.
                getImageDataTotal();
            } else {
                onGetImageComplete(respStatus, null);
            }

            return new Result(respStatus);
        }

        if(function == 0x0A){
            fpCount ++;

            // Keeps 4608 hex chars, that is 2304 bytes, starting at offset 18 just after the
            // length field; a reply shorter than 4626 chars throws and is caught in sendAndRecv.
            String temp = responseData.substring(18, 4626);
            LogUtils.d(TAG, "fpCount: "+fpCount);
            // The last packet completes the image; earlier packets fall through to the final
            // Result(25).
            if (fpCount == fpTotal) {
                imgBuf.append(temp);
                byte[] imageBytes = StringUtils.convertHexToBytes(imgBuf.toString());
                onGetImageComplete(0, imageBytes);
                return new Result(0, imageBytes);
            } else {
                imgBuf.append(temp);
            }
        }

        if(function == 0x72){
            int respStatus = getRespStatus(iRet, responseData);
            // getRealData keeps everything from the status byte up to the checksum, so the feature
            // bytes begin with the status byte.
            byte[] featireBytes = StringUtils.convertHexToBytes(getRealData(responseData));
            onGetImageFeature(respStatus, featireBytes);
            return new Result(respStatus, featireBytes);
        }

        if(function == 0x62){
            int respStatus = getRespStatus(iRet, responseData);
            byte[] featireBytes = StringUtils.convertHexToBytes(getRealData(responseData));
            onGetImageISOFeature(respStatus, featireBytes);
            return new Result(respStatus, featireBytes);
        }

        if(function == 0x73){
            int respStatus = getRespStatus(iRet, responseData);

            // seq 1, 2 and 3 give 2, 1 and 0 as the remaining count; fingerId and encrollCount
            // were set from the outgoing frame.
            onEnrollmentProgress(fingerId, 3 - encrollCount, respStatus);
            return new Result(respStatus, fingerId, 3 - encrollCount, new byte[]{});
        }

        if(function == 0x74){
            int respStatus = getRespStatus(iRet, responseData);

            // The 1:1 reply carries the score in the two bytes after the status.
            int score = getVerifyScore(responseData);

            onAuthentication(respStatus, score);
            return new Result(respStatus, fingerId, score, new byte[]{});
        }

        if(function == 0x75){
            // Set before onAuthentication so the success callback gets the matched id; it becomes
            // -1 when the reply is too short.
            fingerId = getFullVerifyFingerId(responseData);

            int respStatus = getRespStatus(iRet, responseData);

            int score = getFullVerifyScore(responseData);

            onAuthentication(respStatus, score);

            return new Result(respStatus, fingerId, score, new byte[]{});
        }

        if(function == 0x76){
            int respStatus = getRespStatus(iRet, responseData);
            int templateCount = getTemplateCount(responseData);

            return new Result(respStatus, templateCount, 0, new byte[]{});
        }

        if(function == 0x77){
            int respStatus = getRespStatus(iRet, responseData);
            byte[] templateBytes = StringUtils.convertHexToBytes(getData(responseData));

            return new Result(respStatus, templateBytes);
        }

        if(function == 0x78){
            int respStatus = getRespStatus(iRet, responseData);

            return new Result(respStatus);
        }

        if(function == 0x79){
            int respStatus = getRespStatus(iRet, responseData);
            return new Result(respStatus);
        }

        if(function == 0x1E){
            int respStatus = getRespStatus(iRet, responseData);
            List<Integer> enrolledList = getEnrolledList(responseData);

            return new Result(respStatus, enrolledList);
        }

        // Reached by function codes with no branch and by image packets before the last one.
        return new Result(25);

    }

    /**
     * 分 fpTotal 包取回图像数据
     */
    private void getImageDataTotal() {
        // Resets the assembly state before the upload frames are queued.
        imgBuf.setLength(0);
        fpCount = 0;

        String [] hexs = new String[fpTotal];

        for (int i = 0; i < fpTotal; i++) {
            // Packet index i, from 0 to 39, goes in the frame after sub-code 04; for example i =
            // 10 gives '0a'.
            hexs[i] = getImageData(toHexString(i));
        }

        // Type 1 picks the 2350-byte receive buffer, one full image packet per read.
        fingerprint.send(hexs, 1);
    }

    /**
     * 生成上传图像指令
     * @return
     */
    private String getImageData() {

        String cmd = fingerprint.generateCmd(toHexString(0x0A) + "02");
        LogUtils.d(TAG, "mPosFingerprintUploadImg:" + cmd);

        return cmd;
    }

    private String getImageData(String id) {

        String cmd = fingerprint.generateCmd(toHexString(0x0A) + "04" + id);

        return cmd;
    }


    /**
     * 指纹录入结果回调
     * @param reid
     * @param encrollCount
     * @param retCode
     */
    private void onEnrollmentProgress(int reid, int encrollCount, int retCode) {
        // The listener list is a CopyOnWriteArrayList, so each loop walks a snapshot and adds or
        // removals during a callback do not affect it.
        for (FingerprintListener cb : listeners) {
            cb.onEnrollmentProgress(reid,encrollCount,retCode);
        }
    }
    /**
     * 图像采集结果回调
     */
    protected void onGetImageComplete(int RetCode, byte[] bImage) {
        for (FingerprintListener cb : listeners) {
            cb.onGetImageComplete(RetCode,bImage);
        }
    }
    /**
     * 图像特征值采集结果回调
     *
     */
    protected void onGetImageFeature(int RetCode, byte[] featureData) {
        for (FingerprintListener cb : listeners) {
            cb.onGetImageFeature(RetCode,featureData);
        }
    }
    /**
     * 图像ISO特征值采集结果回调
     */
    protected void onGetImageISOFeature(int RetCode, byte[] featureData) {
        for (FingerprintListener cb : listeners) {
            cb.onGetImageISOFeature(RetCode,featureData);
        }
    }
    /**
     * 指纹认证结果回调
     */
    protected void onAuthentication(int ret, int point) {
        // Success passes the shared fingerId field, so it must be set before this call; failure
        // passes only the status code.
        for (FingerprintListener cb : listeners) {
            if (ret == 0) {
                cb.onAuthenticationSucceeded(fingerId, point);
            } else {
                cb.onAuthenticationFailed(ret);
            }
        }
    }

    /**
     * Bit j of payload byte i marks id 8*i + j; for example payload bytes 0x05 and 0x80 give ids
     * 0, 2 and 15.
     */
    private List<Integer> getEnrolledList(String response) {
        List<Integer> ids = new ArrayList<Integer>();
        String data = getData(response);
        byte[] datas = StringUtils.convertHexToBytes(data);
        if (datas != null) {
            int count = datas.length;
            for (int i = 0; i < count; i++) {
                // 每个字节的每一位对应一个指纹编号
                for (int j = 0; j < 8; j++) {
                    // Shifting a negative byte sign-extends, but masking with 1 for j below 8
                    // still reads the original bit, so 0x80 yields bit 7.
                    if (((datas[i] >> j) & 1) == 1) {
                        ids.add(8 * i + j);
                    }
                }
            }
        }


        return ids;
    }

    /**
     * Reads the two bytes after the status byte, hex chars 20 to 23; returns 0 when the reply is
     * too short.
     */
    private int getTemplateCount(String response) {
        if (response != null) {
            int info = 20;
            if (response.length() > info + 2) {
                String countHex = response.substring(info, info + 4);
                int count = Integer.parseInt(countHex, 16);

                return count;
            }
        }

        return 0;
    }

    /**
     * The score is the second two-byte field after the status, hex chars 24 to 27, following the
     * matched id.
     */
    private int getFullVerifyScore(String response) {
        if (response != null) {
            int info = 20;
            if (response.length() > info + 2) {
                String countHex = response.substring(info + 4, info + 8);
                int count = Integer.parseInt(countHex, 16);

                return count;
            }
        }

        return 0;
    }

    private int getFullVerifyFingerId(String response) {
        if (response != null) {
            int info = 20;
            if (response.length() > info + 2) {
                String countHex = response.substring(info, info + 4);
                int count = Integer.parseInt(countHex, 16);

                return count;
            }
        }

        return -1;
    }

    /**
     * For the 1:1 reply the score is the first two-byte field after the status, hex chars 20 to
     * 23.
     */
    private int getVerifyScore(String response) {
        if (response != null) {
            int info = 20;
            if (response.length() > info + 2) {
                String countHex = response.substring(info, info + 4);
                int count = Integer.parseInt(countHex, 16);

                return count;
            }
        }

        return 0;
    }

    /**
     * A negative receive code passes through unchanged; otherwise the status is the byte at hex
     * chars 18 and 19, so '00' there yields 0. Replies of 22 chars or fewer give 25.
     */
    private int getRespStatus(int iRet, String response) {
        if (iRet < 0)
            return iRet;

        if (response != null) {
            int info = 18;
            if (response.length() > 22) {
                String ret = response.substring(info, info + 2);
                int r = Integer.parseInt(ret, 16);
                return r;
            }
        }

        return 25;
    }

    /**
     * For a length field of 0x0005 the payload is 5 - 3 = 2 bytes, hex chars 20 to 23.
     */
    private String getData(String response) {
        if (response != null) {
            int info = 20;
            if (response.length() > info + 2) {
                String dataLenHex = response.substring(14, 18);
                int dataLen = Integer.parseInt(dataLenHex, 16);
                // The length field is read from hex chars 14-17; the payload taken is dataLen - 3
                // bytes, starting after the status byte.
                String data = response.substring(info, info + 2*(dataLen-3));
                return data;
            }
        }

        return null;
    }

    /**
     * Uses the last header in the text and returns null when none is found.
     */
    private String getRealData(String response) {
        String packIdentifier = "ef01ffffffff";
        int len = packIdentifier.length();

        if (response.contains(packIdentifier)) {
            int index = response.lastIndexOf(packIdentifier);
            String idTemp = response.substring(index + len + 6, response.length() - 4);
            return idTemp;
        }

        return null;
    }


    /**
     * Computes the reply's byte length from its own header: the bytes up to and including the
     * identifier, 2 length bytes, then the length value. Example: header at offset 0 with length
     * 0x0003 gives (12 + 2) / 2 + 2 + 3 = 12 bytes.
     */
    private int getRealRespLen(byte[] buff) {
        String packIdentifier = "ef01ffffffff";
        int len = packIdentifier.length();

        String response = StringUtils.convertBytesToHex(buff);
        if (response.contains(packIdentifier)) {
            int index = response.lastIndexOf(packIdentifier) + len;

            String dataLenHex = response.substring(index + 2, index + 6);
            int dataLen = Integer.parseInt(dataLenHex, 16);
            int realLen = (index + 2)/2 + 2 + dataLen ;
            return realLen;
        }

        return -1;
    }



    /**
     * Two lowercase hex digits for 0 to 255, such as 5 giving '05' and 0x71 giving '71'; larger
     * values give more digits.
     */
    private String toHexString(int i) {
        return i < 16 ? ("0" + Integer.toHexString(i)) : Integer.toHexString(i);
    }

    private String generateCmd(String cmd) {
        return generateCmd("01", cmd);
    }

    private String generateCmd(String d1, String cmd) {
        return generateCmd("ffffffff", d1, cmd);
    }

    /**
     * Example: function 0x76 alone gives length 0003 (1 byte plus 2 checksum bytes) and checksum
     * 01 + 00 + 03 + 76 = 0x7a, so the frame is ef01 ffffffff 01 0003 76 007a.
     */
    private String generateCmd(String address, String d1, String cmd) {
        StringBuffer sb = new StringBuffer("ef01");
        sb.append(address);
        sb.append(d1);

        String L = getHexL(cmd.length()/2 + 2); //这里加2的原因是包长度包含checksum 2个字节
        sb.append(L);
        sb.append(cmd);
        sb.append(getSum(d1, L, cmd));
        return sb.toString();
    }

    /**
     * Adds each byte of the identifier, length and command, leaving out 'ef01' and the address,
     * and left-pads the hex sum to four digits.
     */
    private String getSum(String d1, String L, String cmd) {
        String s = d1 + L + cmd;
        int checkSum = 0;

        for (int i = 0; i < s.length(); i += 2) {
            checkSum += Integer.parseInt(s.substring(i, i + 2), 16);
        }

        String checkSumHex = Integer.toHexString(checkSum);
        int checkSumLen = checkSumHex.length();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 4 - checkSumLen; i++) {
            sb.append("0");
        }

        sb.append(checkSumHex);

        return sb.toString();
    }

    /**
     * Pads to four hex digits, so 3 gives '0003'; a value needing more digits keeps only its first
     * four.
     */
    private String getHexL(int len) {
        String LHex = Integer.toHexString(len);
        int LlenHex = LHex.length();

        StringBuffer sb = new StringBuffer();
        if (LlenHex > 4) {
            sb.append(LHex.substring(0, 4));
            return sb.toString();
        }

        for (int i = 0; i < 4 - LlenHex; i++) {
            sb.append("0");
        }
        sb.append(LHex);

        return sb.toString();
    }

    private String analysis(String response) {
        if (response != null) {
            if (response.length() > 22) {
                String checkSum = response.substring(response.length() - 4);
                String d1 = response.substring(12, 14);

                String dataLenHex = response.substring(14, 18);
                int dataLen = Integer.parseInt(dataLenHex, 16);
                String data = response.substring(18, 18 + 2*(dataLen-2));

                if (checkSum.equalsIgnoreCase(getSum(d1, dataLenHex, data))) {
                    return data;
                }
            }
        }

        return "";
    }

    private String analysis2(String response) {
        if (response != null) {
            if (response.length() > 22) {
                String checkSum = response.substring(response.length() - 4);
                String d1 = response.substring(12, 14);

                String dataLenHex = response.substring(14, 18);
                int dataLen = Integer.parseInt(dataLenHex, 16);
                String data = response.substring(18, 18 + 2*(dataLen-2));

                if (checkSum.equalsIgnoreCase(getSum(d1, dataLenHex, data))) {
                    return d1 + data;
                }
            }
        }

        return "";
    }

}
