/*
 * Singleton that runs card searches as background polling tasks on a single-thread executor shared
 * through DriverManager. Each task first refreshes the IC, RF and magnetic card singletons and
 * enables only the requested kinds through setAllCardType. It can reopen the magnetic reader, then
 * probes RF, IC, magnetic, PSIM1 and PSIM2 in that order every 100 ms. Polling stops on a
 * detection, a timeout, error -1304 or cancelSearchCard. Volatile flags shared between caller
 * threads and the executor thread carry the cancel and wait state. searchCardAndRecv adds an
 * external port that is opened before polling, read in each round without a card, and closed
 * afterwards.
 */
package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;
import com.fentavel.sdk.ConnectTypeEnum;
import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Sys;
import com.fentavel.sdk.listener.OnSearchAndRecvListener;
import com.fentavel.sdk.listener.OnSearchCardListener;
import com.fentavel.sdk.util.LogUtils;

import java.util.concurrent.ExecutorService;

/**
 * 设备卡管理类
 */
public class CardReaderManager {
    private CardReaderManager() {
    }

    private static SmartPosJni smartPOsJni;
    /**
     * A single thread runs the submitted searches one after another in submit order, so a new
     * search starts only after the previous task's run() returns.
     */
    private final ExecutorService sigleThreadExecutor = DriverManager.getInstance().getSingleExecuteThreadExecutor();
    private static CardReaderManager cardReaderManager = null;

