/*
 * Stand-in for cn.sharesdk.framework.Platform (MobTech ShareSDK, not served by the registry): a
 * share target by name, with the Android package of the app that takes its shares.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The package of the platform's app, or null to let the user choose. */
    public String getPackageName() {
        if ("QQ".equals(name)) {
            return "com.tencent.mobileqq";
        } else if ("QZone".equals(name)) {
            return "com.qzone";
        } else if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            return "com.tencent.mm";
        } else if ("SinaWeibo".equals(name)) {
            return "com.sina.weibo";
        } else if ("Instagram".equals(name)) {
            return "com.instagram.android";
        }
        return null;
    }
}
