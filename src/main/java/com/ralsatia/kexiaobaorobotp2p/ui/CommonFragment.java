/*
 * Shows a four-page home screen, and only the bottom RadioGroup can change the page; one of its
 * buttons opens a chat screen instead of a page. Checking a button moves the ViewPager, and each
 * page change checks the matching button again through getCheckId. The events button runs device
 * and permission checks in order. On the first failure it checks the current page's button again
 * and shows a dialog. When every check passes, it makes sure a login user row exists and starts
 * IMMessageActivity. The static toMessageFlag and lastClick, shared by all instances, block a
 * second launch and let onResume restore the earlier tab.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserInfoDBManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo.IMMessageActivity;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.CheckPermissionUtils;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.RestTools;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.Utils;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.SimpleScannerFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.gallery.GalleryFragmentNull;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.OnePageFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.more.MoreFragmentActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.ParentsCareFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.utils.JumpPermissionDialog;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.NoDestroyItemPagerAdapter;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;
import com.yzxIM.data.CategoryId;
import com.yzxIM.data.db.ConversationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends Fragment {
    private static final String TAG = "CommonFragment";

    private Unbinder unbinder;
    NoSlideViewPager mViewPager;
    RadioGroup mRobotHomeRg;
    FrameLayout mMainBottomView;
    RadioButton robotSelectRB;
    RadioButton robotEventsRB;
    RadioButton robotParentRB;
    RadioButton robotMessageRB;

    private NoDestroyItemPagerAdapter adapter;
    //进入消息页面前所在的页面，返回时恢复
    private static int lastClick;
    private List<Fragment> fragments;

    /**
     * Set to true just before the chat activity starts and cleared by performClick. While it is
     * true, further taps on the events button return early.
     */
    private static Boolean toMessageFlag = false;
    private WeakReference<View> reference;
    private AlertDialog dialog;

    //自定义单聊Conversation
    private ConversationInfo cinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only when there is no cached view still reachable. A cached view is
        // bound again so the view fields are set, and is then returned.
        View view = reference == null ? null : reference.get();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_common, container, false);
            unbinder = ButterKnife.bind(this, view);
            reference = new WeakReference<View>(view);
            initView();
            initData();
            initEvent();
        } else {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initView() {
        mRobotHomeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Buttons 0, 2 and 3 only move the pager. The events button never selects page 1; it
            // opens the chat activity or a dialog instead.
            switch (checkedId) {
                case R.id.robot_select_rb:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.robot_events_rb:

                    // getDeviceBean substitutes an empty bean when none is stored, so the device
                    // id check is the one that decides whether the bind-device dialog is shown.
                    if (getDeviceBean() == null || getDeviceBean().getDeviceId() == null) {
                        // Each failed check first calls updateBottomView, which checks the current
                        // page's button again, so the events button does not stay checked behind
                        // the dialog.
                        updateBottomView();
                        bindDeviceDialog();
                        return;
                    }
                    // Checks run in a fixed order: all-files access, then the remembered refusal
                    // flag, then the runtime permissions. Only the first failing check shows its
                    // dialog.
                    boolean permission = CheckPermissionUtils.isExternalStorageManager();
                    if (!permission) {
                        updateBottomView();
                        showPermissionsExplainDialog(true);
                        return;
                    }

                    if (MainApplication.permissionsRefuse) {
                        updateBottomView();
                        showPermissionDialog();
                        return;
                    }

                    if (!Utils.checkPermission(getActivity())) {
                        updateBottomView();
                        showPermissionsExplainDialog(false);
                        return;
                    }

                    if (toMessageFlag) return;
                    // lastClick records the page showing before the chat opens, for example 2, so
                    // onResume can check the parents-care button again on return.
                    toMessageFlag = true;
                    lastClick = mViewPager.getCurrentItem();

                    /*********************整合IM消息********************/
                    //检查数据库是否有用户
                    UserInfo currentLoginUser = UserInfoDBManager.getInstance().getCurrentLoginUser();
                    // With no stored login user, a row is inserted from the fixed phone number,
                    // the userSig token as the token, the account mobile number as nickname, and
                    // id "1".
                    if (currentLoginUser == null) {
                        RestTools.mPhoneNum = "13000000000";
                        RestTools.mToken = MainApplication.userSig;

                        //昵称默认为手机号
                        String userMobileNum = Account.getUserMobileNum();
                        RestTools.mNickName = userMobileNum;
                        int loginState = 1;
                        int suggestLevel = 1;
                        UserInfo userInfoLogin = new UserInfo(RestTools.mPhoneNum, RestTools.mNickName, loginState, suggestLevel);
                        userInfoLogin.setId("1");
                        UserInfoDBManager.getInstance().insert(userInfoLogin, MainApplication.userSig);
                    }

                    //进入单聊页面
                    DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                    // Builds a personal conversation whose target is the device id and whose title
                    // is the application's callName; it is passed to the chat activity as the
                    // "conversation" extra.
                    cinfo = new ConversationInfo();
                    cinfo.setCategoryId(CategoryId.PERSONAL);
                    cinfo.setConversationTitle(MainApplication.getInstance().callName);
                    cinfo.setTargetId(deviceBean.getDeviceId());
                    Intent messageIntent = new Intent(getActivity(), IMMessageActivity.class);
                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    messageIntent.putExtra("conversation", cinfo);
                    messageIntent.putExtra("isBaby",true);
                    startActivity(messageIntent);
                    break;
                case R.id.robot_parents_care_rb:
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.robot_message_rb:
                    mViewPager.setCurrentItem(3);
                    break;
            }
        });
        //禁用viewPager滑动
        mViewPager.setOnTouchListener((v, event) -> {
            return true;
        });
        adapter = new NoDestroyItemPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page attached, so pages are not rebuilt when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the RadioGroup in step with the pager. Page 1 maps to the events button,
                // whose listener runs the chat path rather than moving the pager.
                mRobotHomeRg.check(getCheckId(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // List order is the page index used by setCurrentItem, getCheckId and updateLeftText: 0
        // select, 1 events, 2 parents care, 3 message.
        fragments = new ArrayList<>();
        fragments.add(new OnePageFragment());
        fragments.add(new GalleryFragmentNull());
        fragments.add(new ParentsCareFragment());
        fragments.add(new MoreFragmentActivity());
        adapter.setFragments(fragments);
    }

    private void initEvent() {

    }


    /**
     * Checks the button again for the page saved before the chat opened and clears toMessageFlag.
     * Position 1 or any other value matches no case, so the flag stays set.
     */
    private void performClick(int position) {
        switch (position) {
            case 0:
                mRobotHomeRg.check(R.id.robot_select_rb);
                toMessageFlag = false;
                break;
            case 2:
                mRobotHomeRg.check(R.id.robot_parents_care_rb);
                toMessageFlag = false;
                break;
            case 3:
                mRobotHomeRg.check(R.id.robot_message_rb);
                toMessageFlag = false;
                break;
        }
    }

    /**
     * Never returns null; when the application has no device it returns a new empty DeviceBean.
     */
    public DeviceBean getDeviceBean() {
        return MainApplication.getInstance().getmDeviceBean() == null ?
                new DeviceBean() : MainApplication.getInstance().getmDeviceBean();
    }

    /**
     * 弹出添加设备的窗口，用于引导用户去添加设备
     */
    public void bindDeviceDialog() {
        // The dialog cannot be dismissed by back or an outside touch. Confirm opens the scanner
        // and cancel only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("您还未添加过设备，请确认是否先添加设备?")
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSimScanActivity();
                    }
                })
                .setNegativeButton(getString(R.string.public_cancell), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    /**
     * 跳入超级APP扫描SN
     */
    public void startSimScanActivity() {
        PRClien.getInstance().setChangeDevice(true);
        PRClien.getInstance().setGetPhoto(true);

        Intent intent = new Intent(getActivity(), SimpleScannerFragmentActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing scanner instance in the
        // task instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void updateLeftText() {
        // Does nothing while fragments is null, that is before the view was first created. The
        // type checks guard each cast by index.
        if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof OnePageFragment) {
            ((OnePageFragment) fragments.get(0)).updateLeftText();
        }
        if (fragments != null && fragments.size() > 2 && fragments.get(2) instanceof ParentsCareFragment) {
            ((ParentsCareFragment) fragments.get(2)).updateUrl();
        }
    }

    private void updateBottomView() {
        // Page 1 has no branch, so while it is current the checked button is left unchanged.
        if (mViewPager.getCurrentItem() == 0) {
            robotSelectRB.setChecked(true);
        } else if (mViewPager.getCurrentItem() == 2) {
            robotParentRB.setChecked(true);
        } else if (mViewPager.getCurrentItem() == 3) {
            robotMessageRB.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is still set when returning from the chat activity, so the tab shown before it
        // is restored.
        if (toMessageFlag) {
            //切换页面
            performClick(lastClick);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released. The view stays cached in reference, and onCreateView binds
        // it again if the view is still reachable.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private int getCheckId(int position) {
        switch (position) {
            case 0:
                return R.id.robot_select_rb;
            case 1:
                return R.id.robot_events_rb;
            case 2:
                return R.id.robot_parents_care_rb;
            case 3:
                return R.id.robot_message_rb;
        }
        // Positions outside 0 to 3 return 0.
        return 0;
    }

    /**
     * 权限拒绝弹窗
     */
    private void showPermissionDialog() {
        // Stored in the field so that both button listeners can cancel this dialog through
        // CommonFragment.this.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("当前应用缺少【相机、存储、麦克风、位置信息】等权限，您必须打开相应权限才能正常使用此功能。\n\n请点击\"设置\"-\"应用权限\"打开所需权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonFragment.this.dialog.cancel();
                        JumpPermissionDialog.goToSetting(getActivity());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonFragment.this.dialog.cancel();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * On Android 11 (R) and above without all-files access, opens the system all-files permission
     * screen for this package through the activity with request code 10103 and returns false. In
     * every other case it returns true.
     */
    private boolean requestmanageexternalstorage_Permission(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isHave = Environment.isExternalStorageManager();

            if (!isHave) {//没有所有文件管理的权限 申请权限
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivityForResult(intent, 10103);
                return false;
            } else//有所有文件管理的权限
            {
                return true;
            }
        } else//安卓11以下版本
        {
            return true;
        }

    }

    private AlertDialog alertDialog;

    /**
     * isfile picks both the message and the action. true explains all-files access and opens its
     * settings screen. false explains microphone, camera, location and storage and calls
     * Utils.getPermission.
     */
    public void showPermissionsExplainDialog(boolean isfile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("申请权限");
        String message = "所有文件管理的权限使用说明：\n\r" +
                "用于访问设备上的图片、音频等文件";

        if (!isfile) {
            message = "麦克风权限使用说明：\n\r" +
                    "用于聊天互动场景下发送音频消息；\n\n" +
                    "相机权限使用说明：\n\r" +
                    "\r用于聊天互动场景下拍照后发送图片；拨打语音、视频通话；\n\n" +
                    "定位权限使用说明：\n\r" +
                    "\r用于聊天互动场景下发送位置信息；\n\n" +
                    "存储权限使用说明：\n\r" +
                    "\r用于聊天互动场景下发送与接收图片、音频";
        }

        builder.setMessage(message);
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                if (isfile) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    // startActivityForResult is called on the activity, so the result for request
                    // code 10103 goes to the activity, not this fragment.
                    getActivity().startActivityForResult(intent, 10103);
                } else {
                    Utils.getPermission(getActivity());
                }
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        // Assigned before show, so the button listeners find the dialog in alertDialog when they
        // dismiss it.
        alertDialog = builder.create();
        //可以关闭弹框
        alertDialog.setCancelable(true);
        //点窗外是否dismiss
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }


}
