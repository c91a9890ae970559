/*
 * Runs a chat-interaction screen with three parts: a slide control that opens a video call, a
 * two-column grid of images read from a local folder, and a camera area that switches between
 * full-screen landscape and a 300dp portrait panel. ButterKnife.bind in onCreateView fills the
 * view fields through ChatInteractionFragment_ViewBinding, and initView then wires the listeners
 * and loads the images. A call reaches startCall in one of two ways: from the slider, using the
 * fragment arguments, or from onNewIntent, using the extras of the new intent. The settings button
 * and the message icon open other screens and pass them the deviceBean taken from the host
 * activity. isLand records which camera layout is showing.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.ImageListInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.customview.MyChronometer;
import com.ralsatia.kexiaobaorobotp2p.ui.videocall.VideoCallActivity;
import com.prirara.photoviewlib.activity.PhotoShowImagesActivity;
import com.prirara.publiclib.base.BaseFragment;
import com.prirara.publiclib.constants.Constants;
import com.prirara.publiclib.lisenter.OnNewIntentListener;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.NoSlideViewPager;
import com.prirara.publiclib.pub_customview.SlideSpeakView;
import com.prirara.publiclib.pub_utils.TimeUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChatInteractionFragment extends BaseFragment implements OnNewIntentListener {

    /**
     * REQUEST_CODE_SETTING is used for both the settings screen and the message screen, and
     * onActivityResult does not branch on any request code.
     */
    private static final int REQUEST_CODE_SETTING = 0X30;
    private static final int REQUEST_CODE_VIDEO_CALL = 0X40;
    RelativeLayout mRlCamera;
    RelativeLayout mControlRl;
    SlideSpeakView slideSpeak;
    ImageView chatMessage;
    ImageView mIvVideo;
    MyChronometer mChronometer;
    RecyclerView mImageListRecycler;
    ImmersionTopView immersionTopView;
    /**
     * Holds the inflated root so that onCreateView returns the same view while it is still
     * reachable, instead of inflating and binding again.
     */
    private WeakReference<View> reference;
    private DeviceBean deviceBean;
    private CommonAdapter<ImageListInfo> mCommonAdapter;
    /**
     * True while the camera area is full screen; onClick reads it to choose between going full
     * screen and restoring.
     */
    private boolean isLand = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be castable to both MainActivity and VideoCallActivity, or these
        // casts throw ClassCastException.
        deviceBean = ((MainActivity) context).getDeviceBean();
        ((VideoCallActivity) context).setOnNewIntentListener(ChatInteractionFragment.this);
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reference is cleared on the first call or after the view is collected, and in either
        // case binding and initView run again on a new view.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_chat_interaction, container, false);
            ButterKnife.bind(this, view);
            initView();
            // The title bar set-up skipped in onAttach, before binding, runs now.
            setUserVisibleHint(getUserVisibleHint());
            reference = new WeakReference<View>(view);
        }
        return reference.get();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity() is null while detached, so the title bar is set up only when attached
        // and its view has been bound.
        if (isVisibleToUser && getActivity() != null && immersionTopView != null) {
            immersionTopView.setRightImageVisibility(true);
            immersionTopView.setRightBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_video_set));
            immersionTopView.setTitle(getResources().getString(R.string.home_chat_interaction));
            immersionTopView.setRightImageOnClickListener(v -> {
                // The settings screen receives the same device this fragment was given.
                startActivityForResult(new Intent(getContext(), CommonActivity.class)
                        .putExtra("action", "setting").putExtra("deviceBean", deviceBean), REQUEST_CODE_SETTING);
            });
        }

    }

    private void initView() {
        slideSpeak.setOnOpenListener(isOpen -> {
            if (isOpen) {
                startCall();
            }
        });
        mImageListRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mImageListRecycler.setHasFixedSize(true);
        mImageListRecycler.setItemAnimator(new DefaultItemAnimator());
        (mCommonAdapter = new CommonAdapter<ImageListInfo>(getContext(), new ArrayList<>(), R.layout.item_image_list) {
            @Override
            public void convert(CommonViewHolder commonViewHolder, ImageListInfo imageListInfo) {
                commonViewHolder.setImageBitmap(R.id.image_view, BitmapFactory.decodeFile(imageListInfo.imageUrl));
                commonViewHolder.setText(R.id.date_tv, imageListInfo.date);
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<ImageListInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder commonViewHolder, ImageListInfo item, int position) {
                // The viewer gets every path in adapter order along with the tapped position, so
                // it opens on that image and can page through the rest.
                List<String> list = new ArrayList<>();
                for (ImageListInfo info : mCommonAdapter.getDatas()) {
                    list.add(info.imageUrl);
                }
                Intent intent = new Intent(getContext(), PhotoShowImagesActivity.class);
                intent.putStringArrayListExtra("child_list", (ArrayList<String>) list);
                intent.putExtra("img_position", position);
                intent.putExtra("local_image", true);
                intent.putExtra("showBottomLayout", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder commonViewHolder, ImageListInfo item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mImageListRecycler.setAdapter(mCommonAdapter);
        // The image list is read once, when the view is created, and not refreshed afterwards.
        mCommonAdapter.setList(getCaptureImage());
    }

    /**
     * With zero intents it copies the fragment arguments and does nothing when there are none.
     * With one intent, which is how onNewIntent calls it, it copies that intent's extras. With two
     * or more it does nothing.
     */
    private void startCall(Intent... intents) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("action", "videoCall");
        if (intents.length == 0) {
            if (getArguments() == null) return;
            intent.putExtras(getArguments());
        } else if (intents.length == 1) {
            intent.putExtras(intents[0].getExtras());
        } else {
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_VIDEO_CALL);
        // Reached only after the call screen was started, so the early returns leave the slider as
        // it is.
        slideSpeak.reset();
    }

    private List<ImageListInfo> getCaptureImage() {
        List<ImageListInfo> listInfos = new ArrayList<>();
        // Drops the final character of Constants.IMAGE_PATH before opening the folder.
        String imagePath = Constants.IMAGE_PATH.substring(0, Constants.IMAGE_PATH.length() - 1);
        File root = new File(imagePath);
        File[] files = root.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, which gives
        // an empty grid.
        if (files == null) {
            return listInfos;
        }
        // Files keep the order listFiles returns, which is not sorted, and only names that pass
        // checkIsImageFile are added.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (checkIsImageFile(file.getName())) {
                ImageListInfo info = new ImageListInfo();
                info.imageUrl = file.getPath();
                info.date = TimeUtils.dateFormat(file.lastModified(), null);
                listInfos.add(info);
            }
        }
        return listInfos;
    }

    private boolean checkIsImageFile(String fName) {
        // Takes the text after the last dot and lowercases it: "Shot.JPG" gives "jpg" and passes,
        // while "a.tar.gz" gives "gz" and fails. With no dot, lastIndexOf is -1, so the whole name
        // is compared.
        String file_Type = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // 按照常用格式进行判断
        return (file_Type.equals("jpg") || file_Type.equals("png") || file_Type.equals("gif")
                || file_Type.equals("jpeg") || file_Type.equals("bmp"));
    }

    /**
     * Wired through the generated binding. The camera area enters full screen while isLand is
     * false and is restored while it is true.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.home_rl_camera) {
            if (!isLand) {
                fullSurfaceView();
            } else {
                restoreSurfaceView();
            }
        } else if (view.getId() == R.id.home_chat_message) {
            // Opens the message screen with the same device, reusing REQUEST_CODE_SETTING.
            startActivityForResult(new Intent(getContext(), MessageActivity.class).putExtra("action", "message").putExtra("deviceBean", deviceBean), REQUEST_CODE_SETTING);
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; it does nothing while
     * detached.
     */
    public void showMsg(String msg) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> ToastUtils.showToastInThread(getActivity(), msg));
    }

    public void showMsg(int msg) {
        if (getActivity() == null) return;
        // Same as the String version, but resolves a string resource id first.
        getActivity().runOnUiThread(() -> ToastUtils.showToastInThread(getActivity(), getResources().getString(msg)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, so the results of the settings, message and call
        // screens are not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The host activity passes each new intent here, which starts a call with that intent's
        // extras.
        startCall(intent);
    }

    /**
     * Hides the control panel and bottom bar, turns the activity to landscape and makes the top
     * bar transparent. It then gives the view pager and camera area the display height with zero
     * margins.
     */
    private void fullSurfaceView() {
        mControlRl.setVisibility(View.GONE);
        ((MainActivity) getActivity()).getMainBottomView().setVisibility(View.GONE);
        ((VideoCallActivity) getActivity()).setActivityLandscape();
        ((VideoCallActivity) getActivity()).getTopView().setBackgGround(R.color.public_color_transparent);
        ((VideoCallActivity) getActivity()).getTopView().whitegroundAble(false);
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        NoSlideViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
        // One params object is shared by both the view pager and the camera area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, 0, 0, 0);
        viewPager.setLayoutParams(params);
        mRlCamera.setLayoutParams(params);
        isLand = true;
    }

    /**
     * Undoes the top bar, orientation, control panel and bottom bar changes, and sets the camera
     * area back to 300dp high.
     */
    private void restoreSurfaceView() {
        ((VideoCallActivity) getActivity()).getTopView().setBackgGround(R.drawable.title_top);
        ((VideoCallActivity) getActivity()).getTopView().whitegroundAble(false);
        ((VideoCallActivity) getActivity()).setActivityPortrait();
        NoSlideViewPager viewPager = ((MainActivity) getActivity()).getViewPager();
        mControlRl.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getMainBottomView().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(300));
        mRlCamera.setLayoutParams(params);
        isLand = false;
    }
}
