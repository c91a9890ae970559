/*
 * Edits one existing bell reminder. onCreate binds the views, registers this activity as an
 * observer of PRClien and loads the item PRClien holds into the title, time, repeat and remark
 * fields, closing at once if there is none. The time comes from a SublimePicker date/time dialog,
 * the repeat row opens AlarmTimeSet, and the recipients come from a horizontal member strip. The
 * complete button copies the inputs into that same item and posts it as JSON over HTTP. Client
 * events arriving through notify can also resend, close the screen or report failure, and
 * onDestroy undoes the setup done in onCreate.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class EditorBellRembinderFragmentActivity extends MvpAppCompatActivity implements RecordButton.OnFinishedRecordListener, RecordButton.OnSlideChangedListener, SublimePickerFragment.Callback , IObserver {
    ImmersionTopView top_view;
    private final static String TAG = "EditorBellRembinderFragmentActivity";

    RecyclerView mRecycleView;
    private CommonAdapter<FamilyInfo.FamilyMemberInfo> mCommonAdapter;

    CheckBox mSelectCb;
    EditText mReminderTitleEt;
    RecordButton mReminderRecordBtn;
    TextView mReminderTimeTv;
    TextView mRepeatTimeTv;
    EditText mRemarksEt;
    /**
     * Members offered as recipients; the save path reads isSelect from this list, so it must hold
     * the same member objects the adapter marks when tapped.
     */
    List<FamilyInfo.FamilyMemberInfo> mMemberList;

    /**
     * Index of the last tapped member, or -1 before any tap.
     */
    private int mPosition = -1;
    /**
     * Picked date and time text; it stays null until the picker returns, and in that case save
     * keeps the item's existing date.
     */
    private String mDataTime;
    protected LoadDialog progressDialog;
    /**
     * Set when save had to request an MQTT reconnect, so notify sends the update once more after
     * the connected event and then clears it.
     */
    private boolean isSend = false;
    /**
     * The reminder being edited, taken from PRClien in initData; save writes the edited values
     * into this same object before sending it.
     */
    private RembindThingItem mItem;
    private String mOtherFamily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_bell_reminder);
        // Binding must come before initView, since every view field is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        initView();
        // Registers this activity for notify callbacks; onDestroy undoes these three calls.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    private void initView() {
        top_view.setTitle(getString(R.string.family_rembind_editor_thing_title_text));
        top_view.setBackIconEnable(this);
        top_view.setRightText(getString(R.string.msg_complete)); // 完成
        mReminderRecordBtn.setOnFinishedRecordListener(this);
        mReminderRecordBtn.setOnSlideChangedListener(this);
        // The member strip is filled before initData, which may call finish when there is nothing
        // to edit; finish does not stop the rest of onCreate from running.
        initRecycleView();
        initData();
    }

    private void initData() {
        mItem = PRClien.getInstance().getmRembindThingItem();
        if (mItem != null) {
            mReminderTitleEt.setText(mItem.getTopic());
            mReminderTimeTv.setText(mItem.getDate());
            // The repeat text is derived from the stored weekday codes, and both the raw codes and
            // the display text are pushed into PRClien, so save reads the current codes even if
            // the repeat screen is never opened.
            mRepeatTimeTv.setText(getWeekDate(mItem.getDate() , mItem.getWeekday()));
            PRClien.getInstance().setmWeekDayStr(mItem.getWeekday());
            PRClien.getInstance().setmWeekDay(mRepeatTimeTv.getText().toString());
            mRemarksEt.setText(mItem.getRemark());
        } else {
            // No item to edit, so the screen closes.
            finish();
        }
    }

    /**
     * Turns comma-separated day codes into localized names from weekday_array, whose order must be
     * Sunday first through Saturday; the date argument is not used. Example: "MO,WE" builds
     * week[1] + "," + week[3] + "," and the trailing comma is then cut. Unknown codes are skipped,
     * null gives null and "never" gives the never text.
     */
    private String getWeekDate(String date, String weekday) {
        String datestr = null;
        if (weekday == null) {
            return datestr;
        }
        String MO = "MO";/*Monday*/
        String TU = "TU";/*Tuesday*/
        String WE = "WE";/*Wednesday*/
        String TH = "TH";/*Thursday*/
        String FR = "FR";/*Friday*/
        String SA = "SA";/*Saturday*/
        String SU = "SU";/*Sunday*/
        if (weekday.equals("never")) {
            datestr = getString(R.string.family_repeat_time_never_text);
        } else {
            String text = "";
            String[] week = getResources().getStringArray(R.array.weekday_array);
            String[] weekdays = weekday.split(",");
            for (int i = 0; i < weekdays.length; i++) {
                if (weekdays[i].equals(SU)) {
                    text += week[0] + ",";
                } else if (weekdays[i].equals(MO)) {
                    text += week[1] + ",";
                } else if (weekdays[i].equals(TU)) {
                    text += week[2] + ",";
                } else if (weekdays[i].equals(WE)) {
                    text += week[3] + ",";
                } else if (weekdays[i].equals(TH)) {
                    text += week[4] + ",";
                } else if (weekdays[i].equals(FR)) {
                    text += week[5] + ",";
                } else if (weekdays[i].equals(SA)) {
                    text += week[6] + ",";
                }
            }
            // Drops the final separator; if no code matched, text stays empty and an empty string
            // is returned.
            if(text != null && text.length() > 1) {
                text = text.substring(0, text.length() - 1);
            }
            datestr = text;
        }
        return datestr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the repeat text from mItem's weekday each time the screen comes back to the
        // front, such as on return from the repeat screen.
        mRepeatTimeTv.setText(getWeekDate(mItem.getDate() , mItem.getWeekday()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    /**
     * Fills the member list with placeholder entries from relation_name_array, leaving out its
     * last entry and using the index as user_id; with four names this adds three members with ids
     * "0", "1" and "2". Existing entries are kept, because the list is only created when it is
     * null.
     */
    private void test(){
        String[] relations = this.getResources().getStringArray(R.array.relation_name_array);
        if(mMemberList == null){
            mMemberList = new ArrayList<>();
        }
        if(relations != null && relations.length > 0) {
            for (int i = 0; i < relations.length - 1; i++) {
                FamilyInfo.FamilyMemberInfo info = new FamilyInfo.FamilyMemberInfo();
                info.user_name = relations[i].toString();
                info.user_id = String.valueOf(i);
                mMemberList.add(info);
            }
        }
        mCommonAdapter.setList(mMemberList);
    }

    /**
     * Sets up a horizontal member strip whose adapter starts with an empty list and gets its data
     * from test().
     */
    private void initRecycleView() {
        mMemberList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycleView.setHasFixedSize(true);
        // Each row shows the member name when present and a pressed or normal background chosen by
        // isSelect.
        mCommonAdapter = new CommonAdapter<FamilyInfo.FamilyMemberInfo>(this, new ArrayList<>(), R.layout.rembind_thing_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, FamilyInfo.FamilyMemberInfo mine) {
                if(!TextUtils.isEmpty(mine.user_name)) {
                    holder.setText(R.id.device_name_tv, mine.user_name);
                }
                // Rows require user_id to be numeric text; otherwise Integer.valueOf throws while
                // the row is being bound.
                int id = Integer.valueOf(mine.user_id);

                if (mine.isSelect) {
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_press);
                }else{
                    holder.setBackgroundRes(R.id.family_icon_bg, R.drawable.reminder_family_icon_normal);
                }

            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<FamilyInfo.FamilyMemberInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo family, int position) {
                // A tap only ever marks a member as selected; tapping it again does not clear it,
                // and only the select-all checkbox resets it.
                mPosition = position;
                mCommonAdapter.getDatas().get(position).isSelect = true;
                String userName = mCommonAdapter.getDatas().get(position).user_name;
                // Redraws every row so the new background shows.
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, FamilyInfo.FamilyMemberInfo family, int position) {
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
        test();
    }

    /**
     * Single click handler for the views wired in the binding class, dispatched by view id.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.repeat_time_rl:{
                Intent intent = new Intent(this, AlarmTimeSet.class);
                // If AlarmTimeSet is already in this task, CLEAR_TOP brings it forward and closes
                // what is above it instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.reminder_time_rl:{
                showTimePicker();
                break;
            }
            case R.id.reminder_family_select_cb:
                for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
                    // The checkbox uses a click listener, which runs after the box has toggled, so
                    // isChecked is the new state and is applied to every member.
                    mCommonAdapter.getDatas().get(i).isSelect = mSelectCb.isChecked();
                }
                mCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.right_tv: {
                if (mItem == null) {
                    return;
                }
                // 主题
                String theme = mReminderTitleEt.getText().toString();
                // An empty title keeps the old topic rather than saving a blank one.
                if (theme != null && theme.length() > 0) {
                    mItem.setTopic(theme);
                }
                // 时间
                if (mDataTime != null) {
                    mItem.setDate(mDataTime);
                }
                // 重复  "SU","MO","TU","WE","TH","FR","SA"]
                String repeat = PRClien.getInstance().getmWeekDayStr();
                // Falls back to "never" when PRClien holds no weekday string.
                if (repeat == null) {
                    repeat = "never";
                }
                mItem.setWeekday(repeat);
                // 备注
                String remark = mRemarksEt.getText().toString();
                mItem.setRemark(remark);
                // 家人
                List<String> members = new ArrayList<>();
                // Collects the ids of selected members; entries without a user_id are skipped.
                for (int i = 0; i < mMemberList.size(); i++) {
                    if(mMemberList.get(i).isSelect && mMemberList.get(i).user_id != null){
                        members.add(mMemberList.get(i).user_id);
                    }
                }
                mItem.setMember(members);
                // 内容
                mItem.setContent("");
                // 发起网络请求
                boolean isConnectedNetwork = NetworkUtil.isNetworkConnected(MainApplication.getInstance()
                        .getApplicationContext());
                // The progress dialog stays up until notify or the HTTP callback dismisses it.
                if (isConnectedNetwork) {
                    showProgressDialog(getString(R.string.family_send_rembind_thing_text));
                    // When MQTT is down, a reconnect is requested and isSend is set. The HTTP
                    // update below still goes out now, and notify sends it again after the
                    // connected event.
                    if (!RalsatiaSDK.getInstance().isConnected()) {
                        isSend = true;
                        ReconnectionMqtt.getInstance().connectMqttServer();
                    }
                    updateRembindThing();
                } else {
                    ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes every field of mItem to the HTTP request, so the item must already hold the edited
     * values.
     */
    private void updateRembindThing() {
        updateUserTransaction(mItem.getTopic(), mItem.getType(), mItem.getContent(), mItem
                .getStatus(), mItem.getWeekday(), mItem.getDate(), mItem.getMember(), mItem.getRemark(), mItem.getTransaction_id());
    }

    /**
     * Swaps the typed title for the record button while the type toggle is checked, and back again
     * when it is not.
     */
    public void onCheckedChanged(boolean isChecked){
        if(isChecked){
            mReminderTitleEt.setVisibility(View.GONE);
            mReminderRecordBtn.setVisibility(View.VISIBLE);
        }else{
            mReminderTitleEt.setVisibility(View.VISIBLE);
            mReminderRecordBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishedRecord(String audioPath) {
        // Only shows the recorded file path; the path is not stored in mItem.
        Toast.makeText(this,audioPath,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void slideChanged(String status) {
        mReminderRecordBtn.setText(status);
    }

    @Override
    public void onCancelled() {

    }

    /**
     * Builds the time text from the picker. A single date is year-month-day, with Calendar's
     * zero-based month plus one and no zero padding, so month index 2 and day 7 give "3" and "7".
     * A range uses the locale's default date format for both ends. Hour and minute are padded to
     * two digits after three spaces, so 9 and 5 give "09:05".
     */
    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                        int hourOfDay, int minute,
                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                        String recurrenceRule) {
        StringBuilder sb = new StringBuilder();

        if (selectedDate.getType()
                == SelectedDate.Type.SINGLE) {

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

        sb.append("   ");
        if(hourOfDay < 10) {
            sb.append("0" + String.valueOf(hourOfDay));
        }else{
            sb.append(String.valueOf(hourOfDay));
        }
        sb.append(":");
        if(minute < 10) {
            sb.append("0" +String.valueOf(minute));
        }else{
            sb.append(String.valueOf(minute));
        }
        // Kept for save, which copies it into mItem only when the complete button is pressed.
        mDataTime = sb.toString();
        mReminderTimeTv.setText(sb.toString());
    }

    private void showTimePicker(){

        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(this);

        // Options
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        // getOptions as written always returns true, so this toast is only reached if getOptions
        // changes.
        if (!optionsPair.first) { // If options are not valid
            Toast.makeText(this, "No pickers activated", Toast.LENGTH_SHORT).show();
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    private Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        // Each picker is displayed or not (enabled/disabled) depending on
        // the corresponding flags
        int flags = SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        options.setDisplayOptions(flags);
        // Allowing a date range makes the RANGE branch of onDateTimeRecurrenceSet reachable.
        options.setCanPickDateRange(true);
        return new Pair<>(true, options);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On each finger-down, DevilUtil decides from the focused view and the touch point
                // whether to hide the keyboard; the event is always passed on to super so the
                // views still receive it.
                View v = getCurrentFocus();
                if (DevilUtil.isShouldHideInput(v, ev)) {
                    InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    DevilUtil.hideSoftInput(v.getWindowToken(), im);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示弹出条
     *
     * @param message 标题
     */
    private void showProgressDialog(String message) {
        // The dialog is created lazily and reused. A timeout dismisses it through
        // dismissLoadDialog, which drops the reference so the next call builds a new one.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, message, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> dismissLoadDialog());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // Setting the message after show updates the text when an existing dialog is reused.
            progressDialog.setMessage(message);
        }
    }

    /**
     * 隐藏弹出条
     */
    private void dismissLoadDialog() {
        // Nulling the field means the next show builds a fresh dialog.
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    @Override
    public void notify(int type, int ErrO, Object obj) {
        switch (type) {
            case 257: // MQTT server connected
                // Resends only when save asked for a reconnect; the flag is cleared first so later
                // connect events do not send again.
                if (isSend) {
                    isSend = false;
                    updateRembindThing();
                }
                break;

            case 258: // MQTT server connection failed

                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();

                break;
            case 262:
                finish();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            // Only this path stores mItem back into PRClien before closing. error_no "0" means
            // success, otherwise error_msg is shown; parse failures are only printed, with the
            // dialog already dismissed.
            case 8201: // transaction result
                dismissLoadDialog();
                String str = obj.toString();
                if (str == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(str);
                    String error_no = json.getString("error_no");
                    if(error_no.equals("0")){
                        PRClien.getInstance().updateRembindRhingitem(mItem);
                        finish();
                    }else{
                        ToastUtils.showToast(this , json.getString("error_msg"));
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
        // Closes the screen without sending anything; mItem is only changed by the save path.
        finish();
    }

    /**
     * Posts the reminder as a JSON body, with the members as a JSON array that is empty when the
     * list is null or empty. If building the object throws, json stays an empty string and that
     * body is still sent.
     */
    private void updateUserTransaction(String topic,String type,String content ,String status
            ,String weekday, String date, List<String> member, String remark , String id) {
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            if(member != null && member.size() > 0) {
                for (int i = 0; i < member.size(); i++) {
                    array.put(member.get(i));
                }
            }
            obj.put("deviceId", Account.getDeviceId());
            obj.put("userId", Account.getUserId());
            obj.put("topic", topic);
            obj.put("type", type);
            obj.put("content", content);
            obj.put("status", status);
            obj.put("weekday", weekday);
            obj.put("date", date);
            obj.put("member", array);
            obj.put("remark", remark);
            obj.put("id", id);
            json = obj.toString();

        } catch (Exception e){
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Call<ResponseBody> call = RxOkhttpUtils.getInstance().getApiService().updateUserTransaction(body);
        // The callback dismisses the dialog in every outcome. Code 0 closes the screen and another
        // code shows msg; a missing body or missing fields fall into the catch and show the
        // generic failure text.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadDialog();
                try {
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        finish();
                    } else {
                        ToastUtils.showToast(EditorBellRembinderFragmentActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(EditorBellRembinderFragmentActivity.this, "更新用户事务信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "updateUserTransaction onFailure: " + t.getMessage());
                dismissLoadDialog();
                ToastUtils.showToast(EditorBellRembinderFragmentActivity.this, "更新用户事务信息失败");
            }
        });
    }
}
