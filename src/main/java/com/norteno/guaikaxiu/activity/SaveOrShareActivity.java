/*
 * Final screen that receives a saved image path in the "output" extra and lets the user share it
 * to one of six social platforms through ShareSDK, go back, or return home. Each share button
 * looks up its platform by name and passes it, with the stored path, to
 * ShareSdkUtil.shareCirclePicture. ShareSDK is initialised before super.onCreate and stopped in
 * onDestroy, so the platform lookups in onClick fall within that span.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.norteno.guaikaxiu.utils.ShareSdkUtil;

public class SaveOrShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private ImageView home_btn;
    /**
     * Path of the image to share, read once from the launching intent and used by all six share
     * buttons.
     */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ShareSDK.initSDK(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_or_share);
        initBottomView();
    }

    private void initBottomView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        home_btn = (ImageView) findViewById(R.id.home_btn);
        back_btn.setOnClickListener(this);
        home_btn.setOnClickListener(this);

        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzoom).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_circle).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);

        // Read from the launching intent, which is expected to carry this extra; the share calls
        // pass it on unchanged.
        outputPath = getIntent().getStringExtra("output");
        Log.d("SaveOrShareActivity",outputPath);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId){
            case R.id.back_btn:
                onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
                break;
            case R.id.share_qq:
                // Each share case differs only in the platform name given to ShareSDK.getPlatform.
                share(this, ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.share_qzoom:
                share(this, ShareSDK.getPlatform(QZone.NAME));
                break;
            case R.id.share_wechat:
                share(this, ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.share_circle:
                share(this, ShareSDK.getPlatform(WechatMoments.NAME));
                break;
            case R.id.share_weibo:
                share(this, ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.share_instagram:
                share(this, ShareSDK.getPlatform(Instagram.NAME));
                break;
            case R.id.home_btn:
                // Opens MainActivity with a plain intent; this screen is not finished here.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * All platforms share through one helper; the platform object decides the destination.
     */
    private void share(Context context,Platform platform) {
        ShareSdkUtil.shareCirclePicture(context,outputPath,platform);
    }
    private void shareQQ(Platform platform) {
    }

    private void shareQzone(Platform platform) {

    }

    private void shareWeChat(Platform platform) {

    }

    private void shareWeChatCircle(Platform platform) {

    }

    private void shareWeiBo(Platform platform) {

    }

    private void shareInstagram(Platform platform) {
    }

    private void showShare(Platform platform) {
    }

    @Override
    protected void onDestroy() {
        // Balances the initSDK call made in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
