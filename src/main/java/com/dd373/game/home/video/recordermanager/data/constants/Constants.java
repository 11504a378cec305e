/*
 * Holds shared static values: key prefixes for intents, bundles and extras, plus a user action set
 * id and a secret key string.
 */
package com.dd373.game.home.video.recordermanager.data.constants;

public class Constants {
    public static String KEY_INTENT_ACTION = "INTENT_ACTION_";
    public static String KEY_BUNDLE = "BUNDLE_";
    public static String KEY_EXTRA = "EXTRA_";

    public static long USER_ACTION_SET_ID = 12178L;
    public static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

}
