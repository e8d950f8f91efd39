package com.fentavel.sdk.pin.pinpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.card.CardSlotNoEnum;
import com.fentavel.sdk.pin.MagEncryptTypeEnum;
import com.fentavel.sdk.pin.PinAlgorithmMode;
import com.fentavel.sdk.pin.PinAlgorithmModeEnum;
import com.fentavel.sdk.pin.PinEncryptTypeEnum;
import com.fentavel.sdk.pin.PinMacTypeEnum;
import com.fentavel.sdk.pin.PinWorkKeyTypeEnum;

import java.util.Locale;

/**
 * Single shared instance that drives the PIN screen through SmartPosJni. Each input call
 * overwrites the session fields (limits, listeners, key table, card number), so only one PIN entry
 * can be in progress at a time.
 */
public class PinPadManager {

    private static SmartPosJni smartPOsJni;
    /**
     * Static defaults shared by all sessions. The static block below may replace them, and the
     * setters further down override both.
     */
    protected static String pay_title = "请输入密码(无密码按确认键):";
    protected static String pay_off_title = "请输入脱机密码(无密码按确认键):";
    protected static PinKeyboardViewModeEnum keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
    protected static EditText mEditText = null;

    static {
        // English locales get English titles
        if (Locale.getDefault().toString().contains(Locale.ENGLISH.getLanguage())) {
            pay_title = "ENTER PIN:";
            pay_off_title = "ENTER OFFLINE PIN:";
        }
    }

    protected static PinPadManager pinPadManager;

    protected byte minLength;

    protected byte maxLength;

    protected byte isBypassByte;    // 1 - bypass, 0 - don't bypass

    protected int out_time;

    protected OnPinPadInputListener callBackListener;

    /**
     * Kept on the instance because setPin runs later, after the screen returns, and reads these
     * values at that time.
     */
    byte keyIndex;
    String carNo;

    private PinPadManager() {
    }

    /**
     * The static JNI handle is replaced on every call, even when the instance already exists.
     * Every method then uses the handle from the most recent caller.
     */
    public static PinPadManager getInstance(SmartPosJni smartPosJni) {
        PinPadManager.smartPOsJni = smartPosJni;
        if (pinPadManager == null) {
            synchronized (PinPadManager.class) {
                if (pinPadManager == null) {
                    pinPadManager = new PinPadManager();
                }
            }
        }
        return pinPadManager;
    }

    protected OnPasswordCallBackListener listener;
    PinAlgorithmMode pinMode;

    interface OnPasswordCallBackListener {
        void setPin(byte[] pin);

        void callBackError(int nCode);
    }

    public interface OnPinPadInputListener {
        void onSuccess(byte[] pin);

        void onError(int errorCode);
    }

    /**
     * set input PIN title
     *
     * @param title
     */
    public void setInputPinTitle(String title) {
        // Stored statically and never reset after a session, unlike the keyboard view mode and the
        // EditText, so it stays in effect for later entries.
        PinPadManager.pay_title = title;
    }

    /**
     * set input offLine PIN
     *
     * @param title
     */
    public void setInputOffPinTitle(String title) {
        PinPadManager.pay_off_title = title;
    }

    /**
     * set the keyboard view mode used by the PIN input screen
     */
    public void setKeyBoardViewMode(PinKeyboardViewModeEnum mode) {
        // Applies to the next entry only. Every finished, failed or aborted session sets it back
        // to DEFAULT.
        keyboardViewModeEnum = mode;
    }

    public void setEditTextView(EditText editText) {
        // Cleared to null when any session ends, so it has to be set again before each entry.
        mEditText = editText;
    }

    /**
     * True only while the offline flow is active. Both online flows set it back to false.
     */
    protected boolean isOff = false;

