/*
 * Shows an education screen with a four-column grid of child categories and a paged vertical list
 * of hot recommendations. Both lists are requested from EducationPresenter when a fresh view is
 * built, and again when the default view's retry is clicked. Presenter callbacks fill the adapters
 * or switch the default view into its failed state. Tapping an item in either list opens
 * CommonActivity with an action string, the tapped TagInfo and the current device. The scroll
 * listener cycles through recommendation pages and shows or hides a back-to-top image. The host
 * must be a MainActivity, because onAttach and both click handlers cast to it.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.ChildAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.OnItemClickCallback;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.factory.EducationType;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InfantEducationFragment2 extends MvpAppCompatFragment implements EducationView {

    /**
     * Public because the generated binder assigns this field directly, not through a setter.
     */
    @InjectPresenter
    public EducationPresenter educationPresenter;
    @BindView(R.id.immersion_top_view)
    ImmersionTopView immersionTopView;
    @BindView(R.id.hot_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.childList)
    RecyclerView mChildRecyclerView;
    @BindView(R.id.main_default_view)
    CommonDefaultView mDefaultView;
    @BindView(R.id.list_top_img)
    ImageView mListTopImg;

    private DeviceBean deviceBean;
    private CommonAdapter<TagInfo> adapter;
    private ChildAdapter childAdapter;
    /**
     * ChildAdapter receives this list at construction; later results reach it through
     * childAdapter.setList.
     */
    private List<TagInfo> childList = new ArrayList<>();
    private int oldPosition = -1, selectPosition = -1;
    private String oldStatus = "0";
    private WeakReference<View> reference;
    private Unbinder unbinder;

    /**
     * Gates showMsg, which shows a toast only while this is true and then clears it, so each time
     * it is set at most one message is shown; playSuccess also clears it.
     */
    public boolean isMsgState = false;
    private LoadDialog loadDialog;
    /**
     * mPage is the recommendation page to request next and starts at 1. mTotalPage keeps its
     * default of 1 until the first page reports a count, so no paging happens before that.
     */
    private int mPage = 1, mTotalPage = 1, mTotalCount = -1;
    private static final int REFRESH_TOP_VIEW = 1;

    /**
     * The handler reaches the fragment through a weak reference, so queued messages do not keep
     * the fragment alive.
     */
    public MyHandler mHandler = new MyHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        deviceBean = ((MainActivity) context).getDeviceBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached weakly. While it is still reachable it is returned again,
        // and initView() runs only when a fresh view is inflated. A reused view is bound again.
        View contentView = reference == null ? null : reference.get();
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_infanteducation2, container, false);
            unbinder = ButterKnife.bind(this, contentView);
            initView();
            // The reference is replaced only when a new view is inflated; a reused view keeps its
            // existing reference.
            reference = new WeakReference<>(contentView);
        } else {
            // Binding again is needed because onDestroyView unbinds, which clears the @BindView
            // fields even though the cached view itself survives.
            unbinder = ButterKnife.bind(this, contentView);
        }
        return contentView;
    }

    public EducationPresenter getPresenter() {
        return educationPresenter;
    }

    private void initView() {
        immersionTopView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Child-category taps open CommonActivity with action "childContent". The device is read
        // from the host activity at click time rather than from the deviceBean field.
        childAdapter = new ChildAdapter(childList, new OnItemClickCallback<TagInfo>() {
            @Override
            public void onClick(View view, TagInfo catsInfo) {
                Intent mIntent = new Intent(getContext(), CommonActivity.class);
                mIntent.putExtra("action", "childContent");
                mIntent.putExtra("catsInfo", catsInfo);
                mIntent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
                mIntent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
                startActivity(mIntent);
            }

            @Override
            public void onLongClick(View view, TagInfo catsInfo) {

            }
        });

        // Starts with an empty list; each recommendation page is passed to setList in
        // displayHotRecommendNew.
        adapter = new CommonAdapter<TagInfo>(getContext(), new ArrayList<>(), R.layout.item_hot_recommend_new) {
            @Override
            public void convert(CommonViewHolder holder, TagInfo contentsInfo) {
                ImageView mPosterImg = holder.getView(R.id.hot_icon);
                ImageUtils.getInstance().display(contentsInfo.mPicUrl, mPosterImg);
                holder.setText(R.id.hot_name, contentsInfo.mAlubumTitle);
            }
        };

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<TagInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, TagInfo catsInfo, int position) {
                Intent mIntent = new Intent(getContext(), CommonActivity.class);
                // Same extras as the child grid, but the action "hotContent" lets CommonActivity
                // tell the two sources apart.
                mIntent.putExtra("action", "hotContent");
                mIntent.putExtra("catsInfo", catsInfo);
                mIntent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
                mIntent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, TagInfo contentsInfo, int position) {
                return false;
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        // The categories use a four-column grid, while the recommendations use the linear manager
        // that the scroll listener casts to.
        mChildRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        mChildRecyclerView.setAdapter(childAdapter);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Both requests start as soon as the views exist; their results arrive through
        // displayContent and displayHotRecommendNew.
        getPresenter().getChildContent(0, null, 0);

        getPresenter().getHotRecommend(mPage);

        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                // Retry repeats both loads, but the recommendations use the current mPage, which
                // need not be 1 after paging.
                getPresenter().getChildContent(0, null, 0);

                getPresenter().getHotRecommend(mPage);
            }
        });

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 初始化二级菜单标题栏
     */
    private List<EducationType> initTitleData() {
        List<EducationType> educationTypes = new ArrayList<>();

        return educationTypes;
    }

    @Override
    public void showMsg(String msg) {
        // Returns early when detached, and is a no-op unless isMsgState was set beforehand.
        if (getActivity() == null)
            return;
        if (!isMsgState)
            return;
        isMsgState = false;
        // The toast is posted to the UI thread, so the presenter may call this from a background
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily on first use and reused for later loads.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getActivity());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null)
            return;
        // Dismissal is posted to the UI thread, and is skipped once the fragment has no activity.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void displayAudio(List<ContentsInfo> contentInfos, int totalCount, int errorCode) {

    }

    @Override
    public void displayContent(List<TagInfo> contentsInfos, int totalCount, int errorCode) {
        // totalCount and errorCode are ignored; the whole category list is replaced.
        mDefaultView.loadingSuccess();
        childAdapter.setList(contentsInfos);
    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> contentsInfos, int totalCount, int errorCode) {
        // Only the first page's response sets the paging totals. mTotalPage takes totalCount and
        // mTotalCount takes errorCode, so later pages cannot change either value.
        if (mPage == 1) {
            mTotalPage = totalCount;
            mTotalCount = errorCode;
        }
        contentsInfos.iterator();

        mDefaultView.loadingSuccess();
        adapter.setList(contentsInfos);
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> contentsInfos, int totalCount, int errorCode) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> xmlyContents, int totalCount, int errorCode) {

    }

    @Override
    public void loadFail() {
        mDefaultView.loadFail();
    }

    @Override
    public void playSuccess() {
        isMsgState = false;
    }

    @Override
    public void playFail() {
        if (getActivity() == null)
            return;
        // A failed play still closes the loading dialog.
        hideLoading();
        if (!isMsgState)
            return;
    }

    @Override
    public void controlFail() {
        if (getActivity() == null)
            return;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released here; the view stays in the weak cache and can be
        // reused by the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.list_top_img})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.list_top_img: {
                // Jumps to the first recommendation without animating.
                mRecyclerView.scrollToPosition(0);
                break;
            }
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            // The next page is requested only when scrolling stops with the last item fully
            // visible; a fling that settles short of the end loads nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == mLayoutManager.getItemCount() - 1) {
                // 滚动到底部
                if (mTotalPage > 1) {
                    mPage++;
                    // Pages wrap around. With mTotalPage = 3, mPage goes 1, 2, 3 and then back to
                    // 1, so reaching the end of page 3 requests page 1 again.
                    if (mPage >= mTotalPage + 1) mPage = 1;
                    getPresenter().getHotRecommend(mPage);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // canScrollVertically(-1) is true once the list is scrolled away from the top, so the
            // back-to-top image is visible only then.
            if (recyclerView.canScrollVertically(-1)) {
                mListTopImg.setVisibility(View.VISIBLE);
            } else {
                mListTopImg.setVisibility(View.GONE);
            }
        }
    };

    static class MyHandler extends Handler {

        WeakReference<InfantEducationFragment2> weakReference;

        MyHandler(InfantEducationFragment2 fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // After the fragment is collected, the weak reference returns null, so the fragment
            // may be null here.
            final InfantEducationFragment2 fragment = weakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TOP_VIEW: {

                    break;
                }
            }
        }
    }
}
