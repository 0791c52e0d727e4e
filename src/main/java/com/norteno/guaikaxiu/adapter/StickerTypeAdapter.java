/*
 * Lists sticker materials for StirckerFragment, with one fixed header cell at position 0 and one
 * cell per Material after it. The header opens SelectPictureActivity to pick a custom sticker.
 * Positions are shifted by one, so adapter position p shows materials.get(p - 1). Tapping a
 * material cell calls the fragment's swipeToStickerDetails. setMaterials replaces the whole list
 * and redraws every row.
 */
package com.norteno.guaikaxiu.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.activity.EditImageActivity;
import com.norteno.guaikaxiu.activity.SelectPictureActivity;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.fragment.StirckerFragment;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class StickerTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int[] typeIcon = new int[]{
            R.drawable.stickers_type_animal,
            R.drawable.stickers_type_motion,
            R.drawable.stickers_type_cos,
            R.drawable.stickers_type_mark,
            R.drawable.stickers_type_decoration,
    };
    private EditImageActivity context;

    private RoundedCornersTransformation roundedTS;

    public List<Material> materials = new ArrayList<>();

    public StickerTypeAdapter(StirckerFragment fragment) {
        super();
        roundedTS = new RoundedCornersTransformation(ScreenUtils.dp2px(6), 0);
        // getActivity() on this fragment is called when rows bind and when they are tapped, so the
        // fragment must be attached at those times.
        mStirckerFragment = fragment;
    }

    private StirckerFragment mStirckerFragment;

    public void setMaterials(List<Material> materials){
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not show until setMaterials is called again. An empty list leaves only the header.
        this.materials.clear();
        this.materials.addAll(materials);
        notifyDataSetChanged();
    }

    // one extra item for the "add sticker" header
    @Override
    public int getItemCount() {
        return materials.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is every material cell. Both onCreateViewHolder and
        // onBindViewHolder rely on position 0 being the only header.
        if(position==0) return 0;
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if(viewType==0){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_material_header, null);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sticker_type_item, null);
        }
        // Both view types share ImageHolder, but the header branch of onBindViewHolder never
        // touches icon, so only material rows need an icon view.
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position==0){
            holder.itemView.findViewById(R.id.addtietu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mStirckerFragment.getActivity(), SelectPictureActivity.class);
                    intent.putExtra(BundleKeys.TOTAKE_TICKY, 1);
                    // The result arrives in the hosting Activity's onActivityResult under
                    // REQUEST_SELECT_STICKY, not in the fragment, because the Activity starts the
                    // request.
                    mStirckerFragment.getActivity().startActivityForResult(intent, BundleKeys.REQUEST_SELECT_STICKY);
                }
            });
            // Returns here so the header never reads materials, where its index would be -1.
            return;
        }

        ImageHolder imageHolder = (ImageHolder)holder;
        // Shifts by one for the header: position 3 shows materials.get(2).
        final Material material = materials.get(position-1);
        imageHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStirckerFragment.swipeToStickerDetails(material);
            }
        });
        Picasso.with(mStirckerFragment.getActivity())
                .load(BundleKeys.BASE_IMG+material.cover_big)
                .error(R.drawable.ic_load_fail)
                .into(imageHolder.icon);
    }



    public class ImageHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public ImageHolder (View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.icon);
        }
    }
}
