/*
 * Builds the early-education screen from two lists: a horizontal row of tag entries read from
 * bundled data, and a vertical list of album sections fetched from the server. xmlycate loads and
 * filters the category list, then starts one getXmlyChildContent request per category. Each answer
 * or failure adds an entry to hashMap, and when the entry count equals the category count, a
 * SUCCESS message on CategeryHandler runs loadSuccess to fill HeadAdapter. Taps on either list
 * build Intents for CategeryActivity or CommonActivity, using the sub-lists kept in xmlyTypes. The
 * MVP view callbacks handle a loading dialog and a toast that shows once each time it is armed.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.CategeryActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.CommonActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.ChildAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.HeadAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.HorizontalItemDecoration;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.OnItemClickCallbackAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyType;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.ralsatia.kexiaobaorobotp2p.utils.LoadAssertDataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_customview.loaddialog.LoadDialog;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 早教
 */
public class InfantEducationFragmentNew extends MvpAppCompatFragment implements EducationView {

    /**
     * Value of the "action" extra when an album or tag from the bottom list is opened directly,
     * without category sub-lists.
     */
    private static final String HOT_CONTENT = "hotContent";
    /**
     * Value of the "action" extra when a category is opened together with its sub-lists through
     * gotoCommanActivity.
     */
    private static final String CHILD_CONTENT = "childContent";
    private static final String TAG = InfantEducationFragmentNew.class.getSimpleName();

