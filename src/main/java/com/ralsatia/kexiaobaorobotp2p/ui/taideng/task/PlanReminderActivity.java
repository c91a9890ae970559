/*
 * Shows the desk lamp's study plans as a list. Each row has a subject icon, book name, repeat
 * weekdays, date range and time range, and the list supports pull-to-refresh. onCreate binds the
 * views, builds the adapter over planModels, calls findlampstudyplaninfo once and wires the back
 * button and refresh gesture. findlampstudyplaninfo fetches the plans on an IO thread, parses them
 * on the main thread, orders them by descending id and hands them to the adapter; its onComplete
 * ends a running refresh. value2Week turns each plan's seven-bit weekday mask into the text shown
 * in its row.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/*
 *    台灯_任务_计划提醒
 */
public class PlanReminderActivity extends AppCompatActivity {
    AppCompatImageView ivBack;
    AppCompatTextView tvTitle;
    AppCompatTextView tvRight;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private static final String TAG = "PlanReminderActivity";
    /**
     * Subject icons indexed by plan type minus one, so types 1 to 12 map to the twelve entries in
     * order.
     */
    private final Integer[] icons = {
            R.drawable.icon_yuwen,
            R.drawable.icon_shuxue,
            R.drawable.icon_yingyu,
            R.drawable.icon_wuli,
            R.drawable.icon_huaxue,
            R.drawable.icon_shengwu,
            R.drawable.icon_lishi,
            R.drawable.icon_zhengzhi,
            R.drawable.icon_dili,
            R.drawable.icon_yuedu,
            R.drawable.icon_yinyue,
            R.drawable.icon_meishu,
    };
    private String ydStr;
    private String tdStr;
    private String deviceCode;

    private CommonAdapter<PlanModel> commonAdapter;

