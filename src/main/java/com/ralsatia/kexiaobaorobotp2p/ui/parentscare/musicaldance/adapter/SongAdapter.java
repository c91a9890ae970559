package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

/** Songs on the phone: a row per song with a preview check box; the chosen song is highlighted. */
public class SongAdapter extends BaseAdapter {
    private final Context context;
    private List<SongBean> list = new ArrayList<>();
    /** Song ids whose preview box is checked. */
    public SparseBooleanArray map = new SparseBooleanArray();
    private String selected;
    private OnItemCheckChangeListener listener;

    public SongAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemCheckChangeListener {
        void onItemChecked(boolean isCheck, SongBean music);
    }

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener listener) {
        this.listener = listener;
    }

    public void setList(List<SongBean> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addList(List<SongBean> songs) {
        list.addAll(songs);
        notifyDataSetChanged();
    }

    public List<SongBean> getList() {
        return list;
    }

    public void setSelected(String musicName) {
        selected = musicName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SongBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        }
        final SongBean song = list.get(position);
        TextView name = convertView.findViewById(R.id.tvSongName);
        name.setText(song.getMusicName());
        convertView.setSelected(song.getMusicName().equals(selected));
        CheckBox play = convertView.findViewById(R.id.cbSongPlay);
        play.setOnCheckedChangeListener(null);
        play.setChecked(map.get(song.getId()));
        play.setOnCheckedChangeListener((button, isChecked) -> {
            // only one preview plays at a time
            map.clear();
            if (isChecked) {
                map.put(song.getId(), true);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemChecked(isChecked, song);
            }
        });
        return convertView;
    }
}
