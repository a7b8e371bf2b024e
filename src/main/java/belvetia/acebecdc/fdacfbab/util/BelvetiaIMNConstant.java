/*
 * Holds the app id, secret id and secret key that BelvetiaIMNTranslateVoiceToText passes to the
 * speech recognizer.
 */
package belvetia.acebecdc.fdacfbab.util;

public class BelvetiaIMNConstant {
    public static final String VOICE_APP_ID = "YOUR_VOICE_APP_ID";// 语音转文字使用的腾讯云appId
    public static final String VOICE_SECRET_ID = "YOUR_VOICE_SECRET_ID";//腾讯云 secret_id
    public static final String VOICE_SECRET_KEY = "YOUR_VOICE_SECRET_KEY";//腾讯云 secret_key

}
