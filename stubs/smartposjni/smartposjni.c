/*
 * Stand-in for libSmartPosJni, the smart-POS device's own native library (it can't be had): a plain device with
 * an IC card in the user slot, no card in the contactless field, no magstripe swipe, empty SAM slots, a
 * fingerprint sensor with a finger on it and a PIN pad. It has only the native functions that the SDK's jobs
 * call (card search, IC card APDUs, online PIN, fingerprint capture) and answers from the state it keeps.
 * With a Bluetooth link up, IC card APDUs travel over it through SmartPosJni's sdkOnBluetoothSend/Recv.
 *
 * Codes it returns besides 0: -1003 no usable answer over Bluetooth, -1103 no swipe, -1203 no card in the slot,
 * -1204 card not powered (reset it first), -1303 no card in the field, -1502 key index out of range (0..9) or
 * no key there, -1503 no PIN entry under way or a PIN outside the limits, -1 fingerprint sensor closed or
 * nothing to receive.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(name) JNICALL Java_com_fentavel_base_SmartPosJni_##name

#define ERR_TIMEOUT (-1003)
#define ERR_MAG_NONE (-1103)
#define ERR_ICC_NONE (-1203)
#define ERR_ICC_POWER (-1204)
#define ERR_RF_NONE (-1303)
#define ERR_PAD_KEY (-1502)
#define ERR_PAD_STATE (-1503)
#define ERR_FP (-1)

/* ---- DES / triple DES (FIPS 46-3), for the PIN pad's keys ---- */

static const uint8_t IP[64] = {58,50,42,34,26,18,10,2,60,52,44,36,28,20,12,4,62,54,46,38,30,22,14,6,
    64,56,48,40,32,24,16,8,57,49,41,33,25,17,9,1,59,51,43,35,27,19,11,3,61,53,45,37,29,21,13,5,63,55,47,39,31,23,15,7};
static const uint8_t FP[64] = {40,8,48,16,56,24,64,32,39,7,47,15,55,23,63,31,38,6,46,14,54,22,62,30,
    37,5,45,13,53,21,61,29,36,4,44,12,52,20,60,28,35,3,43,11,51,19,59,27,34,2,42,10,50,18,58,26,33,1,41,9,49,17,57,25};
static const uint8_t E[48] = {32,1,2,3,4,5,4,5,6,7,8,9,8,9,10,11,12,13,12,13,14,15,16,17,
    16,17,18,19,20,21,20,21,22,23,24,25,24,25,26,27,28,29,28,29,30,31,32,1};
static const uint8_t P[32] = {16,7,20,21,29,12,28,17,1,15,23,26,5,18,31,10,2,8,24,14,32,27,3,9,19,13,30,6,22,11,4,25};
static const uint8_t PC1[56] = {57,49,41,33,25,17,9,1,58,50,42,34,26,18,10,2,59,51,43,35,27,19,11,3,60,52,44,36,
    63,55,47,39,31,23,15,7,62,54,46,38,30,22,14,6,61,53,45,37,29,21,13,5,28,20,12,4};
static const uint8_t PC2[48] = {14,17,11,24,1,5,3,28,15,6,21,10,23,19,12,4,26,8,16,7,27,20,13,2,
    41,52,31,37,47,55,30,40,51,45,33,48,44,49,39,56,34,53,46,42,50,36,29,32};
