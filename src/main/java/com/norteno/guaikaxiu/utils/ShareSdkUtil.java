/*
 * Builds and opens ShareSDK's one-key share panel. share fills in the title, text, links, image
 * URL, comment and site from string resources. shareCirclePicture sets only a local image path.
 * Both limit the panel to one platform when plat is non-null and turn off SSO during
 * authorization.
 */
package com.norteno.guaikaxiu.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;

public class ShareSdkUtil {

    public static void share(Context context, Platform plat, PlatformActionListener paListener) {
        OnekeyShare oks = new OnekeyShare();
        if (plat != null) {
            oks.setPlatform(plat.getName());
        }
        oks.disableSSOWhenAuthorize();
        // title标题，在印象笔记、邮箱、信息、微信、人人网和QQ空间使用，否则可以不提供
        oks.setTitle(context.getString(R.string.shareText));
        oks.setTitleUrl(context.getString(R.string.share_title_weburl));
        oks.setText("P图专用!试试吧!" + context.getString(R.string.share_qzoom_weburl));
        // The image URL is BundleKeys.BASE_IMG with the shareUrl resource appended directly, so
        // any separator between them must already be in one of the two values.
        oks.setImageUrl(BundleKeys.BASE_IMG+context.getString(R.string.shareUrl));
        oks.setUrl(context.getString(R.string.share_title_weburl));
        oks.setComment("我是测试评论文本");
        oks.setSite(context.getString(R.string.share_qzoom_title));
        oks.setSiteUrl(context.getString(R.string.share_qzoom_weburl));
        // 是否直接分享
        oks.setSilent(false);

        if (paListener != null) {
            // With a null listener no callback is registered, so the caller gets no success, error
            // or cancel events.
            oks.setCallback(paListener);
        }
        // show is called last, after every field is set, because it opens the panel with the
        // configuration built so far.
        oks.show(context);
    }

    public static void shareCirclePicture(Context context,String imagePath,Platform plat) {
        OnekeyShare oks = new OnekeyShare();
        if (plat != null) {
            oks.setPlatform(plat.getName());
        }
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(imagePath);
        // The panel is opened with only the image path and optional platform, so it carries no
        // title, text or links.
        oks.show(context);
    }
}