    /**
     * Set only by pull-to-refresh; it tells refreshOrLoadComplete to stop the spinner.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingNextPage = false;

    private int type = 0;
    private int pageNum = 1;

    private List<PlanModel> planModels;

    /**
     * Subscription of the latest request, kept so that onDestroy can dispose it if it is still
     * active.
     */
    private Disposable planDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_reminder);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        tvTitle.setText("计划提醒");
        tvRight.setVisibility(View.GONE);
        // Created before initRecyclerView because the adapter is built over this list.
        planModels = new ArrayList<>();

        initRecyclerView();
    }

    public void initData() {
        findlampstudyplaninfo();
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Set before the request so that onComplete can stop the spinner.
                        isRefreshing = true;
                        isLoadingNextPage = false;
                        swipeRefreshLayout.setRefreshing(true);
                        pageNum = 1;
                        findlampstudyplaninfo();

                        // 超过10秒没有获取数据,自动停止刷新动画
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Covers the cases where onComplete never arrives, such as onError
                                // or a missing device id, which would leave the spinner running.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    refreshOrLoadComplete();
                                }
                            }
                        }, 10 * 1000);
                    }
                });
    }

    private void initRecyclerView() {
        commonAdapter = new CommonAdapter<PlanModel>(this, planModels, R.layout.item_plan_reminder_rl) {
            @Override
            public void convert(CommonViewHolder holder, PlanModel item) {
                AppCompatImageView ivIcon = holder.getView(R.id.iv_icon);
                AppCompatTextView tvName = holder.getView(R.id.tv_name);
                AppCompatTextView tvWeek = holder.getView(R.id.tv_week);
                AppCompatTextView tvDate = holder.getView(R.id.tv_date);
                AppCompatTextView tvTime = holder.getView(R.id.tv_time);

                try {
                    int planType = item.getPlanType();
                    // Type 0 is shown with the first icon; for example, type 0 and type 1 both use
                    // icons[0].
                    if (planType == 0) {
                        planType = 1;
                    }

                    // A type outside 0 to 12 throws here. The catch then skips both the icon and
                    // the weekday text for that row, while the lines after the try still fill the
                    // name, dates and times.
                    ivIcon.setImageResource(icons[planType - 1]);
                    // The reminder-days value is narrowed to a byte before decoding; only its low
                    // seven bits name weekdays.
                    tvWeek.setText(value2Week((byte) item.getRemindDays()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tvName.setText(item.getBookName());
                // Each day's dashes become dots, so the single dash left marks the range between
                // start and end.
                tvDate.setText(item.getStartDay().replace("-", ".") + "-" + item.getEndDay().replace("-", "."));
                tvTime.setText(item.getStartTime() + "-" + item.getEndTime());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commonAdapter);
        // The gap size comes in pixels from the DP_20PX dimension resource.
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.DP_20PX)));
    }

    private void findlampstudyplaninfo() {
        String deviceId = Account.getDeviceId();
        // Same guard as the favorites screen: nothing is requested and a toast is shown.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        APIService service = NetworkClientNew.getInstance()
                .getService(APIService.class);

        service.findlampstudyplaninfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        planDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = body.string();
                            JSONObject object = new JSONObject(string);
                            int code = object.getInt("code");
                            String msg = object.getString("msg");

                            // code 0 means success; otherwise the server's msg is shown and the
                            // list is left as it was.
                            if (code == 0) {
                                String dataString = object.getString("data");
                                planModels = new Gson().fromJson(dataString,
                                        new TypeToken<List<PlanModel>>(){}.getType());

                                // Gson gives null when data is JSON null; that becomes an empty
                                // list, so the adapter shows no rows.
                                if (planModels == null) {
                                    planModels = new ArrayList<>();
                                }

                                // Newest first: the comparator is positive when o2 has the larger
                                // id, so ids 3, 9 and 5 end up as 9, 5 and 3.
                                if (planModels.size() > 1) {
                                    Collections.sort(planModels, new Comparator<PlanModel>() {
                                        @Override
                                        public int compare(PlanModel o1, PlanModel o2) {
                                            return (int) (o2.getId() - o1.getId());
                                        }
                                    });
                                }

                                commonAdapter.setList(planModels);

                            } else {
                                ToastUtils.showToast(PlanReminderActivity.this, msg);
                            }
                        } catch (Exception e) {
                            // Parse failures here are only printed, with no toast, so the list
                            // keeps its previous rows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "onError: " + e.getMessage());
                        ToastUtils.showToast(PlanReminderActivity.this, "获取台灯学习计划失败");
                    }

                    @Override
                    public void onComplete() {
                        // Ends a running refresh after a response, whether or not its code
                        // signalled success.
                        refreshOrLoadComplete();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Skips a subscription that is already disposed. Disposing stops callbacks that would
        // touch the views of a destroyed activity.
        if (planDisposable != null && !planDisposable.isDisposed()) {
            planDisposable.dispose();
        }
        super.onDestroy();
    }

    private void refreshOrLoadComplete() {
        // The spinner is stopped only for a refresh the user started; both flags end up false
        // either way.
        if (isRefreshing) {
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }

        if (isLoadingNextPage) {
            isLoadingNextPage = false;
        }
    }

    /**
     * Bit i set selects day i, from alarm_add_reapt_mon at bit 0 to alarm_add_reapt_sun at bit 6,
     * and each name is followed by the 、 separator. For example, 5 is bits 0 and 2, which gives
     * the mon and wednes strings, each followed by 、. The final character is then cut, leaving one
     * separator between the two.
     */
    private String value2Week(byte value) {
        // No days set gives an empty string, which also avoids cutting a character from an empty
        // builder.
        if (value == 0) {
            return "";
        }

        // 127 has all seven low bits set and is shown as the single every-day label instead of
        // seven names.
        if (value == 127) {
            return "每天";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // The byte is widened to int before the test; bits 0 to 6 keep their values, so the
            // check holds for each of the seven days.
            if ((value & (1 << i)) > 0) {
                switch (i) {
                    case 0:
                        sb.append(getString(R.string.alarm_add_reapt_mon));
                        sb.append("、");
                        break;
                    case 1:
                        sb.append(getString(R.string.alarm_add_reapt_tues));
                        sb.append("、");
                        break;
                    case 2:
                        sb.append(getString(R.string.alarm_add_reapt_wednes));
                        sb.append("、");
                        break;
                    case 3:
                        sb.append(getString(R.string.alarm_add_reapt_thurs));
                        sb.append("、");
                        break;
                    case 4:
                        sb.append(getString(R.string.alarm_add_reapt_fri));
                        sb.append("、");
                        break;
                    case 5:
                        sb.append(getString(R.string.alarm_add_reapt_satur));
                        sb.append("、");
                        break;
                    case 6:
                        sb.append(getString(R.string.alarm_add_reapt_sun));
                        sb.append("、");
                        break;
                }
            }
        }

        String result = sb.toString();
        // Drops the separator left after the last day.
        return result.substring(0, result.length() - 1);
    }
}
