/*
 * Shows a robot's chat history for seven days as seven day tabs above one RecyclerView. onCreate
 * binds the views, registers with PRClien and asks ChatRecordPresenter for the current device's
 * records. The presenter answers through the ChatRecordView callbacks. refreshDataTime relabels
 * the tabs from the server's current time, and refreshList stores one list per tab slot 1 to 7.
 * Tapping a tab in onClick highlights it, sets the month header and posts a message to MyHandler.
 * MyHandler swaps the adapter to that slot's list and shows the empty tip when the list has no
 * items.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Tab n always pairs with mChatListn and message REFRESH_LISTn_VIEW. Tab 7 is the current day and
 * tab 1 is six days earlier.
 */
public class RobotChatRecordActivity extends MvpAppCompatActivity implements IObserver, ChatRecordView {

    /**
     * The MVP delegate assigns this during super.onCreate through
     * RobotChatRecordActivity$$PresentersBinder. It can therefore be used only after that call.
     */
    @InjectPresenter
    ChatRecordPresenter mChatRecordPresenter;

    @BindView(R.id.top_view)
    ImmersionTopView top_view;

    @BindView(R.id.tv_data)
    TextView mTextDataView;
    /**
     * Day labels run oldest to newest. initView sets mTextDay1 six days back and mTextDay7 to
     * today, and refreshDay keeps the same order.
     */
    @BindView(R.id.tv_day_1)
    TextView mTextDay1;
    @BindView(R.id.tv_day_2)
    TextView mTextDay2;
    @BindView(R.id.tv_day_3)
    TextView mTextDay3;
    @BindView(R.id.tv_day_4)
    TextView mTextDay4;
    @BindView(R.id.tv_day_5)
    TextView mTextDay5;
    @BindView(R.id.tv_day_6)
    TextView mTextDay6;
    @BindView(R.id.tv_day_7)
    TextView mTextDay7;
    /**
     * Visible only while the selected tab's list is empty; MyHandler toggles it on each refresh.
     */
    @BindView(R.id.tv_before_tip)
    TextView tvRobotChatTips;
    private String mDataTime;
    @BindView(R.id.recycle_robot_chat_record)
    RecyclerView mRecycleView;
    private CommonAdapter<ChatRecordItem> adapter;

    /**
     * Each list is replaced wholesale by refreshList and read by MyHandler. They start as empty
     * lists so that isEmpty works before any data arrives.
     */
    private List<ChatRecordItem> mChatList1 = new ArrayList<>();
    private List<ChatRecordItem> mChatList2 = new ArrayList<>();
    private List<ChatRecordItem> mChatList3 = new ArrayList<>();
    private List<ChatRecordItem> mChatList4 = new ArrayList<>();
    private List<ChatRecordItem> mChatList5 = new ArrayList<>();
    private List<ChatRecordItem> mChatList6 = new ArrayList<>();
    private List<ChatRecordItem> mChatList7 = new ArrayList<>();
    /**
     * Message codes for MyHandler, one per tab. They are declared as char but matched against the
     * int Message.what.
     */
    private final static char REFRESH_LIST1_VIEW = 0x101;
    private final static char REFRESH_LIST2_VIEW = 0x102;
    private final static char REFRESH_LIST3_VIEW = 0x103;
    private final static char REFRESH_LIST4_VIEW = 0x104;
    private final static char REFRESH_LIST5_VIEW = 0x105;
    private final static char REFRESH_LIST6_VIEW = 0x106;
    private final static char REFRESH_LIST7_VIEW = 0x107;
    /**
     * The tab dates, filled newest first by getCurrentTimeData: index 0 is the server's current
     * day and index i is i days earlier. Entries are only ever appended, and refreshDay uses the
     * list only when it holds exactly seven.
     */
    private List<DataItem> mDaylist = new ArrayList<>();
    /**
     * Copied from the current DeviceBean in onCreate. Types 1 and 2 give the selected tab
     * shape_chat_record_dat_bg. Any other value, including the default 0 when there is no device,
     * gives robot_chat_record_dat_bg.
     */
    private int robotType = 0;
    /**
     * Created with the activity on the main thread, so its messages run there. It holds the
     * activity only weakly.
     */
    MyHandler mChatListHancle = new MyHandler(this);

    /**
     * Created lazily by showProgressDialog and set back to null by dismissLoadDialog, so each new
     * show after a dismissal builds a fresh dialog.
     */
    protected LoadDialog progressDialog;

