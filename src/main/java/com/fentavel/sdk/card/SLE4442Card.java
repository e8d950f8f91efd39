/*
 * Lazily created singleton: getInstance stores the given SmartPosJni in a static field on every
 * call, replacing the earlier handle, and creates the one instance under a class lock only when
 * none exists yet.
 */
package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;

/**
 * sle4442卡相关操作
 */
public class SLE4442Card {
    private static SmartPosJni smartPOsJni;
    private static SLE4442Card sle4442Card = null;

    private SLE4442Card() {
    }

    protected static SLE4442Card getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (sle4442Card == null) {
            synchronized (SLE4442Card.class) {
                if (sle4442Card == null) {
                    sle4442Card = new SLE4442Card();
                }
            }
        }
        return sle4442Card;
    }
}
