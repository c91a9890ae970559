/*
 * Shows the user's reminders for the current device as a list, with a confirm dialog on long press
 * to delete one and taps that open the editor or the new-reminder screen. onCreate registers this
 * activity as an observer of the PRClien singleton and starts its client, onResume fetches the
 * list over HTTP, and onDestroy undoes the registration. Fetched rows are filtered by device id
 * and stored in PRClien, then a REFRESH_LIST_VIEW message copies that shared list into the
 * adapter. When the RalsatiaSDK connection is down, a fetch or delete also sets isSend or
 * isDeletSend, and notify replays that action once task 257 arrives. Each request shows the
 * progress dialog first, and its callbacks dismiss it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.GetRembindThingList;
import com.ralsatia.kexiaobaorobotp2p.net.RxOkhttpUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.belritia.mqttserve.RalsatiaSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 铃声闹钟提醒设置
 */
public class BellRembinderFragmentActivity extends MvpAppCompatActivity implements IObserver {
    private final static String TAG = "BellRembinderFragmentActivity";
    /**
     * Message code for mHandler. Every path that changes PRClien's reminder list posts it, because
     * the adapter only reads that list when this message arrives.
     */
    private static final int REFRESH_LIST_VIEW = 0x01;
    @BindView(R.id.top_view)
    ImmersionTopView top_view;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    private CommonAdapter<RembindThingItem> mCommonAdapter;
    /**
     * The item picked by the last long press. The delete request, its replay after reconnecting,
     * and the local removal in the 8209 branch all act on this one item.
     */
    private RembindThingItem mRembindItem = new RembindThingItem();
    /**
     * Index of the last tapped row. It is set before the editor opens.
     */
    private int mPosition = -1;
    /**
     * Pending-replay flags. Each setter clears the other flag, so at most one is true at a time,
     * and notify clears both when it consumes one.
     */
    private boolean isSend = false;
    private boolean isDeletSend = false;
    /**
     * Filled from the current DeviceBean in getRembindThing. While it is empty, getUserTransaction
     * keeps every returned item instead of filtering.
     */
    private String deviceId = "";

    /**
     * Created lazily and set back to null on dismiss, so the next showProgressDialog builds a
     * fresh dialog with the new text.
     */
    protected LoadDialog progressDialog;