    /**
     * online PIN  get cipher text of Pin
     *
     * @param context        APP context
     * @param minLen         PIN min len
     * @param maxLen         PIN max len
     * @param timeout        timeOut time
     * @param isEnBypass     bypass is valid
     * @param cardno         card num
     * @param keyIndex       PIN key index
     * @param mode           PIN mode
     * @param callBackListener get PIN callback
     */
    public void inputOnlinePin(Context context, byte minLen, byte maxLen, int timeout,
                               boolean isEnBypass, String cardno, byte keyIndex, PinAlgorithmMode mode, OnPinPadInputListener callBackListener) {
        isOff = false;
        // Clamps the lengths to 4..12 before they reach the pad. For example, minLen 2 and maxLen
        // 20 become 4 and 12. The pair is not checked against each other.
        if (minLen < 4)
            minLen = 4;
        if (maxLen > 12)
            maxLen = 12;
        this.maxLength = maxLen;
        this.minLength = minLen;


        // The pad takes bypass as a byte, 0x01 to allow it and 0x00 to refuse it.
        if (isEnBypass)
            isBypassByte = (byte) 0x01;
        else
            isBypassByte = (byte) 0x00;
        out_time = timeout;

        this.callBackListener = callBackListener;
        this.carNo = cardno;
        this.pinMode = mode;
        this.keyIndex = keyIndex;
        // Filled by sdkPadShowPINRandNum with the key layout shown on screen. It must be ready
        // before the activity starts.
        key = new byte[11];
        try {
            // Order matters here: set the input limits, then fetch the key layout, then open the
            // screen. A nonzero code from either step is passed to onError and the screen is never
            // shown.
            int result = smartPOsJni.sdkPadInputPin(minLen, maxLen, timeout, isBypassByte);
            if (result != 0) {
                callBackListener.onError(result);
                // Every exit path restores the view mode and EditText, so settings made for one
                // entry do not carry over into the next.
                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                mEditText = null;
                return;
            }
            result = smartPOsJni.sdkPadShowPINRandNum(key);
            if (result != 0) {
                callBackListener.onError(result);
                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                mEditText = null;
                return;
            }
            Intent intent = new Intent(context, PinPadPasswordActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            // The listener is assigned only after startActivity returns. Its callbacks read the
            // instance fields when they run, so a new input call made before the screen finishes
            // replaces the card number, key index, mode and listener they use.
            listener = new OnPasswordCallBackListener() {

                @Override
                public void setPin(byte[] pin) {
                    try {
                        // The entered key indexes go to the pad first. The ciphered PIN is
                        // requested only if that step returns 0.
                        int ret = smartPOsJni.sdkPadSetPINIndex(pin, (byte) pin.length);
                        if (ret == 0) {
                            byte[] retPin = new byte[8];
                            byte[] cardNo = carNo.getBytes();
                            // Card number bytes plus a terminating 0. For example, a 16-digit
                            // number becomes 17 bytes. A null card number throws here and is
                            // reported as -1517.
                            byte[] CardNo = new byte[cardNo.length + 1];
                            for (int i = 0; i < (cardNo.length + 1); i++) {
                                if (i == cardNo.length) {
                                    CardNo[i] = (byte) 0x00;
                                } else {
                                    CardNo[i] = cardNo[i];
                                }

                            }
                            // The timeout is given in seconds and passed in milliseconds, so 30
                            // becomes 30000. The ciphered PIN block is returned in the 8-byte
                            // retPin.
                            int rt = smartPOsJni.sdkPedInputPin(PinPadManager.this.keyIndex, CardNo, pinMode.getModeType(), out_time * 1000, retPin);
                            if (rt == 0) {
                                PinPadManager.this.callBackListener.onSuccess(retPin);
                                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                                mEditText = null;
                            } else {
                                PinPadManager.this.callBackListener.onError(rt);
                                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                                mEditText = null;
                            }
                        } else {
                            PinPadManager.this.callBackListener.onError(ret);
                            keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                            mEditText = null;
                        }
                    } catch (Exception e) {
                        // Any exception in this flow is reported with the fixed code -1517.
                        PinPadManager.this.callBackListener.onError(-1517);
                        keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                        mEditText = null;
                        e.printStackTrace();
                    }
                }

                @Override
                public void callBackError(int nCode) {
                    PinPadManager.this.callBackListener.onError(nCode);
                    keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                    mEditText = null;
                }
            };
        } catch (Exception e) {
            callBackListener.onError(-1517);
            keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
            mEditText = null;
            e.printStackTrace();
        }

    }

    /**
     * online PIN  get cipher text of Pin
     * @param context        APP context
     * @param minLen         PIN min len
     * @param maxLen         PIN max len
     * @param timeout        timeOut time
     * @param isEnBypass     bypass is valid
     * @param cardno         card num
     * @param keyIndex       PIN key index
     * @param mode           PIN mode
     * @param callBackListener get PIN callback
     */
    public void inputOnlinePinByDukpt(Context context, byte minLen, byte maxLen, int timeout,
                                      boolean isEnBypass, String cardno, byte keyIndex, PinAlgorithmMode mode, OnPinPadInputListener callBackListener, final byte[] ksn) {
        isOff = false;
        if (minLen < 4)
            minLen = 4;
        if (maxLen > 12)
            maxLen = 12;
        this.maxLength = maxLen;
        this.minLength = minLen;


        if (isEnBypass)
            isBypassByte = (byte) 0x01;
        else
            isBypassByte = (byte) 0x00;
        out_time = timeout;

        this.callBackListener = callBackListener;
        this.carNo = cardno;
        this.pinMode = mode;
        this.keyIndex = keyIndex;
        key = new byte[11];
        try {
            int result = smartPOsJni.sdkPadInputPin(minLen, maxLen, timeout, isBypassByte);
            if (result != 0) {
                callBackListener.onError(result);
                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                mEditText = null;
                return;
            }
            result = smartPOsJni.sdkPadShowPINRandNum(key);
            if (result != 0) {
                callBackListener.onError(result);
                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                mEditText = null;
                return;
            }
            Intent intent = new Intent(context, PinPadPasswordActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            listener = new OnPasswordCallBackListener() {

                @Override
                public void setPin(byte[] pin) {
                    try {
                        int ret = smartPOsJni.sdkPadSetPINIndex(pin, (byte) pin.length);
                        if (ret == 0) {
                            byte[] retPin = new byte[8];
                            byte[] cardNo = carNo.getBytes();
                            // Card number plus a terminating 0. The length passed below includes
                            // that 0, so 16 digits are passed as 17.
                            byte[] CardNo = new byte[cardNo.length + 1];
                            for (int i = 0; i < (cardNo.length + 1); i++) {
                                if (i == cardNo.length) {
                                    CardNo[i] = (byte) 0x00;
                                } else {
                                    CardNo[i] = cardNo[i];
                                }

                            }
                            // The KSN array is passed straight to the pad call.
                            int rt = smartPOsJni.sdkPedDukptGetOnlinePin(PinPadManager.this.keyIndex, pinMode.getModeType(), (byte) CardNo.length, CardNo, (byte) out_time, retPin, ksn);
                            if (rt == 0) {
                                PinPadManager.this.callBackListener.onSuccess(retPin);
                                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                                mEditText = null;
                            } else {
                                PinPadManager.this.callBackListener.onError(rt);
                                keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                                mEditText = null;
                            }
                        } else {
                            PinPadManager.this.callBackListener.onError(ret);
                            keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                            mEditText = null;
                        }
                    } catch (Exception e) {
                        PinPadManager.this.callBackListener.onError(-1517);
                        keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                        mEditText = null;
                        e.printStackTrace();
                    }
                }

                @Override
                public void callBackError(int nCode) {
                    PinPadManager.this.callBackListener.onError(nCode);
                    keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                    mEditText = null;
                }
            };
        } catch (Exception e) {
            callBackListener.onError(-1517);
            keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
            mEditText = null;
            e.printStackTrace();
        }

    }

    protected byte[] key;

    /**
     * get plaintext of offLine PIN
     *
     * @param context        APP context
     * @param minLen         PIN min length
     * @param maxLen         PIN max length
     * @param timeout        timeOut time
     * @param isEnBypass     bypass is valid
     * @param callBackListener get PIN callback
     */
    public void inputOfflinePin(Context context, byte minLen, byte maxLen, int timeout,
                                boolean isEnBypass, OnPinPadInputListener callBackListener) {
        isOff = true;
        if (minLen < 4)
            minLen = 4;
        if (maxLen > 12)
            maxLen = 12;
        this.maxLength = maxLen;
        this.minLength = minLen;

        if (isEnBypass)
            isBypassByte = (byte) 0x01;
        else
            isBypassByte = (byte) 0x00;

        out_time = timeout;
        this.callBackListener = callBackListener;
        key = new byte[11];
        try {
            // Offline key table: indexes 0..8 hold 1..9, index 9 holds 0, and index 10 stays 0.
            for (int i = 0; i < 9; i++) {
                key[i] = (byte) (i + 1);
            }
            key[9] = (byte) 0x00;

            Intent intent = new Intent(context, PinPadPasswordActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            listener = new OnPasswordCallBackListener() {

                @Override
                public void setPin(byte[] pin) {
                    // Each entered index is mapped through the key table and turned into an ASCII
                    // digit, followed by a 0 terminator. For example, indexes {0,1,2,3} give
                    // "1234" plus the 0 byte, and index 9 gives '0'.
                    byte[] retPin = new byte[pin.length + 1];
                    for (int i = 0; i < pin.length; i++) {
                        retPin[i] = (byte) (key[pin[i]] + '0');
                    }
                    retPin[pin.length] = 0;
                    PinPadManager.this.callBackListener.onSuccess(retPin);
                    keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                    mEditText = null;
                }

                @Override
                public void callBackError(int nCode) {
                    PinPadManager.this.callBackListener.onError(nCode);
                    keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
                    mEditText = null;
                }
            };
        } catch (Exception e) {
            callBackListener.onError(-1517);
            keyboardViewModeEnum = PinKeyboardViewModeEnum.DEFAULT;
            mEditText = null;
            e.printStackTrace();
        }
    }

    /**
     *  get 8 bytes of random data
     *
     * @param ret
     * @return
     */
    public int pinPadGetRandom(byte[] ret) {
        // Only the first 8 bytes are copied out, so ret must hold at least 8 bytes.
        byte[] tmp = new byte[8];
        int retVal = smartPOsJni.sdkPadRandom(tmp);
        for (int i = 0; i < 8; i++)
            ret[i] = tmp[i];
        return retVal;
    }

    /**
     *  set the PIN algorithm
     *
     * @param mode
     * @return
     */
    public int pinPadSetAlgorithmMode(PinAlgorithmModeEnum mode) {
        return smartPOsJni.sdkPadSetAlgorithmMode(mode.getModeType());
    }

    /**
     * download the master key
     *
     * @param keyIdx
     * @param indata
     * @param inlen
     * @return
     */
    public int pinPadUpMastKey(int keyIdx, byte[] indata, byte inlen) {
        // Master key sent as given. The overload below passes keyIndex for the key that encrypts
        // indata.
        return smartPOsJni.sdkPadUpMastKey(keyIdx, indata, inlen);
    }

    /**
     * download the master key
     *
     * @param keyIdx
     * @param indata
     * @param inlen
     * @param keyIndex encrypt key index
     * @return
     */
    public int pinPadUpMastKey(int keyIdx, byte[] indata, byte inlen, byte keyIndex) {
        return smartPOsJni.sdkPadUpEncrypedMastKey(keyIdx, indata, inlen, keyIndex);
    }

    /**
     * download the working key
     *
     * @param mkeyIdx   master key index
     * @param indata    PIN key
     * @param inlen     indata Len
     * @param daKindata mac key
     * @param dalen     mac key len
     * @param uKeydata
     * @param uKeylen
     * @return
     */
    public int pinPadUpWorkKey(int mkeyIdx, byte[] indata, byte inlen, byte[] daKindata, byte dalen, byte[] uKeydata, byte uKeylen) {
        return smartPOsJni.sdkPadUpWorkKey(mkeyIdx, indata, inlen, daKindata, dalen, uKeydata, uKeylen);
    }

    /**
     * download encrypt key
     *
     * @param keyIdx
     * @param inKey
     * @param inLen
     * @param keyType encrypt key type
     * @return
     */
    public int pinPadUpEncryptKey(int keyIdx, byte[] inKey, byte inLen, PinEncryptTypeEnum keyType) {
        return smartPOsJni.sdkPadUpEncryptKey(keyIdx, inKey, inLen, keyType.getType());
    }

    /**
     * encrypt data
     *
     * @param keyIndex PIN key index
     * @param encrypt  encrypted method using encrypt key to encrypt
     * @param indata   encrypted data
     * @param inlen    encrypted data len
     * @param outData  cipher text of encrypt data
     * @return
     */
    public int pinPadEncryptTrackData(int keyIndex, MagEncryptTypeEnum encrypt, byte[] indata, byte inlen, byte[] outData) {
        // The result is copied back for exactly inlen bytes, so outData must hold at least inlen
        // bytes.
        byte[] outdata = new byte[inlen];
        int lencont = indata.length;
        for (int i = 0; i < lencont; i++) {
            if ((char) indata[i] == 61)
                break;
        }

        int retval = smartPOsJni.sdkPadEncryptTrackData(keyIndex, encrypt.getType(), indata, inlen, outdata);
        for (int i = 0; i < inlen; i++)
            outData[i] = outdata[i];
        return retval;
    }

    /**
     * @remark
     * Calculate mac for mag type
     * @param keyIndex mac key index
     * @param macType  mag type
     * @param indata   mag data
     * @param inlen    indata Len 
     * @param macData  result data of cal mac
     * @return  return code
     */
    public int pinPadMac(int keyIndex, PinMacTypeEnum macType, byte[] indata, int inlen, byte[] macData) {
        // Only 8 MAC bytes are copied out. macData needs at least 8 bytes.
        byte[] data = new byte[Math.max(inlen, 8)];
        int ret = smartPOsJni.sdkPadMac(keyIndex, macType.getType(), indata, inlen, data);
        for (int i = 0; i < 8; i++)
            macData[i] = data[i];
        return ret;
    }

    /**
     * @remark
     * PIN encrypt data
     * @param keyIndex pin working key index
     * @param encrypt  encrypt type
     * @param indata   indata to be encrypt
     * @param inlen    indata Len
     * @param outData  encrypt data
     * @return  return code
     */
    public int pinPadEncryptData(int keyIndex, PinWorkKeyTypeEnum encrypt, byte[] indata, int inlen, byte[] outData) {
        byte[] data = new byte[inlen];
        // The pad takes the length before the data here. outData must hold at least inlen bytes.
        int ret = smartPOsJni.sdkPadEncryptData(keyIndex, encrypt.getType(), inlen, indata, data);
        for (int i = 0; i < inlen; i++)
            outData[i] = data[i];
        return ret;
    }

    /**
     * plaintext of offLine PIN
     *
     * @param mode card slot
     * @param pin  PIN
     * @return
     */
    public int pedOffinePlaintextPin(CardSlotNoEnum mode, byte[] pin) {
        return smartPOsJni.sdkPedOfflinePlaintextPin(mode.getType(), pin);
    }

    /**
     * cipher text of offLine PIN
     *
     * @param mode card slot
     * @param pin  PIN
     * @param mod  rsa module
     * @param len
     * @param exp
     * @return
     */
    public int pedOffineCiperPin(CardSlotNoEnum mode, byte[] pin, byte[] mod, byte len, byte[] exp) {
        return smartPOsJni.sdkPedOfflineCiperPin(mode.getType(), pin, mod, len, exp);
    }

    /**
     * encrypt data by internal key
     *
     * @param keyIndex internal key index
     * @param indata   indata
     * @param outdata  cipher text of encrypt data
     * @return return code
     */
    public int pinPadSM4Encrypt(byte keyIndex, byte[] indata, byte[] outdata) {
        return smartPOsJni.sdkPadSM4Encrypt(keyIndex, indata, outdata);
    }

    /**
     * download DUKPT key
     *
     * @param keyIdx
     * @param indata
     * @param inlen
     * @param ksn
     * @return
     */
    public int pinPadUpDukpt(int keyIdx, byte[] indata, byte inlen, byte[] ksn) {
        // The JNI call takes the length before the key data, the reverse of this method's
        // parameter order.
        return smartPOsJni.sdkDownLoadDukptKey(keyIdx, inlen, indata, ksn);
    }

    /**
     * @remark
     * mac by using DUKPT key
     * @param mac
     * @param mab
     * @param indata
     * @param inLen
     * @param ksn
     * @param res
     * @return
     */
    public int pinPadMacByDukpt(int mac, PinMacTypeEnum mab, byte[] indata, int inLen, byte[] ksn, byte[] res) {
        return smartPOsJni.sdkDukptMac(mac, mab.getType(), indata, inLen, ksn, res);
    }

    /**
     * @remark
     *  encrypt by using DUKPT key
     * @param mac
     * @param mab
     * @param indata
     * @param inLen
     * @param ksn
     * @param res
     * @return
     */
    public int pinPadEncryptDataByDukpt(int mac, PinWorkKeyTypeEnum mab, byte[] indata, int inLen, byte[] ksn, byte[] res) {
        return smartPOsJni.sdkPadEncrypedDukptKey(mac, mab.getType(), indata, inLen, ksn, res);
    }

}
