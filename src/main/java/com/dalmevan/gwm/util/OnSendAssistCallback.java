/*
 * Receives one result from an AssistUtils device request.
 */
package com.dalmevan.gwm.util;

//回调发送结果
public interface OnSendAssistCallback<T> {
    void onCallback(T mData);
}
