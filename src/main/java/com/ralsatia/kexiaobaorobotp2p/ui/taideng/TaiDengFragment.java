/*
 * Builds a home tab whose cached root view holds a top bar (current device label, device popup,
 * settings button) and a set of tiles that each start an activity. initView and initEvent run once
 * per newly inflated root to wire the top bar and the tile clicks, and robot type 2 keeps the chat
 * tile shown while hiding five others. The top-bar label comes from MainApplication's device bean:
 * at init, again through mHandler when the tab becomes visible, and on demand through
 * updateLeftText. A hidden five-tap gesture on the head image sends a broadcast, and showLoading
 * and hideLoading share one lazily built load dialog.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.PopWindowDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord.RobotChatRecordActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.CourseActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.FavoritesContentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.PlanReminderActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.SettingsActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.TaskActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.taideng.task.VoiceVideoActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;

import java.lang.ref.WeakReference;

public class TaiDengFragment extends Fragment{
    private static final String TAG = "TaiDengFragment";
    /**
     * Replaced on every onCreateView and released in onDestroyView, so each bind is paired with
     * exactly one unbind.
     */
    private Unbinder unbinder;
    /**
     * Weak, so a view hierarchy recreated for this fragment can reuse the inflated layout only
     * while nothing else has let it be collected.
     */
    private WeakReference<View> reference;
    @BindView(R.id.fragment_top_view)
    ImmersionTopView immersionTopView;
    @BindView(R.id.rl_video_chat)
    RelativeLayout rlVideoChat;
    @BindView(R.id.rl_schedule_reminder)
    RelativeLayout rlScheduleReminder;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    /**
     * Built lazily by showLoading and set back to null by hideLoading, so the next showLoading
     * creates a fresh dialog.
     */
    private LoadDialog mLoadDialog;
    /**
     * Message code for mHandler; handleMessage ignores any other value.
     */
    private static final int REFRESH_TOP_VIEW = 1;
    /**
     * mClick keeps the times of the last counts head-image taps, oldest first; it starts as all
     * zeros, so a trigger needs counts real taps.
     */
    int counts = 5;
    long[] mClick = new long[counts];
    /**
     * Window in milliseconds that all counts taps must fall within.
     */
    static final long DURATION = 2000;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // The root view is reused while the weak reference still holds it. Inflating and
        // attaching listeners happen only when no cached root is left; binding happens every time.
        View root = reference == null ? null : reference.get();
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_taideng, container, false);
            // Binding must come before initView and initEvent, because both dereference the bound
            // fields.
            unbinder = ButterKnife.bind(this, root);
            reference = new WeakReference<>(root);
            initView();
            initEvent();
        } else {
            // A reused root already carries its listeners, so only the fields, nulled by the last
            // onDestroyView, need rebinding.
            unbinder = ButterKnife.bind(this, root);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why setUserVisibleHint and updateLeftText check
        // immersionTopView before touching it.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The null check skips the refresh when visibility changes while no view is bound; the
        // refresh itself is posted to the main-thread handler.
        if (isVisibleToUser&&immersionTopView!=null) {
            if (mHandler!=null) {
                mHandler.sendEmptyMessage(REFRESH_TOP_VIEW);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        immersionTopView.setTitle(getString(R.string.home_intelligence_table_lamp));
        immersionTopView.setHeadImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                System.out.println("===p2p===日志开关状态==000=="+ Constants.isDebug);

                // Example with counts 5 and DURATION 2000: taps at 0, 400, 800, 1200 and 1600 ms
                // leave mClick[0] at 0, which is at least 1600 minus 2000, so the broadcast fires;
                // a 2500 ms gap between the first and fifth tap would not.
                System.arraycopy(mClick,1,mClick,0,mClick.length-1);
                //实现左移，然后最后一个位置更新为当前时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
                mClick[mClick.length-1] = System.currentTimeMillis();
                if(mClick[0]>= (System.currentTimeMillis()-DURATION)){
                    // A fresh zero array means a sixth quick tap does not fire again; another full
                    // run of five taps is needed.
                    mClick = new long[counts];//重新初始化数组
                    // The action depends on the current Constants.isDebug value: the close action
                    // when it is true, the open action otherwise.
                    getActivity().sendBroadcast(new Intent(Constants.isDebug?"com.ralsatia.closelog":"com.ralsatia.openlog"));
                }
            }
        });
        immersionTopView.setBackgroundColor(0);
        immersionTopView.setLeftTextSize(14);
        immersionTopView.setLeftImageVisibility(false);
        // Label precedence is device name, then device type name, then a fixed add-device text; a
        // null bean also falls through to that text.
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean!=null && deviceBean.getDeviceName() != null) {
            immersionTopView.setLeftText(deviceBean.getDeviceName());
        }else if(deviceBean!=null && deviceBean.getDeviceTypeName()!=null){
            immersionTopView.setLeftText(deviceBean.getDeviceTypeName());
        }else{
            immersionTopView.setLeftText("添加设备");
        }

        immersionTopView.setLeftOnClickListener(v -> {
            onClickLeft();
        });
        immersionTopView.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickLeft();
            }
        });
        immersionTopView.setRightBackground(getResources().getDrawable(R.drawable.home_top_set));
        immersionTopView.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight();
            }
        });

        // Only rlChat is shown here; rlRecord is left as the layout declares it, and any other
        // robot type keeps the layout's default visibility.
        if(deviceBean!=null&&deviceBean.getRobot_type()==2){
            rlChat.setVisibility(View.VISIBLE);
            rlVideoChat.setVisibility(View.GONE);
            rlScheduleReminder.setVisibility(View.GONE);
            rlTask.setVisibility(View.GONE);
            rlCollect.setVisibility(View.GONE);
            rlClass.setVisibility(View.GONE);
        }
    }

    /**
     * A new popup is built on each click and anchored under the top bar.
     */
    private void onClickLeft() {
        PopWindowDlg popWindowDlg = new PopWindowDlg(getActivity());
        popWindowDlg.showPopupWindow(immersionTopView);
    }

    private void onClickRight() {
        Intent intent = new Intent(getActivity(),  SettingsActivity.class);
        startActivity(intent);
    }

    private void initEvent() {
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  VoiceVideoActivity.class);
                startActivity(intent);
            }
        });
        rlVideoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  VoiceVideoActivity.class);
                startActivity(intent);
            }
        });
        rlScheduleReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  PlanReminderActivity.class);
                startActivity(intent);
            }
        });
        rlTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  TaskActivity.class);
                startActivity(intent);
            }
        });
        rlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  RobotChatRecordActivity.class);
                // With CLEAR_TOP, if the record activity is already in the task, the activities
                // above it are closed instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  FavoritesContentActivity.class);
                startActivity(intent);
            }
        });
        rlClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),  CourseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Reuses the existing dialog until hideLoading clears it, so repeated calls show the same
     * instance.
     */
    public void showLoading() {
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(getContext());
            mLoadDialog.setMessage("正在上传图片，请稍后");
            mLoadDialog.setFailedMessage("");
        }
        DialogUtils.show(mLoadDialog);
    }

    public void hideLoading() {
        // Posting to the UI thread lets hideLoading be called from any thread, but getActivity
        // must be non-null, so the fragment has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss(mLoadDialog);
                mLoadDialog = null;
            }
        });
    }
    /**
     * Built on the main looper, so handleMessage updates the view on the UI thread whichever
     * thread sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_TOP_VIEW) {
                DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();

                // Unlike initView, a null device bean leaves the label unchanged here.
                if (deviceBean != null) {
                    if (deviceBean.getDeviceName() != null) {
                        immersionTopView.setLeftText(deviceBean.getDeviceName());
                    } else if (deviceBean.getDeviceTypeName() != null) {
                        immersionTopView.setLeftText(deviceBean.getDeviceTypeName());
                    } else {
                        immersionTopView.setLeftText("添加设备");
                    }
                }
            }
        }
    };

    /**
     * Sets the add-device text when there is no bean, but leaves the label unchanged when a bean
     * has neither name; does nothing while no view is bound.
     */
    public void updateLeftText(){
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if(immersionTopView !=null) {
            if (deviceBean == null) {
                immersionTopView.setLeftText("添加设备");
            } else if (deviceBean.getDeviceName() != null) {
                immersionTopView.setLeftText(deviceBean.getDeviceName());
            } else if (deviceBean.getDeviceTypeName() != null) {
                immersionTopView.setLeftText(deviceBean.getDeviceTypeName());
            }
        }
    }
}
