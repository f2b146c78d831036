/*
 * Contract for a text-to-speech engine: init, speak text, stop, completion callback, release, and
 * playing-state query.
 */
package com.evtarel.weibo.weibo2.navigation.ttsutils;

public interface TTS {

    // 初始化
    public abstract void init();

    // 播放文字
    public abstract void playText(String text);

    // 停止语音
    public abstract void stopSpeak();

    // 设置回调接口
    public abstract void setCallback(ICallBack callback);

    // 释放资源
    public abstract void destroy();

    // 是否播放
    public abstract boolean isPlaying();

}
