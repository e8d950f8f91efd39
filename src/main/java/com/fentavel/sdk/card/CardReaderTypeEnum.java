/*
 * Combined constants name several readers at once, e.g. MAG_IC_RF_CARD covers all three.
 */
package com.fentavel.sdk.card;

/**
 * 寻卡类型，也是寻到的卡的类型
 */
public enum CardReaderTypeEnum {
    MAG_CARD,
    IC_CARD,
    RF_CARD,
    IC_RF_CARD,
    MAG_IC_CARD,
    MAG_RF_CARD,
    MAG_IC_RF_CARD,
    PSIM1,
    PSIM2
}
