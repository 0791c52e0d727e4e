/*
 * Stand-in for cn.sharesdk.wechat.moments.WechatMoments (MobTech ShareSDK, not served by the registry): the
 * platform's name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
