/*
 * Hosts a top bar and a touch-locked view pager whose single page, an InfantEducationFragmentNew,
 * is added 200 ms after the view is first built. The inflated view is kept through a weak
 * reference and rebound on later onCreateView calls. onDestroyView unbinds it, so the view fields
 * are null in between. The bar's left text shows the current device's name or type name; it is set
 * in initView, in updateLeftText, and through MyHandler when the fragment becomes visible. Five
 * quick head-image clicks broadcast a log switch request.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.PopWindowDlg;
import com.ralsatia.kexiaobaorobotp2p.ui.message.MessageListActivity;
import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.NoDestroyItemPagerAdapter;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OnePageFragment extends Fragment {

    /**
     * Created with the fragment, so its messages run on the looper of the thread that constructed
     * the fragment.
     */
    public MyHandler mHandler = new MyHandler(this);
    private static final int REFRESH_TOP_VIEW = 0x1;
    ImmersionTopView immersionTopView;
    NoSlideViewPager mViewPager;
    /**
     * Weak, so a view can be reused across onCreateView calls without this fragment alone keeping
     * it alive.
     */
    private WeakReference<View> reference;
    private NoDestroyItemPagerAdapter adapter;
    private Unbinder unbinder;
    static final long DURATION = 2000;
    int counts = 5; //点击次数
    /**
     * Sliding window of the latest counts click times, oldest at index 0; all zeros means no
     * recent clicks.
     */
    long [] mClick=new long[counts];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is held through a weak reference and reused while it is still reachable.
        // Setup runs only on first creation or after the view has been collected; a reused view
        // is bound again.
        if (reference == null || reference.get() == null) {
            View contentView = inflater.inflate(R.layout.fragmen_one_page_layout, container, false);
            // Binding must come before initView, which dereferences immersionTopView and
            // mViewPager; they are null until bound.
            unbinder = ButterKnife.bind(this, contentView);
            initView();
            initData();
            reference = new WeakReference<>(contentView);
        } else {
            // Rebinding refills the fields cleared by onDestroyView; initView is not rerun, so the
            // reused view keeps its listeners and adapter.
            unbinder = ButterKnife.bind(this, reference.get());
        }

        return reference.get();
    }

    /**
     * 更新头部标题
     */
    public void updateLeftText() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null) {
            // Guards getItem(0) against a null or empty adapter; page 0 is the
            // InfantEducationFragmentNew that initData adds.
            if (adapter != null && adapter.getCount() >0){
                Fragment fragment = adapter.getItem(0);
                if (fragment instanceof InfantEducationFragmentNew) {
                    ((InfantEducationFragmentNew) fragment).updateTagInfo();
                }
            }
        }
        // Null while no view is bound, before onCreateView or after onDestroyView's unbind, and
        // then the text update is skipped.
        if (immersionTopView != null) {
            if (deviceBean == null) {
                immersionTopView.setLeftText("");
            } else {
                // If both name and type name are null, the existing text stays unchanged.
                if (deviceBean.getDeviceName() != null)
                    immersionTopView.setLeftText(deviceBean.getDeviceName());
                else if (deviceBean.getDeviceTypeName() != null)
                    immersionTopView.setLeftText(deviceBean.getDeviceTypeName());
            }
        }
    }

    private void initView() {
        //设置顶部控件属性
        immersionTopView.setTitle(getResources().getString(R.string.home_choiceness));
        immersionTopView.setLeftImageVisibility(true);
        immersionTopView.setLeftBackground(getResources().getDrawable(R.drawable.ic_device_list_logo));

        immersionTopView.setLeftTextSize(12);
        DeviceBean deviceBean1 = MainApplication.getInstance().getmDeviceBean();
        // Same name-then-type fallback as updateLeftText, but a missing device leaves the text
        // unset instead of clearing it.
        if (deviceBean1 != null && deviceBean1.getDeviceName() != null)
            immersionTopView.setLeftText(deviceBean1.getDeviceName());
        else if (deviceBean1 != null && deviceBean1.getDeviceTypeName() != null)
            immersionTopView.setLeftText(deviceBean1.getDeviceTypeName());

        // The left image and the left text both lead to onClickLeft.
        immersionTopView.setLeftOnClickListener((View.OnClickListener) v -> onClickLeft());
        immersionTopView.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeft();
            }
        });
        immersionTopView.setRightBackground(getResources().getDrawable(R.drawable.message_tips_no));
        immersionTopView.setRightImageOnClickListener(v -> onClickRight());
        immersionTopView.setBackgGround(R.color.public_color_white);
        //拦截触摸，禁止滑动翻页
        mViewPager.setOnTouchListener((v, event) -> true);
        //初始化滑动控件
        adapter = new NoDestroyItemPagerAdapter(getChildFragmentManager());
        // The adapter starts without pages; initData adds the only page after a delay.
        mViewPager.setAdapter(adapter);

        immersionTopView.setHeadImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===p2p===日志开关状态==000=="+Constants.isDebug);
                System.arraycopy(mClick,1,mClick,0,mClick.length-1);    //点击时间记录左移一位
                mClick[mClick.length-1]=System.currentTimeMillis();     //记录本次点击时间，若counts次点击都在DURATION内，则切换日志开关
                // mClick[0] holds the fifth-latest click. For clicks at 0, 300, 600, 900 and 1200
                // ms, the fifth click finds 0 >= 1200 - 2000 and fires. Before five clicks, the
                // slot is still 0, which is far older than now minus 2000, so nothing fires.
                if (mClick[0]>=(System.currentTimeMillis()-DURATION)){
                    // Resetting to zeros means the next broadcast needs five fresh clicks;
                    // otherwise a sixth quick click would fire again.
                    mClick=new long[counts];
                    // Sends the open action when Constants.isDebug is false and the close action
                    // when it is true; this code does not change the flag itself.
                    Intent intent=new Intent(!Constants.isDebug?"com.ralsatia.openlog":"com.ralsatia.closelog");
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    protected void initData() {
        // Posted on the pager's queue with a 200 ms delay, so the page appears after onCreateView
        // has returned.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Fragment> fragments = new ArrayList<>();
                InfantEducationFragmentNew infantEducationFragment = new InfantEducationFragmentNew();
                fragments.add(infantEducationFragment);
                // This single fragment becomes page 0, the page updateLeftText checks for.
                adapter.setFragments(fragments);
            }
        }, 200);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls immersionTopView and mViewPager, which the null checks in updateLeftText,
        // setUserVisibleHint and MyHandler rely on.
        unbinder.unbind();
    }

    private void onClickLeft() {
        // A new pop-up is built on each click and anchored to the top bar.
        PopWindowDlg popWindowDlg = new PopWindowDlg(getActivity());
        popWindowDlg.showPopupWindow(immersionTopView);
    }

    private void onClickRight() {
        startActivity(new Intent(getActivity(), MessageListActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Queues the refresh instead of updating directly; it is skipped while no view is bound.
        if (isVisibleToUser && immersionTopView != null && mHandler != null)
            mHandler.sendEmptyMessage(REFRESH_TOP_VIEW);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Static, with only a weak fragment reference, so queued messages do not keep the fragment
     * reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<OnePageFragment> weakReference;

        MyHandler(OnePageFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OnePageFragment fragment = weakReference.get();
            super.handleMessage(msg);
            // Drops the message if the fragment was collected or its views were unbound after the
            // message was queued.
            if (fragment == null || fragment.immersionTopView == null)
                return;
            if (msg.what == REFRESH_TOP_VIEW) {
                DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                // Unlike updateLeftText, a missing device leaves the text as it is rather than
                // clearing it.
                if (deviceBean != null) {
                    if (deviceBean.getDeviceName() != null)
                        fragment.immersionTopView.setLeftText(deviceBean.getDeviceName());
                    else if (deviceBean.getDeviceTypeName() != null)
                        fragment.immersionTopView.setLeftText(deviceBean.getDeviceTypeName());
                }
            }
        }
    }
}
