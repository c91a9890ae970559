/*
 * Drives the infant education screen: it fetches category, album and track lists from the Ximalaya
 * open SDK and from APIService endpoints through Retrofit and RxJava, and maps each reply into
 * TagInfo or ContentsInfo lists for the view. It also sends play and playback-control commands to
 * a device through RalsatiaSDK. Each command calls showLoading. The device's JSON reply comes back
 * asynchronously to ralsatiaFactory, which is registered only while a view is attached, and that
 * reply is what hides loading. List fetches report through displayContent, displayHotRecommend,
 * displayHotRecommendNew or displayAudio, and through loadFail or a message when they fail.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.infanteducation;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetAlbumListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetAlbumListResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ContentsInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.sdk.RalsatiaCallback;
import com.belritia.mqttserve.sdk.IRalsatiaFactory;
import com.belritia.mqttserve.sdk.bean.ControlPlay;
import com.belritia.mqttserve.sdk.bean.PlayAlbum;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkClientNew;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaData;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotation makes getViewState() return the state built by
 * EducationPresenter$$ViewStateProvider, so every view call below goes through Moxy's view state
 * rather than straight to a view.
 */
@InjectViewState
public class EducationPresenter extends MvpPresenter<EducationView> {

    private static final String TAG = "TestEducationPresenter";
    /**
     * Parent category sent as category_id in every Ximalaya category and album request here:
     * getChildContent index 0 and 1, and getHotRecommend.
     */
    private static final String CHILDREN_CATEGORY_ID = "6";

    String path = "file:///android_asset/drawable/";

    @Override
    public void attachView(EducationView view) {
        super.attachView(view);
        // Registering here lets device replies to playAlbum and controlPlay reach ralsatiaFactory;
        // without it the loading shown by play, playVideo or control would never be hidden.
        RalsatiaCallback.getInstance().setIRalsatiaListener(ralsatiaFactory);
    }

    @Override
    public void destroyView(EducationView view) {
        super.destroyView(view);
        // Removes the same listener instance that attachView added; both calls pass the one
        // ralsatiaFactory field.
        RalsatiaCallback.getInstance().removeIRalsatiaListener(ralsatiaFactory);
    }

