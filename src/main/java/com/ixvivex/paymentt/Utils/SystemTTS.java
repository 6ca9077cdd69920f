/*
 * Keeps one app-wide TextToSpeech engine, created on the first getInstance call, and queues text
 * on it.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 系统语音合成（TextToSpeech），中文播报
 */
public class SystemTTS {

    private static SystemTTS singleton;
    private final TextToSpeech textToSpeech;

    private SystemTTS(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only after the engine reports success.
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public static synchronized SystemTTS getInstance(Context context) {
        if (singleton == null) {
            // The application context is kept so that the singleton holds no Activity.
            singleton = new SystemTTS(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * 播报文字，排在正在播报的内容之后
     */
    public void playText(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }
}
