package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMFriendAuthorizeActivity;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.adapter.domain.FriendDateResponse;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;

import java.util.List;

/**
 * The rows of the robot's friend list (name, id and a delete button; the user's own robots, which
 * have no alias, cannot be deleted) or, built with isAuthorize true, of the friend requests waiting
 * for the owner (name, id, what the asker said and an agree button). Both buttons send their
 * request to the cloud; the screen shows the answer.
 */
public class MyFriendListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<FriendDateResponse> mList;
    private final boolean isAuthorize;

    public MyFriendListAdapter(Context context, List<FriendDateResponse> list) {
        this(context, list, false);
    }

    public MyFriendListAdapter(Context context, List<FriendDateResponse> list, boolean isAuthorize) {
        mContext = context;
        mList = list;
        this.isAuthorize = isAuthorize;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, parent, false);
        }
        final FriendDateResponse friend = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_friend_name);
        TextView tvId = (TextView) convertView.findViewById(R.id.tv_friend_id);
        TextView tvWord = (TextView) convertView.findViewById(R.id.tv_friend_word);
        Button btnAction = (Button) convertView.findViewById(R.id.btn_friend_action);

        tvName.setText(TextUtils.isEmpty(friend.friendRemark) ? friend.alias : friend.friendRemark);
        tvId.setText(friend.deviceId);
        tvWord.setText(friend.toOwnerWord);
        tvWord.setVisibility(TextUtils.isEmpty(friend.toOwnerWord) ? View.GONE : View.VISIBLE);

        if (isAuthorize) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.im_friend_agree);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        IMFriendAuthorizeActivity.showProgress();
                        RalsatiaSDK.getInstance().addFriendAuthorize(Account.getUserId(), friend.deviceId, "1");
                    } else {
                        MainApplication.getInstance().connectMqtt();
                    }
                }
            });
        } else {
            // Bound robots come from the device list and carry no alias.
            btnAction.setVisibility(friend.alias == null ? View.GONE : View.VISIBLE);
            btnAction.setText(R.string.im_friend_delete);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RalsatiaSDK.getInstance().isConnected()) {
                        RalsatiaSDK.getInstance().delDeviceFriend(Account.getUserId(),
                                MainApplication.getInstance().getmDeviceBean().getDeviceId(), friend.deviceId);
                    } else {
                        MainApplication.getInstance().connectMqtt();
                    }
                }
            });
        }
        return convertView;
    }
}
