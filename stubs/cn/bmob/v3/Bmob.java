package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob cloud SDK, which can't run here: it only records the settings.
 * BmobQuery answers from a local JSON file instead of the cloud.
 */
public class Bmob {

    static String domain;
    static String appId;

    public static void resetDomain(String url) {
        domain = url;
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
