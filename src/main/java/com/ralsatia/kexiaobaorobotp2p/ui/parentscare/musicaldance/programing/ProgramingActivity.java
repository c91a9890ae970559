/*
 * Lets a user build a robot dance across three ViewFlipper screens: a start page, a music list and
 * an action editor. Direction buttons add foot actions or set a single head action on the shared
 * DanceBean, and refreshActionList mirrors both into the list adapter. The naming dialog's confirm
 * hands the dance to the presenter to add or modify it. Presenter callbacks close the loading
 * dialog, show results or reset the screen for a new dance. The newOrEdit intent extra decides
 * whether the start page or the editor opens first.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter.MusicAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.adapter.MusicalAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.base.BaseDialog;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.ActionBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.DanceBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.MusicBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.dialog.DanceDialog;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.MusicalManager;
import com.prirara.photoviewlib.utils.DialogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ProgramingActivity extends MvpAppCompatActivity implements IProgramingContract.IView {

  @BindView(R.id.ivProgramingTitleLeft) ImageView ivProgramingTitleLeft;
  @BindView(R.id.tvProgramingTitleTry) TextView tvProgramingTitleTry;
  @BindView(R.id.tvProgramingTitleRight) TextView tvProgramingTitleRight;
  @BindView(R.id.tvProgramingTitleCenter) TextView tvProgramingTitleCenter;

  @BindView(R.id.vfProgramingSwitch) ViewFlipper vfProgramingSwitch;
  @BindView(R.id.lvProgramingMusicList) ListView lvProgramingMusicList;
  @BindView(R.id.tvProgramingChooseMusic) TextView tvProgramingChooseMusic;

  @BindView(R.id.tvProgramingMusicName) TextView tvProgramingMusicName;
  @BindView(R.id.lvProgramingChooseList) ListView lvProgramingChooseList;
  @BindView(R.id.givProgramingTips) GifImageView givProgramingTips;
  @BindView(R.id.btProgramingAction90) Button btProgramingAction90;
  @BindView(R.id.btProgramingActionRight2) Button btProgramingActionRight2;
  @BindView(R.id.btProgramingActionRight1) Button btProgramingActionRight1;
  @BindView(R.id.btProgramingActionRear1) Button btProgramingActionRear1;
  @BindView(R.id.btProgramingAction180) Button btProgramingAction180;
  @BindView(R.id.btProgramingActionLeft2) Button btProgramingActionLeft2;
  @BindView(R.id.btProgramingActionLeft1) Button btProgramingActionLeft1;
  @BindView(R.id.btProgramingActionBefore1) Button btProgramingActionBefore1;
  @BindView(R.id.btProgramingActionBefore2) Button btProgramingActionBefore2;
  @BindView(R.id.btProgramingActionRotate) Button btProgramingActionRotate;
  @BindView(R.id.btProgramingActionRear2) Button btProgramingActionRear2;
  @BindView(R.id.llProgramingAction) LinearLayout llProgramingAction;

  private MusicAdapter musicAdapter;
  private MusicalAdapter musicalAdapter;
  private List<MusicBean> musicBeanList;
  private List<ActionBean> actionBeanList;

  /**
   * The dance being built. In edit mode it is replaced by the instance from MusicalManager, and
   * every action change is written back into it.
   */
  private DanceBean dance = new DanceBean();
  /**
   * 1 for a new dance, 2 for editing a stored one. It picks add or modify when the naming dialog
   * is confirmed.
   */
  private int type;
  private DanceDialog dialog;
  private ProgramingPresenterImpl presenter;

  /**
   * Foot actions, at most eight, listed after the head action. In edit mode this is the same list
   * object the dance holds.
   */
  private List<ActionBean> footActions = new ArrayList<>();
  private ActionBean headAction;

  /**
   * Position of the last song sent a play command; -1 until one is played.
   */
  private int currentPosition = -1;
  /**
   * Loading dialog. It is null whenever none is shown, so the next showDialog builds one with its
   * new text.
   */
  private BaseDialog loadDialog;

  protected ProgramingPresenterImpl initPresenter() {
    return new ProgramingPresenterImpl(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_programing);
    ButterKnife.bind(this);
    presenter = initPresenter();
    initTitle();
    initView();
    // A missing extra falls back to 1, a new dance.
    type = getIntent().getIntExtra("newOrEdit", 1);
    switch (type) {
      case 1:
        initFirstView();
        break;
      case 2:
        // Edit mode runs after initView because initView creates the naming dialog that receives
        // the stored step name below.
        dance = MusicalManager.getsInstance().getMusical();
        // A head action of type 0 counts as none, so headAction stays null and the list shows no
        // head row.
        if (!(dance.getActionHead().getType() == 0)) {
          headAction = dance.getActionHead();
        }
        footActions = dance.getActionFoots();
        dialog.setStepName(dance.getStepName());
        initProgramingView();
        break;
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    presenter.requestUnregisterMQTT();
    super.onDestroy();
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  protected void initTitle() {
    ivProgramingTitleLeft.setOnClickListener(v -> onBackPressed());
    tvProgramingTitleTry.setOnClickListener(v -> {

    });
    // Saving needs at least one head or foot action. Otherwise a toast asks for one and the naming
    // dialog stays closed.
    tvProgramingTitleRight.setOnClickListener(v -> {
      if (headAction == null && footActions.size() == 0) {
        Toast.makeText(this, "亲，你还没有选择舞蹈动作呢!", Toast.LENGTH_SHORT).show();
      } else {
        dialog.show();
      }
    });
  }

  protected void initView() {
    musicBeanList = new ArrayList<>();
    actionBeanList = new ArrayList<>();
    musicAdapter = new MusicAdapter(this);
    musicAdapter.setList(musicBeanList);
    musicAdapter.setOnItemCheckChangeListener(onItemCheckChangeListener);
    musicalAdapter = new MusicalAdapter(this);
    musicalAdapter.setList(actionBeanList);
    musicalAdapter.setDeleteClickListener(onDeleteItemClickListener);
    lvProgramingMusicList.setAdapter(musicAdapter);
    lvProgramingMusicList.setDividerHeight(0);
    lvProgramingMusicList.setOnItemClickListener(itemClickListener);

    lvProgramingChooseList.setAdapter(musicalAdapter);
    lvProgramingChooseList.setDividerHeight(5);
    lvProgramingChooseList.setDivider(null);

    vfProgramingSwitch.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
    vfProgramingSwitch.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));

    // One naming dialog is created here and reused for every save.
    dialog = new DanceDialog(this);
    dialog.setCancelListener(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    dialog.setConfirmListener(new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The listener's own parameter shadows the field, so the field is reached through
        // ProgramingActivity.this.
        String stepName = ProgramingActivity.this.dialog.getStepName();
        // An empty name returns before dismiss, so the dialog stays open and nothing is sent.
        if (stepName.equals("")) {
          ToastUtils.showToast(ProgramingActivity.this, "请输入舞步名称！");
          return;
        }
        dance.setStepName(stepName);
        switch (type) {
          case 1:
            presenter.requestAddAndSendDance(dance);
            break;
          case 2:
            presenter.requestModifyAndSendDance(dance);
            break;
        }
        dialog.dismiss();
        // This loading dialog is closed by onUpdateDanceListSuccessful or onUpdateMQTTMessage.
        showDialog("正在更新舞曲列表...");
      }
    });
  }

  private void initFirstView() {
    // Start screen is child 0, with the title actions and direction buttons hidden.
    vfProgramingSwitch.setDisplayedChild(0);
    tvProgramingTitleRight.setVisibility(View.GONE);
    tvProgramingTitleTry.setVisibility(View.GONE);
    llProgramingAction.setVisibility(View.GONE);
  }

  private void initMusicView() {
    // Music screen is child 1. A song-list request goes out, and a loading dialog stays up until
    // onUpdateMusicList or a message callback closes it.
    vfProgramingSwitch.setDisplayedChild(1);
    tvProgramingChooseMusic.setText("确定");
    tvProgramingTitleRight.setVisibility(View.GONE);
    tvProgramingTitleTry.setVisibility(View.GONE);
    llProgramingAction.setVisibility(View.GONE);
    presenter.requestSongList(this);
    showDialog("正在获取舞曲列表...");
  }

  private void initProgramingView() {
    // Editor is child 2, showing the title actions, the direction buttons, the chosen music name
    // and the current action list.
    vfProgramingSwitch.setDisplayedChild(2);
    tvProgramingChooseMusic.setText("重新选择");
    tvProgramingTitleRight.setVisibility(View.VISIBLE);
    tvProgramingTitleTry.setVisibility(View.VISIBLE);
    llProgramingAction.setVisibility(View.VISIBLE);
    tvProgramingMusicName.setText(dance.getMusicName());
    refreshActionList();
  }

  @Override public void onUpdateMusicList(List<MusicBean> musicBeanList) {
    dismissDialog();
    // The field now points at the presenter's list, and the adapter update is posted to the UI
    // thread.
    this.musicBeanList = musicBeanList;
    runOnUiThread(() -> musicAdapter.setList(this.musicBeanList));
  }

  @Override public void onUpdateMQTTMessage(String message) {
    dismissDialog();
    ToastUtils.showToast(this, message);
  }

  @Override public void onUpdateFinishActivity() {
    finish();
  }

  @Override public void onUpdateDanceListSuccessful(int type) {
    dismissDialog();
    switch (type) {
      case 1:
        ToastUtils.showToast(this, "添加舞步成功！");
        // After an add, the editor is cleared and the user goes back to music selection to build
        // another dance. A modify keeps the current state.
        dance = new DanceBean();
        headAction = null;
        footActions = new ArrayList<>();
        initMusicView();
        break;
      case 2:
        ToastUtils.showToast(this, "修改舞步成功！");
        break;
    }
  }

  MusicAdapter.OnItemCheckedChangeListener onItemCheckChangeListener =
      (checked, musicBean, position) -> {
        // Play only when a row is checked and it is not the last played one. Example: the first
        // check of row 4 plays it and stores 4. Checking row 4 again, or unchecking any row, sends
        // pause for that row's music.
        if (checked && currentPosition != position) {
          presenter.requestControlMusic(musicBean.getMusicName(), "listen_backMusic ");
          currentPosition = position;
        } else {
          presenter.requestControlMusic(musicBean.getMusicName(), "pause_backMusic");
        }
      };

  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Tapping a row only records its music name on the dance and highlights it; playback is
      // driven by the check listener.
      MusicBean musicBean = musicAdapter.getList().get(position);
      dance.setMusicName(musicBean.getMusicName());
      musicAdapter.setSelected(dance.getMusicName());
    }
  };

  @OnClick({ R.id.tvProgramingChooseMusic, R.id.btProgramingActionRotate, R.id.btProgramingActionRear1,
      R.id.btProgramingActionRear2, R.id.btProgramingActionBefore1, R.id.btProgramingActionBefore2,
      R.id.btProgramingActionLeft90, R.id.btProgramingActionRight90, R.id.btProgramingActionRight1,
      R.id.btProgramingActionRight2, R.id.btProgramingActionLeft1, R.id.btProgramingActionLeft2,
      R.id.givProgramingTips })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvProgramingChooseMusic:
        // One button moves through the flow according to the shown child. The start page goes to
        // the music list. The music list goes to the editor only once a song is chosen. The editor
        // goes back to the music list.
        switch (vfProgramingSwitch.getDisplayedChild()) {
          case 0:
            initMusicView();
            break;
          case 1:
            if (dance.getMusicName() == null || dance.getMusicName().equals("")) {
              Toast.makeText(this, "亲，你还没有选择音乐呢!", Toast.LENGTH_SHORT).show();
            } else {
              initProgramingView();
            }
            break;
          case 2:
            initMusicView();
            break;
        }
        break;
      case R.id.btProgramingActionBefore1:
        // Foot action codes: before 1 and 2, rear 3 and 4, left 5 and 6, right 7 and 8, rotate 9.
        addFootActions(1);
        break;
      case R.id.btProgramingActionBefore2:
        addFootActions(2);
        break;
      case R.id.btProgramingActionRear1:
        addFootActions(3);
        break;
      case R.id.btProgramingActionRear2:
        addFootActions(4);
        break;
      case R.id.btProgramingActionLeft1:
        addFootActions(5);
        break;
      case R.id.btProgramingActionLeft2:
        addFootActions(6);
        break;
      case R.id.btProgramingActionLeft90:
        // A head turn replaces any earlier head action. Left 90 gets type and level 1, right 90
        // gets type and level 2.
        headAction = new ActionBean();
        headAction.setType(1);
        headAction.setLevel(1);
        dance.setActionHead(headAction);
        refreshActionList();
        break;
      case R.id.btProgramingActionRight1:
        addFootActions(7);
        break;
      case R.id.btProgramingActionRight2:
        addFootActions(8);
        break;
      case R.id.btProgramingActionRight90:
        headAction = new ActionBean();
        headAction.setType(2);
        headAction.setLevel(2);
        dance.setActionHead(headAction);
        refreshActionList();
        break;
      case R.id.btProgramingActionRotate:
        addFootActions(9);
        break;
      default:
        break;
    }
  }

  private void addFootActions(int type) {
    ActionBean bean = new ActionBean();
    // Only eight foot actions are allowed; a ninth tap is dropped without a message.
    if (footActions.size() < 8) {
      bean.setType(type);
      // Level is type + 2, so foot levels run from 3 to 11 and do not overlap head levels 1 and 2
      // checked on delete. For example, rotate (type 9) gets level 11.
      bean.setLevel(type + 2);
      footActions.add(bean);
      dance.setActionFoots(footActions);
      refreshActionList();
    }
  }

  private void refreshActionList() {
    // Rebuilds the shown list with the head action first, so adapter row positions match
    // actionBeanList indexes used on delete.
    actionBeanList.clear();
    if (headAction != null && headAction.getType() != 0) {
      actionBeanList.add(headAction);
    }
    if (footActions.size() > 0) {
      actionBeanList.addAll(footActions);
    }
    musicalAdapter.setList(actionBeanList);
  }

  MusicalAdapter.OnDeleteItemClickListener onDeleteItemClickListener = new MusicalAdapter.OnDeleteItemClickListener() {
    @Override public void onClick(ActionBean actionBean, int position) {
      // levels above 2 belong to foot actions, 1 and 2 to the head action
      if (actionBean.getLevel() > 2) {
        footActions.remove(actionBean);
        dance.setActionFoots(footActions);
      } else {
        headAction = null;
        dance.setActionHead(headAction);
      }
      // position indexes actionBeanList, which refreshActionList filled in the same order as the
      // adapter rows.
      actionBeanList.remove(position);
      musicalAdapter.setList(actionBeanList);
    }
  };

  private void showDialog(String content) {
    // An existing dialog is reused as is, so its text stays that of the call that built it.
    if (loadDialog == null) {
      loadDialog = new BaseDialog.Builder(this).setContentView(R.layout.dialog_loading)
          .setText(R.id.tvLoadingContent, content)
          .setCanceledOrTouchOutside(false)
          .create();
    }
    DialogUtils.show(loadDialog);
  }

  private void dismissDialog() {
    DialogUtils.dismiss(loadDialog);
    // Clearing the field lets the next showDialog build a dialog with its own text.
    loadDialog = null;
  }
}
