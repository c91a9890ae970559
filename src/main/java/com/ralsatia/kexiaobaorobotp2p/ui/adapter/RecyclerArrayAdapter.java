package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with optional header views above them. Subclasses
 * make the holders ({@link #OnCreateViewHolder}); a holder shows one item in
 * {@link BaseViewHolder#setData}. Positions given to the click listener and to
 * {@link #getItem(int)} are item positions, headers not counted.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerArrayAdapter.BaseViewHolder> {

    /** A header view: made once, bound each time it is shown. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();
    }

    public interface OnErrorListener {
        void onErrorShow();
    }

    /** Holder of one item; $(id) finds a view in the row. */
    public static class BaseViewHolder<M> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        public void setData(M data) {
        }

        @SuppressWarnings("unchecked")
        protected <V extends View> V $(int id) {
            return (V) itemView.findViewById(id);
        }

        protected Context getContext() {
            return itemView.getContext();
        }
    }

    /** View types of the headers: HEADER_TYPE - index. */
    private static final int HEADER_TYPE = -1000;

    protected List<T> mObjects;
    private final Context mContext;
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects == null ? new ArrayList<T>() : objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at this item position (0 unless a subclass has several). */
    public int getViewType(int position) {
        return 0;
    }

    /** How many grid columns the item at this item position spans (1 unless overridden). */
    public int getItemSpanSize(int position) {
        return 1;
    }

    /** Headers span the whole row of a grid of maxCount columns; items as getItemSpanSize says. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < headers.size()) {
                    return maxCount;
                }
                return Math.min(getItemSpanSize(position - headers.size()), maxCount);
            }
        };
    }

    public Context getContext() {
        return mContext;
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Replaces the items with these. */
    public void addData(Collection<? extends T> collection) {
        mObjects.clear();
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /** Adds these items after the ones already there. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            int start = headers.size() + mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return mObjects;
    }

    /** The number of items, headers not counted. */
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE - position;
        }
        return getViewType(position - headers.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = HEADER_TYPE - viewType;
        if (header >= 0 && header < headers.size()) {
            return new BaseViewHolder(headers.get(header).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headers.size();
                if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        holder.setData(mObjects.get(position - headers.size()));
    }
}
