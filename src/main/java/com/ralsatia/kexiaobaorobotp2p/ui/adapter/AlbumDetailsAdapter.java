/*
 * Binds the album-detail screen: Track rows for a RecyclerArrayAdapter list, plus a separate
 * header item built from an Album. OnCreateViewHolder gives every row an AlbumDetailsViewHolder,
 * whose constructor looks up the row views once and whose setData fills them for each bound Track.
 * The header holder keeps its Album from construction. Its onCreateView inflates the header
 * layout, finds its views and binds straight away, while the cover bitmap arrives later through a
 * Glide target and becomes the container background. Play counts in both places are shown in units
 * of 10,000 with two decimals.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class AlbumDetailsAdapter extends RecyclerArrayAdapter<Track> {


    public AlbumDetailsAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumDetailsViewHolder(parent);
    }


    class AlbumDetailsViewHolder extends BaseViewHolder<Track> {
        private ImageView imageView;
        private TextView titleTv;
        private TextView contentTv;
        private TextView playCountTv;
        private TextView durationTv;


        public AlbumDetailsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_album_des);

            imageView = $(R.id.album_icon);
            titleTv = $(R.id.title_tv);
            contentTv = $(R.id.content_tv);
            playCountTv = $(R.id.play_num_tv);
            durationTv = $(R.id.duration_tv);
        }

        @Override
        public void setData(Track track) {
            super.setData(track);
            ImageUtils.getInstance().display(track.getCoverUrlSmall(), imageView);
            titleTv.setText(track.getTrackTitle());
            contentTv.setText(track.getTrackIntro());
            // Scales the count to units of 10,000 and keeps two decimals by rounding and dividing:
            // 123456 becomes 12.3456, then 1234.56 rounds to 1235, which is shown as 12.35 with
            // the 万 suffix.
            float playCount = Math.round(track.getPlayCount() / 10000f * 100) / 100f;
            playCountTv.setText(playCount + "万");
            // Divides by 60 and rounds to two decimals the same way: 245 gives 4.0833, then 408.33
            // rounds to 408, which is shown as 4.08. The empty-string concatenation turns the
            // float into text.
            float duration = Math.round(track.getDuration() / 60f * 100) / 100f;
            durationTv.setText("" + duration);

        }
    }


    /**
     * The header's view fields stay null until onCreateView runs, so setData and getHeight depend
     * on it having been called first.
     */
    public static class AlbumDetailsHeadViewHolder implements ItemView {

        private LinearLayout containerLl;
        private ImageView headerIv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView playCountTv;
        private TextView durationTv;
        private Album mAlbum;


        public AlbumDetailsHeadViewHolder(Album album) {
            this.mAlbum = album;

        }

        public void setData(Album album, Context context) {
            ImageUtils.getInstance().display(album.getCoverUrlMiddle(), headerIv);
            // Loads the same cover a second time as a raw Bitmap. The background is set only when
            // that load completes, so the header first shows without it.
            ImageUtils.getInstance().displayAsBitmap(context,album.getCoverUrlMiddle(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    containerLl.setBackground(new BitmapDrawable(bitmap));
                }
            });
            titleTv.setText(album.getAlbumTitle());
            contentTv.setText(album.getAlbumIntro());
            float playCount = Math.round(album.getPlayCount() / 10000f * 100) / 100f;
            playCountTv.setText(playCount + "万");
            durationTv.setText(""+album.getIncludeTrackCount());
            Drawable top_Drawable = context.getResources().getDrawable(R.drawable.robot_album_includetrackcount);
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to its minimum size first; without them the icon would not appear.
            top_Drawable.setBounds(0, 0, top_Drawable.getMinimumWidth(), top_Drawable.getMinimumHeight());
            // The first argument places the icon to the left of the count text.
            durationTv.setCompoundDrawables(top_Drawable, null, null, null);

        }


        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_detail_header, parent, false);
            containerLl = (LinearLayout) view.findViewById(R.id.container_ll);
            headerIv = (ImageView) view.findViewById(R.id.header_iv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            playCountTv = (TextView) view.findViewById(R.id.play_num_tv);
            durationTv = (TextView) view.findViewById(R.id.duration_tv);
            // Binds only after all views have been found, because setData writes into them.
            setData(mAlbum,parent.getContext());
            return view;
        }

        /**
         * Left empty: all binding happens once in onCreateView, so a later bind does not write to
         * the header views again.
         */
        @Override
        public void onBindView(View headerView) {

        }

        /**
         * Reads the container's laid-out height. It is zero before layout and needs onCreateView
         * to have assigned containerLl.
         */
        public int getHeight(){
            return containerLl.getHeight();
        }
    }
}
