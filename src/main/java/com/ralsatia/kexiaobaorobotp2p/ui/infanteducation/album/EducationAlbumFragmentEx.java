/*
 * Shows a three-column grid of categories for one device and lets the user open a category's
 * details. onCreateView inflates the layout once and caches it. initView reads the "catsInfo" and
 * "deviceId" arguments and sends the first content request. The presenter reports back through the
 * EducationViewEx callbacks (showLoading, hideLoading, loadFail, displayContent). displayContent
 * drops categories whose names are on a fixed list before showing the rest. A tap replaces the
 * content area with AlbumDetailsFragment for that category.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.album;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationPresenterEx;
import com.ralsatia.kexiaobaorobotp2p.ui.infanteducation.EducationViewEx;
import com.ralsatia.kexiaobaorobotp2p.ui.model.CatsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 儿童教育
 */

public class EducationAlbumFragmentEx extends MvpAppCompatFragment implements EducationViewEx {

    @InjectPresenter
    public EducationPresenterEx educationPresenter;

    /**
     * Holds the inflated view weakly. While it is still reachable, a recreated view reuses it, so
     * initView and its content request do not run a second time.
     */
    private WeakReference<View> reference;
    private CommonAdapter<CatsInfo> adapter;
    private RecyclerView recyclerView;
    private CommonDefaultView mDefaultView;

    private LoadDialog loadDialog;

    /**
     * Both of these are filled from the arguments in initView. They stay null if the fragment has
     * no arguments.
     */
    private String deviceId;
    private CatsInfo catsInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, and the request sent, only when nothing is cached or the cached view
        // was collected.
        if (reference == null || reference.get() == null) {
            View contentView = inflater.inflate(R.layout.fragment_education_album, container, false);
            recyclerView = contentView.findViewById(R.id.recycler_view);
            mDefaultView = contentView.findViewById(R.id.default_view);
            initView();
            reference = new WeakReference<>(contentView);
        }
        return reference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView runs before this, so catsInfo is already set when arguments exist. Without
        // a category name, the title falls back to the generic string resource. The host activity
        // must be a CommonActivity.
        if (catsInfo != null && catsInfo.cat_name != null) {
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(catsInfo.cat_name);
        } else {
            ((CommonActivity)getActivity()).getImmersionTopView().setTitle(getResources().getString(R.string.home_infant_education));
        }
    }

    private void initView() {
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each cell gets 8dp top and bottom and 5dp left and right. Adjacent cells therefore sit
        // 10dp apart horizontally and 16dp apart vertically.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = UIUtils.dip2px(8);
                outRect.bottom = UIUtils.dip2px(8);
                outRect.right = UIUtils.dip2px(5);
                outRect.left = UIUtils.dip2px(5);
            }
        });
        // The adapter starts empty and is filled only by displayContent. Each row binds the
        // category icon URL and its name.
        adapter = new CommonAdapter<CatsInfo>(getContext(), new ArrayList<>(), R.layout.item_education_album) {
            @Override
            public void convert(CommonViewHolder holder, CatsInfo bean) {
                ImageUtils.getInstance().display(bean.cat_icon_url, (ImageView) holder.getView(R.id.album_pic));
                holder.setText(R.id.album_name, bean.cat_name);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<CatsInfo>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, CatsInfo bean, int position) {
                // The details screen receives the tapped category and the same deviceId. It
                // replaces whatever is in content_fl.
                AlbumDetailsFragment fragment = new AlbumDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("catsInfo", bean);
                bundle.putString("deviceId", deviceId);
                fragment.setArguments(bundle);
                ((CommonActivity)getActivity()).replace(R.id.content_fl, fragment);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, CatsInfo bean, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // With no arguments the method stops here. No request is sent and no retry listener is
        // installed.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        catsInfo = (CatsInfo) bundle.getSerializable("catsInfo");
        deviceId = bundle.getString("deviceId");

        // The request carries the device, the current user, the current time in milliseconds as a
        // string, the fixed values 0 and 30, and the category id. The arguments must hold a
        // non-null catsInfo, because its cat_id is read here.
        getPresenter().getChildContent(deviceId, Account.getUserId(), System.currentTimeMillis() + "", 0, 30, catsInfo.cat_id);

        // Retrying repeats the same request, with a fresh timestamp.
        mDefaultView.refresh(new CommonDefaultView.CustomClickListener(mDefaultView) {
            @Override
            public void customClick() {
                getPresenter().getChildContent(deviceId, Account.getUserId(), System.currentTimeMillis() + "", 0, 30, catsInfo.cat_id);
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused on every later call.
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
        // The dismiss is posted to the main thread, whichever thread calls this. It is skipped
        // once the fragment is detached.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void controlFail() {

    }

    @Override
    public void playSuccess() {

    }

    @Override
    public void playFail() {

    }

    @Override
    public void loadFail() {
        // Switches the placeholder to its failure state. Its retry listener from initView then
        // re-sends the request.
        mDefaultView.loadFail();
    }

    @Override
    public void displayContent(List<CatsInfo> list) {
        // An explicit iterator lets it.remove drop entries while looping; a for-each loop would
        // throw ConcurrentModificationException. The caller's list is changed in place. A null
        // name becomes "", which matches no case, so that entry is kept.
        for (Iterator<CatsInfo> it = list.iterator(); it.hasNext();) {
            CatsInfo catsInfo = it.next();
            String catName = catsInfo.cat_name;
            switch (catName == null ? "" : catName) {
                case "我是夏蛋蛋":
                case "大个子老鼠小个子猫":
                case "百部优秀儿童广播剧":
                case "少儿版西游记":
                case "教育部推荐":
                case "动物王国探险":
                case "小猪唏哩呼噜":
                case "侦探小子杜奇":
                case "奇妙学校":
                case "女巫来了":
                case "四书五经":
                case "中国历史":
                case "课外侦探组":
                case "清江水时光定位钟系列":
                case "文学大奖":
                case "酷哥酷发明":
                case "小老虎历险记":
                case "白海豚历险记":
                case "小人精丁宝":
                case "跳出篮子的年糕":
                case "少儿冒险":
                case "我的妈妈是精灵":
                case "幽默西游":
                case "小狼路路的故事":
                case "戴小桥和他的哥们儿":
                case "中国名著":
                case "科幻故事":
                case "童话相声":
                case "少年阿凡提":
                case "考级教程":
                case "谢天谢地":
                case "非常小子马鸣加":
                case "艾德叔叔安全特工队":
                case "侦探推理":
                case "警犬汉克":
                case "大头儿子和小头爸爸":
                case "保妈妈和小浇浇的故事":
                case "小糊涂日记":
                    // For example, a list of three categories whose middle name is on this list
                    // leaves two entries.
                    it.remove();
                    break;
            }
        }

        // setList replaces the adapter's contents with the filtered list.
        mDefaultView.loadingSuccess();
        adapter.setList(list);
    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> list) {

    }

    @Override
    public void displayAudio(List<ContentsInfo> list) {

    }

    /**
     * Returns the injected field, which stays null until the presenter has been bound.
     */
    public EducationPresenterEx getPresenter() {
        return educationPresenter;
    }
}
