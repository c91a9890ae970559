/*
 * Drop-down popup that lists the app's devices, lets the user switch the current device, and
 * offers an add-device entry. The constructor inflates the layout, sets up the window, builds the
 * list adapter and wires the add-device click; showPopupWindow then toggles the popup under an
 * anchor view. The device list and the current device come from MainApplication, read at build
 * time and again each time a row is bound. Switching devices and starting the scan are handed to
 * MainActivity. The add-device path either checks all-files access, opening the system settings
 * page when it is missing, or first shows an explanation dialog that leads to the same page.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.tools.CheckPermissionUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;

import java.util.ArrayList;

public class PopWindowDlg extends PopupWindow {

    /**
     * Host screen, used to start the scan screen, show loading, request device info and build the
     * dialog; set once from the constructor argument.
     */
    private MainActivity mainActivity;

    private RecyclerView mRecycleView;

    private CommonAdapter<DeviceBean> mCommonAdapter;

    /**
     * Kept in a field so the dialog's own button handlers can dismiss it; replaced each time
     * showPermissionsExplainDialog runs.
     */
    private AlertDialog alertDialog;
    /**
     * Inflated root of the popup; every child view is looked up from it.
     */
    private View conentView;

    public PopWindowDlg(Activity context) {
        // The cast throws ClassCastException unless the caller passes a MainActivity.
        this.mainActivity = (MainActivity)context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);     //提供自定义的布局文件
        conentView = inflater.inflate(R.layout.popupwindowdlg_layout, null);
        // Alpha 235 of 255 leaves the background slightly see-through; the layout root must have a
        // background, or getBackground() returns null here.
        conentView.getBackground().setAlpha(235);   //设置透明度
        // Full display width in pixels, which becomes the popup width below.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //WRAP_CONTENT
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);    //保证事件不会穿透
        this.setOutsideTouchable(true); //点击外部消失
        this.update();      //刷新状态

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        // Runs after the content view is set, because the list is looked up inside conentView.
        initRecycleView(context);

        //- 点击添加设备
        View tvAddDevice = conentView.findViewById(R.id.add_device_text);
        tvAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before either branch runs, so it closes whether or not scanning
                // starts.
                dismiss();

                // When the helper check passes, access is confirmed (and requested if missing)
                // before scanning; otherwise the explanation dialog comes first.
                if (CheckPermissionUtils.isExternalStorageManager()){
                    if (mainActivity != null) {
                        boolean isEnable = requestmanageexternalstorage_Permission(mainActivity);  //- 申请所有文件权限
                        // False means the settings page was just opened, so scanning does not
                        // start on this tap.
                        if (isEnable ) {
                            mainActivity.startSimScanActivity();
                        }
                    }
                }else{
                    showPermissionsExplainDialog();
                }
            }
        });
    }

    /**
     * Sets up a vertical list of DeviceBean rows; if the layout has no device_list_item view,
     * nothing is set up and mCommonAdapter stays null.
     */
    private void initRecycleView(Context context) {
        mRecycleView = (RecyclerView) conentView.findViewById(R.id.device_list_item);  //- 设置id
        if (mRecycleView != null) {
            mRecycleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
            mRecycleView.setHasFixedSize(true);
            //实例化
            mCommonAdapter = new CommonAdapter<DeviceBean>(context, new ArrayList<DeviceBean>(), R.layout.device_list_item) {
                @Override
                public void convert(CommonViewHolder holder, DeviceBean appCookbookBean) {
                    // The current device is read again for each bound row, so rebinding after a
                    // switch moves the highlight; when it is null, no field of the row is set.
                    DeviceBean bean = MainApplication.getInstance().getmDeviceBean();
                    if (bean != null) {
                        // Rows are matched to the current device by device id, not by object
                        // identity.
                        if (appCookbookBean.getDeviceId().equals(bean.getDeviceId())) {
                            //- 数据显示
                            holder.setTextColor(R.id.device_name, mainActivity.getApplicationContext().getResources().getColor(R.color.text_black_color));
                            // The label prefers the device name, falls back to the type name, and
                            // adds the current device's alias in brackets when that alias is
                            // non-null; e.g. name "Robot" with alias "Kitchen" shows
                            // "Robot(Kitchen)". If both names are empty, the text is left
                            // unchanged.
                            if (!TextUtils.isEmpty(appCookbookBean.getDeviceName())) {
                                String devName = appCookbookBean.getDeviceName();
                                if (bean.getAlias_name() != null) {
                                    devName = devName + "(" + bean.getAlias_name() + ")";
                                }
                                holder.setText(R.id.device_name, devName);
                            } else if (!TextUtils.isEmpty(appCookbookBean.getDeviceTypeName())) {
                                String devName = appCookbookBean.getDeviceTypeName();
                                if (bean.getAlias_name() != null) {
                                    devName = devName + "(" + bean.getAlias_name() + ")";
                                }
                                holder.setText(R.id.device_name, devName);
                            }

                            //- 设置当前设备只有显示
                            holder.getView(R.id.is_current_device).setVisibility(View.VISIBLE);
                        } else {
                            //- 数据显示
                            holder.setTextColor(R.id.device_name, mainActivity.getApplicationContext().getResources().getColor(R.color.text_gray));
                            // Other rows show the bare name or type name, in gray, with no alias.
                            if (!TextUtils.isEmpty(appCookbookBean.getDeviceName())) {
                                holder.setText(R.id.device_name, appCookbookBean.getDeviceName());
                            } else if (!TextUtils.isEmpty(appCookbookBean.getDeviceTypeName())) {
                                holder.setText(R.id.device_name, appCookbookBean.getDeviceTypeName());
                            }

                            //- 非当前设备隐藏标记
                            holder.getView(R.id.is_current_device).setVisibility(View.GONE);
                        }
                    }
                }
            };

            mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<DeviceBean>() {  //- 设置监听
                @Override
                public void onItemClick(View view, CommonViewHolder holder, DeviceBean deviceBean, int position) {
                    // Rows without an id are ignored, but the popup still closes.
                    if (null != deviceBean && null != deviceBean.getDeviceId()) {
                        DeviceBean currentBean = MainApplication.getInstance().getmDeviceBean();
                        // Tapping the device that is already current only closes the popup; a
                        // different device, or any device when none is current, shows loading and
                        // asks MainActivity to fetch that device's info.
                        if (currentBean == null || !deviceBean.getDeviceId().equals(currentBean.getDeviceId())) {
                            if (mainActivity != null) {
                                mainActivity.showLoading();
                                mainActivity.getdeviceinfoRequest(deviceBean.getDeviceId());
                            }
                        }
                    }

                    dismiss();
                }
                @Override
                public boolean onItemLongClick(View view, CommonViewHolder holder, DeviceBean deviceBean, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });

            //- 设置adaper
            mRecycleView.setAdapter(mCommonAdapter);
            // Filled once at construction from MainApplication's device list.
            mCommonAdapter.setList(MainApplication.getInstance().getmDeviceBeanList());
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is showing hides it.
        if (!this.isShowing()) {
            // The horizontal offset is the anchor's layout-param width, which is the literal -1 or
            // -2 when that width is MATCH_PARENT or WRAP_CONTENT rather than a size in pixels; the
            // popup sits 1 px below the anchor.
            int popupWidth = parent.getLayoutParams().width;
            this.showAsDropDown(parent, popupWidth, 1);   //vertical offset
        } else {
            this.dismiss();
        }
    }

    /**
     * Returns true when all-files access is granted or when the device runs below Android 11 (API
     * 30), where the check is skipped. Otherwise it opens the system all-files access page for
     * this package with request code 10103 and returns false, so the caller does not go on yet.
     */
    private boolean requestmanageexternalstorage_Permission(Activity activity) {
        boolean isEnable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//先判断有没有权限
            if (!Environment.isExternalStorageManager()) {
                isEnable = false;
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivityForResult(intent, 10103);
            }
        }
        return isEnable;
    }


    // 显示对话框
    public void showPermissionsExplainDialog() {
        // Builds a new dialog on the host activity on every call.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("申请权限");
        builder.setMessage("所有文件管理的权限使用说明：\n\r用于访问设备上的图片绑定设备");
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both buttons dismiss through the alertDialog field, which is assigned before
                // show(), so it is set by the time a button is pressed.
                alertDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + mainActivity.getPackageName());
                intent.setData(uri);
                // Uses the same settings page and request code 10103 as
                // requestmanageexternalstorage_Permission.
                mainActivity.startActivityForResult(intent, 10103);
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // The Back key cancels the dialog, but touches outside it do not.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
