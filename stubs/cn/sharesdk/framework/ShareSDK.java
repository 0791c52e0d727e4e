/*
 * Stand-in for MobTech's ShareSDK (cn.sharesdk.framework.ShareSDK), a share service that is not
 * served by the registry: a plain replacement that names the platforms; OnekeyShare hands each
 * share to the phone's own apps.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