    /**
     * Message codes read by CategeryHandler: SUCCESS runs loadSuccess and FAIL runs loadFail.
     */
    private static final int SUCCESS = 100;
    private static final int FAIL = 101;
    private static final String ZERO_TEXT = "0";
    @InjectPresenter
    public EducationPresenter educationPresenter;
    private final AtomicInteger atomicInteger = new AtomicInteger(9);

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_child)
    RecyclerView mChildRecyclerView;

    private ChildAdapter childAdapter;

    private HeadAdapter headAdapter;
    /**
     * Starts empty and is given to ChildAdapter at construction; the list actually shown is
     * replaced through setList with tagInfos.
     */
    private List<TagInfo> childList = new ArrayList<>();
    private LoadDialog loadDialog;
    private int screenWidth;
    /**
     * Arms showMsg: a toast appears only while this is true, and showMsg or playSuccess clears it,
     * so each arming gives at most one toast.
     */
    public boolean isMsgState = false;

    /**
     * Holds the inflated root weakly, so a recreated view can reuse the old hierarchy while it is
     * still reachable, without the fragment keeping it alive.
     */
    private WeakReference<View> reference;

    /**
     * Created in the constructor so it exists before any network callback can post SUCCESS or
     * FAIL.
     */
    private CategeryHandler mHandler;
    /**
     * Category list from the last successful xmlycate run, after filtering; its size is the target
     * that hashMap must reach before the album sections are shown.
     */
    private List<XmlyType> xmlyTypes;
    private List<TagInfo> tagInfos;
    /**
     * Maps a category name to its albums. Each fetched category gets exactly one key, so the key
     * count tells how many categories have answered.
     */
    private HashMap<String, List<TagInfo>> hashMap = new HashMap<>();

    private List<TagInfo> albumTagInfos;
    private Unbinder unbinder;

    /**
     * The handler holds this fragment only through a WeakReference, so pending messages do not
     * keep a destroyed fragment in memory.
     */
    public InfantEducationFragmentNew() {
        mHandler = new CategeryHandler(this);
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (reference == null || reference.get() == null) {
            // Runs only on the first creation, or after the cached view has been collected;
            // initView therefore sets up adapters and starts the network load only in that case.
            View view = inflater.inflate(R.layout.fragment_infanteducation_new, container, false);
            unbinder = ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<View>(view);
        } else {
            // Reuses the cached view but binds ButterKnife again, because onDestroyView unbinds
            // the views each time.
            unbinder = ButterKnife.bind(this, reference.get());
        }
        return reference.get();
    }

    public EducationPresenter getPresenter() {
        return this.educationPresenter;
    }

    private void initView() {
        //Construct a DisplayMetrics object to get screen information
        DisplayMetrics dm = new DisplayMetrics();
        //Get screen information
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Read before both list setups, because the tag spacing and HeadAdapter both depend on the
        // screen width.
        screenWidth = dm.widthPixels;
        initTopRecycleView();
        initBottomRecycleView();
    }

    private void initTopRecycleView() {
        // Tapping a tag whose attrKey is "0" opens CategeryActivity with every category (an empty
        // list if the categories have not loaded yet). Any other tag opens CommonActivity through
        // gotoCommanActivity, which needs xmlyTypes to contain a category named after the tag's
        // attrValue.
        childAdapter = new ChildAdapter(childList, new OnItemClickCallbackAdapter<TagInfo>() {
            @Override
            public void onClick(View view, TagInfo content) {
                if (xmlyTypes == null) {
                    xmlyTypes = new ArrayList<>();
                }
                if (content.attrKey.equals("0")) {
                    Intent intent = new Intent(getContext(), CategeryActivity.class);
                    intent.putExtra("types", (Serializable) xmlyTypes);
                    startActivity(intent);
                } else {
                    gotoCommanActivity("childContent", content);
                }
            }
        });
        //RecyclerView.ItemDecoration
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.padding_small);
        int spaceWidth2 = getResources().getDimensionPixelSize(R.dimen.public_fifty_dip);
        // Space left after two side paddings and five gaps, split over four items. For example,
        // with a 1080 px screen, 10 px padding and 100 px gaps: (1080 - 20 - 500) / 4 = 140.
        int itemWidth = ((screenWidth - spaceWidth * 2) - spaceWidth2 * 5) / 4;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChildRecyclerView.setLayoutManager(linearLayoutManager);
        mChildRecyclerView.addItemDecoration(new HorizontalItemDecoration(itemWidth));
        mChildRecyclerView.setAdapter(childAdapter);
        // Tags start from the default bundled list; updateTagInfo can swap it later according to
        // the device's robot type.
        tagInfos = LoadAssertDataUtil.initDataList(getContext());
        childAdapter.setList(tagInfos);

        // Starts the category fetch, which in turn fills the bottom list; this runs only on the
        // first view creation.
        xmlycate();
    }

    /**
     * Robot type 0 loads the default bundled tags and type 3 loads the alternate set. For any
     * other type, or with no device, the current tags stay as they are.
     */
    public void updateTagInfo() {
        DeviceBean deviceBean = MainApplication.getInstance().getmDeviceBean();
        List<TagInfo> mTagInfos = null;
        if (deviceBean != null) {
            int robot_type = deviceBean.getRobot_type();
            switch (robot_type){
                case 0:
                    mTagInfos = LoadAssertDataUtil.initDataList(getContext());
                    break;
                case 3:
                    mTagInfos = LoadAssertDataUtil.initDataListByBeilehu(getContext());
                    break;
            }
            if (mTagInfos != null) {
                tagInfos = mTagInfos;
                childAdapter.setList(mTagInfos);
            }
        }
    }

    /**
     * 加载底部推荐内容
     */
    private void initBottomRecycleView() {
        // Nested scrolling is turned off so the list scrolls together with its parent layout, not
        // on its own.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int value = (int) getResources().getDimension(R.dimen.padding5);
                // Adds only top spacing, so each row is separated from the one above it.
                outRect.top = value;
            }
        });
        headAdapter = new HeadAdapter(screenWidth, new OnItemClickCallbackAdapter() {
            @Override
            public void onClick(View v, Object data) {
                super.onClick(v, data);
                // Every click payload from HeadAdapter goes through dealJump, which picks a target
                // according to the runtime type of the payload.
                dealJump(data);
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mRecyclerView.setAdapter(headAdapter);
    }

    /**
     * The head adapter delivers three payload kinds. An Album becomes a TagInfo, and a TagInfo
     * opens CommonActivity directly without category lists; a String goes through the category
     * lookup in gotoCommanActivity.
     */
    private void dealJump(Object data) {
        if (data instanceof Album) {
            Album albulist = (Album) data;
            TagInfo tagInfo = new TagInfo();
            tagInfo.mPicUrl = albulist.getCoverUrlMiddle();
            tagInfo.mAlubumTitle = albulist.getAlbumTitle();
            tagInfo.mAlubumID = String.valueOf(albulist.getId());
            // The album intro goes into attrKey. The recursive call then takes the TagInfo branch
            // and opens CommonActivity with HOT_CONTENT.
            tagInfo.attrKey = albulist.getAlbumIntro();
            dealJump(tagInfo);
        } else if (data instanceof TagInfo) {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("action", HOT_CONTENT);
            intent.putExtra("catsInfo", (TagInfo) data);
            // Casts the host to MainActivity, so this fragment must be hosted by MainActivity
            // whenever a device is attached.
            intent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
            startActivity(intent);
        } else if (data instanceof String) {
            String content = (String) data;
            TagInfo tagInfo = new TagInfo();
            // Only attrValue is set, because gotoCommanActivity uses it only as the category name
            // to look up.
            tagInfo.attrValue = content;
            gotoCommanActivity(CHILD_CONTENT, tagInfo);

        }
    }

    /**
     * Finds the first category in xmlyTypes whose name equals tagInfo.attrValue and sends its
     * sub-lists along. A blank action, a null tag or no matching name returns without opening
     * anything.
     */
    private void gotoCommanActivity(String action, TagInfo tagInfo) {
        if (TextUtils.isEmpty(action) || tagInfo == null) {
            return;
        }
        List<XmlyList> xmlyLists = null;
        for (XmlyType xmlyType : xmlyTypes) {
            if (xmlyType.getName().equals(tagInfo.attrValue)) {
                xmlyLists = xmlyType.getList();
                break;
            }
        }
        if (xmlyLists == null) {
            return;
        }
        Intent intent = new Intent(getContext(), CommonActivity.class);
        // showHeadRec, the sub-lists and the whole device bean are extras that only this path
        // sends; the direct album path in dealJump sends only action, catsInfo and deviceId.
        intent.putExtra("showHeadRec", true);
        intent.putExtra("action", action);
        intent.putExtra("catsInfo", tagInfo);
        intent.putExtra("xmlyLists", (Serializable) xmlyLists);
        intent.putExtra("deviceId", ((MainActivity) getActivity()).getDeviceBean().getDeviceId());
        intent.putExtra("deviceBean", ((MainActivity) getActivity()).getDeviceBean());
        startActivity(intent);
    }

    @Override
    public void displayContent(List<TagInfo> listData, int action, int status) {

    }

    @Override
    public void displayAudio(List<ContentsInfo> listData, int action, int status) {

    }

    @Override
    public void displayHotRecommend(List<ContentsInfo> listData, int action, int status) {

    }

    @Override
    public void displayHotRecommendNew(List<TagInfo> listData, int action, int status) {

    }

    @Override
    public void displayXmlyContent(List<XmlyList> list, int action, int status) {
    }

    @Override
    public void showMsg(final String msg) {
        // Returns when the fragment is detached, because the toast needs the activity as its
        // context.
        if (getActivity() == null) {
            return;
        }
        if (isMsgState) {
            isMsgState = false;
            // Posted to the UI thread because presenter callbacks may arrive on another thread,
            // and a Toast must be shown from the main looper.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created lazily once and reused by every later showLoading and hideLoading
        // call.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getActivity());
        }
        DialogUtils.show(loadDialog);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // Dismissal is posted to the UI thread and skipped when the fragment is detached, so it
        // can be called from any thread.
        getActivity().runOnUiThread(() -> DialogUtils.dismiss(loadDialog));
    }

    @Override
    public void playSuccess() {
        isMsgState = false;
    }

    @Override
    public void playFail() {
        if (getActivity() == null) {
            return;
        }
        hideLoading();
        if (!isMsgState) {
        }
    }

    @Override
    public void controlFail() {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; onCreateView binds again when the cached view is
        // reused.
        unbinder.unbind();
    }

    @Override
    public void loadFail() {
    }

    public void getChildContent(TagInfo tagInfo) {
    }

    private static class CategeryHandler extends Handler{
        private WeakReference<InfantEducationFragmentNew> mWeakReference;
        public CategeryHandler(InfantEducationFragmentNew oactivity) {
            mWeakReference = new WeakReference<InfantEducationFragmentNew>(oactivity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            InfantEducationFragmentNew activity = mWeakReference.get();
            if(activity == null){
                return;
            }
            if (msg == null){
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    activity.loadSuccess();
                    break;
                case FAIL:
                    activity.loadFail();
                    break;
            }
        }
    }

    private void loadSuccess() {
        // No category produced an entry, so the FAIL path runs instead of showing an empty list.
        if (hashMap.isEmpty()) {
            mHandler.sendEmptyMessage(FAIL);
        } else {
            // Titles follow the order of xmlyTypes, so the sections appear in the server's
            // category order no matter which album request answers first.
            List<String> titles = new ArrayList<>();
            for (XmlyType xmlyType : xmlyTypes) {
                titles.add(xmlyType.getName());
            }
            headAdapter.setAlbumLists(titles, hashMap);
        }
    }

    /**
     * Records a category as answered with no albums, unless it already has an entry. The key check
     * keeps a second answer for the same category from being counted twice or from overwriting
     * albums already stored.
     */
    private void markAlbumAnswered(String key) {
        if (hashMap.containsKey(key)) {
            return;
        }
        hashMap.put(key, new ArrayList<TagInfo>());
        // SUCCESS fires on the answer that brings the key count up to the category count. Example:
        // with 4 categories, one with no sub-lists is marked at once (count 1), and the third
        // album reply brings the count to 4, so SUCCESS is sent once.
        if (hashMap.size() == xmlyTypes.size()) {
            mHandler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * Parses a JSON array into AlbumList objects one element at a time. Blank input returns an
     * immutable empty list; a parse failure is logged and returns the elements read before it.
     */
    private List<AlbumList> str2Albumlist(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return Collections.emptyList();
        }
        List<AlbumList> mList = new ArrayList<>(10);
        try {
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                mList.add(gson.fromJson(element, AlbumList.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "error jsonString: ");
        }
        return mList;
    }

    /**
     * Reads the whole cache file into a String. The file name depends on verifyValueFlag and must
     * match the name saveFile uses. Returns null when the cache directory or the file is missing
     * or reading fails.
     */
    private String loadCacheData() {
        File jsonFile = null;
        File file = getContext().getExternalCacheDir();
        if (!file.exists()) {
            return null;
        }
        jsonFile = new File(file, MainApplication.getInstance().verifyValueFlag ? "content.json" : "content_xm.json");
        if (!jsonFile.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(jsonFile);
            // Sizes the buffer from available() and reads once, so the String holds what that
            // single read returned.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            return new String(bytes);
        } catch (FileNotFoundException f) {
            Log.e(TAG, "error f: ");
        } catch (IOException ioException) {
            Log.e(TAG, "error: ");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "error close: ");
                }
            }
        }
        return null;
    }

    /**
     * Writes the list as JSON to the same flag-dependent file that loadCacheData reads,
     * overwriting its old contents. A null or empty list writes nothing and leaves the previous
     * cache in place.
     */
    private void saveFile(List<AlbumList> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        File file = getContext().getExternalCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        File jsonFile = new File(file, MainApplication.getInstance().verifyValueFlag ? "content.json" : "content_xm.json");
        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "error create f");
            }
        }
        String jsonData = GsonUtils.toJson(list);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jsonFile);
            fos.write(jsonData.getBytes());
        } catch (FileNotFoundException e) {
            Log.e(TAG, "error f");
        } catch (IOException e) {
            Log.e(TAG, "write error");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "error close: ");
                }
            }
        }
    }

    private void xmlycate() {
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so onNext can use fragment state and the adapters directly.
        APIService apiService = NetworkClient.getInstance().getService(APIService.class);
        apiService
                .xmlycate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resultFilterBean) {
                        try {
                            String resultFilterBeanStr = resultFilterBean.string();  // 后台返回的json内容
                            final JSONObject jsonObject = new JSONObject(resultFilterBeanStr);
                            int code = jsonObject.getInt("code");
                            // Only code 0 is handled. Any other code, a missing "data" array or a
                            // parse error leaves xmlyTypes and hashMap as they were, so the bottom
                            // list is not updated.
                            if (code == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray == null || TextUtils.isEmpty(jsonArray.toString())) {

                                } else {
                                    Gson gson = new Gson();
                                    // This local list shadows the field of the same name; the
                                    // field is written only through
                                    // InfantEducationFragmentNew.this below.
                                    List<XmlyType> xmlyTypes = gson.fromJson(jsonArray.toString(), new TypeToken<List<XmlyType>>() {
                                    }.getType());
                                    if (xmlyTypes == null) {
                                        xmlyTypes = new ArrayList<>();
                                    }
                                    // Types are replaced on each run, so another run of this
                                    // request does not add them a second time.
                                    InfantEducationFragmentNew.this.xmlyTypes = new ArrayList<>();
                                    // Clearing the map together with the types keeps the
                                    // completion count tied to this run; stale keys from an
                                    // earlier run would trigger SUCCESS early.
                                    hashMap.clear();

                                    // With verifyValueFlag set, every category is kept; otherwise
                                    // three categories, matched by exact name, are dropped before
                                    // any album request starts.
                                    if (MainApplication.getInstance().verifyValueFlag) {
                                        InfantEducationFragmentNew.this.xmlyTypes.addAll(xmlyTypes);
                                    } else {
                                        for (XmlyType xmlyType : xmlyTypes) {
                                            if (!xmlyType.getName().equals("英语") && !xmlyType.getName().equals("学科") && !xmlyType.getName().equals("国学")) {
                                                InfantEducationFragmentNew.this.xmlyTypes.add(xmlyType);
                                            }
                                        }
                                    }
                                    for (XmlyType xmlyType : InfantEducationFragmentNew.this.xmlyTypes) {
                                        // Only the first sub-list of each category is fetched, and
                                        // only page 1. An empty sub-list is recorded as answered
                                        // with no albums.
                                        if (xmlyType.getList().isEmpty()) {
                                            markAlbumAnswered(xmlyType.getName());
                                            continue;
                                        }
                                        // Replies can come back in any order; completion is
                                        // decided only by the key count in hashMap, never by the
                                        // order of the replies.
                                        getXmlyChildContent(xmlyType.getList().get(0), 1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("TAG", "xmlycate onError 000: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one page of albums for a sub-list and stores them in hashMap under the sub-list's
     * parent name. The count reaches the category total only if these parent names equal the
     * category names used in xmlycate.
     */
    public void getXmlyChildContent(XmlyList xmlyList, int page) {
        APIService apiService = NetworkClient.getInstance().getService(APIService.class);
        apiService
                .xmlyalbum(String.valueOf(xmlyList.getId()), String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody resultFilterBean) {
                        try {
                            String resultFilterBeanStr = resultFilterBean.string();
                            final JSONObject jsonObject = new JSONObject(resultFilterBeanStr);
                            int code = jsonObject.getInt("code");
                            // A non-zero code or a missing key records this category with an
                            // empty list once this callback ends.
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data == null || TextUtils.isEmpty(data.toString())) {

                                } else {
                                    // These paging values are read from the reply and must be
                                    // present; a missing key throws, and the catch below then
                                    // records the category as empty.
                                    int totalCount = data.getInt("totalCount");
                                    int pageSize = data.getInt("pageSize");
                                    int totalPage = data.getInt("totalPage");
                                    JSONArray dataArray = data.getJSONArray("list");
                                    List<TagInfo> tagInfos = new ArrayList<>();
                                    if (dataArray == null || TextUtils.isEmpty(dataArray.toString())) {

                                    } else {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject jsonO = dataArray.getJSONObject(i);
                                            TagInfo tagInfo = new TagInfo();
                                            tagInfo.mAlubumID = jsonO.getString("albumId");
                                            // The item "name" goes into the intro, tag and title
                                            // fields alike, so all three show the same text.
                                            tagInfo.mAlubumIntro = jsonO.getString("name");
                                            tagInfo.mAlubumTag = jsonO.getString("name");
                                            tagInfo.mAlubumTitle = jsonO.getString("name");
                                            tagInfo.mPicUrl = jsonO.getString("img");
                                            tagInfo.mAlubumNum = jsonO.getInt("totalNum");
                                            tagInfos.add(tagInfo);
                                        }
                                    }
                                    // put overwrites an existing entry, unlike markAlbumAnswered,
                                    // so a successful reply replaces an empty list recorded
                                    // earlier for the same name.
                                    hashMap.put(xmlyList.getParentName(), tagInfos);
                                    if (hashMap.size() == xmlyTypes.size()) {
                                        mHandler.sendEmptyMessage(SUCCESS);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After a successful put this call returns early, because the key already
                        // exists. After any failure inside onNext it records the category as
                        // empty, so one bad reply cannot block completion.
                        markAlbumAnswered(xmlyList.getParentName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("TAG", "getXmlyChildContent onError: " + e.getMessage());
                        // A network error also counts as an answer, so the remaining categories
                        // can still be shown once every request has ended.
                        markAlbumAnswered(xmlyList.getParentName());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