    /**
     * Handles the JSON replies the device sends for playAlbum and controlPlay commands. A reply
     * succeeds only when error_no, read as text, equals "0". A numeric 0 also passes, because
     * optString turns it into "0". optString yields "" for a missing key, so a reply without
     * error_no counts as a failure and shows its error_msg, which may be empty.
     */
    private IRalsatiaFactory ralsatiaFactory = new IRalsatiaFactory() {

        @Override
        public void playAlbum(String json) {
            super.playAlbum(json);
            try {
                // Hiding loading before parsing clears it even when the reply is not valid JSON
                // and the catch below is taken.
                getViewState().hideLoading();
                JSONObject jo = new JSONObject(json);

                String error_no = jo.optString("error_no");
                String error_msg = jo.optString("error_msg");
                getViewState().hideLoading();
                // Example: {"error_no":"0"} leads to playSuccess, while
                // {"error_no":"3","error_msg":"busy"} leads to playFail and then showMsg("busy").
                if (!error_no.equals("0")) {
                    getViewState().playFail();
                    getViewState().showMsg(error_msg);

                } else {
                    getViewState().playSuccess();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void controlPlay(String json) {
            super.controlPlay(json);
            try {
                getViewState().hideLoading();
                JSONObject jo = new JSONObject(json);
                String error_no = jo.optString("error_no");
                String error_msg = jo.optString("error_msg");
                getViewState().hideLoading();
                // Only failures reach the view here; a successful control reply just clears
                // loading, and nothing is reported as a success.
                if (!error_no.equals("0")) {
                    getViewState().controlFail();
                    getViewState().showMsg(error_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies the four fields a device play entry needs: play_url and icon as they are, name into
     * songName, and description into introduce. A null input gives a null entry, which play adds
     * when selected is null and all is empty.
     */
    private PlayAlbum.Data convertContentsInfo(ContentsInfo info) {
        if (info == null) {
            return null;
        }

        PlayAlbum.Data data = new PlayAlbum.Data();
        data.play_url = info.play_url;
        data.icon = info.icon;
        data.songName = info.name;
        data.introduce = info.description;
        return data;
    }

    /**
     * Sends the whole list "all" to the device and skips null entries. "selected" is used only
     * when "all" is null or empty. With a null "selected" and an empty "all", the list holds a
     * single null entry. Loading is shown whatever the SDK returns, and only a reply handled in
     * ralsatiaFactory hides it.
     */
    public boolean play(DeviceBean device, ContentsInfo selected, List<ContentsInfo> all) {
        PlayAlbum play = new PlayAlbum();
        // Each command carries the user from Account and the target device's ids; parentDeviceId
        // is set to the same device id as deviceId.
        play.userID = Account.getUserId();
        play.deviceId = device.getDeviceId();
        play.parentDeviceId = device.getDeviceId();
        play.deviceTypeId = device.getDeviceTypeId();

        List<PlayAlbum.Data> datas = new ArrayList<PlayAlbum.Data>();
        // Example: with all = [a, null, b] the list sent is [data(a), data(b)], and selected is
        // ignored even if it is not one of them.
        if (all == null || all.isEmpty()) {
            datas.add(convertContentsInfo(selected));
        } else {
            for (ContentsInfo info : all) {
                if (info == null) {
                    continue;
                }
                datas.add(convertContentsInfo(info));
            }
        }
        play.data = datas;
        boolean result = RalsatiaSDK.getInstance().playAlbum(play);
        getViewState().showLoading();
        return result;
    }

    /**
     * Sends a single entry that names the content by selected.id in cid instead of by URL.
     * play_url and icon are blank, and the type string travels in introduce. Unlike play, the SDK
     * result is not returned. Loading is cleared only by the device reply. device and selected
     * must be non-null.
     */
    public void playVideo(DeviceBean device, ContentsInfo selected, String type) {
        PlayAlbum play = new PlayAlbum();
        play.userID = Account.getUserId();
        play.deviceId = device.getDeviceId();
        play.parentDeviceId = device.getDeviceId();
        play.deviceTypeId = device.getDeviceTypeId();

        PlayAlbum.Data data = new PlayAlbum.Data();
        data.play_url = "";
        data.icon = "";
        data.cid = selected.id;
        data.introduce = type;
        data.songName = selected.name;

        List<PlayAlbum.Data> datas = new ArrayList<PlayAlbum.Data>();
        datas.add(data);
        play.data = datas;
        RalsatiaSDK.getInstance().playAlbum(play);
        getViewState().showLoading();
    }

    /**
     * Same command as the ContentsInfo overload, but for an album built by getChildContent:
     * mAlubumID goes in cid and mAlubumTitle in songName.
     */
    public void playVideo(DeviceBean device, TagInfo selected, String type) {
        PlayAlbum play = new PlayAlbum();
        play.userID = Account.getUserId();
        play.deviceId = device.getDeviceId();
        play.parentDeviceId = device.getDeviceId();
        play.deviceTypeId = device.getDeviceTypeId();

        PlayAlbum.Data data = new PlayAlbum.Data();
        data.play_url = "";
        data.icon = "";
        data.cid = selected.mAlubumID;
        data.introduce = type;
        data.songName = selected.mAlubumTitle;

        List<PlayAlbum.Data> datas = new ArrayList<PlayAlbum.Data>();
        datas.add(data);
        play.data = datas;
        RalsatiaSDK.getInstance().playAlbum(play);
        getViewState().showLoading();
    }

    /**
     * Sends a playback control whose function is the state string, passed through unchanged, and
     * returns what RalsatiaSDK.controlPlay returns. Loading shows either way and is hidden by the
     * controlPlay handler in ralsatiaFactory.
     */
    public boolean control(DeviceBean device, String state) {
        ControlPlay control = new ControlPlay();
        control.userID = Account.getUserId();
        control.deviceId = device.getDeviceId();
        control.parentDeviceId = device.getDeviceId();
        control.deviceTypeId = device.getDeviceTypeId();
        control.function = state;
        boolean result = RalsatiaSDK.getInstance().controlPlay(control);
        getViewState().showLoading();
        return result;
    }

    /**
     * Chooses the list by index. 0 lists the child categories under CHILDREN_CATEGORY_ID. 1 lists
     * Ximalaya albums in that category, filtered by tag's attribute. 2 lists albums for tag.cat_id
     * from APIService. Any other index sends nothing. page is used only by 1 and 2, and every
     * branch reports through displayContent.
     */
    public void getChildContent(int index, TagInfo tag, int page) {
        if (index == 0) {
            HashMap<String, String> params = new HashMap<String, String>();
            // 传入父分类Id,获取子分类推荐
            params.put("category_id", CHILDREN_CATEGORY_ID);
            CommonRequest.getMetadataList(params, new IDataCallBack<MetaDataList>() {
                @Override
                public void onSuccess(MetaDataList metaDataList) {
                    List<TagInfo> datas = new ArrayList<>();
                    // A missing or empty metadata list is loadFail. If the list has entries but
                    // the first one or its attributes is null, an empty list is displayed instead.
                    if (metaDataList != null && metaDataList.getMetaDatas() != null && metaDataList.getMetaDatas().size() > 0) {
                        if (metaDataList.getMetaDatas().get(0) != null && metaDataList.getMetaDatas().get(0).getAttributes() != null) {
                            // Only the first MetaData is read. Each of its attributes becomes one
                            // TagInfo whose attrKey and attrValue later form the
                            // metadata_attributes filter of index 1.
                            for (int i = 0; i < metaDataList.getMetaDatas().get(0).getAttributes().size(); i++) {
                                TagInfo node = new TagInfo();
                                node.cat_name = metaDataList.getMetaDatas().get(0).getAttributes().get(i).getDisplayName();
                                node.attrKey = metaDataList.getMetaDatas().get(0).getAttributes().get(i).getAttrKey();
                                node.attrValue = metaDataList.getMetaDatas().get(0).getAttributes().get(i).getAttrValue();
                                // Picks a bundled asset icon by exact match on the display name; a
                                // name not in this chain leaves cat_icon_url unset.
                                if (node.cat_name.equals("故事")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/gushi.png";
                                } else if (node.cat_name.equals("儿歌")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/erge.png";
                                } else if (node.cat_name.equals("早教")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/zaojiao.png";
                                } else if (node.cat_name.equals("绘本")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/huiben.png";
                                } else if (node.cat_name.equals("家教")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/jiajiao.png";
                                } else if (node.cat_name.equals("科普")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/kepu.png";
                                } else if (node.cat_name.equals("国学历史")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/guoxuelishi.png";
                                } else if (node.cat_name.equals("卡通")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/katong.png";
                                } else if (node.cat_name.equals("心理")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/xinli.png";
                                } else if (node.cat_name.equals("教材")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/jiaocai.png";
                                } else if (node.cat_name.equals("文学")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/wenxue.png";
                                } else if (node.cat_name.equals("诗词")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/shici.png";
                                } else if (node.cat_name.equals("宝贝show")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/baobeixiu.png";
                                } else if (node.cat_name.equals("胎教")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/taijiao.png";
                                } else if (node.cat_name.equals("健康")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/jiankang.png";
                                } else if (node.cat_name.equals("护理")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/huli.png";
                                } else if (node.cat_name.equals("英语")) {
                                    node.cat_icon_url = "file:///android_asset/drawable/yingyujiao.png";
                                }
                                datas.add(node);
                            }
                        }
                        // All categories arrive in one response, so the view is told 1 page and a
                        // count of 1, whatever the list size.
                        getViewState().displayContent(datas, 1, 1);
                    } else {
                        getViewState().loadFail();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    getViewState().loadFail();
                }
            });
        } else if (index == 1) {
            // A null tag sends no request and calls no view method.
            if (tag != null) {
                Map<String, String> params = new HashMap<>();
                // 是否需要计算热度
                params.put("calc_dimension", "1");
                // 传入父分类Id,获取子分类推荐
                params.put("category_id", CHILDREN_CATEGORY_ID);
                params.put("page", page + "");
                // An attrKey of "0" sends no metadata_attributes filter. Any other key is joined
                // to its value, e.g. attrKey "12" with attrValue "34" gives "12:34".
                if (!tag.attrKey.equals("0")) {
                    params.put("metadata_attributes", tag.attrKey + ":" + tag.attrValue);
                }
                CommonRequest.getMetadataAlbumList(params, new IDataCallBack<AlbumList>() {
                    @Override
                    public void onSuccess(AlbumList albumList) {
                        if (albumList != null) {
                            int categoryId = albumList.getCategoryId();
                            int totalCount = albumList.getTotalCount();
                            int currentPage = albumList.getCurrentPage();
                            int totalPage = albumList.getTotalPage();
                            List<Album> albums = albumList.getAlbums();
                            List<TagInfo> data = new ArrayList<>();
                            if (albums != null && albums.size() > 0) {
                                for (int i = 0; i < albums.size(); i++) {
                                    TagInfo node = new TagInfo();
                                    // Each Album becomes a TagInfo holding its id as text, intro,
                                    // tags, title, small cover, and play count cast to int.
                                    node.mAlubumID = String.valueOf(albums.get(i).getId());
                                    node.mAlubumIntro = albums.get(i).getAlbumIntro();
                                    node.mAlubumTag = albums.get(i).getAlbumTags();
                                    node.mAlubumTitle = albums.get(i).getAlbumTitle();
                                    node.mPicUrl = albums.get(i).getCoverUrlSmall();
                                    node.mAlubumNum = (int) albums.get(i).getPlayCount();
                                    data.add(node);
                                }
                            }
                            // An empty album page is still displayed, with the reply's totalPage
                            // and totalCount; only a null AlbumList is loadFail.
                            getViewState().displayContent(data, totalPage, totalCount);
                        } else {
                            getViewState().loadFail();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        getViewState().loadFail();
                    }
                });
            }
        } else if (index == 2) {

            // The request is built from tag.cat_id and page, so tag must be non-null in this
            // branch.
            GetAlbumListRequest albumListRequest = new GetAlbumListRequest(tag.cat_id, String.valueOf(page), String.valueOf(1), "0");
            DeviceBean mDeviceBean = MainApplication.getInstance().getmDeviceBean();
            // Devices whose id starts with "R851" use getWstAlbumList, and all others use
            // getAlbumList; both replies are parsed identically. The device comes from
            // MainApplication, not from a parameter, and a null device takes the getAlbumList
            // branch.
            if (mDeviceBean != null && mDeviceBean.getDeviceId().startsWith("R851")) {
                NetworkClientNew.getInstance().getService(APIService.class)
                        .getWstAlbumList(albumListRequest)
                        .enqueue(new Callback<GetAlbumListResponse>() {
                            @Override
                            public void onResponse(Call<GetAlbumListResponse> call, Response<GetAlbumListResponse> response) {
                                try {
                                    // Only a successful HTTP reply whose body reports isResult is
                                    // displayed; anything else is loadFail. An exception while
                                    // reading it, such as from a null body, is only printed, and
                                    // the view gets no call.
                                    if (response.isSuccessful() && response.body().isResult()) {
                                        GetAlbumListResponse.GetAlbumItem data = response.body().data;
                                        List<TagInfo> tagInfoList = new ArrayList<>();
                                        // total stays -1 when data is null, otherwise it is
                                        // data.count, and the view always gets totalPage 0. Each
                                        // audio album becomes a TagInfo with cid as album id, name
                                        // as both tag and title, img as picture, totalnum as
                                        // count, and its id as text in cat_id.
                                        int total = -1;
                                        if (data != null) {
                                            total = data.count;
                                            if (data.audioAlbums != null && data.audioAlbums.size() > 0) {
                                                for (int i = 0; i < data.audioAlbums.size(); i++) {
                                                    TagInfo node = new TagInfo();
                                                    node.mAlubumID = data.audioAlbums.get(i).getCid();
                                                    node.mAlubumTag = data.audioAlbums.get(i).getName();
                                                    node.mAlubumTitle = data.audioAlbums.get(i).getName();
                                                    node.mPicUrl = data.audioAlbums.get(i).getImg();
                                                    node.mAlubumNum = data.audioAlbums.get(i).getTotalnum();
                                                    node.cat_id = String.valueOf(data.audioAlbums.get(i).getId());
                                                    tagInfoList.add(node);
                                                }
                                            }
                                        }
                                        getViewState().displayContent(tagInfoList, 0, total);
                                    } else {
                                        getViewState().loadFail();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetAlbumListResponse> call, Throwable t) {
                                // A transport failure hides loading and shows the throwable's
                                // message instead of calling loadFail.
                                getViewState().hideLoading();
                                getViewState().showMsg(t.getMessage());
                            }
                        });

            } else {
                NetworkClientNew.getInstance().getService(APIService.class)
                        .getAlbumList(albumListRequest)
                        .enqueue(new Callback<GetAlbumListResponse>() {
                            @Override
                            public void onResponse(Call<GetAlbumListResponse> call, Response<GetAlbumListResponse> response) {
                                try {
                                    // Parsing matches the R851 branch step for step, so the view
                                    // gets the same kind of list from either endpoint.
                                    if (response.isSuccessful() && response.body().isResult()) {
                                        GetAlbumListResponse.GetAlbumItem data = response.body().data;
                                        List<TagInfo> tagInfoList = new ArrayList<>();
                                        int total = -1;
                                        if (data != null) {
                                            total = data.count;
                                            if (data.audioAlbums != null && data.audioAlbums.size() > 0) {
                                                for (int i = 0; i < data.audioAlbums.size(); i++) {
                                                    TagInfo node = new TagInfo();
                                                    node.mAlubumID = data.audioAlbums.get(i).getCid();
                                                    node.mAlubumTag = data.audioAlbums.get(i).getName();
                                                    node.mAlubumTitle = data.audioAlbums.get(i).getName();
                                                    node.mPicUrl = data.audioAlbums.get(i).getImg();
                                                    node.mAlubumNum = data.audioAlbums.get(i).getTotalnum();
                                                    node.cat_id = String.valueOf(data.audioAlbums.get(i).getId());
                                                    tagInfoList.add(node);
                                                }
                                            }
                                        }
                                        getViewState().displayContent(tagInfoList, 0, total);
                                    } else {
                                        getViewState().loadFail();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<GetAlbumListResponse> call, Throwable t) {
                                getViewState().hideLoading();
                                getViewState().showMsg(t.getMessage());

                            }
                        });
            }
        }
    }


    /**
     * Fetches one page of Ximalaya albums in CHILDREN_CATEGORY_ID with heat calculation on. It
     * passes them to displayHotRecommendNew with the reply's totalPage and totalCount. Each album
     * keeps only its middle cover, title and id as text. A null albums list is shown as an empty
     * list, and a null reply is loadFail.
     */
    public void getHotRecommend(int page) {
        Map<String, String> params = new HashMap<>();
        // 传入父分类Id,获取子分类推荐
        params.put("category_id", CHILDREN_CATEGORY_ID);
        // 是否需要计算热度
        params.put("calc_dimension", "1");
        params.put("page", page + "");

        CommonRequest.getAlbumList(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                if (albumList != null) {
                    int categoryId = albumList.getCategoryId();
                    int totalCount = albumList.getTotalCount();
                    int currentPage = albumList.getCurrentPage();
                    int totalPage = albumList.getTotalPage();

                    List<Album> albums = albumList.getAlbums();
                    List<TagInfo> data = new ArrayList<TagInfo>();
                    if (albums != null) {
                        for (int i = 0; i < albums.size(); i++) {
                            TagInfo node = new TagInfo();
                            node.mPicUrl = albums.get(i).getCoverUrlMiddle();
                            node.mAlubumTitle = albums.get(i).getAlbumTitle();
                            node.mAlubumID = String.valueOf(albums.get(i).getId());
                            data.add(node);
                        }
                    }
                    getViewState().displayHotRecommendNew(data, totalPage, totalCount);
                } else {
                    getViewState().loadFail();
                }
            }

            @Override
            public void onError(int i, String s) {
                getViewState().loadFail();
            }
        });
    }

    /**
     * Always calls getWstAlbumList, whatever the device. Each audio album is mapped to a
     * ContentsInfo whose play_url and id both hold its cid, with price "0" and empty taxonomys.
     * The view gets totalPage 1 and total, which is -1 when data is null. Error handling matches
     * getChildContent index 2.
     */
    public void getVideoHotRecommend(TagInfo tag, int page) {
        GetAlbumListRequest albumListRequest = new GetAlbumListRequest(tag.cat_id, String.valueOf(page), String.valueOf(1), "0");

        NetworkClientNew.getInstance().getService(APIService.class)
                .getWstAlbumList(albumListRequest)
                .enqueue(new Callback<GetAlbumListResponse>() {
                    @Override
                    public void onResponse(Call<GetAlbumListResponse> call, Response<GetAlbumListResponse> response) {
                        try {
                            if (response.isSuccessful() && response.body().isResult()) {
                                GetAlbumListResponse.GetAlbumItem data = response.body().data;
                                List<ContentsInfo> tagInfoList = new ArrayList<>();
                                int total = -1;
                                if (data != null) {
                                    total = data.count;
                                    if (data.audioAlbums != null && data.audioAlbums.size() > 0) {
                                        for (int i = 0; i < data.audioAlbums.size(); i++) {
                                            ContentsInfo node = new ContentsInfo();
                                            node.audio_name = data.audioAlbums.get(i).getName();
                                            node.name = data.audioAlbums.get(i).getName();
                                            node.play_url = data.audioAlbums.get(i).getCid();
                                            node.icon = data.audioAlbums.get(i).getImg();
                                            node.id = data.audioAlbums.get(i).getCid();
                                            node.price = "0";
                                            node.taxonomys = "";
                                            tagInfoList.add(node);
                                        }
                                    }
                                }
                                getViewState().displayHotRecommend(tagInfoList, 1, total);
                            } else {
                                getViewState().loadFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAlbumListResponse> call, Throwable t) {
                        getViewState().hideLoading();
                        getViewState().showMsg(t.getMessage());

                    }
                });
    }

    /**
     * Lists one page of the tracks of tagInfo's album, sorted ascending, with page passed as text;
     * a null tagInfo sends nothing.
     */
    public void getAudioInfo(TagInfo tagInfo, String page) {
        if (tagInfo != null) {
            Map<String, String> params = new HashMap<>();
            // 传入专辑ID
            params.put("album_id", tagInfo.mAlubumID);
            // 传入排序方式，升序
            params.put("sort", "asc");
            params.put("page", page);
            CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
                @Override
                public void onSuccess(TrackList trackList) {
                    if (trackList != null) {

                        int categoryId = trackList.getCategoryId();
                        int totalCount = trackList.getTotalCount();
                        int currentPage = trackList.getCurrentPage();
                        int totalPage = trackList.getTotalPage();

                        List<Track> tracks = trackList.getTracks();
                        List<ContentsInfo> data = new ArrayList<>();
                        if (tracks != null) {
                            for (int i = 0; i < tracks.size(); i++) {
                                ContentsInfo node = new ContentsInfo();
                                // Track tags go in audio_name and the intro in taxonomys; play_url
                                // takes the getPlayUrl64 URL, and price is cast to int, dropping
                                // any fraction, before it becomes text.
                                node.audio_name = tracks.get(i).getTrackTags();
                                node.name = tracks.get(i).getTrackTitle();
                                node.play_url = tracks.get(i).getPlayUrl64();
                                node.icon = tracks.get(i).getCoverUrlSmall();
                                node.price = String.valueOf((int) tracks.get(i).getPrice());
                                node.taxonomys = tracks.get(i).getTrackIntro();
                                data.add(node);
                            }
                        }
                        // A null tracks list still displays an empty page; only a null TrackList
                        // is loadFail.
                        getViewState().displayAudio(data, totalPage, totalCount);
                    } else {
                        getViewState().loadFail();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    getViewState().loadFail();
                }
            });
        }
    }


    /**
     * Fetches one page of albums for category_id from the xmlyalbum endpoint as raw JSON. The
     * request runs on the IO scheduler, and results are delivered on the Android main thread,
     * where the view calls happen.
     */
    public void getXmlyChildContent(int category_id, int page) {
        NetworkClient.getInstance().getService(APIService.class)
                .xmlyalbum(String.valueOf(category_id), String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();

                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                             // Only code 0 with a data object reaches displayContent, and any
                             // other code calls no view method. A missing key or malformed JSON
                             // throws into the catch, which only prints it, so loadFail comes only
                             // from onError.
                             if (code == 0) {
                                 JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                 if (jsonObject1 != null && !TextUtils.isEmpty(jsonObject1.toString())) {
                                     int totalCount = jsonObject1.getInt("totalCount");
                                     int pageSize = jsonObject1.getInt("pageSize");
                                     int totalPage = jsonObject1.getInt("totalPage");

                                     JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                     List<TagInfo> data = new ArrayList<>();
                                     if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                                         for (int i = 0; i < jsonArray.length(); i++) {
                                             JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                             TagInfo node = new TagInfo();
                                             // Each entry's name fills intro, tag and title, and
                                             // albumId, img and totalNum fill id, picture and
                                             // count; one missing key aborts the whole page.
                                             node.mAlubumID =  jsonObject2.getString("albumId");
                                             node.mAlubumIntro =  jsonObject2.getString("name");
                                             node.mAlubumTag =  jsonObject2.getString("name");
                                             node.mAlubumTitle = jsonObject2.getString("name");
                                             node.mPicUrl =  jsonObject2.getString("img");
                                             node.mAlubumNum =  jsonObject2.getInt("totalNum");
                                             data.add(node);
                                         }
                                     }
                                     getViewState().displayContent(data, totalPage, totalCount);
                                 }

                             }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getViewState().loadFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same flow as getXmlyChildContent, but for the tracks of one album from xmlyalbumdetail, and
     * the result is displayed through displayAudio.
     */
    public void getXmlyAlbumDetail(String albumId, int page) {
        NetworkClient.getInstance().getService(APIService.class)
                .xmlyalbumdetail(albumId, String.valueOf(page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();

                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null && !TextUtils.isEmpty(jsonObject1.toString())) {
                                    int totalCount = jsonObject1.getInt("totalCount");
                                    int pageSize = jsonObject1.getInt("pageSize");
                                    int totalPage = jsonObject1.getInt("totalPage");

                                    JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                    List<ContentsInfo> data = new ArrayList<>();
                                    if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                            ContentsInfo contentsInfo = new ContentsInfo();
                                            // title fills both audio_name and name, and playUrl
                                            // and albumImage give the play URL and icon; price and
                                            // taxonomys are fixed at "0" and empty.
                                            contentsInfo.audio_name =  jsonObject2.getString("title");
                                            contentsInfo.name = jsonObject2.getString("title");
                                            contentsInfo.play_url = jsonObject2.getString("playUrl");
                                            contentsInfo.icon = jsonObject2.getString("albumImage");
                                            contentsInfo.price = "0";
                                            contentsInfo.taxonomys = "";
                                            data.add(contentsInfo);
                                        }
                                    }
                                    getViewState().displayAudio(data, totalPage, totalCount);
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getViewState().loadFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