    /**
     * The steps run in order for a reason. setContentView must come before ButterKnife.bind, and
     * bind before initView, because initView uses the bound views. The history request comes last,
     * after the adapter exists for the results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reobot_chat_record);
        ButterKnife.bind(this);
        initView();
        // With no client instance, registration is skipped and notify is never called.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
        DeviceBean dev = MainApplication.getInstance().getmDeviceBean();
        // Only with a current device is history requested. Without one, every list stays empty and
        // robotType stays 0.
        if (dev != null) {
            robotType = dev.getRobot_type();
            mChatRecordPresenter.findIflytekAiuiRecord(dev.getDeviceId(), "", "", "", "", this);
        }
        // Marks today's tab as the starting selection, matching refreshList, which shows slot 7 as
        // soon as it arrives.
        mTextDay7.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
    }

    /**
     * Sets the title, the back action and the initial header and tab labels from the device clock,
     * using day offsets -6 to 0. refreshDay may later replace the labels with dates built from the
     * server time.
     */
    private void initView() {
        top_view.setTitle(getString(R.string.device_chat_record_title));
        top_view.setBackIconEnable(this);
        //初始化时间
        String currDate = DateUtils.getUserDate("yyyy年MM月");
        mTextDataView.setText(currDate);
        mTextDay1.setText(DateUtils.getWhichDate("dd", -6));
        mTextDay2.setText(DateUtils.getWhichDate("dd", -5));
        mTextDay3.setText(DateUtils.getWhichDate("dd", -4));
        mTextDay4.setText(DateUtils.getWhichDate("dd", -3));
        mTextDay5.setText(DateUtils.getWhichDate("dd", -2));
        mTextDay6.setText(DateUtils.getWhichDate("dd", -1));
        mTextDay7.setText(DateUtils.getWhichDate("dd", 0));

        //初始化聊天记录列表
        //LinearLayoutManager 反向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(true);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout.
        mRecycleView.setHasFixedSize(true);

        // Starts with an empty list; MyHandler later hands it each day's list.
        adapter = new CommonAdapter<ChatRecordItem>(this, new ArrayList<>(), R.layout.activity_reobot_chat_record_item) {
            @Override
            public void convert(CommonViewHolder holder, ChatRecordItem item) {
                if (item == null) {
                    return;
                }
                if (item.getIdentity() != null && ("主人".equals(item.getIdentity()))) {
                    holder.getView(R.id.baby_left_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.robot_right_layout).setVisibility(View.GONE);
                    if (item.getContent() != null) {
                        holder.setText(R.id.baby_text, item.getContent());
                    }
                } else {
                    holder.getView(R.id.baby_left_layout).setVisibility(View.GONE);
                    holder.getView(R.id.robot_right_layout).setVisibility(View.VISIBLE);
                    if (item.getContent() != null) {
                        holder.setText(R.id.robot_text, item.getContent());
                    }
                }
                // The talk time is set on either side of the row.
                if (item.getTalkTime() != null) {
                    holder.setText(R.id.chat_time_text, item.getTalkTime());
                }
            }
        };

        mRecycleView.setAdapter(adapter);

        // Clicks do nothing, and a long click returns false so the event is not consumed.
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ChatRecordItem>() {
            @Override
            public void onItemClick(View v, CommonViewHolder holder, ChatRecordItem item, int position) {

            }

            @Override
            public boolean onItemLongClick(View v, CommonViewHolder holder, ChatRecordItem item, int position) {
                return false;
            }
        });
    }

    /**
     * Dismisses the loading dialog so it does not outlive the activity's window. It then
     * unregisters this observer before releasing the client and its user-state listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadDialog();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void notify(int msgId, int msgtype, Object msg) {
    }

    /**
     * Reuses the existing dialog when there is one. The message is applied only when the dialog is
     * shown from hidden, so a call while it is already showing leaves the old text. Its timeout
     * goes through dismissLoadDialog, which also clears the field.
     */
    private void showProgressDialog(String info) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, info, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> dismissLoadDialog());
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(info);
        }
    }

    /**
     * Clearing the field after dismissal makes the next showProgressDialog create a new dialog
     * instead of reusing a dismissed one.
     */
    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }


    /**
     * Handles taps on the re_day1 to re_day7 views; any other id falls through and does nothing.
     * Each case follows the same pattern. The tapped tab gets the robot-type background and white
     * text, and the other six get bg_content and black text. The header then shows the year and
     * month for that tab's day offset, and the matching refresh message is posted. The list swap
     * therefore happens on a later pass of the main loop.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_day1:
                mTextDay1.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay1.setTextColor(getResources().getColor(R.color.white));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                // Uses offset -6, the same one initView uses for this tab's label, so the header
                // gives the month of the day on the tab.
                String currDate1 = DateUtils.getWhichDate("yyyy年MM月", -6);
                mTextDataView.setText(currDate1);

                // Posting the message instead of swapping directly keeps all list changes inside
                // MyHandler.
                mChatListHancle.sendEmptyMessage(REFRESH_LIST1_VIEW);
                break;
            case R.id.re_day2:

                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay2.setTextColor(getResources().getColor(R.color.white));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                String currDate2 = DateUtils.getWhichDate("yyyy年MM月", -5);
                mTextDataView.setText(currDate2);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST2_VIEW);
                break;
            case R.id.re_day3:
                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay3.setTextColor(getResources().getColor(R.color.white));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                String currDate3 = DateUtils.getWhichDate("yyyy年MM月", -4);
                mTextDataView.setText(currDate3);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST3_VIEW);
                break;
            case R.id.re_day4:
                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay4.setTextColor(getResources().getColor(R.color.white));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                String currDate4 = DateUtils.getWhichDate("yyyy年MM月", -3);
                mTextDataView.setText(currDate4);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST4_VIEW);
                break;
            case R.id.re_day5:
                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay5.setTextColor(getResources().getColor(R.color.white));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                String currDate5 = DateUtils.getWhichDate("yyyy年MM月", -2);
                mTextDataView.setText(currDate5);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST5_VIEW);
                break;
            case R.id.re_day6:
                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay6.setTextColor(getResources().getColor(R.color.white));
                mTextDay7.setBackgroundResource(R.color.bg_content);
                mTextDay7.setTextColor(getResources().getColor(R.color.black));
                String currDate6 = DateUtils.getWhichDate("yyyy年MM月", -1);
                mTextDataView.setText(currDate6);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST6_VIEW);
                break;
            case R.id.re_day7:
                mTextDay1.setBackgroundResource(R.color.bg_content);
                mTextDay1.setTextColor(getResources().getColor(R.color.black));
                mTextDay2.setBackgroundResource(R.color.bg_content);
                mTextDay2.setTextColor(getResources().getColor(R.color.black));
                mTextDay3.setBackgroundResource(R.color.bg_content);
                mTextDay3.setTextColor(getResources().getColor(R.color.black));
                mTextDay4.setBackgroundResource(R.color.bg_content);
                mTextDay4.setTextColor(getResources().getColor(R.color.black));
                mTextDay5.setBackgroundResource(R.color.bg_content);
                mTextDay5.setTextColor(getResources().getColor(R.color.black));
                mTextDay6.setBackgroundResource(R.color.bg_content);
                mTextDay6.setTextColor(getResources().getColor(R.color.black));
                mTextDay7.setBackgroundResource(robotType == 1 || robotType == 2 ? R.drawable.shape_chat_record_dat_bg : R.drawable.robot_chat_record_dat_bg);
                mTextDay7.setTextColor(getResources().getColor(R.color.white));
                String currDate7 = DateUtils.getWhichDate("yyyy年MM月", 0);
                mTextDataView.setText(currDate7);
                mChatListHancle.sendEmptyMessage(REFRESH_LIST7_VIEW);
                break;
        }
    }

    /**
     * Both overloads just show a toast with a resource id or a plain string.
     */
    @Override
    public void showMsg(int errId) {
        ToastUtils.showToast(this, errId);
    }

    @Override
    public void showMsg(String errId) {
        ToastUtils.showToast(this, errId);
    }

    @Override
    public void showLoading() {
        // The loading message is fixed no matter which request is running.
        showProgressDialog("正在获取对话记录");
    }

    @Override
    public void hideLoading() {
        dismissLoadDialog();
    }

    @Override
    public void refreshDataTime(String time) {
        // A null time is ignored, leaving the labels that initView set from the device clock.
        if (time != null) {
            getCurrentTimeData(time);
        }
    }

    /**
     * Slot numbers 1 to 7 replace the matching day list; any other number is ignored. The list
     * must not be null, because MyHandler calls isEmpty on it. Only slot 7 redraws at once, since
     * today's tab is the starting selection. The other slots appear when their tab is tapped.
     */
    @Override
    public void refreshList(int lists, List<ChatRecordItem> list) {
        switch (lists) {
            case 1:
                mChatList1 = list;
                break;
            case 2:
                mChatList2 = list;
                break;
            case 3:
                mChatList3 = list;
                break;
            case 4:
                mChatList4 = list;
                break;
            case 5:
                mChatList5 = list;
                break;
            case 6:
                mChatList6 = list;
                break;
            case 7:
                mChatList7 = list;
                mChatListHancle.sendEmptyMessage(REFRESH_LIST7_VIEW);
                break;
        }
    }


    // 如果服务器返回的当前时间
    // "yyyy-MM-dd HH:mm:ss" 格式化
    private void getCurrentTimeData(String time) {
        if (time == null) {
            return;
        }

        try {
            long mCurrentTime = DateUtils.stringToLong(time, "yyyy-MM-dd HH:mm:ss");
            if (mCurrentTime > 0) {
                DataItem dataItemPre = new DataItem();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mCurrentTime);
                dataItemPre.setmYear(String.valueOf(calendar.get(Calendar.YEAR)));
                // Calendar.MONTH counts from 0, so one is added to store the usual month number 1
                // to 12.
                dataItemPre.setmMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                dataItemPre.setmDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                mDaylist.add(dataItemPre);

                // For i from 0 to 5 the day is 1 to 6 days before the server day. For example, if
                // the server day is the 2nd, the next entries are the 1st and then the last days
                // of the previous month, because Calendar.add rolls the month and year back.
                // getPreDay's result serves only as a check: a null result skips that day, leaving
                // fewer than seven entries.
                for (int i = 0; i < 6; i++) {
                    String preTime = DateUtils.getPreDay(time, i + 1);
                    if (preTime != null) {
                        // The base calendar is cloned so each offset is taken from the server day,
                        // not added on top of the previous one.
                        Calendar preCalendar = (Calendar) calendar.clone();
                        preCalendar.add(Calendar.DAY_OF_MONTH, -(i + 1));
                        DataItem dataItem = new DataItem();
                        dataItem.setmYear(String.valueOf(preCalendar.get(Calendar.YEAR)));
                        dataItem.setmMonth(String.valueOf(preCalendar.get(Calendar.MONTH) + 1));
                        dataItem.setmDay(String.valueOf(preCalendar.get(Calendar.DAY_OF_MONTH)));
                        mDaylist.add(dataItem);
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        refreshDay();
    }

    /**
     * Maps mDaylist index i to tab 7 - i: index 0 goes to mTextDay7 and index 6 to mTextDay1. Only
     * the day number is used, and it comes from String.valueOf, so single-digit days have no
     * leading zero. With any size other than seven, the labels stay as they were.
     */
    private void refreshDay() {
        if (mDaylist != null && mDaylist.size() == 7) {
            for (int i = 0; i < 7; i++) {
                switch (i) {
                    case 0:
                        String times7 = mDaylist.get(i).getmDay();
                        mTextDay7.setText(times7);
                        break;
                    case 1:
                        String times6 = mDaylist.get(i).getmDay();
                        mTextDay6.setText(times6);
                        break;
                    case 2:
                        String times5 = mDaylist.get(i).getmDay();
                        mTextDay5.setText(times5);
                        break;
                    case 3:
                        String times4 = mDaylist.get(i).getmDay();
                        mTextDay4.setText(times4);
                        break;
                    case 4:
                        String times3 = mDaylist.get(i).getmDay();
                        mTextDay3.setText(times3);
                        break;
                    case 5:
                        String times2 = mDaylist.get(i).getmDay();
                        mTextDay2.setText(times2);
                        break;
                    case 6:
                        String times1 = mDaylist.get(i).getmDay();
                        mTextDay1.setText(times1);
                        break;
                }
            }
        }
    }


    //消息处理
    public static class MyHandler extends Handler {
        WeakReference<RobotChatRecordActivity> wActivity;

        MyHandler(RobotChatRecordActivity activity) {
            wActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RobotChatRecordActivity activity = wActivity.get();
            if (activity != null) {
                // Each case shows or hides the empty tip, hands the day's list to the adapter,
                // then calls notifyDataSetChanged so every visible row is rebound.
                switch (msg.what) {
                    case REFRESH_LIST1_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList1.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList1);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST2_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList2.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList2);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST3_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList3.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList3);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST4_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList4.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList4);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST5_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList5.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList5);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST6_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList6.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList6);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case REFRESH_LIST7_VIEW:
                        activity.tvRobotChatTips.setVisibility(activity.mChatList7.isEmpty() ? View.VISIBLE : View.GONE);
                        activity.adapter.setList(activity.mChatList7);
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

}
