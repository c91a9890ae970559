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

import java.util.ArrayList;
import java.util.List;

/**
 * The row of category tags on top of the children's audio page: an icon and a name each. A tap
 * hands the tag to the callback.
 */
public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {

    private List<TagInfo> mList;
    private OnItemClickCallback<TagInfo> mCallback;

    public ChildAdapter(List<TagInfo> list, OnItemClickCallback<TagInfo> callback) {
        this.mList = list == null ? new ArrayList<>() : list;
        this.mCallback = callback;
    }

    public void setList(List<TagInfo> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        final TagInfo tagInfo = mList.get(position);
        holder.mNameTv.setText(tagInfo.cat_name);
        ImageUtils.getInstance().display(tagInfo.cat_icon_url, holder.mIconIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClick(v, tagInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTv;
        private ImageView mIconIv;

        ChildViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.item_child_name);
            mIconIv = (ImageView) itemView.findViewById(R.id.item_child_pic);
        }
    }
}