static const uint8_t SHIFTS[16] = {1,1,2,2,2,2,2,2,1,2,2,2,2,2,2,1};
static const uint8_t S[8][64] = {
    {14,4,13,1,2,15,11,8,3,10,6,12,5,9,0,7, 0,15,7,4,14,2,13,1,10,6,12,11,9,5,3,8,
     4,1,14,8,13,6,2,11,15,12,9,7,3,10,5,0, 15,12,8,2,4,9,1,7,5,11,3,14,10,0,6,13},
    {15,1,8,14,6,11,3,4,9,7,2,13,12,0,5,10, 3,13,4,7,15,2,8,14,12,0,1,10,6,9,11,5,
     0,14,7,11,10,4,13,1,5,8,12,6,9,3,2,15, 13,8,10,1,3,15,4,2,11,6,7,12,0,5,14,9},
    {10,0,9,14,6,3,15,5,1,13,12,7,11,4,2,8, 13,7,0,9,3,4,6,10,2,8,5,14,12,11,15,1,
     13,6,4,9,8,15,3,0,11,1,2,12,5,10,14,7, 1,10,13,0,6,9,8,7,4,15,14,3,11,5,2,12},
    {7,13,14,3,0,6,9,10,1,2,8,5,11,12,4,15, 13,8,11,5,6,15,0,3,4,7,2,12,1,10,14,9,
     10,6,9,0,12,11,7,13,15,1,3,14,5,2,8,4, 3,15,0,6,10,1,13,8,9,4,5,11,12,7,2,14},
    {2,12,4,1,7,10,11,6,8,5,3,15,13,0,14,9, 14,11,2,12,4,7,13,1,5,0,15,10,3,9,8,6,
     4,2,1,11,10,13,7,8,15,9,12,5,6,3,0,14, 11,8,12,7,1,14,2,13,6,15,0,9,10,4,5,3},
    {12,1,10,15,9,2,6,8,0,13,3,4,14,7,5,11, 10,15,4,2,7,12,9,5,6,1,13,14,0,11,3,8,
     9,14,15,5,2,8,12,3,7,0,4,10,1,13,11,6, 4,3,2,12,9,5,15,10,11,14,1,7,6,0,8,13},
    {4,11,2,14,15,0,8,13,3,12,9,7,5,10,6,1, 13,0,11,7,4,9,1,10,14,3,5,12,2,15,8,6,
     1,4,11,13,12,3,7,14,10,15,6,8,0,5,9,2, 6,11,13,8,1,4,10,7,9,5,0,15,14,2,3,12},
    {13,2,8,4,6,15,11,1,10,9,3,14,5,0,12,7, 1,15,13,8,10,3,7,4,12,5,6,11,0,14,9,2,
     7,11,4,1,9,12,14,2,0,6,10,13,15,3,5,8, 2,1,14,7,4,10,8,13,15,12,9,0,3,5,6,11}};

static uint64_t permute(uint64_t in, const uint8_t *table, int n, int inBits) {
    uint64_t out = 0;
    for (int i = 0; i < n; i++) out = (out << 1) | ((in >> (inBits - table[i])) & 1);
    return out;
}

static uint64_t load64(const uint8_t *b) {
    uint64_t v = 0;
    for (int i = 0; i < 8; i++) v = (v << 8) | b[i];
    return v;
}

static void store64(uint64_t v, uint8_t *b) {
    for (int i = 7; i >= 0; i--, v >>= 8) b[i] = (uint8_t) v;
}

static void des(const uint8_t *key, const uint8_t *in, uint8_t *out, int decrypt) {
    uint64_t sub[16], cd = permute(load64(key), PC1, 56, 64);
    uint32_t c = (uint32_t) (cd >> 28), d = (uint32_t) (cd & 0xFFFFFFF);
    for (int i = 0; i < 16; i++) {
        c = ((c << SHIFTS[i]) | (c >> (28 - SHIFTS[i]))) & 0xFFFFFFF;
        d = ((d << SHIFTS[i]) | (d >> (28 - SHIFTS[i]))) & 0xFFFFFFF;
        sub[i] = permute(((uint64_t) c << 28) | d, PC2, 48, 56);
    }
    uint64_t m = permute(load64(in), IP, 64, 64);
    uint32_t l = (uint32_t) (m >> 32), r = (uint32_t) m;
    for (int i = 0; i < 16; i++) {
        uint64_t e = permute(r, E, 48, 32) ^ sub[decrypt ? 15 - i : i];
        uint32_t s = 0;
        for (int j = 0; j < 8; j++) {
            int six = (int) ((e >> (42 - 6 * j)) & 0x3F);
            s = (s << 4) | S[j][(((six & 0x20) >> 4) | (six & 1)) * 16 + ((six >> 1) & 0xF)];
        }
        uint32_t t = r;
        r = l ^ (uint32_t) permute(s, P, 32, 32);
        l = t;
    }
    store64(permute(((uint64_t) r << 32) | l, FP, 64, 64), out);
}

