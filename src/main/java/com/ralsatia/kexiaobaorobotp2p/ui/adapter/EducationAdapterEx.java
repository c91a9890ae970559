/*
 * Renders a mixed RecyclerView list of education items: section titles, category tiles and content
 * entries with a price and a play-state icon. Each item's educationType() value drives two things.
 * getViewType uses it to pick the holder that OnCreateViewHolder builds, and getItemSpanSize uses
 * it to set the cell width in a grid. Each holder receives its item as the model named in its
 * generic type, so an item's type number and its class must agree. Taps on the play-state icon go
 * to the single OnStatusClickListener set on the adapter.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.EducationTitle;
import com.prirara.publiclib.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EducationAdapterEx extends RecyclerArrayAdapter<EducationType> {
    /**
     * Read when the icon is clicked, not when the row is bound, so setting or replacing it later
     * still reaches rows already on screen.
     */
    private OnStatusClickListener statusClickListener;

    public EducationAdapterEx(Context context, List<EducationType> list) {
        super(context, list);
    }


    public void setStatusClickListener(OnStatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    public void setData(List<EducationType> data) {
        // Null becomes an empty list, so later get(position) calls never see null. A non-null list
        // is kept by reference, so the caller's later edits to it show up here after the next
        // refresh.
        mObjects = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: title, 2: category, otherwise: hot content
        if (viewType == 1) {
            return new TitleViewHolder(parent);
        } else if (viewType == 2) {
            return new CatViewHolder(parent);
        } else {
            return new HotViewHolder(parent);
        }
    }

    /**
     * Categories take 1 span unit and every other type takes 4. In a four-span grid that puts four
     * categories side by side, while titles and content entries each fill a whole row.
     */
    public int getItemSpanSize(int position) {
        return mObjects.get(position).educationType() == 2 ? 1 : 4;
    }

    /**
     * Returns the raw educationType() number, so the values 1 and 2 tested in OnCreateViewHolder
     * must match what the models report.
     */
    public int getViewType(int position) {
        return mObjects.get(position).educationType();
    }

    private class TitleViewHolder extends BaseViewHolder<EducationTitle> {
        TextView titleTv;
        RelativeLayout mMoreLayout;

        public TitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_education_title);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mMoreLayout = (RelativeLayout) itemView.findViewById(R.id.item_more_layout);
        }

        @Override
        public void setData(EducationTitle title) {
            super.setData(title);
            titleTv.setText(title.title);
            // The more-link area is hidden for every title row, so this adapter never shows it.
            mMoreLayout.setVisibility(View.GONE);
        }
    }

    private class CatViewHolder extends BaseViewHolder<CatsInfo> {
        TextView child_content_name;
        ImageView child_content_pic;

        public CatViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_rv_child_content);
            child_content_name = $(R.id.child_content_name);
            child_content_pic = $(R.id.child_content_pic);
        }

        @Override
        public void setData(CatsInfo data) {
            super.setData(data);
            ImageUtils.getInstance().display(data.cat_icon_url, child_content_pic);
            child_content_name.setText(data.cat_name);
        }
    }

    private class HotViewHolder extends BaseViewHolder<ContentsInfo> {
        TextView hot_name;
        TextView hot_audio_name;
        TextView hot_price;
        ImageView hot_icon;
        ImageView play_status_iv;

        public HotViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_hot_recommend);
            hot_name = $(R.id.hot_name);
            hot_audio_name = $(R.id.hot_audio_name);
            hot_price = $(R.id.hot_price);
            hot_icon = $(R.id.hot_icon);
            play_status_iv = $(R.id.play_status_iv);
        }

        @Override
        public void setData(ContentsInfo data) {
            super.setData(data);
            ImageUtils.getInstance().display(data.icon, hot_icon);
            hot_name.setText(data.name);
            hot_audio_name.setText(data.taxonomys);
            // A price of exactly "0" shows the free label. Any other value is shown with the unit
            // string appended, e.g. "9.9" becomes "9.9" followed by the unit text.
            hot_price.setText(data.price.equals("0") ? getContext().getResources().getString(R.string.home_education_free) : data.price + getContext().getResources().getString(R.string.home_education_price_unit));

            if (data.isPlaying) {
                play_status_iv.setVisibility(View.VISIBLE);
                // Only "1" and "2" change the image; any other status keeps whichever image the
                // recycled view showed before.
                if (data.playStatus.equals("1")) {
                    play_status_iv.setImageResource(R.drawable.audio_stop);
                } else if (data.playStatus.equals("2")) {
                    play_status_iv.setImageResource(R.drawable.audio_play);
                }
            } else {
                // Hidden explicitly, because a recycled row may still carry the visible icon from
                // an earlier playing item.
                play_status_iv.setVisibility(View.GONE);
            }

            // The listener receives only the clicked view, not the item or its position, so it has
            // to work out which entry was tapped from the view itself.
            play_status_iv.setOnClickListener(v -> {
                if (statusClickListener != null) statusClickListener.onClick(v);
            });
        }
    }

    public interface OnStatusClickListener {
        void onClick(View v);
    }
}
