/*
 * Wraps one lazily created TextToSpeech engine behind the TTS interface. init() creates the
 * engine. onInit then sets Chinese, hooks the utterance callbacks and marks the engine ready;
 * until then playText and stopSpeak do nothing. destroy() shuts the engine down and clears it, so
 * the next init() builds a fresh one. The navigation methods map start, begin and resume to init,
 * pause to stopSpeak and stop to destroy.
 */
package com.evtarel.weibo.weibo2.navigation;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.evtarel.weibo.weibo2.navigation.ttsutils.ICallBack;
import com.evtarel.weibo.weibo2.navigation.ttsutils.TTS;

import java.util.HashMap;
import java.util.Locale;

/**
 * 导航语音：用系统的TextToSpeech播报文字（全局一个）
 */
@SuppressWarnings("deprecation")
public class TTSController implements TTS, TextToSpeech.OnInitListener {

	private static TTSController ttsController;
	private Context context;
	private TextToSpeech textToSpeech;
	private boolean isReady;
	private ICallBack callBack;

	private TTSController(Context context) {
		// The application context is stored so the static singleton does not hold an activity.
		this.context = context.getApplicationContext();
	}

	public static TTSController getInstance(Context context) {
		if (ttsController == null) {
			ttsController = new TTSController(context);
		}
		return ttsController;
	}

	// 开始导航时打开语音
	public void startSpeaking() {
		init();
	}

	public void onSpeakBegin() {
		init();
	}

	// 页面暂停时停下正在播的语音
	public void onSpeakPaused() {
		stopSpeak();
	}

	public void onSpeakResumed() {
		init();
	}

	// 退出导航：停止并释放语音
	public void stopSpeaking() {
		destroy();
	}

	@Override
	public void init() {
		// Calls made while an engine exists are ignored, so resuming after a pause reuses the same
		// engine.
		if (textToSpeech == null) {
			isReady = false;
			textToSpeech = new TextToSpeech(context, this);
		}
	}

	@Override
	public void onInit(int status) {
		// The null check covers destroy() running before the asynchronous initialisation finishes.
		if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
			textToSpeech.setLanguage(Locale.CHINA);
			textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					if (callBack != null) {
						// ICallBack receives 0 on success and TextToSpeech.ERROR on failure.
						callBack.onCompleted(0);
					}
				}

				@Override
				public void onError(String utteranceId) {
					if (callBack != null) {
						callBack.onCompleted(TextToSpeech.ERROR);
					}
				}
			});
			isReady = true;
		}
	}

	@Override
	public void playText(String text) {
		if (isReady) {
			HashMap<String, String> params = new HashMap<String, String>();
			// Setting the text as the utterance id is what makes onDone and onError fire for it.
			// QUEUE_ADD appends the text behind anything still speaking.
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
			textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params);
		}
	}

	@Override
	public void stopSpeak() {
		if (isReady) {
			textToSpeech.stop();
		}
	}

	@Override
	public void setCallback(ICallBack callback) {
		this.callBack = callback;
	}

	@Override
	public void destroy() {
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
			textToSpeech = null;
		}
		isReady = false;
	}

	@Override
	public boolean isPlaying() {
		// isReady is checked first; it is false whenever textToSpeech has been cleared, so
		// isSpeaking is never called on null.
		return isReady && textToSpeech.isSpeaking();
	}
}
