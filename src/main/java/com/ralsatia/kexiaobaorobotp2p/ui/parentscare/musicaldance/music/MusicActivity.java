/*
 * Screen for picking a local song, previewing it and sending it with the title bar's confirm
 * button. onCreate binds views, makes a MusicPresenterImpl and asks it for songs. The presenter
 * calls back through IView to fill the list, clear a finished song's entry, show or close the
 * sending dialog, report an error or finish. The picked song lives in music, set by a row click
 * and read by the confirm button.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.music;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.TitleLayout;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter.SongAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base.BaseDialog;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.SongBean;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends MvpAppCompatActivity implements IMusicContract.IView {
    ListView lvChooseMusicList;
    TitleLayout tlTitle;
    private List<SongBean> list;
    private SongAdapter songAdapter;
    private SongBean music;
    private MusicPresenterImpl presenter;
    private BaseDialog loadDialog;



    /**
     * Called once from onCreate; building the presenter already registers it with the client and
     * creates its UDP helper.
     */
    protected MusicPresenterImpl initPresenter() {
        return new MusicPresenterImpl(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_music);
        // Binding must come first because initTitle and initView use tlTitle and
        // lvChooseMusicList. initView must run before initItem, since requesting songs calls
        // straight back into onUpdateList, which needs list and songAdapter.
        ButterKnife.bind(this);
        presenter = initPresenter();
        initTitle();
        initView();
        initItem();
    }

    @Override
    protected void onDestroy() {
        // Frees the player and UDP helper and unregisters from the client before the activity is
        // torn down.
        presenter.requestRelease();
        super.onDestroy();
    }

    @Override
    public void onUpdateList(List<SongBean> list) {
        this.list.addAll(list);
        songAdapter.addList(list);
    }

    @Override
    public void onUpdateEndOfPlay(SongBean music) {
        // Removes the song's id from the adapter's map and redraws the list without that entry.
        songAdapter.map.delete(music.getId());
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateFinisActivity() {
        finish();
    }

    @Override
    public void showSendDialog() {
        Log.d("PR_SEND_MSG_VIEW", "showSendDialog: 显示对话框！");
        // The loading dialog is built lazily and nulled on success or error, so each send builds a
        // fresh one.
        if (loadDialog == null) {
            loadDialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_loading)
                    .setText(R.id.tvLoadingContent, "正在传输歌曲...")
                    .setCanceledOrTouchOutside(false)
                    .create();
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void dimissSendDialog() {
        Log.d("PR_SEND_MSG_VIEW", "dimissSendDialog: 关闭对话框！");
        DialogUtils.dismiss(loadDialog);
        loadDialog = null;
        Toast.makeText(this, "传输成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError() {
        Log.d("PR_SEND_MSG_VIEW", "showError: 发送出错！");
        DialogUtils.dismiss(loadDialog);
        loadDialog = null;
        Toast.makeText(this, "传输歌曲失败，请重新传输！", Toast.LENGTH_SHORT).show();
    }

    protected void initTitle() {
        tlTitle.setLeftBack(this);
        tlTitle.setTitle("导入音乐");
        tlTitle.setRight("确定");
        tlTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until a row has been clicked; until then a toast asks the user
                // to pick a song.
                if (music == null) {
                    ToastUtils.showToast(MusicActivity.this, "亲，你还没选择要导入的音乐呢！");
                    return;
                }
                presenter.requestSyncMusic(music);
            }
        });
    }

    private void initView() {
        list = new ArrayList<>();
        songAdapter = new SongAdapter(this);
        songAdapter.setList(list);
        lvChooseMusicList.setDividerHeight(0);
        lvChooseMusicList.setAdapter(songAdapter);
        lvChooseMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's own list. The pick is kept in music for the
                // confirm button and marked selected by its name.
                music = songAdapter.getList().get(i);
                songAdapter.setSelected(music.getMusicName());
            }
        });

        songAdapter.setOnItemCheckChangeListener(new SongAdapter.OnItemCheckChangeListener() {
            @Override
            public void onItemChecked(boolean isCheck, SongBean music) {
                // Checking a row asks the presenter to play that song, which resets the player
                // first; unchecking stops playback.
                if (isCheck) {
                    presenter.requestPlayMusic(music);
                } else {
                    presenter.requestStopMusic();
                }
            }
        });
    }

    private void initItem() {
        presenter.requestSongList(MusicActivity.this);
    }


}