/* Triple DES ECB with an 8-, 16- or 24-byte key (K1 K2 K3, K3 = K1 for 16 bytes, all one key for 8). */
static void tdes(const uint8_t *key, int keyLen, const uint8_t *in, uint8_t *out, int len, int decrypt) {
    const uint8_t *k1 = key, *k2 = keyLen >= 16 ? key + 8 : key, *k3 = keyLen == 24 ? key + 16 : key;
    for (int i = 0; i + 8 <= len; i += 8) {
        uint8_t t[8];
        des(decrypt ? k3 : k1, in + i, t, decrypt);
        des(k2, t, t, !decrypt);
        des(decrypt ? k1 : k3, t, out + i, decrypt);
    }
}

/* ---- helpers ---- */

static int getBytes(JNIEnv *env, jbyteArray a, uint8_t *buf, int max) {
    if (a == NULL) return 0;
    int n = (*env)->GetArrayLength(env, a);
    if (n > max) n = max;
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) buf);
    return n;
}

static void putBytes(JNIEnv *env, jbyteArray a, const uint8_t *buf, int n) {
    int len = (*env)->GetArrayLength(env, a);
    (*env)->SetByteArrayRegion(env, a, 0, n < len ? n : len, (const jbyte *) buf);
}

static void putInt(JNIEnv *env, jintArray a, jint v) {
    (*env)->SetIntArrayRegion(env, a, 0, 1, &v);
}

/* ---- cards ---- */

static const uint8_t ATR[] = {0x3B, 0x02, 0x14, 0x50};
static const uint8_t AID[] = {0xF0, 0x00, 0x00, 0x00, 0x01};
/* record 1 of SFI 1: template 70 with the PAN (tag 5A) 9800000000000003 */
static const uint8_t RECORD[] = {0x70, 0x0A, 0x5A, 0x08, 0x98, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03};
static int iccPowered, appSelected;

jint FN(sdkIccGetStatus)(JNIEnv *env, jobject thiz, jbyte slot) {
    return slot == 0 ? 0 : ERR_ICC_NONE;
}

jint FN(sdkIccPowerDown)(JNIEnv *env, jobject thiz, jbyte slot) {
    if (slot == 0) iccPowered = appSelected = 0;
    return 0;
}

jint FN(sdkIccReset)(JNIEnv *env, jobject thiz, jbyte slot, jbyteArray atr, jintArray atrLen) {
    if (slot != 0) return ERR_ICC_NONE;
    iccPowered = 1;
    appSelected = 0;
    putBytes(env, atr, ATR, sizeof ATR);
    putInt(env, atrLen, sizeof ATR);
    return 0;
}

static int sw(uint8_t *r, uint8_t sw1, uint8_t sw2) {
    r[0] = sw1;
    r[1] = sw2;
    return 2;
}

/* The card's answer: SELECT of its application by name, then READ RECORD 1 of SFI 1. */
static int cardApdu(const uint8_t *c, int n, uint8_t *r) {
    if (n < 4) return sw(r, 0x67, 0x00);
    if (c[1] == 0xA4 && c[2] == 0x04) {
        if (n < 5 + (int) sizeof AID || c[4] != sizeof AID || memcmp(c + 5, AID, sizeof AID) != 0)
            return sw(r, 0x6A, 0x82);
        appSelected = 1;
        r[0] = 0x6F; r[1] = 2 + sizeof AID; r[2] = 0x84; r[3] = sizeof AID;
        memcpy(r + 4, AID, sizeof AID);
        r[4 + sizeof AID] = 0x90; r[5 + sizeof AID] = 0x00;
        return 6 + sizeof AID;
    }
    if (c[1] == 0xB2) {
        if (!appSelected) return sw(r, 0x69, 0x85);
        if (c[2] != 1 || c[3] != ((1 << 3) | 4)) return sw(r, 0x6A, 0x83);
        memcpy(r, RECORD, sizeof RECORD);
        r[sizeof RECORD] = 0x90; r[sizeof RECORD + 1] = 0x00;
        return sizeof RECORD + 2;
    }
    return sw(r, 0x6D, 0x00);
}

