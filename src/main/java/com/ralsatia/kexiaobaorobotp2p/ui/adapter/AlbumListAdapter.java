/*
 * Shows a list of Album rows in a RecyclerArrayAdapter and offers two ways to load data. addData
 * swaps the whole backing list for the given albums, while addAll appends to it. Both skip null or
 * empty input, leaving the current rows as they were, and both then refresh the whole list. Each
 * row holder finds its views once and, for each bound album, shows the cover, title, intro, play
 * count in units of 10,000, and track count with an icon.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class AlbumListAdapter extends RecyclerArrayAdapter<Album> {


    public AlbumListAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(parent);
    }

    public void addData(List<Album> list) {
        if (list != null && list.size() != 0) {
            // Clears only once the new list is known to be non-empty, so an empty result never
            // blanks the list.
            mObjects.clear();

            mObjects.addAll(list);
            this.notifyDataSetChanged();

        }
    }


    public void addAll(List<Album> list) {
        if (list != null && list.size() != 0) {

            mObjects.addAll(list);
            this.notifyDataSetChanged();

        }
    }


    public static class AlbumViewHolder extends BaseViewHolder<Album> {
        private ImageView imageView;
        private TextView titleTv;
        private TextView contentTv;
        private TextView playCountTv;
        private TextView durationTv;


        public AlbumViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_album_des);

            imageView = $(R.id.album_icon);
            titleTv = $(R.id.title_tv);
            contentTv = $(R.id.content_tv);
            playCountTv = $(R.id.play_num_tv);
            durationTv = $(R.id.duration_tv);
        }

        @Override
        public void setData(Album album) {
            super.setData(album);
            ImageUtils.getInstance().display(album.getCoverUrlSmall(), imageView);
            titleTv.setText(album.getAlbumTitle());
            contentTv.setText(album.getAlbumIntro());
            // Same scaling as the other adapters: 56789 gives 5.6789, then 567.89 rounds to 568,
            // which is shown as 5.68万.
            float playCount = Math.round(album.getPlayCount() / 10000f * 100) / 100f;
            playCountTv.setText(playCount + "万");
            durationTv.setText("" + album.getIncludeTrackCount());

            Drawable top_Drawable = getContext().getResources().getDrawable(R.drawable.robot_album_includetrackcount);
            // Bounds must be set because setCompoundDrawables draws within them; the first
            // argument puts the icon on the left.
            top_Drawable.setBounds(0, 0, top_Drawable.getMinimumWidth(), top_Drawable.getMinimumHeight());
            durationTv.setCompoundDrawables(top_Drawable, null, null, null);

        }
    }


}
