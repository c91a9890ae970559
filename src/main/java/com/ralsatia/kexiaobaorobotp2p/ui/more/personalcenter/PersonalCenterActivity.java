/*
 * Shows and edits the signed-in user's profile: phone, nickname, real name and avatar, plus
 * logout, password change, the agreement pages and account deletion. Moxy injects
 * PCenterPresenter, which loads the data and calls back through the PCenterView methods to fill
 * the views, show or hide the loading dialog and close the screen. One layout switches between an
 * info view and an edit view through viewState, and the back key leaves edit mode before it leaves
 * the screen. An avatar change runs pick or capture, then crop, and resultIntent carries the
 * intent between those launches. Account deletion is sent from here through NetworkClient with
 * RxJava, and local state is cleared when it succeeds.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.more.personalcenter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.login.LoginActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.more.setting.PrivacyPolicyActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.register.RegisterActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.ImageActions;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.activity.TextActivityDialog;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.repository.DeviceRepository;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.ClearEditText;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置昵称、姓名、密码能力
 */
public class PersonalCenterActivity extends MvpAppCompatActivity implements PCenterView {
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell gallery, camera
     * and crop results apart; CAMERA_REQUEST_CODE is also the request code doNext checks for
     * permission results.
     */
    private static final int GALLERY_REQUEST_CODE = 0;    // 相册选图标记
    private static final int CAMERA_REQUEST_CODE = 1;    // 相机拍照标记
    private static final int CROP_REQUEST_CODE = 2;    // 裁剪图片标记
    /**
     * Values viewState takes besides 0: 0 shows the info list, while NICK_CODE and NAME_CODE show
     * the shared edit box for the nickname or the real name.
     */
    private static final int NICK_CODE = 4;  //编辑状态
    private static final int NAME_CODE = 5;  //编辑状态
    public static final int RESULT_CODE = 3;
    /**
     * Current screen mode, read by onBackPressed and written only by setViewState.
     */
    private int viewState = 0;
    @BindView(R.id.top_view)
    ImmersionTopView topView;
    @BindView(R.id.head_iv)
    CircleImageView head_iv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.pc_info_ll)
    LinearLayout pcInfoLl;
    @BindView(R.id.content_et)
    ClearEditText contentEt;
    @BindView(R.id.pc_edit_rl)
    RelativeLayout pcEditRl;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rlPrivacyPolicy;

    /**
     * Avatar source chooser, built on the first head tap and reused after that; onDestroy
     * dismisses it if it was ever built.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the last capture or crop intent, so the camera result can be resolved against the
     * intent that launched it.
     */
    private Intent resultIntent;
    /**
     * Set by Moxy during super.onCreate, so it is ready from initView onwards; it is not private
     * because the presenter binder assigns it directly.
     */
    @InjectPresenter
    public PCenterPresenter pCenterPresenter;

    private LoadDialog loadDialog;

    //super methods begin
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first because it injects pCenterPresenter, which initView and
        // initData use; ButterKnife.bind must come after setContentView so that the bound views
        // exist.
        super.onCreate(savedInstanceState);
        ApplyCamera();
        setContentView(R.layout.activity_personinfo);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        topView.setTitle(getResources().getString(R.string.personal_info));
        topView.setBackIconEnable(this);
        topView.setLeftOnClickListener(v -> onBackPressed());
        loadDialog = new LoadDialog(this);
        //UI data
        pCenterPresenter.getUserInfo();
    }

    public void initData() {
        //UI data
        pCenterPresenter.getUserInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen if the session ended while it was in the background, for example after
        // userAccountQuit set the login flag to false or after the app was kicked off.
        if (!Account.isLogin() || MainApplication.getInstance().isKickedOff()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the presenter as cancelled, then releases the loading dialog and the popup so that
        // neither stays attached to the destroyed window.
        pCenterPresenter.isCancelled(true);
        DialogUtils.dismiss(loadDialog);
        loadDialog = null;
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
    //super methods end

    private void initPopupWindow() {
        // Builds the bottom sheet with gallery, camera and cancel buttons; a tap on the root
        // background also dismisses it.
        View viewContent = View.inflate(this, R.layout.layout_select_img, null);
        Button bt1 = (Button) viewContent.findViewById(R.id.photo_album_btn);
        Button bt2 = (Button) viewContent.findViewById(R.id.photo_take_btn);
        Button bt3 = (Button) viewContent.findViewById(R.id.cancel_btn);
        RelativeLayout root = (RelativeLayout) viewContent.findViewById(R.id.root_rl);
        bt1.setOnClickListener(v -> {    // 选择相册图片
            startActivityForResult(ImageActions.actionPickImage(), GALLERY_REQUEST_CODE);
            mPopupWindow.dismiss();
        }); // 拍照
        bt2.setOnClickListener(v -> {
            // 判断是否存在相机功能
            if (!ImageActions.isImageCaptureAvailable(this)) {
                showMsg(R.string.can_not_take_pictures);
                return;
            }
            try {
                resultIntent = ImageActions.actionCapture(this);
            } catch (IOException e) {
                showMsg(R.string.storage_is_not_available);
                return;
            }
            startActivityForResult(resultIntent, CAMERA_REQUEST_CODE);
            mPopupWindow.dismiss();
        }); // 点击取消按钮
        bt3.setOnClickListener(v -> mPopupWindow.dismiss());
        // 点击背景区域关闭弹窗
        root.setOnClickListener(v -> mPopupWindow.dismiss());
        // An alpha of 70 out of 255 gives a black background at about 27% opacity.
        Drawable bgDrawable = new ColorDrawable(Color.BLACK);
        bgDrawable.setAlpha(70);
        mPopupWindow = new PopupWindow(viewContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setBackgroundDrawable(bgDrawable);
        // Outside-touchable together with focusable lets a touch outside the window or the back
        // key close the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    @Override
    public void showPhoneNum(String phoneNum) {
        phoneNumTv.setText(phoneNum);
    }

    @Override
    public void showName(String name) {
        nameTv.setText(name);
    }

    @Override
    public void showNickName(String nickName) {
        nickTv.setText(nickName);
    }

    @Override
    public void refreshHeadPic(String newHeadPic) {
        // A null or empty URL keeps the current image rather than loading nothing.
        if (null == newHeadPic || 0 >= newHeadPic.length())
            return;
        ImageUtils.getInstance().display(newHeadPic, head_iv);
    }

    @Override
    public void showLoading() {
        DialogUtils.show(loadDialog);
    }

    @Override
    public void stopLoading() {
        DialogUtils.dismiss(loadDialog);
    }

    @Override
    public void showMsg(int redId) {
        showMsg(getResources().getString(redId));
    }

    @Override
    public void finishSelf() {
        // Goes through onBackPressed, so the activity finishes only when viewState is already 0;
        // with viewState 4 (nickname edit) this call just switches back to the info list and
        // leaves the screen open.
        onBackPressed();
    }

    @Override
    public void finishSelfLogout() {
        // Uses the same back-key routing as finishSelf, then sends the logout event to PRClien.
        onBackPressed();
        // 通知退出登录事件
        PRClien.getInstance().HandleUSMgrEvent('\u0108', null);
    }

    /**
     * token失效
     */
    @Override
    public void tokenInvalid() {
        //token失效
        TextActivityDialog.startThis(this, getResources().getString(R.string.activity_dialog_title), getResources().getString(R.string.activity_dialog_tokenInvalid), getResources().getString(R.string.activity_dialog_login), getResources().getString(R.string.activity_dialog_cancel), new TextActivityDialog.DialogClickListener() {
            // Both buttons move away from this screen: confirm opens login and cancel returns to
            // the main screen.
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                // 设置标志位，清除目标 activity 之上的所有 activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                // 设置标志位，清除目标 activity 之上的所有 activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.head_rl, R.id.logout_btn, R.id.nick_rl, R.id.name_rl, R.id.reset_pass_rl, R.id.rl_user_agreement, R.id.rl_privacy_policy, R.id.rl_cancel_account})
    public void onClick(View view) {
        // Handles the eight views bound in the ViewBinding: the head row opens the chooser below
        // the title bar, the nick and name rows switch to edit mode, and both agreement rows open
        // PrivacyPolicyActivity, told apart by the "type" extra 1 or 2.
        switch (view.getId()) {
            case R.id.head_rl:
                if (mPopupWindow == null) {
                    initPopupWindow();
                }
                mPopupWindow.showAsDropDown(topView, 0, 0);
                break;
            case R.id.logout_btn:
                pCenterPresenter.logout(APIUtils.toMap(this));
                break;
            case R.id.nick_rl:
                setViewState(NICK_CODE);
                break;
            case R.id.name_rl:
                setViewState(NAME_CODE);
                break;
            case R.id.reset_pass_rl:
                Intent intent = new Intent(this, RegisterActivity.class);
                // RegisterActivity is reused for the password change, chosen by the Action extra
                // "change_password".
                intent.putExtra("Action", "change_password");
                startActivity(intent);
                break;
            case R.id.rl_cancel_account:
                showCancelAccountDialog();
                break;
            case R.id.rl_user_agreement:
                Intent intent1 = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.rl_privacy_policy:
                Intent intent2 = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the info view; from an edit view it restores the info
        // view without sending the edited text.
        if (viewState == 0) {
            super.onBackPressed();
        } else {
            setViewState(0);
        }
    }

    /**
     * Swaps the info list and logout button for the edit box, or back again, and rewires the title
     * bar; a value other than 0, NICK_CODE or NAME_CODE changes nothing.
     */
    private void setViewState(int resetCode) {
        switch (resetCode) {
            case 0:
                viewState = 0;
                pcInfoLl.setVisibility(View.VISIBLE);
                logoutBtn.setVisibility(View.VISIBLE);
                pcEditRl.setVisibility(View.GONE);
                topView.setTitle(getResources().getString(R.string
                        .personal_info));
                topView.setRightImageVisibility(false);
                break;
            case NICK_CODE:
                viewState = NICK_CODE;
                pcInfoLl.setVisibility(View.GONE);
                logoutBtn.setVisibility(View.GONE);
                pcEditRl.setVisibility(View.VISIBLE);
                // Prefills the box from the stored user and puts the cursor after the text; an
                // empty value gives an empty box so that the hint shows.
                if (TextUtils.isEmpty(Account.getUser().getNickName())) {
                    contentEt.setText("");
                } else {
                    contentEt.setText(Account.getUser().getNickName());
                    contentEt.setSelection(contentEt.getText().toString().length());
                }
                contentEt.setHint(getResources().getString(R.string.pc_nick_hint));
                topView.setTitle(getResources().getString(R.string
                        .pc_reset_nick));
                topView.setRightText(getResources().getString(R.string.msg_complete));
                // The complete text gets a new listener each time edit mode is entered, so it
                // sends the box contents to the presenter call that matches the current mode.
                topView.setRightTextViewOnClickListener(v -> pCenterPresenter.upLoadingNick(contentEt.getText().toString()));
                break;
            case NAME_CODE:
                viewState = NAME_CODE;
                pcInfoLl.setVisibility(View.GONE);
                logoutBtn.setVisibility(View.GONE);
                pcEditRl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(Account.getUser().getUserName())) {
                    contentEt.setText("");
                } else {
                    contentEt.setText(Account.getUser().getUserName());
                    contentEt.setSelection(contentEt.getText().toString().length());
                }
                contentEt.setHint(getResources().getString(R.string.pc_name_hint));
                topView.setTitle(getResources().getString(R.string
                        .pc_reset_name));
                topView.setRightText(getResources().getString(R.string.msg_complete));
                topView.setRightTextViewOnClickListener(v -> {
                    pCenterPresenter.upLoadingName(contentEt.getText().toString());
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(PersonalCenterActivity.this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture does nothing. A gallery result
        // carries the image Uri in data, while a camera result is resolved by ImageActions using
        // the resultIntent saved before launch; both then go to cropImage.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                cropImage(data.getData());
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                Uri uri = ImageActions.capturedImage(this, resultIntent, resultCode, data);
                cropImage(uri);
            }
        }
    }

    /**
     * 剪切图片
     *
     * @param uri 待剪切图片
     * @return 是否成功启动剪切
     */
    private boolean cropImage(Uri uri) {
        // Returns false instead of throwing when no app can handle the crop intent.
        try {
            resultIntent = ImageActions.actionCrop(this, uri, 200);
            startActivityForResult(resultIntent, CROP_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                // Permission Denied
                Toast.makeText(this, "请您后续在应用管理中打开此访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void ApplyCamera() {
    }


    public void showCancelAccountDialog() {
        // Modal confirmation: outside taps and the back key are disabled, so only a button closes
        // it, and only confirm starts the deletion.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("请您确认是否注销帐号?").setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //确认注销帐号
                userAccountQuit();
            }
        }).setNegativeButton(getString(R.string.public_cancell), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    /**
     * 注销当前帐号
     */
    void userAccountQuit() {
        // The loading dialog opened here is closed in onComplete or onError.
        showLoading();
        JSONObject obj = new JSONObject();
        // json starts empty so that, if building the object throws, RequestBody.create still gets
        // a string.
        String json = "";
        try {
            obj.put("userId", Account.getUserId());
            obj.put("appId", "YOUR_APP_ID");
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The request runs on the io scheduler and its callbacks run on the main thread, so onNext
        // can touch views and account state directly.
        NetworkClient.getInstance().getService(APIService.class).userAccountQuit(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String bodyString = body.string();
                    JSONObject bodyJson = new JSONObject(bodyString);
                    // Only code 0 counts as success; any other code, or a body that fails to read
                    // or parse, shows the failure toast.
                    int code = bodyJson.getInt("code");
                    if (code == 0) {
                        //删除设备
                        pCenterPresenter.updateDeviceFamilyRegisterId();
                        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
                        if (deviceBean != null) {
                            DeviceRepository.deleteSingleModle(Account.getUserId(), deviceBean.getDeviceId(), "user_device");
                        }
                        //清除本地账号
                        Account.setLogin(false);
                        Account.setDeviceId("");
                        Account.deleteUser(Account.getUser());
                        MainApplication.getInstance().setmDeviceBean(null);
                        MainApplication.getInstance().getmDeviceBeanList().clear();
                        //断开连接
                        RalsatiaSDK.getInstance().disConnect();
                        finishSelfLogout();
                    } else {
                        showMsg("注销失败");
                    }
                } catch (Exception e) {
                    showMsg("注销失败");
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream without onComplete, so the loading dialog is stopped
                // here as well.
                showMsg("注销失败");
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

}
