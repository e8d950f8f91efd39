/*
 * A listener of this type also receives onCardInfo, onError and onNoCard from its parent
 * interface.
 */
package com.fentavel.sdk.listener;

/**
 * 寻卡回调，加上外部端口收到的数据
 */
public interface OnSearchAndRecvListener extends OnSearchCardListener {
    void onExternalPortRcv(int length, byte[] data);
}
