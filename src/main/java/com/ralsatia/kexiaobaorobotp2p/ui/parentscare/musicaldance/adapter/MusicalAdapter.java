package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

/** The steps of the dance being made, head move first, each with a delete button. */
public class MusicalAdapter extends BaseAdapter {
    private final Context context;
    private List<ActionBean> list = new ArrayList<>();
    private OnDeleteItemClickListener deleteClickListener;

    public MusicalAdapter(Context context) {
        this.context = context;
    }

    public interface OnDeleteItemClickListener {
        void onClick(ActionBean actionBean, int position);
    }

    public void setDeleteClickListener(OnDeleteItemClickListener listener) {
        deleteClickListener = listener;
    }

    public void setList(List<ActionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ActionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_musical, parent, false);
        }
        final ActionBean action = list.get(position);
        // level 1-2 are head moves, above 2 foot moves
        ((TextView) convertView.findViewById(R.id.tvActionName)).setText(
                (action.getLevel() > 2 ? "脚 " : "头 ") + action.getType());
        convertView.findViewById(R.id.ivActionDelete).setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onClick(action, position);
            }
        });
        return convertView;
    }
}