    /**
     * Replaces the static SmartPosJni on every call, even when the instance already exists. The
     * get*Card helpers and later searches therefore use whichever JNI object was passed most
     * recently.
     */
    public static CardReaderManager getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (cardReaderManager == null) {
            synchronized (CardReaderManager.class) {
                if (cardReaderManager == null) {
                    cardReaderManager = new CardReaderManager();
                }
            }
        }
        return cardReaderManager;
    }

    /**
     * Condition of the polling loop. A detection, a timeout, error -1304 or cancelSearchCard
     * clears it, and it is set true again just before each loop starts.
     */
    volatile boolean iscontinue = true;//可继续
    /**
     * Tasks spin on this, without sleeping, before they poll. Within this class it is only ever
     * assigned false, at the end of a polling round that has already stopped.
     */
    volatile boolean threadcontinue = false;
    /**
     * Checked once per task before polling starts. A cancel between a search call and the start of
     * its task makes that task skip polling completely.
     */
    volatile boolean isthreadcontinue = true;

    /**
     * 取消寻卡
     * <p>
     * 取消正在执行的searchCard(...)方法
     */
    public void cancelSearchCard() {
        iscontinue = false;
        isthreadcontinue = false;
    }

    ICCard icCard;
    RfCard rfCard;
    MagCard magCard;

    /**
     * 寻卡
     * <p>
     * 每隔一段时间依次检测射频卡、ic卡、磁条卡、psim1卡、psim2卡，
     * 检测到卡时返回卡信息并停止寻卡
     * <p>
     * 接口采用异步调用的方式，有返回结果时会以回调的形式返回给请求者
     *
     * @param searchCardType 寻卡的类型
     * @param timeout        超时时间 单位ms,为0的情况下无超时时间
     * @param activate       非接寻卡参数
     * @param listener       寻卡回调
     */
    public void searchCard(final CardReaderTypeEnum searchCardType, final int timeout, byte activate, final OnSearchCardListener listener) {
        // Set at call time, so a cancel issued before this call does not suppress the new search,
        // but one issued while it waits in the executor does.
        isthreadcontinue = true;
        sigleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Measured when the task starts running, so time spent queued behind an earlier
                // search does not count against the timeout.
                Long start = System.currentTimeMillis();
                icCard = getICCard();
                rfCard = getRFCard();
                magCard = getMAGCard();
                // Must run before polling: ICCard's status getters return -1203 without touching
                // the device when their kind is disabled. This is how the search type limits which
                // probes can succeed.
                setAllCardType(searchCardType);
                // 等待上一次寻卡结束
                while (threadcontinue) {
                }
                if (isthreadcontinue) {
                    // Search types that include magnetic cards clear the cached magnetic data,
                    // power everything down, and then reopen only the magnetic reader so a swipe
                    // can be captured. Other types just power everything down before polling.
                    if (searchCardType == CardReaderTypeEnum.MAG_CARD || searchCardType == CardReaderTypeEnum.MAG_IC_CARD || searchCardType == CardReaderTypeEnum.MAG_RF_CARD || searchCardType == CardReaderTypeEnum.MAG_IC_RF_CARD) {
                        magCard.magClearData();
                        LogUtils.debug("清除磁卡缓存");
                        closeCard();
                        magCard.magCardOpen();
                        LogUtils.debug("打开磁条卡");
                    } else {
                        closeCard();
                    }
                    iscontinue = true;
                    while (iscontinue) {
                        try {
                            // The sleep comes before each round, so the earliest detection is
                            // about 100 ms after polling begins. An interrupt is only printed, and
                            // polling goes on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (timeout != 0) {
                            Long end = System.currentTimeMillis();
                            // Example: with timeout 3000 and start at 1000 ms, the round at 4000
                            // ms or later calls onError(-1003). The loop then exits once the
                            // current round's probes finish. A timeout of 0 never expires.
                            if (end - start >= timeout) {
                                iscontinue = false;
                                LogUtils.debug("寻卡超时");
                                listener.onError(-1003);
                            }
                        }
                        // Fresh buffers and a fresh entity each round, so a result handed to the
                        // listener is never overwritten by a later round.
                        byte[] rfCardType = new byte[1];
                        byte[] rfUid = new byte[300];
                        int result;
                        CardInfoEntity cardInfoEntity = new CardInfoEntity();

                        LogUtils.debug("循环寻卡");
                        result = rfCard.rfSearchCard(activate, rfCardType, rfUid);
                        if (result == 0) {
                            // 蓝牙连接时先检测ic卡
                            if (Sys.getConnectType() == ConnectTypeEnum.BLUETOOTH) {
                                result = icCard.getIcCardStatus(CardSlotNoEnum.SDK_ICC_USERCARD);
                                if (result == 0) {
                                    LogUtils.debug("ic卡寻卡成功");
                                    iscontinue = false;
                                    cardInfoEntity.setCardExistslot(CardReaderTypeEnum.IC_CARD);
                                    listener.onCardInfo(cardInfoEntity);
                                    break;
                                } else if (result == -1203) {
                                    listener.onNoCard(CardReaderTypeEnum.IC_CARD, true);
                                }
                            }
                            LogUtils.debug("非接寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setRfCardType(rfCardType);
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.RF_CARD);
                            cardInfoEntity.setRFuid(rfUid);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        } else {
                            // -1303 reports that no RF card is present and polling continues.
                            // -1304 stops polling with onError, though the rest of this round
                            // still runs. Other nonzero codes are ignored.
                            if (result == -1303) {
                                listener.onNoCard(CardReaderTypeEnum.RF_CARD, true);
                            } else if (result == -1304) {
                                iscontinue = false;
                                listener.onError(result);
                            }
                        }
                        result = icCard.getIcCardStatus(CardSlotNoEnum.SDK_ICC_USERCARD);
                        if (result == 0) {
                            LogUtils.debug("ic卡寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.IC_CARD);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        } else if (result == -1203) {
                            listener.onNoCard(CardReaderTypeEnum.IC_CARD, true);
                        }
                        // A zero result means a swipe was seen. Only the card kind is reported
                        // here, and the track fields are not filled in.
                        result = magCard.IsMagBrush();
                        if (result == 0) {
                            LogUtils.debug("磁卡寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.MAG_CARD);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }
                        // Succeeds only when setAllCardType enabled PSIM1; otherwise ICCard
                        // returns -1203, which is ignored here, as is any other nonzero code.
                        result = icCard.getPsim1CardStatus(CardSlotNoEnum.SDK_ICC_SAM1);
                        if (result == 0) {
                            LogUtils.debug("Psim1寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.PSIM1);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }
                        result = icCard.getPsim2CardStatus(CardSlotNoEnum.SDK_ICC_SAM2);
                        if (result == 0) {
                            LogUtils.debug("Psim2寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.PSIM2);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }

                        // Reached only when polling stopped without a detection, as after a
                        // timeout, a cancel or -1304. Detection paths break out before this point.
                        if (iscontinue == false) {
                            threadcontinue = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 寻卡
     * <p>
     * 每隔一段时间依次检测射频卡、ic卡、磁条卡、psim1卡、psim2卡，
     * 检测到卡时返回卡信息并停止寻卡
     * <p>
     * 接口采用异步调用的方式，有返回结果时会以回调的形式返回给请求者
     *
     * @param searchCardType 寻卡的类型
     * @param timeout        超时时间 单位ms,为0的情况下无超时时间
     * @param listener       寻卡回调
     */
    public void searchCard(final CardReaderTypeEnum searchCardType, final int timeout, final OnSearchCardListener listener) {
        // Uses 0x1f as the contactless search parameter.
        searchCard(searchCardType, timeout, (byte) 0x1f, listener);
    }

    /**
     * 寻卡，同时打开外部端口，接收到外部端口的数据时回调onExternalPortRcv(int, byte[])
     */
    public void searchCardAndRecv(final CardReaderTypeEnum searchCardType, final int timeout, byte activate, final OnSearchAndRecvListener listener) {
        // Same flow as searchCard, except that non-magnetic search types skip closeCard and an RF
        // hit is never rechecked against the IC slot.
        isthreadcontinue = true;
        sigleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Long start = System.currentTimeMillis();
                icCard = getICCard();
                rfCard = getRFCard();
                magCard = getMAGCard();
                setAllCardType(searchCardType);
                // 等待上一次寻卡结束
                while (threadcontinue) {
                }
                if (isthreadcontinue) {
                    if (searchCardType == CardReaderTypeEnum.MAG_CARD || searchCardType == CardReaderTypeEnum.MAG_IC_CARD || searchCardType == CardReaderTypeEnum.MAG_RF_CARD || searchCardType == CardReaderTypeEnum.MAG_IC_RF_CARD) {
                        magCard.magClearData();
                        LogUtils.debug("清除磁卡缓存");
                        closeCard();
                        magCard.magCardOpen();
                        LogUtils.debug("打开磁条卡");
                    }
                    Sys sysDevice = DriverManager.getInstance().getBaseSysDevice();
                    int[] length = new int[1];
                    // One 2048-byte buffer is reused for every read, so the array passed to
                    // onExternalPortRcv is overwritten in later rounds. Only length[0] bytes of it
                    // are valid.
                    byte[] data = new byte[2048];
                    int result;
                    // Opens the port with mode 1. A nonzero result is neither logged nor reported,
                    // and polling still goes ahead.
                    result = sysDevice.setExternalPort((byte) 1, 0, new byte[5]);
                    if (result == 0) {
                        LogUtils.debug("ExternalPort打开成功");
                    }
                    iscontinue = true;
                    while (iscontinue) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (timeout != 0) {
                            Long end = System.currentTimeMillis();
                            if (end - start >= timeout) {
                                iscontinue = false;
                                LogUtils.debug("寻卡超时");
                                listener.onError(-1003);
                            }
                        }
                        byte[] rfCardType = new byte[1];
                        byte[] rfUid = new byte[300];
                        CardInfoEntity cardInfoEntity = new CardInfoEntity();

                        LogUtils.debug("循环寻卡");
                        result = rfCard.rfSearchCard(activate, rfCardType, rfUid);
                        if (result == 0) {
                            LogUtils.debug("非接寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setRfCardType(rfCardType);
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.RF_CARD);
                            cardInfoEntity.setRFuid(rfUid);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        } else {
                            if (result == -1303) {
                                listener.onNoCard(CardReaderTypeEnum.RF_CARD, true);
                            } else if (result == -1304) {
                                iscontinue = false;
                                listener.onError(result);
                            }
                        }
                        result = icCard.getIcCardStatus(CardSlotNoEnum.SDK_ICC_USERCARD);
                        if (result == 0) {
                            LogUtils.debug("ic卡寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.IC_CARD);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        } else if (result == -1203) {
                            listener.onNoCard(CardReaderTypeEnum.IC_CARD, true);
                        }
                        result = magCard.IsMagBrush();
                        if (result == 0) {
                            LogUtils.debug("磁卡寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.MAG_CARD);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }
                        result = icCard.getPsim1CardStatus(CardSlotNoEnum.SDK_ICC_SAM1);
                        if (result == 0) {
                            LogUtils.debug("Psim1寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.PSIM1);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }
                        result = icCard.getPsim2CardStatus(CardSlotNoEnum.SDK_ICC_SAM2);
                        if (result == 0) {
                            LogUtils.debug("Psim2寻卡成功");
                            iscontinue = false;
                            cardInfoEntity.setCardExistslot(CardReaderTypeEnum.PSIM2);
                            listener.onCardInfo(cardInfoEntity);
                            break;
                        }
                        // Read only in rounds where no card was detected, because every detection
                        // breaks out earlier. A zero-length read produces no callback.
                        result = sysDevice.externalPortRcv(length, data);
                        if (result == 0) {
                            if (length[0] > 0) {
                                listener.onExternalPortRcv(length[0], data);
                                LogUtils.debug("ExternalPort接收成功");
                            }
                        }

                        if (iscontinue == false) {
                            threadcontinue = false;
                        }
                    }
                    // Every exit from the loop, including a detection break, reaches this close
                    // with mode 0, so the port is shut after each search that started polling.
                    result = sysDevice.setExternalPort((byte) 0, 0, new byte[5]);
                    if (result == 0) {
                        LogUtils.debug("ExternalPort关闭成功");
                    }
                }
            }
        });
    }

    /**
     * 寻卡，同时打开外部端口，接收到外部端口的数据时回调onExternalPortRcv(int, byte[])
     */
    public void searchCardAndRecv(final CardReaderTypeEnum searchCardType, final int timeout, final OnSearchAndRecvListener listener) {
        // Uses 0x1f as the contactless search parameter.
        searchCardAndRecv(searchCardType, timeout, (byte) 0x1f, listener);
    }

    /**
     * 配置所有卡类型
     *
     * @param searchCardType
     */
    private void setAllCardType(CardReaderTypeEnum searchCardType) {
        int cardtype = 0, cardtypeic = 0, cardtyperf = 0;
        // Both PSIM flags are cleared first so that a PSIM search does not leave them enabled for
        // the next search.
        icCard.setPsim1CardType(false);
        icCard.setPsim2CardType(false);
        // Example: MAG_RF_CARD enables magnetic and RF and disables IC. PSIM1 and PSIM2 disable
        // all three main readers. An unlisted type disables everything.
        switch (searchCardType) {
            case IC_CARD:
                cardtypeic = 1;
                break;
            case RF_CARD:
                cardtyperf = 1;
                break;
            case MAG_CARD:
                cardtype = 1;
                break;
            case IC_RF_CARD:
                cardtypeic = 1;
                cardtyperf = 1;
                break;
            case MAG_IC_CARD:
                cardtype = 1;
                cardtypeic = 1;
                break;
            case MAG_RF_CARD:
                cardtype = 1;
                cardtyperf = 1;
                break;
            case MAG_IC_RF_CARD:
                cardtypeic = 1;
                cardtyperf = 1;
                cardtype = 1;
                break;
            case PSIM1:
                icCard.setPsim1CardType(true);
                break;
            case PSIM2:
                icCard.setPsim2CardType(true);
                break;
            default:
                break;
        }

        magCard.setCardType(cardtype == 1 ? true : false);
        icCard.setCardType(cardtypeic == 1 ? true : false);
        rfCard.setCardType(cardtyperf == 1 ? true : false);
    }

    /**
     * 非接卡相关操作
     *
     * @return {@link RfCard}
     */
    public RfCard getRFCard() {
        // Each helper passes the current SmartPosJni on to the card class's getInstance.
        return RfCard.getInstance(smartPOsJni);
    }

    /**
     * ic卡相关操作
     *
     * @return {@link ICCard}
     */
    public ICCard getICCard() {
        return ICCard.getInstance(smartPOsJni);
    }

    /**
     * 磁条卡相关操作
     *
     * @return {@link MagCard}
     */
    public MagCard getMAGCard() {
        return MagCard.getInstance(smartPOsJni);
    }


    /**
     * sle4442卡相关操作
     *
     * @return {@link SLE4442Card}
     */
    public SLE4442Card getSLE4442Card() {
        return SLE4442Card.getInstance(smartPOsJni);
    }

    /**
     * sle4428卡相关操作
     *
     * @return {@link SLE4428Card}
     */
    public SLE4428Card getSLE4428Card() {
        return SLE4428Card.getInstance(smartPOsJni);
    }

    /**
     * 关闭卡
     * <p>
     * 使用此方法关闭非接卡，ic卡，磁条卡
     */
    public void closeCard() {
        // Only icCard is checked, because this class always assigns all three references together.
        if (icCard == null) {
            icCard = getICCard();
            rfCard = getRFCard();
            magCard = getMAGCard();
        }
        // The SAM1 and SAM2 slots are powered down only on an SPI connection. The magnetic, RF and
        // IC user-slot readers are shut on every connection. All return codes are ignored.
        if (Sys.getConnectType() == ConnectTypeEnum.SPI) {
            icCard.icCardPowerDown(CardSlotNoEnum.SDK_ICC_SAM1);
            LogUtils.debug("关闭sam1卡");
            icCard.icCardPowerDown(CardSlotNoEnum.SDK_ICC_SAM2);
            LogUtils.debug("关闭sam2卡");
        }
        magCard.magCardClose();
        LogUtils.debug("关闭磁卡");
        rfCard.rfCardPowerDown();
        LogUtils.debug("关闭非接卡");
        icCard.icCardPowerDown(CardSlotNoEnum.SDK_ICC_USERCARD);
        LogUtils.debug("关闭ic卡");
    }
}
