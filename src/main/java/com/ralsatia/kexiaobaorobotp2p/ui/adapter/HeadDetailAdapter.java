/*
 * Fills one nested grid with tag tiles, showing each tag's picture and title. The column count
 * passed in picks the layout and the image corner radius: 2 gives the big layout and radius 12,
 * anything else gives the three-column layout and radius 8. It also caps the tile count at columns
 * times columns. Tapping a tile hands the tile's TagInfo to the shared callback.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.prirara.publiclib.imageloader.ImageUtils;

import java.util.List;

public class HeadDetailAdapter extends RecyclerView.Adapter<HeadDetailAdapter.HeadViewHolder> {
    private static final int COLUNM_SIZE_TWO = 2;
    private static final int BIG_RADIUS = 12;
    private static final int SMALL_RADIUS = 8;
    private List<TagInfo> tagInfos;
    /**
     * Column count; also squared to give the tile limit.
     */
    private int mSize;
    private OnItemClickCallback mCallback;

    public HeadDetailAdapter(int size,OnItemClickCallback callback ,List<TagInfo> tagInfos) {
        this.mSize = size;
        this.tagInfos = tagInfos;
        this.mCallback = callback;
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only 2 selects the big layout; every other size falls to item_head_detail3.
        if (mSize == COLUNM_SIZE_TWO) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_detail, parent, false);
            return new HeadViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_detail3, parent, false);
            return new HeadViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        final TagInfo album = tagInfos.get(position);
        // Radius follows the same size test as the layout choice, so big tiles get rounder
        // corners.
        if (mSize == COLUNM_SIZE_TWO) {
            ImageUtils.getInstance().displayWithRadius(holder.mImageView, album.mPicUrl, BIG_RADIUS);
        } else {
            ImageUtils.getInstance().displayWithRadius(holder.mImageView, album.mPicUrl, SMALL_RADIUS);
        }
        holder.mTitleTv.setText(album.mAlubumTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback == null) {
                    return;
                }
                // Passes the whole TagInfo for the tapped tile.
                mCallback.onClick(v,album);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty yields 0 rows. Otherwise the count is the smaller of the list size and
        // mSize squared. Example: mSize 3 with 6 tags gives 6, and mSize 2 with 7 tags gives 4.
        if (tagInfos != null && !tagInfos.isEmpty()) {
            if (tagInfos.size() < mSize * mSize) return tagInfos.size();
            return mSize * mSize;
        }
        return 0;
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private ImageView mImageView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.item_head_title);
            mImageView = (ImageView) itemView.findViewById(R.id.item_head_pic);
        }
    }
}
