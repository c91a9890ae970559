/*
 * Shows a bar chart of study time for the current device, grouped by day, week or month and
 * switched with a RadioGroup. onResume requests the report from the server. A successful response
 * is copied into the three raw lists on the main thread, and initDataList turns each entry into
 * one bar and one axis label. A REFRESH_VIEW message then draws the list pair that mType selects.
 * Radio changes only set mType and send REFRESH_VIEW, so they redraw data already built without a
 * new request.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.StudyReportInfo;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetStudyAppReportListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetStudyAppReportListResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.BarVerticalChart;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger.uibase.utils.BarBean;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyResportActivity extends AppCompatActivity {

    private static final String TAG = "AppManageActivity";
    /**
     * Package-private so that StudyResportActivity_ViewBinding can assign them during
     * ButterKnife.bind in onCreate.
     */
    ImmersionTopView top_view;
    BarVerticalChart mBarVerticalChart;
    RadioGroup mRadioUpHome;

    /**
     * Raw server lists; each successful response replaces them, and initDataList converts them
     * into the chart lists below.
     */
    private List<StudyReportInfo> weeklist = new ArrayList<StudyReportInfo>();
    private List<StudyReportInfo> daylist = new ArrayList<StudyReportInfo>();
    private List<StudyReportInfo> monthlist = new ArrayList<StudyReportInfo>();

    /**
     * Axis labels: entry i labels the bar group at index i of the matching mBar list, so each pair
     * must be filled together.
     */
    private List<String> mHoriDaylist, mHoriWeeklist, mHoriMonthlist;
    /**
     * Each inner list holds the bars for one x position; initDataList always puts exactly one
     * BarBean in it, matching setBarNum(1).
     */
    private List<List<BarBean>> mBarDaylist, mBarWeeklist, mBarMonthlist;
    private static final int REFRESH_VIEW = 3;

    int mType = 1;//1代表日，2代表周，3代表月

    /**
     * Bound to the main looper, so chart updates run on the UI thread even when the message is
     * sent from a network callback.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_VIEW:
                    // Loading is turned off on every refresh, even when the selected lists are
                    // empty. An mType outside 1 to 3 leaves the chart data unchanged.
                    mBarVerticalChart.setLoading(false);
                    switch (mType) {
                        case 1:
                            mBarVerticalChart.setBarColor(new int[] {getResources().getColor(R.color.ver_bar_day_color)});
                            mBarVerticalChart.setData(mBarDaylist, mHoriDaylist, 1);
                            break;
                        case 2:
                            mBarVerticalChart.setBarColor(new int[] {getResources().getColor(R.color.ver_bar_week_color)});
                            mBarVerticalChart.setData(mBarWeeklist, mHoriWeeklist, 2);
                            break;
                        case 3:
                            mBarVerticalChart.setBarColor(new int[] {getResources().getColor(R.color.ver_bar_month_color)});
                            mBarVerticalChart.setData(mBarMonthlist, mHoriMonthlist, 3);
                            break;
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_resport);
        // Must run before initView and initRecycleView, because top_view, mBarVerticalChart and
        // mRadioUpHome stay null until bound.
        ButterKnife.bind(this);
        initView();
        initRecycleView();
    }

    private void initView() {
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_study_report_text));
    }

    private void initRecycleView() {
        // The loading state stays on until the first REFRESH_VIEW arrives; if no device is set or
        // the request fails, it is never cleared.
        mBarVerticalChart.setLoading(true);
        mBarVerticalChart.setBarNum(1);

        // Any checkedId other than the three report ids is ignored, leaving mType and the chart as
        // they are.
        mRadioUpHome.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.study_report_day_checkbox:
                        mType = 1;
                        mHandler.sendEmptyMessage(StudyResportActivity.REFRESH_VIEW);
                        break;
                    case R.id.study_report_week_checkbox:
                        mType = 2;
                        mHandler.sendEmptyMessage(StudyResportActivity.REFRESH_VIEW);
                        break;
                    case R.id.study_report_month_checkbox:
                        mType = 3;
                        mHandler.sendEmptyMessage(StudyResportActivity.REFRESH_VIEW);
                        break;
                }
        });
        // The lists are created up front so that a refresh before any data arrives passes empty
        // lists to setData rather than null.
        mHoriDaylist = new ArrayList<>();
        mBarDaylist = new ArrayList<>();
        mHoriWeeklist = new ArrayList<>();
        mBarWeeklist = new ArrayList<>();
        mHoriMonthlist = new ArrayList<>();
        mBarMonthlist = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the activity returns to the foreground, so the chart reflects the
        // latest server data.
        getDeviceAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void getDeviceAppList(){
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        // Without a device bean, no request is made and the chart keeps its loading state.
        if(deviceBean == null) {
            ToastUtils.showToast(StudyResportActivity.this, "您还未添加过设备");
            return;
        }
        GetStudyAppReportListRequest request = new GetStudyAppReportListRequest(deviceBean.getDeviceId());
        NetworkClient.getInstance().getService(APIService.class).getStudyAppReportList(request).enqueue(new Callback<GetStudyAppReportListResponse>() {
            @Override
            public void onResponse(Call<GetStudyAppReportListResponse> call, Response<GetStudyAppReportListResponse> response) {
                // Catches exceptions raised before the post, such as a null body on a successful
                // HTTP status. Code inside the posted Runnable runs later and is not covered by
                // this try.
                try {
                    // When isResult() is false, nothing is posted and the previously built data
                    // stays on screen.
                    if (response.isSuccessful() && response.body().isResult()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null == weeklist) {
                                    weeklist = new ArrayList<>();
                                }
                                if (null == daylist) {
                                    daylist = new ArrayList<>();
                                }
                                if (null == monthlist) {
                                    monthlist = new ArrayList<>();
                                }
                                weeklist.clear();
                                weeklist.clear();
                                weeklist.clear();
                                // The fields are replaced by the response's lists, which may be
                                // null; initDataList substitutes empty lists in that case.
                                weeklist = response.body().data.weekList;
                                daylist = response.body().data.dayList;
                                monthlist = response.body().data.monthList;
                                initDataList();
                                mHandler.sendEmptyMessage(REFRESH_VIEW);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetStudyAppReportListResponse> call, Throwable t) {
                LogUtils.d(TAG, "t.getMessage()" + t.getMessage());
            }
        });
    }

    /**
     * Rebuilds all six chart lists from the raw lists and then requests a redraw. It must run on
     * the main thread, because the handler reads these same lists.
     */
    private void initDataList(){
        if (mHoriDaylist == null) {
            mHoriDaylist = new ArrayList<>();
        }
        // Clearing before refilling keeps repeated calls from appending duplicate bars and labels.
        mHoriDaylist.clear();
        if (mBarDaylist == null) {
            mBarDaylist = new ArrayList<>();
        }
        mBarDaylist.clear();

        if (mHoriWeeklist == null) {
            mHoriWeeklist = new ArrayList<>();
        }
        mHoriWeeklist.clear();
        if (mBarWeeklist == null) {
            mBarWeeklist = new ArrayList<>();
        }
        mBarWeeklist.clear();
        if (mHoriMonthlist == null) {
            mHoriMonthlist = new ArrayList<>();
        }
        mHoriMonthlist.clear();
        if (mBarMonthlist == null) {
            mBarMonthlist = new ArrayList<>();
        }
        mBarMonthlist.clear();

        if (null == daylist) {
            daylist = new ArrayList<>();
        }
        if (null == weeklist) {
            weeklist = new ArrayList<>();
        }
        if (null == monthlist) {
            monthlist = new ArrayList<>();
        }

        for(int i=0;i<daylist.size();i++){
            List<BarBean> barDaylist = new ArrayList<>();
            // Dividing by a float keeps the fraction: a yValue of "150000" gives 2.5 and "59999"
            // gives just under 1.0. A non-numeric
            // yValue throws NumberFormatException.
            float f = Long.valueOf(daylist.get(i).getyValue()) / (1000f * 60);
            barDaylist.add(new BarBean(f, "min", "接入系统"));

            mBarDaylist.add(barDaylist);
            // substring(5) drops the first five characters, so a 7-character xValue keeps its last
            // 2. An xValue shorter than 5 characters throws StringIndexOutOfBoundsException.
            String str_export = daylist.get(i).getxValue().substring(5);
            mHoriDaylist.add(str_export);
        }
        for(int i=0;i<weeklist.size();i++){
            List<BarBean> barWeeklist = new ArrayList<>();
            // Same millisecond-to-minute conversion as the day bars, dividing by 60000.
            float f = Long.valueOf(weeklist.get(i).getyValue()) / (1000f * 60);
            barWeeklist.add(new BarBean(f, "min", "接入系统"));
            mBarWeeklist.add(barWeeklist);

            // Wraps the week number in a label, so an xValue of "3" becomes "第3周".
            String str_getInt = "第"+weeklist.get(i).getxValue()+"周";
            mHoriWeeklist.add(str_getInt);
        }
        for(int i=0;i<monthlist.size();i++){
            List<BarBean> barMonthlist = new ArrayList<>();
            float f = Long.valueOf(monthlist.get(i).getyValue()) / (1000f * 60);
            barMonthlist.add(new BarBean(f, "min", "接入系统"));
            mBarMonthlist.add(barMonthlist);

            // Appends the month suffix, so an xValue of "5" becomes "5月".
            String str_getInt = monthlist.get(i).getxValue()+"月";
            mHoriMonthlist.add(str_getInt);
        }
        mHandler.sendEmptyMessage(REFRESH_VIEW);

    }
}
