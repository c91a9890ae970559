/*
 * Feeds a list of SysMessage rows into a RecyclerView. Each row is inflated from
 * item_message_recycler and shows the message name and creation time. A tap on a row's layout is
 * reported to the supplied callback together with that row's message. The adapter reads the
 * caller's list directly, so a caller that changes the list must notify the adapter for the
 * display to follow.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.message;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The caller's own list object, assigned without copying. Its size is the row count.
     */
    private List<SysMessage> sysMessageList;
    private OnItemClickCallback callback = null;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageTitle;
        TextView messageTime;
        RelativeLayout messageLayout;

        public ViewHolder(@NonNull View v) {
            super(v);
            messageTitle = v.findViewById(R.id.message_title_tv);
            messageTime = v.findViewById(R.id.message_time_tv);
            messageLayout = v.findViewById(R.id.message_layout);
        }
    }

    public MessageAdapter(List<SysMessage> list, OnItemClickCallback callback){
        this.sysMessageList = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_recycler,parent,false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Assumes position is within the list. getItemCount keeps that true as long as the list
        // and the display agree.
        SysMessage message = sysMessageList.get(position);
        holder.messageTitle.setText(message.getMsgName());
        holder.messageTime.setText(message.getCreateTime());
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v,sysMessageList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sysMessageList.size();
    }
}
