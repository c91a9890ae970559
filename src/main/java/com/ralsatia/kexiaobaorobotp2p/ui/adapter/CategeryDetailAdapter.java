package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of sub-categories inside one row of the category list. Folded, it shows the first
 * FOLDED_SIZE of them and a last cell "more"; a tap on that cell hands the callback a String (the
 * row then unfolds), a tap on a sub-category hands it the XmlyList.
 */
public class CategeryDetailAdapter extends RecyclerView.Adapter<CategeryDetailAdapter.ViewHolder> {
    private static final int FOLDED_SIZE = 5;

    private final boolean isExpert;
    private final OnItemClickCallback callback;
    private final List<XmlyList> mList = new ArrayList<>();

    public CategeryDetailAdapter(boolean isExpert, OnItemClickCallback callback) {
        this.isExpert = isExpert;
        this.callback = callback;
    }

    public void setList(List<XmlyList> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private boolean isFolded() {
        return !isExpert && mList.size() > FOLDED_SIZE + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_detail, parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isFolded() && position == FOLDED_SIZE) {
            final String more = holder.itemView.getResources().getString(R.string.home_more);
            holder.mTextView.setText(more);
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(v, more);
                }
            });
            return;
        }
        final XmlyList xmlyList = mList.get(position);
        holder.mTextView.setText(xmlyList.getName());
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(v, xmlyList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return isFolded() ? FOLDED_SIZE + 1 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_category_detail_name);
        }
    }
}
