/*
 * Lets the user search for a friend by ID and, on success, opens the detail screen for that ID.
 * The search field's keyboard action turns away the user's own mobile number, the bound device's
 * ID and phone-like keys, then sends a friend-info request through the SDK and keeps the key in
 * mSearchKey. The reply comes back through the IObserver notify callback. notify posts codes to a
 * Handler that updates the result panel, and it opens the detail screen with mSearchKey.
 * Registering as an observer in onCreate is paired with unregistering in onDestroy.
 */
package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.CommonUtil;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.repository.Account;

import org.json.JSONObject;

public class IMAddFriendSearchActivity extends BaseActivity implements IObserver {

	private static final String TAG = "IMAddFriendSearchActivity";

	private ImageView ivResp;
	private TextView tvResp;
	private RelativeLayout mImgBackLayout;
	private EditText etSearch;
	private LinearLayout rlResp;
	private TextView tvConfirm;
	private YzxTopBar yzxTopBar;
	/**
	 * Uppercased key of the last request sent. It is written by the search action and read in
	 * notify when the reply arrives, so it has to be set before getFriendInfo is called.
	 */
	private volatile String mSearchKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend_search);

		// Registering lets notify receive the friend-info replies. The null check skips
		// registration when there is no client instance, and onDestroy uses the same check.
		if (PRClien.getInstance() != null) {
			PRClien.getInstance().registerObserver(this);
		}

		initView();

	}

	@Override
	public void onClick(View v) {
		// The back area closes the screen. The confirm text only clears the search field, because
		// a search is started only through the keyboard's search action.
		if (v == mImgBackLayout) {
			finish();
		} else if (v == tvConfirm) {
			etSearch.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
		yzxTopBar.setTitle(getString(R.string.im_add_friend_search_friend_title));
		mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
		mImgBackLayout.setOnClickListener(this);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.search_edit);
		rlResp = (LinearLayout) findViewById(R.id.rl_resp);
		// The result panel starts hidden and is shown only to report a rejected or failed search.
		rlResp.setVisibility(View.GONE);
		ivResp = (ImageView) findViewById(R.id.iv_resp);
		tvResp = (TextView) findViewById(R.id.tv_resp);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d(TAG, "actionId" + actionId);
				// Only the IME search action starts a lookup; any other action goes straight to
				// return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Log.d(TAG, "com.ralsatia.magic.sendNotify");
					String key = etSearch.getText().toString();
					// The check uses the uppercased, trimmed text, so "  abc  " is compared as
					// "ABC". A match with the user's own mobile shows the self error both as a
					// toast and in the panel.
					if (TextUtils.equals(key.toUpperCase().trim(), Account.getUserMobile())) {
						Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_friend_self_error), Toast.LENGTH_LONG).show();
						rlResp.setVisibility(View.VISIBLE);
						ivResp.setImageResource(R.drawable.icon_not_online);
						tvResp.setText(getString(R.string.im_friend_self_error));
					} else if (TextUtils.equals(key.toUpperCase().trim(), MainApplication.getInstance().getmDeviceBean().getDeviceId().trim())){
						rlResp.setVisibility(View.VISIBLE);
						ivResp.setImageResource(R.drawable.icon_not_online);
						tvResp.setText(getString(R.string.im_device_baby_error));
						Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_device_baby_error), Toast.LENGTH_LONG).show();
					} else {
						// Keys that look like phone numbers get a toast only; the panel is left as
						// it was.
						if (CommonUtil.isPhone(key)) {
							Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_chat_add_user_error), Toast.LENGTH_LONG).show();
						} else {
							// Without an SDK connection the request is skipped and nothing is
							// shown.
							if (RalsatiaSDK.getInstance().isConnected()) {
								// The key is stored before the request is sent, so notify can pass
								// it to the detail screen.
								mSearchKey = key.toUpperCase();
								RalsatiaSDK.getInstance().getFriendInfo(Account.getUserId(), null, mSearchKey);
							}
						}
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Any focus change, gained or lost, hides the previous result.
				rlResp.setVisibility(View.GONE);
			}
		});
		Log.d(TAG, "initViews" + etSearch.getText().toString());

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters first so no more replies reach this activity, then releases the client.
		if (PRClien.getInstance() != null) {
			PRClien.getInstance().unRegisterObserver(this);
			PRClien.getInstance().release();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "result");
		// A successful return from the detail screen finishes here with RESULT_OK and forwards the
		// data, closing the whole add-friend chain. A cancel keeps this screen open.
		if (resultCode != RESULT_OK) {
			return;
		}
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void notify(int what, int arg1, Object data) {
		// Replies without a payload are dropped before the code is checked.
		if (data == null) {
			return;
		}
		Log.d(TAG, "PR_GET_FRIEND notify");
		String message = data.toString();
		switch (what) {
		// Both result codes open the detail screen with the key that was last sent, not the
		// search field's current text. This code passes an empty nickname.
		case 12310:
			try {
				JSONObject jsonObject = new JSONObject(message);
				String errno = jsonObject.optString("error_no");
				jsonObject.optString("error_msg");
				// error_no must be exactly the string "0". A missing field makes optString return
				// an empty string, which counts as failure and posts 261.
				if (TextUtils.equals(errno, "0")) {
					Message msg = Message.obtain();
					msg.what = 262;
					handler.sendMessage(msg);
					Intent intent = new Intent(IMAddFriendSearchActivity.this, IMAddFriendUserDetailActivity.class);
					Log.e(TAG, "etSearch.getText()" + etSearch.getText());
					intent.putExtra("friendDeviceId", mSearchKey);
					intent.putExtra("nickName", "");
					// Request code 0; onActivityResult does not check it.
					startActivityForResult(intent, 0);
				} else {
					Message msg = Message.obtain();
					msg.what = 261;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// This reply also carries the nickname. On failure it posts 259, the device-not-found
		// panel, instead of 261.
		case 8217:
			Log.d(TAG, "PR_GET_FRIEND1" + message);
			try {
				JSONObject jsonObject = new JSONObject(message);
				String errno = jsonObject.optString("error_no");
				jsonObject.optString("error_msg");
				jsonObject.optString("device_state");
				String nickName = jsonObject.optString("version_nick_name");
				Log.d(TAG, "errorNo" + errno);
				if (TextUtils.equals(errno, "0")) {
					Message msg = Message.obtain();
					msg.what = 262;
					handler.sendMessage(msg);
					Intent intent = new Intent(IMAddFriendSearchActivity.this, IMAddFriendUserDetailActivity.class);
					Log.e(TAG, "etSearch.getText()" + etSearch.getText());
					intent.putExtra("friendDeviceId", mSearchKey);
					intent.putExtra("nickName", nickName);
					startActivityForResult(intent, 0);
				} else {
					Message msg = Message.obtain();
					msg.what = 259;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * The Handler is created while the activity is built on the UI thread, so handleMessage runs
	 * where the views can be changed. Codes 259, 260 and 261 show an icon and text in the panel
	 * plus a toast; 262 hides the panel.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 261:
				rlResp.setVisibility(View.VISIBLE);
				ivResp.setImageResource(R.drawable.icon_not_online);
				tvResp.setText(getString(R.string.im_friend_info_error));
				Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_friend_info_error), Toast.LENGTH_LONG).show();
				break;
			case 259:
				rlResp.setVisibility(View.VISIBLE);
				ivResp.setImageResource(R.drawable.icon_id_error);
				tvResp.setText(getString(R.string.im_chat_find_device_error));
				Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_chat_find_device_error), Toast.LENGTH_LONG).show();
				break;
			case 260:
				rlResp.setVisibility(View.VISIBLE);
				ivResp.setImageResource(R.drawable.icon_not_online);
				tvResp.setText(getString(R.string.im_chat_device_unline));
				Toast.makeText(IMAddFriendSearchActivity.this, getString(R.string.im_chat_device_unline), Toast.LENGTH_LONG).show();
				break;
			case 262:
				rlResp.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
