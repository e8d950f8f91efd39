/*
 * Three outcomes of a card search: card data, an error code, or no card, reported with a
 * CardReaderTypeEnum and an isContinue flag.
 */
package com.fentavel.sdk.listener;

import com.fentavel.sdk.card.CardInfoEntity;
import com.fentavel.sdk.card.CardReaderTypeEnum;

/**
 * 寻卡回调
 */
public interface OnSearchCardListener {
    void onCardInfo(CardInfoEntity cardInfoEntity);

    void onError(int errorCode);

    void onNoCard(CardReaderTypeEnum cardType, boolean isContinue);
}
