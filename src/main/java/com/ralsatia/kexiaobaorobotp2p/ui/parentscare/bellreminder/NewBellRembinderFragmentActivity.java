/*
 * Runs the screen for creating a new reminder entry and sends it to a web service. The user enters
 * a title or switches to a record button, picks family members from a horizontal list, and picks a
 * date and time from a picker dialog. The repeat-day choice is made on a separate screen and read
 * back through shared PRClien state. Pressing the top bar's right text validates the input, fills
 * mItem, and shows a progress dialog. If the MQTT link is down, it asks for a reconnect and sends
 * later, when notify gets the connected callback. A successful server reply closes the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.appeaser.sublimepickerlibrary.SublimePickerFragment;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DevilUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.RecordButton;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives record-button and picker callbacks directly, and receives PRClien events through
 * IObserver.notify, so it must stay registered with PRClien from onCreate until onDestroy.
 */
public class NewBellRembinderFragmentActivity extends MvpAppCompatActivity implements RecordButton.OnFinishedRecordListener, RecordButton.OnSlideChangedListener, SublimePickerFragment.Callback, IObserver {

    private static final String TAG = "NewBellRembinderFragmentActivity";
    /**
     * The view fields are filled by the ViewBinding class when ButterKnife.bind runs in onCreate,
     * and are null before that.
     */
    ImmersionTopView top_view;

    RecyclerView mRecycleView;
    CheckBox mSelectCb;
    EditText mReminderTitleEt;
    RecordButton mReminderRecordBtn;
    TextView mReminderTimeTv;
    TextView mRepeatTimeTv;
    EditText mRemarksEt;

