/*
 * Turns a list of any GridItem subclass, such as the folder list, into grid cells that show each
 * item's name and a picture loaded from its local path. It keeps the caller's list by reference,
 * so the grid sees whatever that list holds when it asks for cells.
 */
package com.norteno.guaikaxiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.bean.GridItem;
import com.norteno.guaikaxiu.utils.GlideUtils;

import java.util.List;

/**
 * Grid cells for pictures or picture folders: the picture and its name.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List<? extends GridItem> items;

    public GalleryAdapter(Context context, List<? extends GridItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. Both the name and the picture are set again below, so
        // nothing from its previous item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        }
        GridItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        GlideUtils.loadImg(context, (ImageView) convertView.findViewById(R.id.thumnails), "file://" + item.path);
        return convertView;
    }
}
