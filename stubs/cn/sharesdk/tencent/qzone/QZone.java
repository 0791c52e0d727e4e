/*
 * Stand-in for cn.sharesdk.tencent.qzone.QZone (MobTech ShareSDK, not served by the registry): the
 * platform's name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
