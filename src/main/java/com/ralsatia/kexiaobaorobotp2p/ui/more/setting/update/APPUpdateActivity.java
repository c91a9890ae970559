package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirara.publiclib.control.DownloadManager;
import com.prirara.publiclib.download.DownloadEvent;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.ProgressButtom;
import com.prirara.publiclib.pub_customview.statelayout.MultipleStateLayout;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.response.VersionInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.checkversion.ClourdingVersionChecker;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.OkhttpUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app update page: the installed version, the newest one the server offers (updataVersion)
 * and a button that downloads it (from the host of the setting "api_url") and hands the package
 * to the installer through VersionFileProvider. Opened with "forceUpdates" (a forced update),
 * back does not leave it.
 */
public class APPUpdateActivity extends AppCompatActivity {

    private static final String APK_FILE = "update.apk";

    ImmersionTopView topView;
    MultipleStateLayout multipleStateLayout;
    TextView versionOld;
    TextView versionNew;
    ProgressButtom btnUpdate;
    TextView robotDeviceName;
    TextView robotVersionOld;
    TextView robotVersionNew;
    ProgressButtom robotBtnUpdate;

    private boolean forceUpdates;
    private VersionInfoResponse mVersionInfo;
    private Disposable mDownloadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        ButterKnife.bind(this);
        forceUpdates = getIntent().getBooleanExtra("forceUpdates", false);
        topView.setTitle(getString(R.string.app_update_title));
        if (!forceUpdates) {
            topView.setBackIconEnable(this);
        }
        versionOld.setText(getVersionName());
        btnUpdate.setEnabled(false);
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        if (deviceBean != null) {
            robotDeviceName.setText(deviceBean.getDeviceName());
        }
        robotBtnUpdate.setEnabled(false);
        checkVersion();
    }

    private void checkVersion() {
        multipleStateLayout.showLoadingView();
        NetworkClient.getInstance().getService(APIService.class)
                .updataVersion(ClourdingVersionChecker.APK_NAME, "Android")
                .enqueue(new Callback<VersionInfoResponse>() {
                    @Override
                    public void onResponse(Call<VersionInfoResponse> call, Response<VersionInfoResponse> response) {
                        multipleStateLayout.showContentView();
                        VersionInfoResponse info = response.body();
                        if (response.isSuccessful() && info != null && info.isResult()
                                && Integer.parseInt(info.versionNumber) > getVersionCode()) {
                            mVersionInfo = info;
                            versionNew.setText(info.versionName);
                            btnUpdate.setEnabled(true);
                        } else {
                            versionNew.setText(R.string.app_update_latest);
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionInfoResponse> call, Throwable t) {
                        multipleStateLayout.showContentView();
                        ToastUtils.showToast(APPUpdateActivity.this, R.string.msg_family_network_unavailable);
                    }
                });
    }

    public void onClick(View v) {
        if (v.getId() != R.id.btn_update || mVersionInfo == null || TextUtils.isEmpty(mVersionInfo.url)) {
            return;
        }
        btnUpdate.setEnabled(false);
        String url = OkhttpUtils.apiHost(mVersionInfo.url);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        DownloadManager manager = DownloadManager.getInstance();
        File file = manager.getFile(url, APK_FILE, dir.getAbsolutePath());
        mDownloadDisposable = manager.receiveDownloadStatus(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getStatus() == DownloadEvent.DOWNLOADING && event.getTotalSize() > 0) {
                        btnUpdate.setProgress((int) (event.getDownloadSize() * 100 / event.getTotalSize()));
                    } else if (event.getStatus() == DownloadEvent.COMPLETED) {
                        btnUpdate.setProgress(100);
                        install(file);
                    } else if (event.getStatus() == DownloadEvent.FAILED) {
                        btnUpdate.setProgress(0);
                        btnUpdate.setEnabled(true);
                        ToastUtils.showToast(APPUpdateActivity.this, R.string.app_update_download_fail);
                    }
                });
        manager.serviceDownload(url, APK_FILE, dir.getAbsolutePath());
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".versionfileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    @Override
    public void onBackPressed() {
        if (!forceUpdates) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }
        super.onDestroy();
    }
}
