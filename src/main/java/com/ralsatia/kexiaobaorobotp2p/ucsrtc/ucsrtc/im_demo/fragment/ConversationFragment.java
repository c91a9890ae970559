package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMChatInteractionActivity;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.listener.IObserverListener;
import com.yzxIM.IMManager;
import com.yzxIM.data.db.ChatMessage;

import java.util.List;

/**
 * The chat layer's conversations: the connection's state (told by the activity, 400 connected,
 * 402 no network, 406 connecting, 408 failed) and the unread count; when it shows again it asks
 * the activity to refresh its unread mark.
 */
public class ConversationFragment extends Fragment implements IObserverListener {

    /** The host's side: refresh the unread mark; ring for the messages that came in. */
    public interface refreshUnReadMessageListener {
        void onRefreshUnReadMessage();

        void onReceiveMessage(List<ChatMessage> msgs);
    }

    private refreshUnReadMessageListener listener;
    private TextView tvState;
    private TextView tvUnread;

    public void setRefreshUnReadMessageListener(refreshUnReadMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMChatInteractionActivity) {
            ((IMChatInteractionActivity) context).putObserver(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof IMChatInteractionActivity) {
            ((IMChatInteractionActivity) getActivity()).removeObserver(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        tvState = (TextView) view.findViewById(R.id.tv_conversation_state);
        tvUnread = (TextView) view.findViewById(R.id.tv_conversation_unread);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvUnread.setText(String.valueOf(IMManager.getInstance(getContext()).getUnreadCountAll()));
        if (listener != null) {
            listener.onRefreshUnReadMessage();
        }
    }

    @Override
    public void notify(final int reason) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handSdkStatus(reason);
                }
            });
        }
    }

    public void handSdkStatus(int reason) {
        if (tvState == null) {
            return;
        }
        switch (reason) {
            case 400:
                tvState.setVisibility(View.GONE);
                break;
            case 402:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.im_conversation_no_net);
                break;
            case 406:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.im_conversation_connecting);
                break;
            default:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(R.string.im_conversation_fail);
                break;
        }
    }
}
