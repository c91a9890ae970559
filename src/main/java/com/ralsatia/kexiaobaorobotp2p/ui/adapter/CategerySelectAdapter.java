package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;

import java.util.List;

/**
 * The horizontal strip of sub-categories above an album list. The selected one is marked; a tap
 * selects another and hands its position and XmlyList to the callback. When all tabs fit in the
 * given width (with the given space after each), they share it evenly.
 */
public class CategerySelectAdapter extends RecyclerView.Adapter<CategerySelectAdapter.ViewHolder> {

    private final int mWidth;
    private final int mSpace;
    private final List<XmlyList> mList;
    private final OnItemClickCallbackAdapter<XmlyList> mCallback;
    private int mSelected = 0;

    public CategerySelectAdapter(int width, int space, List<XmlyList> list, OnItemClickCallbackAdapter<XmlyList> callback) {
        this.mWidth = width;
        this.mSpace = space;
        this.mList = list;
        this.mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final XmlyList xmlyList = mList.get(position);
        holder.mTextView.setText(xmlyList.getName());
        holder.mTextView.setSelected(position == mSelected);
        int count = getItemCount();
        if (count > 0 && count <= 4) {
            holder.itemView.getLayoutParams().width = (mWidth - mSpace * count) / count;
        }
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            int old = mSelected;
            mSelected = clicked;
            notifyItemChanged(old);
            notifyItemChanged(clicked);
            if (mCallback != null) {
                mCallback.onClick(v, clicked, xmlyList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_category_select_name);
        }
    }
}