    /**
     * The adapter draws the member list, and each member's isSelect flag holds the selection state
     * that the send step reads back.
     */
    private CommonAdapter<FamilyInfo.FamilyMemberInfo> mCommonAdapter;
    List<FamilyInfo.FamilyMemberInfo> mMemberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_reminder_new);
        // Binding must run before initView, because initView and the adapter setup use the view
        // fields.
        ButterKnife.bind(this);
        initView();

        if (PRClien.getInstance() != null) {
            // Registers first so that this screen receives the callbacks the client produces once
            // initClient and initUserStateListen start it.
            PRClien.getInstance().registerObserver(this);
            //连接服务器
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    private void initView() {
        top_view.setTitle(getString(R.string.family_rembind_new_thing_title_text));
        top_view.setBackIconEnable(this);
        top_view.setRightText(getString(R.string.msg_complete));

        mReminderRecordBtn.setOnFinishedRecordListener(this);
        mReminderRecordBtn.setOnSlideChangedListener(this);
        initRecycleView();

        // Resets the shared repeat setting each time this screen opens. The code form "never" goes
        // to the server and the localized text is shown on screen, so an earlier choice does not
        // carry over.
        PRClien.getInstance().setmWeekDayStr("never");
        PRClien.getInstance().setmWeekDay(getString(R.string.family_repeat_time_never_text));
    }

    private String mWeekDay;

    /**
     * Runs again after returning from the repeat-day screen, so the label shows whatever that
     * screen stored in PRClien.
     */
    @Override
    public void onResume() {
        super.onResume();
        mWeekDay = PRClien.getInstance().getmWeekDay();
        // Shows the stored text only if it is longer than one character, and otherwise falls back
        // to the "never" label.
        if (mWeekDay != null && mWeekDay.length() > 1) {
            mRepeatTimeTv.setText(mWeekDay);
        } else {
            mRepeatTimeTv.setText(getString(R.string.family_repeat_time_never_text));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes onCreate in reverse order: it stops receiving notify calls, then releases the
        // client and the user-state listener.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    /**
     * Fills the member list from a string array resource. Each entry's text becomes the name and
     * its index becomes user_id. The loop stops at length - 1, so the last entry is left out. With
     * a five-entry array, this makes members with ids "0" to "3".
     */
    private void test() {
        String[] names = getResources().getStringArray(R.array.relation_name_array);
        if (mMemberList == null) {
            mMemberList = new ArrayList<>();
        }
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length - 1; i++) {
                FamilyInfo.FamilyMemberInfo item = new FamilyInfo.FamilyMemberInfo();
                item.user_name = names[i].toString();
                item.user_id = String.valueOf(i);
                mMemberList.add(item);
            }
        }

        mCommonAdapter.setList(mMemberList);
    }

    private void initRecycleView() {
        // The adapter starts with its own empty list. test then hands mMemberList to it through
        // setList.
        mMemberList = new ArrayList<>();

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycleView.setHasFixedSize(true);

        // Each row shows the member's name if there is one, and the pressed or normal icon
        // background depending on isSelect.
        mCommonAdapter = new CommonAdapter<FamilyInfo.FamilyMemberInfo>(this, new ArrayList<FamilyInfo.FamilyMemberInfo>(), R.layout.rembind_thing_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, FamilyInfo.FamilyMemberInfo item) {

                if (!TextUtils.isEmpty(item.user_name))
                    holder.setText(R.id.device_name_tv, item.user_name);

                int user_id = Integer.valueOf(item.user_id).intValue();
                if (item.isSelect) {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_press);
                } else {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_normal);
                }

            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<FamilyInfo.FamilyMemberInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo model, int position) {

                // Toggles the tapped member's selection in the adapter data, then redraws the
                // whole list so the background changes.
                boolean isSelect = mCommonAdapter.getDatas().get(position).isSelect;
                if (isSelect) {
                    mCommonAdapter.getDatas().get(position).isSelect = false;
                } else {
                    mCommonAdapter.getDatas().get(position).isSelect = true;
                }


                String name = mCommonAdapter.getDatas().get(position).user_name;

                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo model, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
        test();
    }

    /**
     * These fields cache the values copied into mItem during the send step.
     */
    private String mTopic;

    private String mType;

    private String mStatus;

    private String mMember;

    private String mContent;

    private String mRemark;

    /**
     * Holds the reminder being assembled. It is filled in the right_tv branch, read again in
     * sendRembindThing, and finished off with its transaction id in notify.
     */
    private RembindThingItem mItem = new RembindThingItem();

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reminder_family_select_cb:
                // Copies the checkbox's state, as the click has just toggled it, onto every member.
                for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
                    mCommonAdapter.getDatas().get(i).isSelect = mSelectCb.isChecked();
                }
                mCommonAdapter.notifyDataSetChanged();

                break;
            case R.id.reminder_time_rl:
                showTimePicker();
                break;
            case R.id.repeat_time_rl:
                // Opens the repeat-day screen, which reports its choice back through PRClien, and
                // onResume picks that up.
                Intent intent = new Intent(this, AlarmTimeSet.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.right_tv:
                if (mItem == null) {
                    mItem = new RembindThingItem();
                }
                // Input is checked in order: title, then date/time, then network. Each failure
                // shows a toast and returns before any dialog is shown or any request is sent.
                mTopic = mReminderTitleEt.getText().toString();
                if (mTopic == null || (mTopic != null && mTopic.length() < 1)) {
                    ToastUtils.showToast(NewBellRembinderFragmentActivity.this, R.string.rembind_thing_title_empity_text);
                    return;
                }
                mItem.setTopic(mTopic);
                // mDataTime stays null until the picker callback has run once.
                if (mDataTime == null) {
                    ToastUtils.showToast(NewBellRembinderFragmentActivity.this, R.string.family_input_rembind_time_text);
                    return;
                }
                mItem.setDate(mDataTime);

                mType = "0";

                mItem.setType(mType);
                // weekday holds the code form set in initView or by the repeat screen, not the
                // on-screen text.
                String weekday = PRClien.getInstance().getmWeekDayStr();
                if (weekday == null) {
                    weekday = "never";
                }
                mItem.setWeekday(weekday);

                mStatus = "1";
                mItem.setStatus(mStatus);

                mRemark = mRemarksEt.getText().toString();
                mItem.setRemark(mRemark);

                // Gathers the user_id of every selected member and skips members whose id is null.
                // If nobody is selected, the list is empty.
                List<String> memberList = new ArrayList<>();
                for (int i = 0; i < mMemberList.size(); i++) {
                    if (mMemberList.get(i).isSelect) {
                        if (mMemberList.get(i).user_id != null) {
                            memberList.add(mMemberList.get(i).user_id);
                        }
                    }
                }
                mItem.setMember(memberList);

                mItem.setContent("");

                if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                    ToastUtils.showToast(NewBellRembinderFragmentActivity.this, R.string.msg_family_network_unavailable);
                    return;
                }

                // The dialog is shown before the connection check, so both the direct path and the
                // deferred path close it later in a callback.
                showProgressDialog(getString(R.string.family_send_rembind_thing_text));
                boolean isconnect = RalsatiaSDK.getInstance().isConnected();
                if (!isconnect) {
                    // isSend marks a send that is waiting. notify with cmd 257 clears the flag and
                    // sends, so only one send happens for each press.
                    isSend = true;
                    ReconnectionMqtt.getInstance().connectMqttServer();
                } else {
                    sendRembindThing();
                }
                break;
        }
    }

    //发送提醒事务请求
    private void sendRembindThing() {
        // The account ids are set on mItem just before sending, so they are current even if the
        // send was deferred until after a reconnect.
        mItem.setUser_id(Account.getUserId());
        mItem.setDevice_id(Account.getDeviceId());
        addRembindTing(mItem.getTopic(), mItem.getType(), mItem.getContent(), mItem.getStatus(), mItem.getWeekday(), mItem.getDate(), mItem.getMember(), mItem.getRemark());
    }

    private void addRembindTing(String topic, String type, String content, String status, String weekday, String date, List<String> member, String remark) {

        addUserTransaction(topic, type, content, status, weekday, date, member, remark);
    }

    /**
     * Switches between typed and recorded title entry: when checked, the record button replaces
     * the title field.
     */
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            mReminderTitleEt.setVisibility(View.GONE);
            mReminderRecordBtn.setVisibility(View.VISIBLE);
        } else {
            mReminderTitleEt.setVisibility(View.VISIBLE);
            mReminderRecordBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishedRecord(String audioPath) {
        // Only shows the recorded file's path in a toast. The path is not stored in mItem.
        Toast.makeText(this, audioPath, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void slideChanged(String message) {
        // Shows the slide-state text supplied by the record button on the button itself.
        mReminderRecordBtn.setText(message);
    }

    private String mDataTime;

    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                        int hourOfDay, int minute,
                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                        String recurrenceRule) {
        // Builds the time string shown on screen and sent as "date". For one date it writes
        // year-month-day without padding, adding 1 to Calendar.MONTH because that value starts at
        // zero. For a range it writes both dates in the default locale format, joined by "-".
        StringBuilder sb = new StringBuilder();
        if (selectedDate.getType() == SelectedDate.Type.SINGLE) {
            sb.append(String.valueOf(selectedDate.getStartDate().get(Calendar.YEAR)));
            sb.append("-");
            sb.append(String.valueOf(selectedDate.getStartDate().get(Calendar.MONTH) + 1));
            sb.append("-");
            sb.append(String.valueOf(selectedDate.getStartDate().get(Calendar.DAY_OF_MONTH)));
        } else if (selectedDate.getType() == SelectedDate.Type.RANGE) {
            sb.append(DateFormat.getDateInstance().format(selectedDate.getStartDate().getTime()));
            sb.append("-");
            sb.append(DateFormat.getDateInstance().format(selectedDate.getEndDate().getTime()));
        }

        // Adds three spaces, then a zero-padded 24-hour time. For example, hour 7 and minute 5
        // become "07:05", and hour 14 and minute 30 become "14:30".
        sb.append("   ");
        if (hourOfDay < 10) {
            sb.append("0" + String.valueOf(hourOfDay));
        } else {
            sb.append(String.valueOf(hourOfDay));
        }
        sb.append(":");
        if (minute < 10) {
            sb.append("0" + String.valueOf(minute));
        } else {
            sb.append(String.valueOf(minute));
        }
        mDataTime = sb.toString();
        mReminderTimeTv.setText(mDataTime);
    }

    /**
     * Opens the picker as a dialog fragment. Its result comes back through
     * onDateTimeRecurrenceSet, because this activity is set as the callback.
     */
    private void showTimePicker() {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(NewBellRembinderFragmentActivity.this);


        // Options
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        if (!optionsPair.first) { // If getOptions() returned false
            Toast.makeText(this, "No pickers activated",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        // The options travel as a fragment argument under the "SUBLIME_OPTIONS" key.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");

    }

    /**
     * Turns on both the date and time pickers, opens on the date picker, and allows a date range
     * to be chosen. It always returns TRUE with these options.
     */
    private Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;

        // Pass SublimeOptions.ACTIVATE_TIME_PICKER | SublimeOptions.ACTIVATE_DATE_PICKER to show time picker
        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(displayOptions);
        options.setCanPickDateRange(true);

        return new Pair<>(Boolean.TRUE, options);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when DevilUtil.isShouldHideInput says so for the
        // focused view. The event is still passed on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (DevilUtil.isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                DevilUtil.hideSoftInput(v.getWindowToken(), inputMethodManager);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected LoadDialog progressDialog;

    /**
     * Creates the dialog only when none exists. Its timeout listener closes and clears it. The
     * message is set only when the dialog is not already showing.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(loadDialog -> {
                dismissLoadDialog();
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(message);
        }
    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        // Clearing the field makes the next showProgressDialog build a new dialog instead of
        // reusing the closed one.
        progressDialog = null;
    }

    private static final int HTTP_REQUEST_WHAT = 0x2008;

    private boolean isSend = false;


    @Override
    public void notify(int cmd, int arg1, Object obj) {
        switch (cmd) {
            case 257:
                if (isSend) {
                    isSend = false;
                    sendRembindThing();
                }
                break;
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(NewBellRembinderFragmentActivity.this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();
                break;
            case 262:
                finish();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(NewBellRembinderFragmentActivity.this, R.string.connect_fail);
                break;
            case HTTP_REQUEST_WHAT:
                dismissLoadDialog();
                // The payload is JSON text. If error_no is 0, the returned transaction_id is
                // stored on mItem, the item is added to PRClien and the screen closes. Otherwise
                // error_msg is shown. Parse errors are only printed.
                String jsonString = obj.toString();
                if (jsonString == null) {
                    return;
                }
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(jsonString);
                    int error_no = jobj.getInt("error_no");
                    if (error_no == 0) {
                        String transaction_id = jobj.getString("transaction_id");
                        mItem.setTransaction_id(transaction_id);
                        PRClien.getInstance().AddRembindRhingitem(mItem);
                        finish();
                    } else {
                        String error_msg = jobj.getString("error_msg");
                        ToastUtils.showToast(NewBellRembinderFragmentActivity.this, error_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 添加用户事务信息
     */
    private void addUserTransaction(String topic, String type, String content, String status, String weekday, String date, List<String> member, String remark) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jarray = new JSONArray();
            // Members go into a JSON array of id strings. A null or empty list is sent as an empty
            // array.
            if (member != null && member.size() > 0) {
                for (int i = 0; i < member.size(); i++) {
                    jarray.put(member.get(i));
                }
            }
            jsonObject.put("deviceId", Account.getDeviceId());
            jsonObject.put("userId", Account.getUserId());
            jsonObject.put("topic", topic);
            jsonObject.put("type", type);
            jsonObject.put("content", content);
            jsonObject.put("status", status);
            jsonObject.put("weekday", weekday);
            jsonObject.put("date", date);
            jsonObject.put("member", jarray);
            jsonObject.put("remark", remark);

            // If building the JSON throws, json stays the empty string and that is still posted.
            json = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        //OKHttp请求web服务
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        RxOkhttpUtils.getInstance().getApiService().addUserTransaction(requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "addUserTransaction onFailure: " + t.getMessage());
                dismissLoadDialog();
                ToastUtils.showToast(NewBellRembinderFragmentActivity.this, "增加用户事务信息失败");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed before parsing, so it closes on every reply. A "code" of 0
                // closes the screen, and any other code shows "msg".
                dismissLoadDialog();
                try {
                    // On an unsuccessful HTTP status, Retrofit's body() is null, so this throws
                    // and the catch below shows the failure toast.
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        finish();
                    } else {
                        ToastUtils.showToast(NewBellRembinderFragmentActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(NewBellRembinderFragmentActivity.this, "增加用户事务信息失败");
                }
            }
        });
    }
}