/* Over Bluetooth the command goes as "01 54" slot, a 2-byte length and the APDU (BluetoothManager's IC APDU
 * frame) and the answer comes as "00", 2 bytes and the response. Returns -1 when no link takes the command. */
static int bluetoothApdu(JNIEnv *env, jobject thiz, jbyte slot, const uint8_t *c, int n, uint8_t *r) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    uint8_t frame[5 + 261];
    frame[0] = 0x01; frame[1] = 0x54; frame[2] = (uint8_t) slot; frame[3] = (uint8_t) (n >> 8); frame[4] = (uint8_t) n;
    memcpy(frame + 5, c, n);
    jbyteArray cmd = (*env)->NewByteArray(env, 5 + n);
    (*env)->SetByteArrayRegion(env, cmd, 0, 5 + n, (const jbyte *) frame);
    jint sent = (*env)->CallIntMethod(env, thiz, (*env)->GetMethodID(env, cls, "sdkOnBluetoothSend", "([B)I"), cmd);
    if (sent != 0) return -1;
    jbyteArray ans = (*env)->CallObjectMethod(env, thiz, (*env)->GetMethodID(env, cls, "sdkOnBluetoothRecv", "(I)[B"), 3000);
    uint8_t buf[3 + 258];
    int len = getBytes(env, ans, buf, sizeof buf);
    if (len <= 3 || buf[0] != 0) return ERR_TIMEOUT;
    memcpy(r, buf + 3, len - 3);
    return len - 3;
}

jint FN(sdkIccExchangeAPDU)(JNIEnv *env, jobject thiz, jbyte slot, jbyteArray apdu, jint apduLen,
                            jbyteArray resp, jintArray respLen) {
    uint8_t c[261], r[258];
    int n = getBytes(env, apdu, c, apduLen < (int) sizeof c ? apduLen : (int) sizeof c);
    int len = bluetoothApdu(env, thiz, slot, c, n, r);
    if (len == -1) {
        if (slot != 0) return ERR_ICC_NONE;
        if (!iccPowered) return ERR_ICC_POWER;
        len = cardApdu(c, n, r);
    }
    if (len < 0) return len;
    putBytes(env, resp, r, len);
    putInt(env, respLen, len);
    return 0;
}

jint FN(sdkRfSearchCard)(JNIEnv *env, jobject thiz, jbyte mode, jbyteArray cardType, jbyteArray uid,
                         jbyteArray uidLen, jbyteArray atq, jbyteArray sak) {
    return ERR_RF_NONE;
}

jint FN(sdkRfPowerDown)(JNIEnv *env, jobject thiz) {
    return 0;
}

jint FN(sdkMagOpen)(JNIEnv *env, jobject thiz) {
    return 0;
}

void FN(sdkMagClose)(JNIEnv *env, jobject thiz) {
}

jint FN(sdkMagClearData)(JNIEnv *env, jobject thiz) {
    return 0;
}

jint FN(sdkMagIfBrush)(JNIEnv *env, jobject thiz) {
    return ERR_MAG_NONE;
}

/* The external port opens (port 1) and closes (port 0); nothing arrives on it. */
jint FN(sdkSetExternalPort)(JNIEnv *env, jobject thiz, jbyte port, jint baudRate, jbyteArray config) {
    return 0;
}

jint FN(sdkExternalPortRcv)(JNIEnv *env, jobject thiz, jintArray outLen, jbyteArray data) {
    putInt(env, outLen, 0);
    return 0;
}

/* ---- PIN pad: master keys, PIN working keys (sent encrypted under the master key), online PIN ---- */

#define KEYS 10
static uint8_t masterKey[KEYS][24], pinKey[KEYS][24];
static int masterLen[KEYS], pinKeyLen[KEYS];
static int pinStarted, pinMin, pinMax, pinBypass, pinLen = -1;
static uint8_t layout[10], pinDigits[12];

