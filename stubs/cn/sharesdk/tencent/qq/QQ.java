/*
 * Stand-in for cn.sharesdk.tencent.qq.QQ (MobTech ShareSDK, not served by the registry): the
 * platform's name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
