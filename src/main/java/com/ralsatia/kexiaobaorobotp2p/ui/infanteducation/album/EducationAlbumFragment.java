/*
 * Shows a paged vertical list of album entries for one content category, loaded through
 * EducationPresenter, with an optional horizontal strip of sibling categories to switch between.
 * initData reads the fragment arguments, picks the category and sends the first request. The
 * presenter answers through displayContent, which resets on page 1 and appends otherwise.
 * Scrolling to the end requests the next page, and tapping an album opens AlbumDetailsFragment in
 * the host CommonActivity. The inflated view is cached behind a weak reference so later
 * onCreateView calls can return it again.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.CategerySelectAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.OnItemClickCallbackAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenter;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationView;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.recmanager.CenterLayoutManager;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EducationAlbumFragment extends MvpAppCompatFragment implements EducationView {

    private static final String TAG = CommonActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Cached root view, held weakly so this field alone does not keep it alive.
     */
    private WeakReference<View> reference;
    private CommonAdapter<TagInfo> adapter;
    private CommonDefaultView mDefaultView;
    private LoadDialog loadDialog;
    private RecyclerView mCategoryRecyclerView;

    private TagInfo catsInfo;
    private String deviceId;
    private XmlyList xmlyList;
    private boolean showHeadRec;
    private List<XmlyList> xmlyLists;
    /**
     * Page to request next, starting at 1; mTotalPage and mTotalCount are taken only from page-1
     * responses in displayContent.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    private int mTotalCount = -1;
    /**
     * Set once the layout has been inflated and set up, so initView and the first data request do
     * not run a second time.
     */
    private boolean isInit = false;

    @InjectPresenter
    public EducationPresenter educationPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view while it is still reachable instead of inflating and
        // re-requesting data.
        if (this.reference == null || this.reference.get() == null) {
            if (!isInit) {
                View view = inflater.inflate(R.layout.fragment_education_album, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                mCategoryRecyclerView = view.findViewById(R.id.head_category_rc);
                mDefaultView = view.findViewById(R.id.default_view);
                // Must follow the findViewById calls because it configures those views; it ends by
                // reading the arguments and requesting data.
                initView();
                this.reference = new WeakReference<>(view);
                isInit = true;
            }
        }
        return this.reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (xmlyList != null && xmlyList.getName() != null) {
            // With the category strip shown, the title uses the parent name; otherwise it uses the
            // item's own name, and it falls back to the default string when there is no xmlyList
            // or name.
            if (showHeadRec) {
                ((CommonActivity) getActivity()).getImmersionTopView().setTitle(xmlyList.getParentName());
            } else {
                ((CommonActivity) getActivity()).getImmersionTopView().setTitle(xmlyList.getName());
            }
        } else {
            ((CommonActivity) getActivity()).getImmersionTopView().setTitle(getResources().getString(R.string.home_infant_education));
        }
    }

    private void initCategoryRec(List<XmlyList> xmlyLists) {
        mCategoryRecyclerView.setVisibility(View.VISIBLE);
        CenterLayoutManager groupLayoutManager = new CenterLayoutManager(getContext());
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCategoryRecyclerView.setLayoutManager(groupLayoutManager);
        mCategoryRecyclerView.setHasFixedSize(true);
        mCategoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final int horSpace = (int) getResources().getDimension(R.dimen.padding30);
        mCategoryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every chip gets horSpace on its right; the same value is passed to the adapter
                // for its width calculation.
                outRect.right = horSpace;
            }
        });

        int length = getResources().getDimensionPixelSize(R.dimen.public_fifteen_dip);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The adapter gets the screen width minus two margins, e.g. 1080 px wide with a 45 px
        // dimension gives 990 px.
        CategerySelectAdapter htAdapter = new CategerySelectAdapter(outMetrics.widthPixels - length * 2, horSpace, xmlyLists,
                new OnItemClickCallbackAdapter<XmlyList>() {

                    // Starts at 0 to match xmlyLists.get(0), which initData loads first, so
                    // tapping the already selected chip sends no request.
                    private int mCurrent = 0;

                    @Override
                    public void onClick(View view, int position, XmlyList data) {
                        super.onClick(view, data);
                        if (mCurrent == position) return;

                        xmlyList = data;
                        groupLayoutManager.smoothScrollToPosition(mCategoryRecyclerView, new RecyclerView.State(), position);
                        mCurrent = position;
                        // Resetting to page 1 makes displayContent clear the previous category's
                        // albums and record the new page count.
                        mPage = 1;
                        getPresenter().getXmlyChildContent(xmlyList.getId(), mPage);
                    }
                });
        mCategoryRecyclerView.setAdapter(htAdapter);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 13 dp gap below each album row.
                outRect.bottom = UIUtils.dip2px(13);
            }
        });
        (adapter = new CommonAdapter<TagInfo>(getContext(), new ArrayList<>(), R.layout.item_education_album_new) {
            // Appends a page of items; an empty or missing page clears the list.
            @Override
            public void setList(List<TagInfo> list) {
                if (list != null && !list.isEmpty()) {
                    mDatas.addAll(list);
                    notifyDataSetChanged();
                    return;
                }
                mDatas.clear();
                notifyDataSetChanged();
            }

            @Override
            public void convert(CommonViewHolder holder, TagInfo albumDetailItem) {
                // Draws the cover with 5 dp rounded corners; the album count is turned into text
                // before it is set.
                ImageUtils.getInstance().displayWithRadius((ImageView) holder.getView(R.id.album_pic), albumDetailItem.mPicUrl, UIUtils.dip2px(5));
                holder.setText(R.id.album_name, albumDetailItem.mAlubumTitle);
                holder.setText(R.id.album_number, albumDetailItem.mAlubumNum + "");
            }
        }).setOnItemClickListener(new CommonAdapter.OnItemClickListener<TagInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, TagInfo albumDetailItem, int position) {

                AlbumDetailsFragment albumDetailsFragment = new AlbumDetailsFragment();
                Bundle bundle = new Bundle();
                // Passes the tapped item and the device id under the same keys that initData
                // reads.
                bundle.putSerializable("catsInfo", albumDetailItem);
                bundle.putString("deviceId", deviceId);
                albumDetailsFragment.setArguments(bundle);
                ((CommonActivity) getActivity()).replace(R.id.content_fl, albumDetailsFragment);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, TagInfo albumDetailItem, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                // Retry reloads the current page of the current category.
                getPresenter().getXmlyChildContent(xmlyList.getId(), mPage);
            }
        });
        recyclerView.addOnScrollListener(mOnScrollListener);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        catsInfo = (TagInfo) bundle.getSerializable("catsInfo");
        if (bundle.containsKey("xmlyList")) {
            xmlyList = (XmlyList) bundle.getSerializable("xmlyList");
        }
        deviceId = bundle.getString("deviceId");
        showHeadRec = bundle.getBoolean("showHeadRec", false);
        // Without the strip, the arguments must contain "xmlyList" because its id is used
        // directly.
        if (!showHeadRec) {
            getPresenter().getXmlyChildContent(xmlyList.getId(), mPage);
            return;
        }
        // With the strip but no "xmlyLists" argument, no request is sent.
        if (bundle.containsKey("xmlyLists")) {
            xmlyLists = (List<XmlyList>) bundle.getSerializable("xmlyLists");
            // The first category is selected by default and is loaded before any chip is tapped.
            xmlyList = xmlyLists.get(0);
            initCategoryRec(xmlyLists);
            getPresenter().getXmlyChildContent(xmlyList.getId(), mPage);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Fires only when scrolling stops with the last item fully visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                // Paging wraps around. For example, with mTotalPage 3 and mPage 3, mPage becomes
                // 4, resets to 1, and the page-1 response then clears and refills the list.
                if (mTotalPage > 1) {
                    mPage++;
                    if (mPage >= mTotalPage + 1) {
                        mPage = 1;
                    }
                    getPresenter().getXmlyChildContent(xmlyList.getId(), mPage);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void hideLoading() {
        if (getActivity() == null) return;
        // Dismissal is posted to the UI thread and is skipped when the fragment has no activity.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getContext());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void showMsg(String msg) {
        if (getActivity() == null) return;
    }

    @Override
    public void playFail() {

    }

    @Override
    public void playSuccess() {

    }

    @Override
    public void controlFail() {

    }

    @Override
    public void displayAudio(List<ContentsInfo> content, int totalPage, int totalCount) {

    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> content, int totalPage, int totalCount) {

    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> content, int totalPage, int totalCount) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> content, int totalPage, int totalCount) {

    }

    @Override
    public void loadFail() {
        mDefaultView.loadFail();
    }

    @Override
    public void displayContent(List<TagInfo> contentList, int totalPage, int totalCount) {

        // A page-1 response replaces the list and records the totals. Later pages go straight to
        // setList and are appended.
        if (mPage == 1) {
            mTotalPage = totalPage;
            mTotalCount = totalCount;
            adapter.clearList();
        }
        // Clears any loading or failure state in the default view before the items are shown.
        mDefaultView.loadingSuccess();
        adapter.setList(contentList);
    }

    public EducationPresenter getPresenter() {
        return educationPresenter;
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached view from its old container, because a view that still has a parent
        // cannot be added to the new container when onCreateView returns it again.
        if (this.reference != null && this.reference.get() != null) {
            View view = this.reference.get();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        super.onDestroyView();
    }

}
