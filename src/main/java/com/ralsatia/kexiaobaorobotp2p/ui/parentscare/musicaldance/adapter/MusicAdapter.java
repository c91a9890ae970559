package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

/** Dance music on the robot: a row per piece with a play check box that plays it on the robot. */
public class MusicAdapter extends BaseAdapter {
    private final Context context;
    private List<MusicBean> list = new ArrayList<>();
    private int playing = -1;
    private String selected;
    private OnItemCheckedChangeListener listener;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChange(boolean checked, MusicBean musicBean, int position);
    }

    public void setOnItemCheckChangeListener(OnItemCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setList(List<MusicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Highlights the row of the music chosen for the dance. */
    public void setSelected(String musicName) {
        selected = musicName;
        notifyDataSetChanged();
    }

    public List<MusicBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MusicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        }
        final MusicBean music = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvMusicName)).setText(music.getMusicName());
        convertView.setSelected(music.getMusicName().equals(selected));
        CheckBox play = convertView.findViewById(R.id.cbMusicPlay);
        play.setOnCheckedChangeListener(null);
        play.setChecked(position == playing);
        play.setOnCheckedChangeListener((button, isChecked) -> {
            playing = isChecked ? position : -1;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemCheckedChange(isChecked, music, position);
            }
        });
        return convertView;
    }
}
