/*
 * Shows the infant education screen: a four-column grid of content categories and a vertical list
 * of hot recommendations whose rows can start and pause audio on the bound device. The view is
 * inflated once and kept in a WeakReference. initView sets up both adapters and asks the presenter
 * for both lists, and the presenter answers through the EducationViewEx methods here. Taps update
 * the recommend list before the presenter replies; oldPosition, oldStatus and selectPosition
 * remember what changed so that playFail and controlFail can put the rows back. Several callbacks
 * post to the UI thread and return early when the fragment has no activity.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.DividerItemDecoration;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InfantEducationFragment extends MvpAppCompatFragment implements EducationViewEx
{

    /**
     * Taken from the host activity on attach and passed to every play and control call.
     */
    private DeviceBean deviceBean;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a MainActivity; any other context makes this cast throw a
        // ClassCastException.
        deviceBean = ((MainActivity) context).getDeviceBean();
    }

    /**
     * Filled by the library through InfantEducationFragment$$PresentersBinder, not assigned in
     * this class.
     */
    @InjectPresenter
    public EducationPresenterEx educationPresenter;

    public EducationPresenterEx getPresenter()
    {
        return educationPresenter;
    }

    @BindView(R.id.immersion_top_view)
    ImmersionTopView immersionTopView;
    @BindView(R.id.child_content_rv)
    RecyclerView mChildContentRv;
    @BindView(R.id.hot_recommend_rv)
    RecyclerView mHotRecommendRv;
    @BindView(R.id.custom_fail_view)
    CommonDefaultView mDefaultView;

    /**
     * Holds the inflated layout weakly so a later onCreateView can return it without inflating and
     * binding again.
     */
    private WeakReference<View> reference;
    private LoadDialog loadDialog;

    private CommonAdapter<CatsInfo> childAdapter;
    private CommonAdapter<ContentsInfo> recommendAdapter;

    /**
     * Row index of the item that was playing before the last tap, or -1 when none was; playFail
     * and controlFail read it to restore that row.
     */
    private int oldPosition = -1;
    /**
     * Status that row had before the last tap, put back on failure.
     */
    private String oldStatus = "0";
    /**
     * Row the user last chose to play; playFail clears it.
     */
    private int selectPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {

        // Inflation, binding and initView run only when no cached view is alive, so the two
        // initial requests in initView are made once per cached view rather than on every
        // onCreateView.
        if (reference == null || reference.get() == null)
        {
            View parentView = inflater.inflate(R.layout.fragment_infanteducation, group, false);
            ButterKnife.bind(this, parentView);

            initView();
            reference = new WeakReference<>(parentView);
        }
        return reference.get();

    }

    private void initView()
    {
        immersionTopView.setTitle(getResources().getString(R.string.home_infant_education));
        // 子内容部分
        mChildContentRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mChildContentRv.setHasFixedSize(true);
        mChildContentRv.setItemAnimator(new DefaultItemAnimator());
        // Starts empty; displayContent later swaps in the categories.
        childAdapter = new CommonAdapter<CatsInfo>(getContext(), new ArrayList<>(), R.layout.item_rv_child_content) {
            @Override
            public void convert(CommonViewHolder holder, CatsInfo item) {
                ImageUtils.getInstance().display(item.cat_icon_url, (ImageView) holder.getView(R.id.child_content_pic));
                holder.setText(R.id.child_content_name, item.cat_name);
            }
        };
        childAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<CatsInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, CatsInfo item, int position) {
                // Opens CommonActivity in its "childContent" mode with the tapped category and the
                // device taken from the host activity.
                Intent intent = new Intent(InfantEducationFragment.this.getContext(), CommonActivity.class);
                intent.putExtra("action", "childContent");
                intent.putExtra("catsInfo", item);
                intent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
                intent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, CatsInfo item, int position) {
                return false;
            }
        });
        mChildContentRv.setAdapter(childAdapter);

        // 热门推荐部分
        mHotRecommendRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mHotRecommendRv.setHasFixedSize(true);
        mHotRecommendRv.setItemAnimator(new DefaultItemAnimator());
        mHotRecommendRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recommendAdapter = new CommonAdapter<ContentsInfo>(getContext(), new ArrayList<>(), R.layout.item_hot_recommend) {
            @Override
            public void convert(CommonViewHolder holder, ContentsInfo item) {
                // Read when the row is bound and captured by the click handler below, so it
                // indexes the adapter data as it was at that bind.
                int position = holder.getAdapterPosition();
                ImageUtils.getInstance().display(item.icon, (ImageView) holder.getView(R.id.hot_icon));
                holder.setText(R.id.hot_name, item.name);
                holder.setText(R.id.hot_audio_name, item.taxonomys);
                // A price of exactly "0" shows the free label; any other value is followed by the
                // unit string, so "12" shows as "12" plus the unit.
                holder.setText(R.id.hot_price, item.price.equals("0") ? InfantEducationFragment.this.getResources().getString(R.string.home_education_free)
                        : item.price + InfantEducationFragment.this.getResources().getString(R.string.home_education_price_unit));
                // Only the playing row shows the status icon: status "1" shows audio_stop and "2"
                // shows audio_play, while any other status leaves the image unchanged.
                if (item.isPlaying) {
                    holder.setVisible(R.id.play_status_iv, true);
                    if (item.playStatus.equals("1")) {
                        holder.setImageResource(R.id.play_status_iv, R.drawable.audio_stop);
                    } else if (item.playStatus.equals("2")) {
                        holder.setImageResource(R.id.play_status_iv, R.drawable.audio_play);
                    }
                } else {
                    holder.setVisible(R.id.play_status_iv, false);
                }
                // Status "1" sends control "2" and status "2" sends "1", and the row's status
                // flips at once so the icon changes before the device answers.
                holder.setOnClickListener(R.id.play_status_iv, view -> {
                    // Saved first so controlFail can restore this row's previous status.
                    oldPosition = position;
                    oldStatus = item.playStatus;
                    if (item.playStatus.equals("1")) {
                        getPresenter().control(deviceBean, "2");
                        recommendAdapter.getDatas().get(position).playStatus = "2";
                    } else if (item.playStatus.equals("2")) {
                        getPresenter().control(deviceBean, "1");
                        recommendAdapter.getDatas().get(position).playStatus = "1";
                    }
                    recommendAdapter.notifyDataSetChanged();
                });
            }
        };
        recommendAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ContentsInfo>() {
            @Override public void onItemClick(View view, CommonViewHolder holder, ContentsInfo item, int position) {
                // This check reads the application-wide device bean, while play below uses the one
                // cached in onAttach.
                if (MainApplication.getInstance().getmDeviceBean() == null) {
                    showBindDeviceDialog();
                } else {
                    // A row already in status "1" is ignored, so tapping it again does not restart
                    // playback.
                    if ((item != null ? item.playStatus : null) != null) {
                        if (item.playStatus.equals("1")) return;
                    }
                    getPresenter().play(deviceBean, item);
                    // Example: row 1 plays with "1" and row 4 is tapped, giving oldPosition 1,
                    // oldStatus "1" and selectPosition 4; every row is cleared, then row 4 becomes
                    // playing with "2".
                    oldPosition = -1;
                    for (ContentsInfo contentsInfo : recommendAdapter.getDatas()) {
                        if (contentsInfo.isPlaying) {
                            oldPosition = recommendAdapter.getDatas().indexOf(contentsInfo);
                            oldStatus = contentsInfo.playStatus;
                        }
                        contentsInfo.isPlaying = false;
                        contentsInfo.playStatus = "0";
                    }
                    selectPosition = position;
                    recommendAdapter.getDatas().get(position).isPlaying = true;
                    recommendAdapter.getDatas().get(position).playStatus = "2";
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, ContentsInfo item, int position) {
                return false;
            }
        });
        mHotRecommendRv.setAdapter(recommendAdapter);

        // Both lists are requested with the device id, the user's mobile number and the current
        // time in milliseconds as a string.
        getPresenter().getChildContent(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUser().getMobile(), System.currentTimeMillis() + "", 0, 30, "");
        getPresenter().getHotRecommend(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUser().getMobile(), System.currentTimeMillis() + "", 0, 30);
        // The retry in the failure view repeats both requests with the same arguments.
        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                getPresenter().getChildContent(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUser().getMobile(), System.currentTimeMillis() + "", 0, 30, "");
                getPresenter().getHotRecommend(((MainActivity) getActivity()).getDeviceBean().getDeviceId(), Account.getUser().getMobile(), System.currentTimeMillis() + "", 0, 30);
            }
        });

    }


    @Override
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getContext());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // Dismissal is posted to the UI thread, so this may be called from another thread.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void loadFail() {
        // Switches to the failure view, whose retry was set up in initView.
        mDefaultView.loadFail();
    }

    @Override
    public void playFail() {
        if (getActivity() == null) {
            return;
        }
        // oldPosition above -1 means another row was playing before the tap: the chosen row is
        // cleared and the old row gets back its playing flag and status. Otherwise only the chosen
        // row is cleared.
        getActivity().runOnUiThread(() -> {
            if (oldPosition > -1) {
                recommendAdapter.getDatas().get(selectPosition).isPlaying = false;
                recommendAdapter.getDatas().get(selectPosition).playStatus = "0";
                recommendAdapter.getDatas().get(oldPosition).isPlaying = true;
                recommendAdapter.getDatas().get(oldPosition).playStatus = oldStatus;
                recommendAdapter.notifyDataSetChanged();
            } else {
                recommendAdapter.getDatas().get(selectPosition).isPlaying = false;
                recommendAdapter.getDatas().get(selectPosition).playStatus = "0";
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void playSuccess() {

    }

    @Override
    public void controlFail() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Restores the status saved by the last status-icon tap or play tap.
            recommendAdapter.getDatas().get(oldPosition).playStatus = oldStatus;
            recommendAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void displayContent(List<CatsInfo> catsList) {
        // Either list arriving switches the default view to its success state.
        Log.d("displayContent", "displayContent: "+catsList.size());
        mDefaultView.loadingSuccess();
        childAdapter.setList(catsList);
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> contents) {
        mDefaultView.loadingSuccess();
        recommendAdapter.setList(contents);
    }

    @Override
    public void displayAudio(List<ContentsInfo> contents) {

    }

    private void showBindDeviceDialog() {
        // Offers only an acknowledging button, with touch-outside and back cancellation both
        // turned off, so it closes only through that button.
        Dialog alertDialog = new AlertDialog.Builder(getActivity()).
                setTitle("提示").
                setMessage("您尚未绑定设备，请点击首页左上方图标绑定设备~").
                setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).
                create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        DialogUtils.show(alertDialog);
    }
}
