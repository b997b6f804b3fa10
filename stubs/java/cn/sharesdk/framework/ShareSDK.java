/*
 * Stand-in for ShareSDK, a social sharing service that no Maven registry serves. It keeps
 * only the calls this app makes; sharing itself goes through OnekeyShare's stand-in.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; ShareSDK's initSDK sets up the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }
}