    /**
     * Bound to the main looper, so the adapter is only touched on the UI thread, whatever thread
     * posts the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_VIEW:
                    // Clearing before setList replaces the rows instead of appending the shared
                    // list to what is already shown.
                    mCommonAdapter.clearList();
                    mCommonAdapter.setList(PRClien.getInstance().getmRembindThingItemList());
                    mCommonAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_rembind_layout);
        ButterKnife.bind(this);

        initView();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            // Registering before initClient lets notify receive events the client raises while it
            // starts.
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    private void initView() {
        top_view.setTitle(getString(R.string.family_rembind_thing_title_text));
        top_view.setBackIconEnable(this);

        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in the editor or new-reminder screens when
        // the user comes back.
        getRembindThing();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate. It unregisters first, so no notify calls reach the activity while the
        // client releases.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);


        // The adapter starts with an empty list and is only filled through mHandler.
        mCommonAdapter = new CommonAdapter<RembindThingItem>(this, new ArrayList<>(), R.layout.activity_bell_rembind_item) {
            @Override
            public void convert(CommonViewHolder holder, RembindThingItem item) {
                if (!TextUtils.isEmpty(item.getTopic()))
                    holder.setText(R.id.thing_title_tv, item.getTopic());

                if (!TextUtils.isEmpty(item.getDate())) {
                    // The stored value has both parts, such as "... 07:30". It is split into the
                    // day label and the clock label "07:30".
                    Date date = stringToDate(item.getDate(), "yyyy-MM-dd HH:mm");
                    String daystr = dateToString(date, "yyyy-MM-dd");
                    String timestr = dateToString(date, "HH:mm");
                    holder.setText(R.id.dur_day_time_tv, daystr);
                    holder.setText(R.id.thing_time_tv, timestr);
                }

                if (!TextUtils.isEmpty(item.getWeekday())) {
                    // The full date string is passed, because the one-shot case ("never") derives
                    // the weekday from that date.
                    holder.setText(R.id.dur_week_time_tv, getWeekDate(item.getDate(), item.getWeekday()));
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<RembindThingItem>() {
            @Override
            public void onItemClick(View view, CommonViewHolder viewHolder, RembindThingItem data, int position) {
                mPosition = position;
                if (data != null) {
                    //设置属性
                    PRClien.getInstance().setmRembindThingItem(data);
                    //跳转
                    Intent intent = new Intent(BellRembinderFragmentActivity.this, EditorBellRembinderFragmentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder viewHolder, RembindThingItem data, int position) {
                mRembindItem = data;
                showAuthDialog();
                return false;
            }
        });
        mRecycleView.setAdapter(mCommonAdapter);
    }


    private void showAuthDialog() {
        // Guards against a null row from the adapter. Without it, getTopic below would throw.
        if (mRembindItem == null)
            return;
        String msg = getString(R.string.dlg_rembind_delete_thing_text1) + "  '" + mRembindItem.getTopic() + "' "
                + getString(R.string.dlg_rembind_delete_thing_text2);
        // Cancel and outside touches are disabled, so the dialog closes only through its buttons,
        // and only the confirm button starts the delete.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.family_rembind_delete_thing_title_text))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRembindThing();
                    }
                })
                .setNegativeButton(getString(R.string.public_cancell), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @OnClick(R.id.add_remind_thing)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_remind_thing: {
                Intent intent = new Intent(this, NewBellRembinderFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Sends the HTTP delete for mRembindItem after checking the network. If the RalsatiaSDK
     * connection is down, it also marks the delete for replay, so notify(257) sends it again after
     * reconnecting.
     */
    private void deleteRembindThing() {
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            return;
        }

        showProgressDialog(getString(R.string.family_delete_rembind_thing_text));