static int keyLenOk(int n) {
    return n == 8 || n == 16 || n == 24;
}

jint FN(sdkPadUpMastKey)(JNIEnv *env, jobject thiz, jint keyIndex, jbyteArray key, jbyte keyLen) {
    if (keyIndex < 0 || keyIndex >= KEYS || !keyLenOk(keyLen)) return ERR_PAD_KEY;
    masterLen[keyIndex] = getBytes(env, key, masterKey[keyIndex], keyLen);
    pinKeyLen[keyIndex] = 0;
    return 0;
}

/* Only the PIN key is kept: no job of the SDK uses the MAC or track keys. */
jint FN(sdkPadUpWorkKey)(JNIEnv *env, jobject thiz, jint keyIndex, jbyteArray pin, jbyte pinLength, jbyteArray mac,
                         jbyte macLen, jbyteArray track, jbyte trackLen) {
    uint8_t enc[24];
    if (keyIndex < 0 || keyIndex >= KEYS || masterLen[keyIndex] == 0 || !keyLenOk(pinLength)) return ERR_PAD_KEY;
    int n = getBytes(env, pin, enc, pinLength);
    tdes(masterKey[keyIndex], masterLen[keyIndex], enc, pinKey[keyIndex], n, 1);
    pinKeyLen[keyIndex] = n;
    return 0;
}

jint FN(sdkPadInputPin)(JNIEnv *env, jobject thiz, jbyte minLen, jbyte maxLen, jint timeout, jbyte bypass) {
    pinStarted = 1;
    pinMin = minLen;
    pinMax = maxLen;
    pinBypass = bypass;
    pinLen = -1;
    return 0;
}

/* A new random order of the digits 0..9 for the keyboard's ten keys. */
jint FN(sdkPadShowPINRandNum)(JNIEnv *env, jobject thiz, jbyteArray keys) {
    static int seeded;
    if (!pinStarted) return ERR_PAD_STATE;
    if (!seeded) srand((unsigned) time(NULL)), seeded = 1;
    for (int i = 0; i < 10; i++) layout[i] = (uint8_t) i;
    for (int i = 9; i > 0; i--) {
        int j = rand() % (i + 1);
        uint8_t t = layout[i]; layout[i] = layout[j]; layout[j] = t;
    }
    putBytes(env, keys, layout, 10);
    return 0;
}

/* The positions of the keys pressed, turned into digits through the order shown. */
jint FN(sdkPadSetPINIndex)(JNIEnv *env, jobject thiz, jbyteArray index, jbyte len) {
    uint8_t idx[12];
    if (!pinStarted || len < 0 || len > pinMax || (len < pinMin && !(len == 0 && pinBypass))) return ERR_PAD_STATE;
    getBytes(env, index, idx, len);
    for (int i = 0; i < len; i++) {
        if (idx[i] > 9) return ERR_PAD_STATE;
        pinDigits[i] = layout[idx[i]];
    }
    pinLen = len;
    return 0;
}

/* Arguments as PinPadManager passes them: PIN key index, the PAN as digits ending in 0, the PinAlgorithmMode,
 * the timeout in ms and the 8-byte block out. The block is ISO 9564 format 0 under the PIN key (triple DES).
 * The entered PIN is spent either way. */
jint FN(sdkPedInputPin)(JNIEnv *env, jobject thiz, jbyte keyIndex, jbyteArray pan, jbyte mode, jint timeout,
                        jbyteArray pinBlock) {
    uint8_t p[8], a[8] = {0}, digits[32] = {0}, out[8];
    int len = pinLen;
    pinLen = -1;
    pinStarted = 0;
    if (len < 0) return ERR_PAD_STATE;
    if (keyIndex < 0 || keyIndex >= KEYS || pinKeyLen[keyIndex] == 0) return ERR_PAD_KEY;
    memset(p, 0xFF, 8);
    p[0] = (uint8_t) len;
    for (int i = 0; i < len; i++) {
        int pos = 2 + i;
        p[pos / 2] = pos % 2 ? (p[pos / 2] & 0xF0) | pinDigits[i] : (p[pos / 2] & 0x0F) | (pinDigits[i] << 4);
    }
    int n = getBytes(env, pan, digits, sizeof digits - 1);
    n = (int) strnlen((char *) digits, n);
    /* the 12 rightmost digits before the check digit, right-aligned after 4 zero nibbles */
    for (int i = 0; i < 12; i++) {
        int src = n - 13 + i;
        int v = src >= 0 ? digits[src] - '0' : 0;
        int pos = 4 + i;
        a[pos / 2] |= pos % 2 ? v : v << 4;
    }
    for (int i = 0; i < 8; i++) p[i] ^= a[i];
    tdes(pinKey[keyIndex], pinKeyLen[keyIndex], p, out, 8, 0);
    putBytes(env, pinBlock, out, 8);
    return 0;
}

