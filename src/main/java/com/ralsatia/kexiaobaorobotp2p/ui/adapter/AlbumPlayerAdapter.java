/*
 * Lists playlist Metadata entries and marks the one that is current, using state read from the
 * AlbumPlayerManager singleton at bind time. In radio mode an entry counts as current when the
 * local time of day falls inside its start and end times; otherwise it is current when its id
 * equals the manager's playing entry. The current row gets a visible flag, animated while playing
 * and static otherwise, plus blue text, and its flag view is kept in mToggleFlag for callers.
 * Other rows hide the flag and reset their text colours.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.Metadata;
import com.ralsatia.kexiaobaorobotp2p.ui.homepage.album.player.AlbumPlayerManager;

import java.util.Calendar;

public class AlbumPlayerAdapter extends RecyclerArrayAdapter<Metadata> {

    /**
     * Only written on the current-row branches, so it holds the flag view of the most recently
     * bound current row and stays null until one is bound.
     */
    private ImageView mToggleFlag;
    public ImageView getmToggleFlag() {
        return mToggleFlag;
    }

    public AlbumPlayerAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumPlayerHolder(parent);
    }

    class AlbumPlayerHolder extends BaseViewHolder<Metadata> {
        private TextView titleTv;
        private TextView artistTv;
        private ImageView playingFlagIv;

        public AlbumPlayerHolder(ViewGroup parent) {
            super(parent, R.layout.item_album_playlist);

            titleTv = $(R.id.album_title);
            artistTv = $(R.id.album_artist);
            playingFlagIv = $(R.id.album_playingFlag);

        }

        @Override
        public void setData(Metadata metadata) {
            super.setData(metadata);
            titleTv.setText(metadata.getTitle());
            // An empty artist sets an empty string rather than leaving old text; a present artist
            // is shown with a leading dash.
            artistTv.setText(TextUtils.isEmpty(metadata.getArtist())?"":"-" + metadata.getArtist());

            if (AlbumPlayerManager.getInstance().isRadio()){
                // Seconds since midnight to the minute, with seconds dropped: 14:30 gives 14*3600
                // + 30*60 = 52200.
                int nowSeconds = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)*60*60 + Calendar.getInstance().get
                            (Calendar.MINUTE)*60;
                // Both bounds are inclusive, so with start 52200 and end 55800 both 14:30 and
                // 15:30 match. An entry whose start equals its end matches at any time.
                if ((metadata.getStartTime() <= nowSeconds && nowSeconds <= metadata.getEndTime()) || (metadata.getStartTime() == metadata.getEndTime())){
                    playingFlagIv.setVisibility(View.VISIBLE);
                    if (AlbumPlayerManager.getInstance().isPlaying()){
                        playingFlagIv.setImageResource(R.drawable.album_playing_animation);
                    }else{
                        playingFlagIv.setImageResource(R.drawable.album_playing_icon);
                    }
                    titleTv.setTextColor(getContext().getResources().getColor (R.color.speak_dominant_blue));
                    artistTv.setTextColor(getContext().getResources().getColor (R.color.speak_dominant_blue));
                    mToggleFlag = playingFlagIv;
                }else {
                    // Colours are reset here because holders are recycled; otherwise a reused row
                    // could keep the blue of an earlier current item.
                    playingFlagIv.setVisibility(View.GONE);
                    titleTv.setTextColor(getContext().getResources().getColor (R.color.public_color_white));
                    artistTv.setTextColor(getContext().getResources().getColor (R.color.speak_track_gray));
                }

            }else {
                Metadata metadata1 = AlbumPlayerManager.getInstance().getPlayingMetadata();
                // With nothing playing the manager returns null and no row is marked. The
                // comparison calls equals on this entry's id, so that id must be non-null.
                if (metadata1!=null && metadata.getId().equals(metadata1.getId())){
                    playingFlagIv.setVisibility(View.VISIBLE);
                    if (AlbumPlayerManager.getInstance().isPlaying()){
                        playingFlagIv.setImageResource(R.drawable.album_playing_animation);
                    }else{
                        playingFlagIv.setImageResource(R.drawable.album_playing_icon);
                    }
                    titleTv.setTextColor(getContext().getResources().getColor (R.color.speak_dominant_blue));
                    artistTv.setTextColor(getContext().getResources().getColor (R.color.speak_dominant_blue));
                    mToggleFlag = playingFlagIv;
                }else{
                    playingFlagIv.setVisibility(View.GONE);
                    titleTv.setTextColor(getContext().getResources().getColor (R.color.public_color_white));
                    artistTv.setTextColor(getContext().getResources().getColor (R.color.speak_track_gray));
                }
            }



        }
    }

}
