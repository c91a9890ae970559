/*
 * Shows a RecyclerView list of section titles, tag tiles and content entries, routed to holders by
 * each item's educationType() number. It matches EducationAdapterEx except that tag tiles bind
 * from TagInfo and entries inflate item_hot_recommend_new. The type number chooses both the holder
 * and the grid span, so an item's number and its model class must agree. Play-icon taps go to one
 * adapter-wide OnStatusClickListener.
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
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.EducationTitle;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.prirara.publiclib.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EducationAdapterXMLY extends RecyclerArrayAdapter<EducationType> {
    /**
     * Looked up at click time inside the lambda, so it can be set after rows are bound.
     */
    private OnStatusClickListener statusClickListener;

    public EducationAdapterXMLY(Context context, List<EducationType> list) {
        super(context, list);
    }


    public void setStatusClickListener(OnStatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }

    public void setData(List<EducationType> data) {
        // A null list is swapped for an empty one. Any other list is held by reference, not
        // copied.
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
     * Example: in a four-span grid, a tag tile (type 2) takes one quarter of a row and any other
     * item takes the full row.
     */
    public int getItemSpanSize(int position) {
        return mObjects.get(position).educationType() == 2 ? 1 : 4;
    }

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
            // Hidden on every bind, so title rows never offer the more link here.
            mMoreLayout.setVisibility(View.GONE);
        }
    }

    private class CatViewHolder extends BaseViewHolder<TagInfo> {
        TextView child_content_name;
        ImageView child_content_pic;

        public CatViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_rv_child_content);
            child_content_name = $(R.id.child_content_name);
            child_content_pic = $(R.id.child_content_pic);
        }

        @Override
        public void setData(TagInfo data) {
            super.setData(data);
            // Icon URL and name come from TagInfo's cat_icon_url and cat_name fields.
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
            super(parent, R.layout.item_hot_recommend_new);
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
            // The string "0" maps to the free label; any other price gets the unit text appended,
            // e.g. "5" plus the unit.
            hot_price.setText(data.price.equals("0") ? getContext().getResources().getString(R.string.home_education_free) : data.price + getContext().getResources().getString(R.string.home_education_price_unit));

            // Visibility is set in both branches so recycled rows never keep a stale icon.
            if (data.isPlaying) {
                play_status_iv.setVisibility(View.VISIBLE);
                // A status other than "1" or "2" leaves the previous image in place.
                if (data.playStatus.equals("1")) {
                    play_status_iv.setImageResource(R.drawable.audio_stop);
                } else if (data.playStatus.equals("2")) {
                    play_status_iv.setImageResource(R.drawable.audio_play);
                }
            } else {
                play_status_iv.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind; it passes only the view on.
            play_status_iv.setOnClickListener(v -> {
                if (statusClickListener != null) statusClickListener.onClick(v);
            });
        }
    }

    public interface OnStatusClickListener {
        void onClick(View v);
    }
}
