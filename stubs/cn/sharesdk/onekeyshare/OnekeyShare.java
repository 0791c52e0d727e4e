/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (MobTech ShareSDK, not served by the
 * registry): show() hands the share to Android as ACTION_SEND, for the chosen platform's app,
 * with the image file as its stream when an image path is set, else the text and links; the
 * callback hears onComplete when it was handed on and onError when it could not be.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.File;
import java.util.HashMap;

public class OnekeyShare {

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean silent;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Empty in this stub; ShareSDK's OnekeyShare uses it to skip single sign-on through the
     * platform's own app when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shares through an Android ACTION_SEND intent rather than a platform SDK, so onComplete means
     * only that an activity was started; ShareSDK's OnekeyShare reports the platform's own
     * outcome.
     */
    public void show(Context context) {
        Platform target = new Platform(platform);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(target.getPackageName());
        if (imagePath != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            StringBuilder body = new StringBuilder(text == null ? "" : text);
            for (String link : new String[]{titleUrl, url, imageUrl}) {
                if (link != null && body.indexOf(link) < 0) {
                    body.append('\n').append(link);
                }
            }
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(target, Platform.ACTION_SHARE, e);
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
