/*
 * Holds shared string constants: the server base address and the key names under which values such
 * as the saved login JSON are written to and read from preferences.
 */
package com.norrotec.spinearn.Retrofit;

public class Constant {

    public static final String BASE_URL = "https://spin-server.example/";
    public static final String USER_ID = "user_id";
    public static final String IMEI = "imei";
    public static final String IS_PLAY = "is_play";
    public static final String USER = "user";
    public static final String IS_LOGIN = "is_login";
    public static final String INTRESTIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Unlike its final neighbours, this key can be reassigned by any code; VideoRewards reads the
     * login JSON under it.
     */
    public static String loginresponse = "loginresponse";
    public static String SpinResponse = "spin_response";
    public static final String APP_NAME = "SpinEarn";

}
