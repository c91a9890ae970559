/*
 * Hosts a two-page screen, a book shelf on page 0 and a picture-book shop on page 1, and adds a
 * delete mode for the shelf page. Tab clicks in buttonClick recolor the tab labels and move a
 * pager that cannot be swiped. The public refreshTabLayout sets delete mode and posts to
 * mBookhandler, which swaps the normal and delete headers. buttonClick, the handler and the delete
 * helpers share isDeleteBook and isAllSelect, and the selection flag is mirrored into the PRClien
 * singleton. While resumed, the activity is a PRClien observer whose notify closes any loading
 * dialog and shows a toast.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookshop.BookPictureFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.history.BookHistoryActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.mybook.MyBookShelfFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode.ScanCodeActivity;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.pub_adapter.NoDestroyItemPagerAdapter;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookPictureActivity extends BaseActivity implements IObserver {
    /**
     * Its touches are consumed in initView, so only setCurrentItem calls in buttonClick change the
     * page.
     */
    NoSlideViewPager mViewPager;
    /**
     * Both header bars, normal and delete mode, grow by the status bar height in fixImmersion.
     */
    RelativeLayout bookpicture_tab;
    RelativeLayout bookpicture_delete_tab;
    private NoDestroyItemPagerAdapter adapter;
    TextView bookshelf_name;
    ImageView bookshelf_img;
    TextView bookpicture_name;
    ImageView bookpicture_img;
    /**
     * Has two roles: in normal mode it opens the scanner, and in delete mode it shows a delete
     * icon and calls deleteBookCmd.
     */
    ImageView codescan;
    /**
     * mBookhandler shows one of these two layouts and hides the other, chosen by isDeleteBook.
     */
    RelativeLayout book_picture_layout;
    RelativeLayout book_picture_delete_layout;
    TextView is_select_book_name;
    /**
     * Written only by refreshTabLayout; read when the scan icon is clicked and when mBookhandler
     * redraws the header.
     */
    private boolean isDeleteBook = false;
    /**
     * Set back to false whenever delete mode is left; it picks the argument passed to the
     * fragment's deleteBookCmd.
     */
    private boolean isAllSelect = false;
    /**
     * Created lazily by showProgressDialog and set back to null by dismissLoadDialog, so null
     * means no dialog is held.
     */
    protected LoadDialog progressDialog;

    /**
     * The char 1 widens to the int 1 that mBookhandler's switch matches.
     */
    public static final char REFRESH_TAB_LAYOUT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_picture_layout);
        init();
    }

    @Override
    protected void initView() {
        // Binding must run first, because it fills mViewPager and the header fields used below and
        // in fixImmersion.
        ButterKnife.bind(this);
        // Returning true consumes every touch, which turns off swiping.
        mViewPager.setOnTouchListener((v,event) ->{
            return true;
        });
        adapter = new NoDestroyItemPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive off screen, so switching tabs does not recreate
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getCheckId(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        fixImmersion();
    }
    /**
     * On API 19 and later, content draws under a translucent status bar, so both headers are
     * padded by its height. For example, a 48px header with a 24px status bar becomes 72px. Older
     * versions return with no change.
     */
    private void fixImmersion() {
         /* 4.4 全透明状态栏 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        bookpicture_tab.getLayoutParams().height += getStatusBarHeight();
        bookpicture_delete_tab.getLayoutParams().height += getStatusBarHeight();
    }
    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the resource is absent, so the result stays 0 and the
        // headers are not grown.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    protected void initData() {
        // The list order fixes the page indexes. getCurrentFragment and deleteBookCmd cast item 0
        // to MyBookShelfFragment. adapter must already exist from initView.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyBookShelfFragment());
        fragments.add(new BookPictureFragment());
        adapter.setFragments(fragments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() does not return early, so the client setup below still runs; onPause undoes it.
        if (MainApplication.getInstance().isKickedOff()) {
            finish();
        }
        // These calls pair with the release calls in onPause and onDestroy, so notify arrives
        // between onResume and onPause.
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().registerObserver(this);
            PRClien.getInstance().initClient();
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    @Override
    protected void onDestroy() {
        // 解注册
        if (PRClien.getInstance() != null) {
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
        super.onDestroy();
    }

    /**
     * Reuses one dialog. The message is set only when the dialog was not already showing, and a
     * timeout closes and drops it through dismissLoadDialog.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadDialog(this, msg, true);
            progressDialog.setFailedMessage("");
            progressDialog.setTimeOutListener(lDialog -> {
                dismissLoadDialog();
            });
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(msg);
        }
    }

    private void dismissLoadDialog() {
        DialogUtils.dismiss(progressDialog);
        // Dropping the reference makes the next showProgressDialog build a new dialog with the new
        // message.
        progressDialog = null;
    }

    @Override
    public void notify(int msgId, int param, Object obj) {
        // Ids 258 and 263 both show connect_fail and 259 shows msg_family_network_unavailable.
        // Each closes the loading dialog first; any other id is ignored.
        switch (msgId) {
            case 258:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            case 259:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.msg_family_network_unavailable);
                break;
            case 263:
                dismissLoadDialog();
                ToastUtils.showToast(this, R.string.connect_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.bookshelves_layout:
                // Shelf tab: highlight its label and marker, dim the shop tab, show the scan icon
                // and go to page 0. The shop case below mirrors this and hides the scan icon.
                bookshelf_name.setTextColor(getResources().getColor(R.color.bookpicture_tab_select_color));
                bookshelf_img.setVisibility(View.VISIBLE);
                bookpicture_name.setTextColor(getResources().getColor(R.color.text_black_color));
                bookpicture_img.setVisibility(View.GONE);
                codescan.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.bookpicture_layout:
                bookshelf_name.setTextColor(getResources().getColor(R.color.text_black_color));
                bookshelf_img.setVisibility(View.GONE);
                bookpicture_name.setTextColor(getResources().getColor(R.color.bookpicture_tab_select_color));
                bookpicture_img.setVisibility(View.VISIBLE);
                codescan.setVisibility(View.GONE);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.code_scan_img:
                // In delete mode the same icon deletes the selected books instead of opening the
                // scanner.
                if(isDeleteBook){
                    deleteBookCmd();
                }else{
                    Intent intent = new Intent(this, ScanCodeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.history_layout:
                Intent intent = new Intent(this, BookHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.all_delete_book:
                // Flips isAllSelect, its label and the PRClien selection list together, then
                // redraws the shelf list in edit mode. For example, false becomes true, the label
                // becomes button_cancel_select_all, and true is passed on.
                if(isAllSelect){
                    isAllSelect = false;
                    is_select_book_name.setText(getString(R.string.button_select_all));
                    PRClien.getInstance().setMyBookSlectList(false);
                }else{
                    isAllSelect = true;
                    is_select_book_name.setText(getString(R.string.button_cancel_select_all));
                    PRClien.getInstance().setMyBookSlectList(true);
                }
                 getCurrentFragment(true);
                break;
            case R.id.cancel_delete_book:
                // Leaves delete mode: resets select-all, restores the normal header, clears the
                // selection list and redraws the list out of edit mode.
                isAllSelect = false;
                is_select_book_name.setText(getString(R.string.button_select_all));
                refreshTabLayout(false);
                PRClien.getInstance().setMyBookSlectList(false);
                getCurrentFragment(false);
                break;
            default:
                break;
        }
    }

    public void refreshTabLayout(boolean deletebook){
        // The flag is set before the message is sent, so the handler reads the new value when it
        // runs.
        isDeleteBook = deletebook;
        mBookhandler.sendEmptyMessage(REFRESH_TAB_LAYOUT);
    }

    /**
     * Acts only on page 0; on page 1 nothing happens.
     */
    public void getCurrentFragment(boolean isEdit){
        if(mViewPager.getCurrentItem()==0){
            MyBookShelfFragment myBookShelfFragment = (MyBookShelfFragment) adapter.getItem(0);
            myBookShelfFragment.refreshListView(isEdit);
        }
    }
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * activity.
     */
    Handler mBookhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object object = msg.obj;
            switch (what) {
                case 1:
                    // Delete mode shows the delete header and turns the scan icon into a delete
                    // icon. Otherwise the normal header and the scan icon return.
                    if(isDeleteBook){
                        book_picture_layout.setVisibility(View.GONE);
                        book_picture_delete_layout.setVisibility(View.VISIBLE);
                        codescan.setImageResource(R.drawable.activity_book_picture_delete_book_icon);
                    }else{
                        book_picture_layout.setVisibility(View.VISIBLE);
                        book_picture_delete_layout.setVisibility(View.GONE);
                        codescan.setImageResource(R.drawable.activity_book_picture_code_scan_icon);
                    }
                    break;
                case 264:
                    finish();
                    break;
            }
        }
    };

    /**
     * Works only on page 0. It passes 0 when select-all is on and 1 otherwise.
     */
    public void deleteBookCmd(){
        if(mViewPager.getCurrentItem()==0){
            MyBookShelfFragment myBookShelfFragment = (MyBookShelfFragment) adapter.getItem(0);
            if(isAllSelect){
                myBookShelfFragment.deleteBookCmd(0);
            }else{
                myBookShelfFragment.deleteBookCmd(1);
            }
        }
    }

    /**
     * Resets the screen after a delete the same way cancel_delete_book does.
     */
    public void deleteBookRefreshView(){
        isAllSelect = false;
        is_select_book_name.setText(getString(R.string.button_select_all));
        PRClien.getInstance().setMyBookSlectList(false);
        refreshTabLayout(false);
        getCurrentFragment(false);

    }

    /**
     * Maps a page index to its tab id: 0 gives bookshelves_layout, 1 gives bookpicture_layout, and
     * anything else gives 0.
     */
    private int getCheckId(int position) {
        switch (position) {
            case 0:
                return R.id.bookshelves_layout;
            case 1:
                return R.id.bookpicture_layout;
            default:
                return 0;
        }
    }

}
