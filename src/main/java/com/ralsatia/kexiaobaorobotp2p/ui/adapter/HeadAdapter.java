/*
 * Shows one section per title, each holding a nested grid of tag tiles. setAlbumLists(titles, map)
 * supplies the titles in display order and a map from each title to its tags. onBindViewHolder
 * then picks a three-column or two-column grid by row parity, computes the gap from the width
 * passed to the constructor, and gives the inner list a HeadDetailAdapter. The same callback
 * serves both levels: a section's more link reports its title string, and inner tiles report their
 * TagInfo.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.HeadViewHolder> {

    /**
     * Doubles as the divisor for the even/odd row test and as the column count for odd rows.
     */
    private static final int COLUNM_SIZE_TWO = 2;
    private static final int COLUNM_SIZE_THREE = 3;
    private List<String> titles = new ArrayList<>();
    /**
     * Keyed by title, so each title in the titles list needs an entry here for its row to bind.
     */
    private HashMap<String, List<TagInfo>> listHashMap = new HashMap<>();
    private int mWidth ;
    private OnItemClickCallback mCallback;

    public HeadAdapter(int width , OnItemClickCallback callback) {
        this.mWidth = width;
        this.mCallback = callback;
    }

    /**
     * The argument is not read; the call only redraws the current titles and map.
     */
    public void setAlbumLists(List<AlbumList> albumLists) {
        notifyDataSetChanged();
    }

    public void setAlbumLists(List<String> titles,HashMap<String, List<TagInfo>> mapList) {
        // Both are stored by reference. A null titles list makes getItemCount return 0.
        this.titles = titles;
        this.listHashMap = mapList;
        notifyDataSetChanged();
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        return new HeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        final String title = titles.get(position);
        List<TagInfo> datas = listHashMap.get(title);

        // even rows: 3 columns of small images, odd rows: 2 columns of big images
        if (position % COLUNM_SIZE_TWO == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.itemView.getContext(), COLUNM_SIZE_THREE);
            holder.mRecyclerView.setLayoutManager(gridLayoutManager);
            int imgWidth = holder.mRecyclerView.getResources().getDimensionPixelSize(R.dimen.small_img_width);
            // Three columns leave four gaps (two edges plus two between). Example: width 1080 and
            // image width 300 give (1080 - 900) / 4 = 45.
            int spacing = (mWidth -  imgWidth * COLUNM_SIZE_THREE) / 4;
            setSpacing(holder, spacing);
            // Capped at 6 tiles, two rows of three. The inner adapter's own limit of 9 is never
            // reached.
            HeadDetailAdapter headDetailAdapter = new HeadDetailAdapter(COLUNM_SIZE_THREE, mCallback ,datas.subList(0, Math.min(6, datas.size())));
            holder.mRecyclerView.setAdapter(headDetailAdapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.itemView.getContext(), COLUNM_SIZE_TWO);
            holder.mRecyclerView.setLayoutManager(gridLayoutManager);
            int imgWidth = holder.mRecyclerView.getResources().getDimensionPixelSize(R.dimen.big_img_width);
            // Two columns leave three gaps. Example: width 1080 and image width 480 give (1080 -
            // 960) / 3 = 40.
            int spacing = (mWidth - imgWidth * COLUNM_SIZE_TWO) / 3;
            setSpacing(holder, spacing);
            // Capped at 4 tiles, two rows of two.
            HeadDetailAdapter headDetailAdapter = new HeadDetailAdapter(COLUNM_SIZE_TWO, mCallback, datas.subList(0, Math.min(4, datas.size())));
            holder.mRecyclerView.setAdapter(headDetailAdapter);
        }
        holder.mTitleTv.setText(title);
        // The callback receives the section title, not a TagInfo.
        holder.mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback == null) {
                    return;
                }
                mCallback.onClick(v,title);
            }
        });
    }

    /**
     * Holders are recycled, so the previous decoration is removed first; otherwise decorations
     * would pile up and their offsets would add together on each rebind.
     */
    private static void setSpacing(HeadViewHolder holder, int spacing) {
        if (holder.mDecoration != null) {
            holder.mRecyclerView.removeItemDecoration(holder.mDecoration);
        }
        holder.mDecoration = new GridItemDecoration(spacing);
        holder.mRecyclerView.addItemDecoration(holder.mDecoration);
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mMoreTv;
        private RecyclerView mRecyclerView;
        private RecyclerView.ItemDecoration mDecoration;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.item_head_name);
            mMoreTv = (TextView) itemView.findViewById(R.id.item_head_more);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_head_rc);
            // The nested list is marked as fixed size.
            mRecyclerView.setHasFixedSize(true);
        }
    }
}
