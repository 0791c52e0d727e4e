/*
 * Shows a paged list of ICON entries through LoadMoreCommonAdapter. Each row shows the big image
 * at BundleKeys.BASE_IMG plus getImg_big(). Tapping a row opens the entry's url with an
 * ACTION_VIEW intent, or shows a short toast when the entry has no link.
 */
package com.norteno.guaikaxiu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.bean.ICON;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreCommonAdapter;

public class TeachNewAdapter extends LoadMoreCommonAdapter<ICON> {

    private Activity activity;

    public TeachNewAdapter(Activity context) {
        super(context, R.layout.item_teach);
        activity = context;
    }

    @Override
    protected void convert(ViewHolder holder, final ICON icon, int position) {
        final ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.img);
        Picasso.with(activity)
                .load(BundleKeys.BASE_IMG + icon.getImg_big())
                .placeholder(R.color.image_place_holder)
                .error(R.drawable.ic_load_fail)
                .resize(icon.width, icon.height)
                .into(img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null url and an empty url both count as no link. Blank text such as a single
                // space is still passed on to Uri.parse.
                if (icon.url == null || icon.url.isEmpty()) {
                    Toast.makeText(activity, "空链接", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(icon.url);
                    intent.setData(content_url);
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle this URI.
                    activity.startActivity(intent);
                }
            }
        });
    }

}
