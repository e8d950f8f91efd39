/*
 * Lazily created singleton: getInstance stores the given SmartPosJni in a static field on every
 * call, replacing the earlier handle, and creates the one instance under a class lock only when
 * none exists yet.
 */
package com.fentavel.sdk.card;

import com.fentavel.base.SmartPosJni;

/**
 * sle4428卡相关操作
 */
public class SLE4428Card {
    private static SmartPosJni smartPOsJni;
    private static SLE4428Card sle4428Card = null;

    private SLE4428Card() {
    }

    protected static SLE4428Card getInstance(SmartPosJni smartPOsJni1) {
        smartPOsJni = smartPOsJni1;
        if (sle4428Card == null) {
            synchronized (SLE4428Card.class) {
                if (sle4428Card == null) {
                    sle4428Card = new SLE4428Card();
                }
            }
        }
        return sle4428Card;
    }
}
