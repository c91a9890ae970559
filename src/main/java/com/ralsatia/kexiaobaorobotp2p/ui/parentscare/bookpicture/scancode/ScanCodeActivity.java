package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import android.os.Bundle;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

/**
 * Scans a picture book's bar code (BookScannerFragment), looks the book up by the code and puts it
 * on the shelf (BookByCodePresenter), then goes back to the shelf.
 */
public class ScanCodeActivity extends MvpAppCompatActivity implements BookByCodeView {
    @InjectPresenter
    BookByCodePresenter mPresenter;
    private LoadDialog progressDialog;
    /** The code being looked up; addBookShelf puts the book of this code on the shelf. */
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_scan_code);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.book_scan_code_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.book_scan_container, new BookScannerFragment()).commit();
        }
    }

    /** Called by BookScannerHandler with the decoded code. */
    public void getBookPictureByCode(String code) {
        mCode = code;
        mPresenter.getBookPictureByCode(code, this);
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, true);
            progressDialog.setFailedMessage("");
        }
        DialogUtils.show(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
        progressDialog = null;
    }

    @Override
    public void addBookShelf() {
        mPresenter.addBookShelfByCode(mCode, Account.getUserId(), Account.getDeviceId(), this);
    }

    @Override
    public void navigateToHome() {
        hideLoading();
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showMsg(int msg) {
        ToastUtils.showToast(this, getString(msg));
    }
}
