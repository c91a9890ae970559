/*
 * Shows categories as rows, each with a name, an image and a nested three-column grid of entries.
 * Row captions and images come from the Attributes list, while the grid entries come from the
 * XmlyType whose name equals that caption. Each bind builds a fresh CategeryDetailAdapter seeded
 * with the row's isExperts flag. A String click from it sets that flag and rebinds the row, and an
 * XmlyList click is passed on to the outer callback. The row count follows xmlyTypes, so
 * mAttributes and isExperts must hold at least as many entries.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyType;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;

import java.util.ArrayList;
import java.util.List;

public class CategeryAdapter extends RecyclerView.Adapter<CategeryAdapter.ViewHolder> {
    private final static String TAG = "CategeryAdapter";
    /**
     * Used only as the initial capacity of the two lists.
     */
    private static final int DEFAULT_SIZE = 10;
    /**
     * Column count of every nested grid.
     */
    private static final int COLUNM_SIZE = 3;

    private OnItemClickCallback callback = null;

    private List<Attributes> mAttributes;
    private List<XmlyType> xmlyTypes;

    /**
     * Per-position flag handed to the nested adapter. Each non-empty setList makes a new all-false
     * array, so earlier flags are dropped.
     */
    private boolean[] isExperts;

    public CategeryAdapter(OnItemClickCallback callback) {
        this.callback = callback;
        this.mAttributes = new ArrayList<>(DEFAULT_SIZE);
        this.xmlyTypes = new ArrayList<>(DEFAULT_SIZE);
    }

    /**
     * Replaces the captions only; xmlyTypes stays as it was. With null or empty input mAttributes
     * ends up empty and the previous isExperts array is kept.
     */
    public void setList(List<Attributes> list) {
        if (mAttributes != null && !mAttributes.isEmpty()) {
            mAttributes.clear();
        }
        if (list != null && !list.isEmpty()) {
            mAttributes.addAll(list);
            isExperts = new boolean[list.size()];
        }
        notifyDataSetChanged();
    }

    public void setList(List<Attributes> list, List<XmlyType> xmlyTypes) {
        if (mAttributes != null && !mAttributes.isEmpty()) {
            mAttributes.clear();
        }
        if (list != null && !list.isEmpty()) {
            mAttributes.addAll(list);
            isExperts = new boolean[list.size()];
        }

        // Stores the caller's list itself. If it is null, getItemCount returns 0, so the bind loop
        // over it never runs.
        this.xmlyTypes = xmlyTypes;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null holder is skipped.
        if (holder == null) {
            return;
        }

        final Attributes attributes = mAttributes.get(position);
        holder.mTextView.setText(attributes.getDisplayName());
        // The attribute key is passed to the image loader as the image source.
        ImageUtils.getInstance().display(attributes.getAttrKey(), holder.mImageView);

        // The first type whose name equals the display name wins. With no match the list stays
        // empty and the nested adapter is cleared.
        List<XmlyList> xmlyList = new ArrayList<>();
        for (XmlyType type : xmlyTypes) {
            if (type.getName().equals(attributes.getDisplayName())) {
                xmlyList = type.getList();
                break;
            }
        }

        // A matched type whose list is null or empty is treated the same as no match.
        if (xmlyList != null && !xmlyList.isEmpty()) {
            // A new adapter is made on each bind so it picks up the current flag, which is why
            // notifyItemChanged below is enough to redraw the row with the flag set.
            CategeryDetailAdapter adapter = new CategeryDetailAdapter(isExperts[position], new OnItemClickCallbackAdapter() {
                @Override
                public void onClick(View v, Object o) {
                    if (o instanceof String) {
                        isExperts[position] = true;
                        // Rebinds only this row, so a new nested adapter is built with the flag
                        // now true.
                        notifyItemChanged(position);
                    } else if (o instanceof XmlyList) {
                        if (callback != null) {
                            // Only XmlyList items reach the outer callback, and only when one was
                            // supplied.
                            callback.onClick(v, o);
                        }
                    } else {
                        Log.e(TAG, "error type");
                    }

                }
            });
            adapter.setList(xmlyList);
            holder.mRecyclerView.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled holder from showing the previous row's grid.
            holder.mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return xmlyTypes == null ? 0 : xmlyTypes.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
        private RecyclerView mRecyclerView;


        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_category_name);
            mImageView = (ImageView) itemView.findViewById(R.id.item_category_pic);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_category_rc);
            // The layout manager is set once per holder; each bind only swaps the adapter.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), COLUNM_SIZE));
        }
    }
}