        // The HTTP delete is sent whether or not RalsatiaSDK is connected. The reconnect below
        // only adds a second attempt.
        delUserTransaction(mRembindItem.getTransaction_id());
        if (!RalsatiaSDK.getInstance().isConnected()) {
            isSend = false;
            isDeletSend = true;
            ReconnectionMqtt.getInstance().connectMqttServer();
        }
    }

    /**
     * Needs a current device, whose id becomes the filter for the fetched list. Like the delete,
     * it asks for a reconnect and marks a replay when RalsatiaSDK is down, but the HTTP fetch
     * below runs either way.
     */
    private void getRembindThing() {

        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        deviceId = deviceBean.getDeviceId();

        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
            return;
        }

        showProgressDialog(getString(R.string.family_get_rembind_thing_text));
        if (!RalsatiaSDK.getInstance().isConnected()) {
            isSend = true;
            isDeletSend = false;
            ReconnectionMqtt.getInstance().connectMqttServer();
        }

        // The list is fetched per user id and narrowed to deviceId inside the callback.
        getUserTransaction(Account.getUserId());
    }

    //转换时间格式
    public void getDataTime(String s) {
        Date date = stringToDate(s, "yyyy-MM-dd hh:mm");
        String daystr = dateToString(date, "yyyy-MM-dd");
        String timestr = dateToString(date, "hh:mm");
    }

    //Date转换成String
    public static String dateToString(Date data, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(data);
    }

    /**
     * Returns null when the text does not match the pattern. The ParseException is only printed.
     */
    public static Date stringToDate(String dateString, String pattern) {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //根据特定日期获得当天是周几
    private String getWeekDate(String date, String str) {
        if (str == null)
            return null;

        if (str.equals("never")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = date;
            Calendar cal = Calendar.getInstance();
            Date dt;
            String weekString = "";
            try {
                // SimpleDateFormat.parse(String) reads only the leading "yyyy-MM-dd" part and
                // ignores the time that follows.
                dt = sdf.parse(dateString);
                cal.setTime(dt);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                switch (weekDay) {
                    case Calendar.SUNDAY:
                        weekString = "周日";
                        break;
                    case Calendar.MONDAY:
                        weekString = "周一";
                        break;
                    case Calendar.TUESDAY:
                        weekString = "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        weekString = "周三";
                        break;
                    case Calendar.THURSDAY:
                        weekString = "周四";
                        break;
                    case Calendar.FRIDAY:
                        weekString = "周五";
                        break;
                    case Calendar.SATURDAY:
                        weekString = "周六";
                        break;
                    default:
                        break;
                }
                return weekString;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when the date cannot be parsed. The label is then empty.
            return "";
        } else {
            String strRst = "";
            // weekday_array is indexed Sunday first. The codes SU..SA use indexes 0..6, so the
            // array needs at least seven entries.
            String[] sWeekday = getResources().getStringArray(R.array.weekday_array);
            String[] str_weekdays = str.split(",");
            int c = str_weekdays.length;
            for (int i = 0; i < c; i++) {
                if (str_weekdays[i].equals("SU")) {
                    strRst += sWeekday[0] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("MO")) {
                    strRst += sWeekday[1] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("TU")) {
                    strRst += sWeekday[2] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("WE")) {
                    strRst += sWeekday[3] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("TH")) {
                    strRst += sWeekday[4] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("FR")) {
                    strRst += sWeekday[5] + ",";
                    continue;
                }
                if (str_weekdays[i].equals("SA")) {
                    strRst += sWeekday[6] + ",";
                    continue;
                }
            }
            // strRst starts as "" and is never null. The length check drops the trailing comma
            // only when at least one code matched.
            if (strRst != null && strRst.length() > 1) {
                strRst = strRst.substring(0, strRst.length() - 1);
            }
            return strRst;
        }
    }

    @Override
    public void notify(int task, int errorCode, Object reslut) {
        switch (task) {
            case 257:
                //登陆成功
                if (isSend) {
                    isSend = false;
                    isDeletSend = false;
                    getRembindThing();
                }
                // Requires a remembered item. A delete replay with no selection is left pending
                // and does nothing.
                if (isDeletSend && mRembindItem != null) {
                    isDeletSend = false;
                    isSend = false;
                    delUserTransaction(mRembindItem.getTransaction_id());
                }
                break;
            case 258:
                //登陆失败
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259:
                //连接断开
                dismissLoadDialog();
                break;
            //删除成功
            case 8209: {
                dismissLoadDialog();
                String reslt = reslut.toString();
                if (reslt == null)
                    return;
                try {
                    JSONObject obj = new JSONObject(reslt);
                    // On error_no "0", the item is removed from the shared list locally and the
                    // screen is redrawn, without a refetch.
                    if (obj.optString("error_no").equals("0")) {
                        //删除成功
                        PRClien.getInstance().deleteRembindRhingitem(mRembindItem);
                        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                    } else {
                        ToastUtils.showToast(this, obj.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            //获取成功
            case 8208: {
                dismissLoadDialog();
                String reslt = reslut.toString();
                if (reslt == null)
                    return;
                try {
                    JSONObject obj = new JSONObject(reslt);
                    // The same text is parsed twice: with Gson for the list, and with JSONObject
                    // only to read error_msg on failure.
                    GetRembindThingList data = GsonUtils.getSingleBean(reslt, GetRembindThingList.class);
                    if (data.error_no.equals("0")) {
                        // An empty or missing list breaks out of the switch without a refresh, so
                        // the rows already shown stay on screen.
                        if (data.RembindThinglist == null || Check.isEmpty(data.RembindThinglist))
                            break;
                        PRClien.getInstance().setmRembindThingItemList(data.RembindThinglist);
                        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                    } else {
                        ToastUtils.showToast(this, obj.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 262:
                // Closes this screen, and onDestroy then releases the PRClien client.
                finish();
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
        }
    }

    private void showProgressDialog(String text) {
        // Reuses an existing dialog. Its timeout listener goes through dismissLoadDialog, which
        // also clears the field.
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, text, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(dialog -> dismissLoadDialog());
        }
        // A dialog that is already showing keeps its current message, so a second request does not
        // change the text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(text);
        }
    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        // Cleared so the next showProgressDialog builds a new dialog and does not reuse a
        // dismissed one.
        progressDialog = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 获取用户所有任务
     *
     * @param mqtt 用户Id
     */
    private void getUserTransaction(String mqtt) {

        LogUtils.d(TAG, "getUserTransaction mqtt:" + mqtt + "/" + deviceId);
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext()))
            return;//无网络

        Call<ResponseBody> mCall = RxOkhttpUtils.getInstance().getApiService()
                .getUserTransaction(mqtt);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the dialog closes on success and on every error
                // path.
                dismissLoadDialog();
                try {
                    // Retrofit returns a null body for non-2xx responses. The resulting exception
                    // falls into the catch below, which shows the failure toast.
                    String result = response.body().string();
                    //解析数据
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("code");
                    String errMsg = jsonObject.getString("msg");
                    if (status == 0) {//0:成功
                        Gson gson = new Gson();
                        // The "data" field is read as a string and parsed by Gson into the item
                        // list. A null result becomes an empty list.
                        List<RembindThingItem> list = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<RembindThingItem>>() {
                        }.getType());
                        if (list == null)
                            list = new ArrayList<>();
                        if (!TextUtils.isEmpty(deviceId)) {
                            // Iterating backwards keeps removal by index correct. In a list of
                            // three where index 2 is removed, indexes 0 and 1 are still unvisited
                            // and unshifted.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                RembindThingItem item = list.get(i);
                                if (!item.getDevice_id().equals(deviceId))
                                    list.remove(i);
                            }
                        }

                        // An empty list is stored as well, unlike in the 8208 branch, so deleting
                        // the last reminder empties the screen.
                        PRClien.getInstance().setmRembindThingItemList(list);
                        mHandler.sendEmptyMessage(REFRESH_LIST_VIEW);
                    } else {
                        ToastUtils.showToast(BellRembinderFragmentActivity.this, errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(BellRembinderFragmentActivity.this, "获取用户事务信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "getUserTransaction onFailure: " + t.getMessage());
                dismissLoadDialog();
                ToastUtils.showToast(BellRembinderFragmentActivity.this, "获取用户事务信息失败");
            }
        });
    }

    /**
     * 删除用户任务
     *
     * @param transaction_id 事务Id
     */
    private void delUserTransaction(String transaction_id) {
        LogUtils.d(TAG, "delUserTransaction mqtt:" + transaction_id);
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext()))
            return;//无网络

        Call<ResponseBody> mCall = RxOkhttpUtils.getInstance().getApiService()
                .delUserTransaction(transaction_id);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadDialog();
                try {
                    String result = response.body().string();
                    //解析数据
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("code");
                    String errMsg = jsonObject.getString("msg");
                    if (status == 0) {//0:成功
                        // The refetch runs without showProgressDialog, because the dialog was
                        // already dismissed at the top of this callback.
                        getUserTransaction(Account.getUserId());
                    } else {
                        ToastUtils.showToast(BellRembinderFragmentActivity.this, errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(BellRembinderFragmentActivity.this, "删除用户事务信息失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.d(TAG, "delUserTransaction onFailure: " + t.getMessage());
                dismissLoadDialog();
                ToastUtils.showToast(BellRembinderFragmentActivity.this, "删除用户事务信息失败");
            }
        });
    }
}
