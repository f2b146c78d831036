/*
 * Callback that reports completion with a single integer code.
 */
package com.evtarel.weibo.weibo2.navigation.ttsutils;

public interface ICallBack {

    public abstract void onCompleted(int code);
}