/* ---- fingerprint sensor: frames "ef01", address ffffffff, flag, 2-byte length, payload, 2-byte sum ---- */

#define FP_W 256
#define FP_H 360
#define FP_PACKET 2304
static int fpOpen, fpReplyLen;
static uint8_t fpReply[11 + FP_PACKET], fpImage[FP_W * FP_H];

static void fpFrame(uint8_t flag, const uint8_t *payload, int n) {
    static const uint8_t head[] = {0xEF, 0x01, 0xFF, 0xFF, 0xFF, 0xFF};
    int sum = flag + ((n + 2) >> 8) + ((n + 2) & 0xFF);
    memcpy(fpReply, head, 6);
    fpReply[6] = flag;
    fpReply[7] = (uint8_t) ((n + 2) >> 8);
    fpReply[8] = (uint8_t) (n + 2);
    memcpy(fpReply + 9, payload, n);
    for (int i = 0; i < n; i++) sum += payload[i];
    fpReply[9 + n] = (uint8_t) (sum >> 8);
    fpReply[10 + n] = (uint8_t) sum;
    fpReplyLen = 11 + n;
}

jint FN(sdkFingerOpen)(JNIEnv *env, jobject thiz) {
    fpOpen = 1;
    return 0;
}

jint FN(sdkFingerClose)(JNIEnv *env, jobject thiz) {
    fpOpen = 0;
    fpReplyLen = 0;
    return 0;
}

/* Capture (0x71) takes an image of the finger (ridges as rings, grey levels 40 and 215) and answers status 0;
 * upload (0x0a 04 n) answers with the n-th 2304-byte slice of it in a data packet (flag 02); any other command
 * answers status 01. */
jint FN(sdkFingerSend)(JNIEnv *env, jobject thiz, jbyteArray data, jint len) {
    uint8_t cmd[64];
    static const uint8_t ok = 0x00, fail = 0x01;
    if (!fpOpen) return ERR_FP;
    int n = getBytes(env, data, cmd, len < (int) sizeof cmd ? len : (int) sizeof cmd);
    if (n < 12 || cmd[0] != 0xEF || cmd[1] != 0x01) return ERR_FP;
    if (cmd[9] == 0x71) {
        for (int y = 0; y < FP_H; y++)
            for (int x = 0; x < FP_W; x++)
                fpImage[y * FP_W + x] = (((x - FP_W / 2) * (x - FP_W / 2) + (y - FP_H / 2) * (y - FP_H / 2)) / 60) & 4 ? 40 : 215;
        fpFrame(0x07, &ok, 1);
    } else if (cmd[9] == 0x0A && cmd[10] == 0x04 && n >= 14 && cmd[11] < FP_W * FP_H / FP_PACKET) {
        fpFrame(0x02, fpImage + cmd[11] * FP_PACKET, FP_PACKET);
    } else {
        fpFrame(0x07, &fail, 1);
    }
    return 0;
}

jint FN(sdkFingerRecv)(JNIEnv *env, jobject thiz, jbyteArray data, jint len, jint timeout) {
    if (!fpOpen || fpReplyLen == 0) return ERR_FP;
    int n = fpReplyLen < len ? fpReplyLen : len;
    putBytes(env, data, fpReply, n);
    fpReplyLen = 0;
    return n;
}
