/*
 * Keeps one shared instance that turns connection events and network replies into event codes for
 * registered observers, and holds lists and flags that screens read and replace. An event goes
 * through HandleUSMgrEvent or sendPushMessage into a Message with a char code and a payload. The
 * Message is posted through a Handler bound to the main looper, and notifyObservers hands it to
 * each IObserver, last registered first. Requests wait on an RxJava timer, check the network, call
 * a Retrofit service and post a success or failure code. When the MQTT link drops, the client
 * pings and asks the server for the user state, then either checks the login token, which may log
 * the user out, or schedules a reconnect. getInstance and release keep a reference count, and the
 * count returning to zero stops the looper thread.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.ClienManager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddFamilyRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.DeleteFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.IsUserCurrentTokenRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.DeleteFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.IsUserCurrentTokenResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.push.RomUtil;
import com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.RelationShipItem;
import com.ralsatia.kexiaobaorobotp2p.ui.more.getfamily.FamilyMemberItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bellreminder.RembindThingItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookInfoItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.BookItem;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.data.SoundItem;
import com.belritia.mqttserve.RalsatiaSDK;
import com.belritia.mqttserve.RalsatiaSDKIM;
import com.belritia.mqttserve.lisenter.UserStateLisenter;
import com.prirara.publiclib.base.BaseEventMessage;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.network.APIMagicService;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.GsonUtils;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.rx.RxUtils;
import com.prirara.publiclib.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PRClien implements PRListener, PRInterface {
    private static final String tag = "PRClient";
    /**
     * Created lazily by getInstance. refeCount is the number of getInstance calls minus the number
     * of release calls.
     */
    private static PRClien clientInstance = null;
    private static int refeCount = 0;
    private RembindThingItem mRembindThingItem;
    private String mWeekDayStr;
    private String mWeekDay;

    /**
     * Observers in registration order. registerObserver skips an observer already present, and
     * notifyObservers walks the list from the end.
     */
    public ArrayList<IObserver> notifyObservers;
    /**
     * Taken from the looper thread in the constructor. It stays null only if that wait was
     * interrupted, and HandleUSMgrEvent then drops every event.
     */
    private Handler jniHandler;

    /**
     * Newest-first reminder list. AddRembindRhingitem inserts at index 0, and the delete and
     * update methods find entries by transaction id.
     */
    private List<RembindThingItem> mRembindThingItemList = new ArrayList<>();
    // picture books: pages of the open book, the pager's copy, the open book, the chosen narration, the books found by code (the shelf)
    private List<BookInfoItem> mBookInfoList = new ArrayList<>(), mBookInfoComList = new ArrayList<>();
    private BookItem mBookItem;
    private SoundItem mSoundItem;
    private List<BookItem> mBookListByCodeList = new ArrayList<>();
    /**
     * Returns the stored list itself, so a caller's edits change the pages held here.
     */
    public List<BookInfoItem> getmBookInfoList() { return mBookInfoList; }
    public void setmBookInfoList(List<BookInfoItem> list) { mBookInfoList = list; }
    public List<BookInfoItem> getmBookInfoComList() { return mBookInfoComList; }
    /**
     * Copies the current page references into a new ArrayList. Adding to or removing from either
     * list later leaves the other unchanged, but the page objects are shared by both.
     */
    public void setmBookInfoComList() { mBookInfoComList = new ArrayList<>(mBookInfoList); }
    public BookItem getmBookItem() { return mBookItem; }
    public void setmBookItem(BookItem item) { mBookItem = item; }
    public SoundItem getmSoundItem() { return mSoundItem; }
    public void setmSoundItem(SoundItem item) { mSoundItem = item; }
    /**
     * Sets one select flag on every book on the shelf: true marks them all, false clears them all.
     */
    public void setMyBookSlectList(boolean select) { for (BookItem b : mBookListByCodeList) b.setSelect(select); }
    public List<BookItem> getmBookListByCodeList() { return mBookListByCodeList; }
    /** Each lookup adds its books to the shelf; a book already on it stays there once. */
    public void setmBookListByCodeList(List<BookItem> list) {
        for (BookItem b : list) {
            // Objects.equals lets two null ids match. Books added earlier in the same loop are
            // checked too, so duplicates inside the input also collapse. For example, shelf ids
            // {1,2} plus input {2,3,3} give {1,2,3}. Each input book costs one scan of the shelf.
            if (mBookListByCodeList.stream().noneMatch(o -> java.util.Objects.equals(o.getId(), b.getId()))) {
                mBookListByCodeList.add(b);
            }
        }
    }
    private List<RelationShipItem> mRelationShipList = new ArrayList<>();
    private List<DeviceBean> mDeviceBeanList = new ArrayList<>();

    private boolean isChangeDevice = false;
    private boolean isGetPhoto = false;
    private boolean isLogout = false;
    /**
     * Started by the constructor; release stops its looper once the reference count reaches zero.
     */
    LooperThread looperThread = new LooperThread();

    /**
     * The looper thread assigns its handler inside run(), on its own thread. The constructor pauses
     * in 50 ms steps until it has done so, then reads the field below, so jniHandler is set before
     * the constructor returns.
     */
    private PRClien() {
        looperThread.start();//开启消息分发线程
        try {
            while (looperThread.handler == null) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        jniHandler = looperThread.handler;
        notifyObservers = new ArrayList<>();
    }

    /**
     *
     * 内部类 loop线程
     */
    class LooperThread extends Thread {
        /**
         * volatile, so the value written in run() on the new thread is seen by the constructor's
         * polling loop on the calling thread.
         */
        public volatile Handler handler;
        /**
         * Assigned before handler in run(), so once the constructor sees a handler, looper is
         * already set for quit().
         */
        private volatile Looper looper;

        public LooperThread() {
            setName("NotifyLooperThread");
        }
        @Override
        public void run() {
            Looper.prepare();
            looper = Looper.myLooper();
            // Bound to the main looper, not to the one prepared above, so handleMessage and every
            // observer callback run on the main thread.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    if (msg == null)
                        return;
                    notifyObservers(msg.what, msg.arg1, msg.obj);
                }
            };
            // Blocks this thread until quit() stops the looper prepared above.
            Looper.loop();
        }

        void quit() {
            looper.quit();
        }

    }


    /**
     * Every call raises refeCount, including the calls made inside this class's own callbacks. For
     * the count to reach zero, release has to be called once for each of them.
     */
    public synchronized static PRClien getInstance() {
        if (clientInstance == null) {
            clientInstance = new PRClien();
        }
        refeCount++;
        return clientInstance;
    }

    /**
     * Holds both the instance lock and the class lock. When the count drops to zero, it empties
     * the observer list and stops the looper thread.
     */
    public synchronized void release() {
        synchronized (PRClien.class) {
            if (--refeCount == 0) {
                notifyObservers.clear();
                looperThread.quit();
            }
        }
    }



    /**
     * Walks from the last index down, so the most recently registered observer hears first. An
     * observer that removes itself inside notify only shifts entries that were already visited, so
     * none is skipped.
     */
    @Override
    public void notifyObservers(int what, int statuscode, Object str) {
        ArrayList<IObserver> temlist = notifyObservers;
        if (temlist != null) {
            for (int i = temlist.size() - 1; i >= 0; --i) {
                temlist.get(i).notify(what, statuscode, str);
            }
        }
    }

    /**
     * Puts the char code into msg.what as its int value, with arg1 fixed at 0 and the payload as
     * obj. Observers therefore always see status 0 for these events. The Message comes from the
     * handler's pool.
     */
    @Override
    public void HandleUSMgrEvent(char what, Object obj) {

        if (jniHandler != null) {
            Message msg = jniHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = 0;
            msg.obj = obj;
            jniHandler.sendMessage(msg);
        }

    }

    /**
     * The network callbacks use this to post their success and failure codes with a String
     * payload.
     */
    public void sendPushMessage(char what, String str) {
        HandleUSMgrEvent(what, str);
    }

    public synchronized void registerObserver(IObserver observer) {
        if (!notifyObservers.contains(observer)) {
            notifyObservers.add(observer);
        }
    }

    /**
     * Removing an observer that was never registered leaves the list unchanged.
     */
    public synchronized void unRegisterObserver(IObserver observer) {
        if (notifyObservers != null && observer != null) {
            notifyObservers.remove(observer);
        }
    }


    public void initClient() {



    }

    public void initUserStateListen() {
        // Registers mListen with the SDK so connection events reach the callbacks below.
        RalsatiaSDK.getInstance().setUserState(mListen);
    }
    public void releaseUserStateListen() {
    }
    /**
     * Each callback except connectionLost turns an SDK event into one event code for observers.
     * connectionLost decides between a token check and a reconnect.
     */
    public UserStateLisenter mListen = new UserStateLisenter() {

        // Pings first, and a failed ping is filtered out, so nothing further happens. After a good
        // ping, the user state is fetched synchronously and totalNum is read from the reserialized
        // body. An unsuccessful reply or a JSONException leaves 0. Any error thrown in the chain
        // is logged and handled as 0, and the result is handled on the main thread.
        @Override
        public void connectionLost(Throwable cause) {
            new NetworkUtil(MainApplication.getInstance().getApplicationContext())
                    .ping()
                    .filter(result -> result)
                    .map(pingSuccess -> NetworkClient.getInstance().getService(APIMagicService.class)
                            .getUserState(Account.getUserId())
                            .execute())
                    .map(result -> {
                        // Default used when the reply is unsuccessful or parsing throws. A body
                        // that serializes to {"totalNum":2} yields 2.
                        int totalNum = 0;
                        if (result.isSuccessful() ) {
                            try {
                                totalNum=GsonUtils.getIntData("totalNum", GsonUtils.toJson(result.body()));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return totalNum;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(totalNum -> onUserStateChanged(totalNum), err -> {
                        Timber.w(err);
                        onUserStateChanged(0);
                    });
        }

        // A totalNum of 2 leads to a token check with the current user id and login token. A
        // totalNum of 0 or below leads to a delayed reconnect.
        private void onUserStateChanged(int totalNum) {
            if (totalNum > 0)
                isUserCurrentToken(Account.getUserId(),Account.getLoginToken());
            else
                reconnetMqttServer();
        }

        @Override
        public void mqttDisconnect() {

        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Calls through getInstance rather than the enclosing instance, which also raises
            // refeCount. The payload is null here.
            PRClien.getInstance().sendPushMessage('\u0101', null);

        }

        @Override
        public void connectFailed(Throwable exception) {
            // The exception's text is the payload, so observers receive a String, not the
            // Throwable.
            PRClien.getInstance().sendPushMessage('\u0102', exception.toString());
        }

        @Override
        public void netLost(Throwable cause) {
            PRClien.getInstance().sendPushMessage('\u0103', null);
        }
    };


    /**
     * This single field is shared by sendAddFamily, deletFamily,
     * getuserDeviceList and getDeviceInfoReuqest. Most of them dispose it
     * before scheduling, so starting one of these calls cancels another that is still waiting on
     * its timer. reconnetMqttServer and isUserCurrentToken keep their own timer, so these calls
     * do not cancel a reconnect.
     */
    Disposable reconnectDisposable;
    /**
     * Timer for the reconnect or token-check step. reconnetMqttServer and isUserCurrentToken each
     * dispose it before scheduling, so a newer call of either replaces one still waiting.
     */
    private Disposable mqttReconnectDisposable;

    /**
     * Waits one second on RxJava's timer, which runs on the computation scheduler by default. It
     * then reconnects the two links separately and only while logged in. If only the IM link is
     * down, only connectMqttServerByIM runs.
     */
    public void reconnetMqttServer() {
        // Cancels a reconnect or token check still waiting, so several calls within one second
        // lead to a single attempt.
        RxUtils.dispose(mqttReconnectDisposable);
        mqttReconnectDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(index -> {
                    if (Account.isLogin() && !RalsatiaSDK.getInstance().isConnected()) {
                        ReconnectionMqtt.getInstance().connectMqttServer();
                    }
                    if (Account.isLogin() && !RalsatiaSDKIM.getInstance().isConnected()) {
                        ReconnectionMqtt.getInstance().connectMqttServerByIM();
                    }
                }
        );
    }



    public void getQnServerUrl(Context context) {


    }

    /**
     * After one second, and only if the network is up when the timer fires, sends an add-family
     * request carrying the phone's push brand and push token. With flag 0, the outcome is also
     * sent to the device through sendBindingState; any other flag skips that step. If the network
     * is down at that moment, nothing is sent and no event is posted.
     */
    public void sendAddFamily(int flag, String userid, String deviceid, String familyUserId, String identity, Context context) {

        LogUtils.d("TestRelarionship", "sendAddFamily: 发送..." + identity);
        RxUtils.dispose(reconnectDisposable);
        reconnectDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(index -> {
            if (NetworkUtil.isNetworkConnected(context)) {
                HashMap<String, Object> stringObjectHashMap = APIUtils.toMap(context);
                // Build.BRAND is kept and the token stays empty unless a branch below matches. The
                // order decides ties: a phone that reports both EMUI and Honor is sent as huawei
                // with the Huawei token.
                String systemBrand = Build.BRAND;
                String PushToken = "";
                if (RomUtil.isEmui()||RomUtil.isHuaWei()) {
                    systemBrand="huawei";
                    PushToken = MainApplication.getInstance().HuaWei_Push_Token;
                }else if (RomUtil.isMiui()) {
                    systemBrand="xiaomi";
                    PushToken = MainApplication.getInstance().Mi_Push_Token;
                }else if (RomUtil.isOppo() || RomUtil.isOnePlus() ) {
                    systemBrand="oppo";
                    PushToken = MainApplication.getInstance().Oppo_Push_Token;
                }else if (RomUtil.isVivo() || RomUtil.isIQOOPhone()) {
                    systemBrand="vivo";
                    PushToken = MainApplication.getInstance().Vivo_Push_Token;
                }else if (RomUtil.isHonor()) {
                    systemBrand="honor";
                    PushToken = MainApplication.getInstance().Honor_Push_Token;
                }

                // Millisecond timestamp, sent as a string inside the request.
                long requestTime = System.currentTimeMillis();
                AddFamilyRequestEncrypt addFamilyRequest = new AddFamilyRequestEncrypt(userid, deviceid, familyUserId, identity, "","YOUR_APP_ID",systemBrand,PushToken,String.valueOf(requestTime));

                NetworkClientNew.getInstance().getService(APIService.class)
                        .addFamilyVer1_2(stringObjectHashMap, addFamilyRequest)
                        .enqueue(new Callback<AddFamilyResponse>() {
                            @Override
                            public void onResponse(Call<AddFamilyResponse> call, Response<AddFamilyResponse> response) {

                                try {
                                    // Success needs both an HTTP success and a true result in the
                                    // body. The push token is then registered again for the
                                    // current account, and the success code is posted with the
                                    // server's message.
                                    if (response.isSuccessful() && response.body().isResult()) {
                                        if (flag==0){
                                            RalsatiaSDK.getInstance().sendBindingState(userid, deviceid,0, "");
                                        }
                                        updateDeviceFamilyRegisterId(Account.getUserId());
                                        PRClien.getInstance().sendPushMessage('\u2013', response.body().message);
                                    } else {
                                        if (flag==0){
                                            // Defaults used when the body or its code can't be
                                            // read. A body with code "201" and message "busy"
                                            // reports 201 and "busy". A code that is not a number
                                            // throws before the message is read, so the fixed
                                            // message stays.
                                            String teermmapg ="添加家人信息失败";
                                            int errcode =103;
                                            try {
                                                errcode = Integer.valueOf(response.body().code);
                                                teermmapg=response.body().message;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            RalsatiaSDK.getInstance().sendBindingState(userid, deviceid,errcode,teermmapg);
                                        }
                                        // If the body is null, the failure event is posted with
                                        // no message.
                                        PRClien.getInstance().sendPushMessage('\u2014', response.body() != null ? response.body().message : null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<AddFamilyResponse> call, Throwable t) {
                                LogUtils.d("TestRegistwer", "sendAddFamily onFailure mqtt:--" + t.getMessage());
                                // Transport failure: with flag 0 the device gets code 104, and
                                // observers get a fixed English text.
                                if (flag==0){
                                    RalsatiaSDK.getInstance().sendBindingState(userid, deviceid,104, "添加家人信息失败");
                                }
                                PRClien.getInstance().sendPushMessage('\u2014', "add family fail");
                            }
                        });
            }
        });
    }

    /**
     * Sends {"data":{userId, brand, registerId, equipmentType, versionCode}} asynchronously. The
     * reply is ignored and only a failure is logged. Brand detection follows the same order as
     * sendAddFamily, but it uses the RomUtil class from ui.utils, not the one from push.
     */
    final void updateDeviceFamilyRegisterId(String userId){
        try {
            String brandStr = Build.BRAND;
            String registerId = "";
            if (com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isEmui()||com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isHuaWei()) {
                brandStr="huawei";
                registerId = MainApplication.getInstance().HuaWei_Push_Token;
            }else if (com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isMiui()) {
                brandStr="xiaomi";
                registerId = MainApplication.getInstance().Mi_Push_Token;
            }else if (com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isOppo() || com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isOnePlus() ) {
                brandStr="oppo";
                registerId = MainApplication.getInstance().Oppo_Push_Token;
            }else if (com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isVivo() || com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isIQOOPhone()) {
                brandStr="vivo";
                registerId = MainApplication.getInstance().Vivo_Push_Token;
            }else if (com.ralsatia.kexiaobaorobotp2p.ui.utils.RomUtil.isHonor()) {
                brandStr="honor";
                registerId = MainApplication.getInstance().Honor_Push_Token;
            }
            JSONObject obj = new JSONObject();
            obj.put("userId",userId);
            obj.put("brand",brandStr);
            obj.put("registerId",registerId);
            obj.put("equipmentType","Android");
            // versionCode is the fixed string "70", not a value read from the installed package.
            obj.put("versionCode",String.valueOf(70));
            JSONObject data =new JSONObject();
            data.put("data",obj);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),data.toString());
            NetworkClient.getInstance().getService(APIService.class)
                    .updateDeviceFamilyRegisterId(body).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d("TAG", "PushLog onFailure->"+t.getMessage());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    //**************************
    //begin delete family
    //**************************
    public void deletFamily(String useridzhu, String userid, Context context){
        // Holds only this call's timer, so the response callbacks can dispose it without touching
        // timers from other calls.
        CompositeDisposable deleteDisposable = new CompositeDisposable();
        // Unlike the other callers, this does not cancel a pending timer first; it overwrites the
        // field. The callbacks below dispose only the timer scheduled by this call.
        reconnectDisposable = Observable.timer(1, TimeUnit.SECONDS).doOnSubscribe(disposable -> deleteDisposable.add(disposable)).subscribe(index -> {
            // With no network when the timer fires, no request is made and no event is posted.
            if (NetworkUtil.isNetworkConnected(context)) {
                HashMap<String, Object> stringObjectHashMap = APIUtils.toMap(context);
                DeleteFamilyRequest addFamilyRequest = new DeleteFamilyRequest(useridzhu, userid,"","YOUR_APP_ID");

                NetworkClient.getInstance().getService(APIService.class)
                        .deleteFamily(stringObjectHashMap, addFamilyRequest)
                        .enqueue(new Callback<DeleteFamilyResponse>() {
                            @Override
                            public void onResponse(Call<DeleteFamilyResponse> call, Response<DeleteFamilyResponse> response) {
                                try {
                                    // Success needs an HTTP success and a true result. Otherwise
                                    // the failure code carries the server message, or null when
                                    // there is no body.
                                    if (response.isSuccessful() && response.body().isResult()) {
                                        PRClien.getInstance().sendPushMessage('\u2015', response.body().message);
                                    } else {
                                        PRClien.getInstance().sendPushMessage('\u2016', response.body() != null ? response.body().message : null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                RxUtils.dispose(deleteDisposable);
                            }

                            @Override
                            public void onFailure(Call<DeleteFamilyResponse> call, Throwable t) {
                                PRClien.getInstance().sendPushMessage('\u2016', "delete fail");
                                RxUtils.dispose(deleteDisposable);
                            }
                        });
            }
        });
    }
    //**************************
    //begin get family
    //**************************
    public void getFamily(String useridzhu, String userid, Context context){
        // Uses no shared field, so this request neither cancels nor is cancelled by the others.
        // Each call makes its own request after a one-second delay, which RxJava runs on the
        // computation scheduler.
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        Observable.just(0)
                .doOnSubscribe(disposable -> compositeDisposable.add(compositeDisposable))
                .delay(1, TimeUnit.SECONDS)
                .subscribe(index -> {
                            if (NetworkUtil.isNetworkConnected(context)) {
                                HashMap<String, Object> stringObjectHashMap = APIUtils.toMap(context);
                                GetFamilyRequest getFamilyRequest = new GetFamilyRequest(useridzhu, userid, "","YOUR_APP_ID");

                                NetworkClient.getInstance().getService(APIService.class)
                                        .getFamily(stringObjectHashMap, getFamilyRequest)
                                        .enqueue(new Callback<GetFamilyResponse>() {
                                            @Override
                                            public void onResponse(Call<GetFamilyResponse> call, Response<GetFamilyResponse> response) {
                                                try {
                                                    // On success the data is parsed into a bean, and a
                                                    // non-null list replaces mFamilyRember as a whole. A
                                                    // parse error is only logged, and the success code
                                                    // is still posted.
                                                    if (response.isSuccessful() && response.body().isResult()) {
                                                        if (response.body().data != null) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response.body().data.toString());
                                                                GetFamilyResponse.GetFamlilyBean getFamlilyBean = GsonUtils.getSingleBean(response.body().data.toString().toString(), GetFamilyResponse.GetFamlilyBean.class);
                                                                if (getFamlilyBean.list != null) {
                                                                    setmFamilyRember(getFamlilyBean.list);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        PRClien.getInstance().sendPushMessage('\u2017', response.body().message);
                                                    } else {
                                                        PRClien.getInstance().sendPushMessage('\u2018', response.body() != null ? response.body().message : null);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                RxUtils.dispose(compositeDisposable);
                                            }

                                            @Override
                                            public void onFailure(Call<GetFamilyResponse> call, Throwable t) {
                                                PRClien.getInstance().sendPushMessage('\u2018', "获取家人信息失败");
                                                RxUtils.dispose(compositeDisposable);
                                            }
                                        });

                            }
                        }
                        , Timber::w);
    }

    //**************************
    //begin ischeck user token
    //**************************
    public void isUserCurrentToken(String useridzhu, String userid){
        // Shares mqttReconnectDisposable with reconnetMqttServer, so scheduling this cancels a
        // reconnect still waiting, and a later reconnect cancels this check. After one second, and
        // only with the network up, it asks the server whether the session is current. Every
        // unsuccessful reply and every transport error leads to reconnetMqttServer.
        RxUtils.dispose(mqttReconnectDisposable);
        mqttReconnectDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(index -> {

                    if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
                        IsUserCurrentTokenRequest isUserCurrentTokenRequest = new IsUserCurrentTokenRequest(useridzhu, userid,"YOUR_APP_ID");

                        NetworkClient.getInstance().getService(APIService.class)
                                .isUserCurrentToken(isUserCurrentTokenRequest)
                                .enqueue(new Callback<IsUserCurrentTokenResponse>() {
                                    @Override
                                    public void onResponse(Call<IsUserCurrentTokenResponse> call, Response<IsUserCurrentTokenResponse> response) {
                                        try {
                                            if (response.isSuccessful() && response.body().isResult()) {
                                                // When data or isCurrentUser is null, it
                                                // reconnects; only a non-current user logs out.
                                                if (response.body().data == null || response.body().data.isCurrentUser == null
                                                        || response.body().data.isCurrentUser.equals("1")){
                                                        reconnetMqttServer();
                                                    }else {
                                                        // Logout steps in order: clear the login flag, drop
                                                        // the SDK connection, announce the logout on RxBus
                                                        // with the user id, then hand an event to the
                                                        // application.
                                                        Account.setLogin(false);
                                                        RalsatiaSDK.getInstance().disConnect();
                                                        RxBus.getDefault().post(new BaseEventMessage<String>(BaseEventMessage.EVENT_LOGOUT, Account.getUserId()));
                                                        MainApplication.getInstance().sendHandleMessage(null, '\u0106');
                                                    }
                                            } else {
                                                reconnetMqttServer();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<IsUserCurrentTokenResponse> call, Throwable t) {
                                        reconnetMqttServer();
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Checks the network before scheduling. When offline, it returns without touching
     * reconnectDisposable, so a timer from another caller keeps running. After one second it asks
     * the SDK for the device list, but only while logged in and connected.
     */
    public void getuserDeviceList(){
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance().getApplicationContext())) {
            RxUtils.dispose(reconnectDisposable);
            reconnectDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(index -> {
                if (Account.isLogin() && RalsatiaSDK.getInstance().isConnected()) {
                    RalsatiaSDK.getInstance().getUserDeviceList();
                }
            });
        }

    }



    /**
     * Uses a 10 ms delay, so calls within 10 ms collapse to the last one. A call with device A
     * followed 5 ms later by one with device B requests only B. The user id is read when the timer
     * fires, not when the call is made.
     */
    public void getDeviceInfoReuqest(String deviceId){
        RxUtils.dispose(reconnectDisposable);
        reconnectDisposable = Observable.timer(10, TimeUnit.MILLISECONDS).subscribe(index -> {
            String userId = Account.getUserId();
            RalsatiaSDK.getInstance().getDeviceInfo(userId,deviceId,"YOUR_DEVICE_INFO_KEY");
        });
    }

/**
 * ******************************************************************
 *
 * 业务分割线
 *
 *
 *
 * ******************************************************************
 */

    public String getmWeekDay() {
        return mWeekDay;
    }

    public void setmWeekDay(String mWeekDay) {
        this.mWeekDay = mWeekDay;
    }

    public String getmWeekDayStr() {
        return mWeekDayStr;
    }

    public void setmWeekDayStr(String mWeekDayStr) {
        this.mWeekDayStr = mWeekDayStr;
    }

    /**
     * 设置 闹钟数据
     * @return
     */
    public List<RembindThingItem> getmRembindThingItemList() {
        return mRembindThingItemList;
    }

    public void setmRembindThingItemList(List<RembindThingItem> mRembindThingItemList) {
        this.mRembindThingItemList = mRembindThingItemList;
    }

    /**
     * Newest reminder goes first. A null item is ignored, and no duplicate check is made.
     */
    public void AddRembindRhingitem(RembindThingItem rembindThingItem){
        if (rembindThingItem == null)
            return;

        mRembindThingItemList.add(0, rembindThingItem);
    }

    public void deleteRembindRhingitem(RembindThingItem rembindThingItem){
        if (rembindThingItem==null)
            return;
        if (mRembindThingItemList==null || mRembindThingItemList.size()<=0)
            return;
        // Removes only the first entry with the same transaction id and returns at once. Returning
        // keeps the for-each from going on over the list it has just changed.
        for (RembindThingItem rs:mRembindThingItemList) {
            if (rs.getTransaction_id().equals(rembindThingItem.getTransaction_id())){
                mRembindThingItemList.remove(rs);
                return;
            }
        }
    }

    public void updateRembindRhingitem(RembindThingItem rembindThingItem){
        if (rembindThingItem==null)
            return;
        if (mRembindThingItemList==null || mRembindThingItemList.size()<=0)
            return;
        // Replaces the entry in place so it keeps its position. An unknown transaction id changes
        // nothing.
        for (int i = 0; i < mRembindThingItemList.size(); i++) {
            if (mRembindThingItemList.get(i).getTransaction_id().equals(rembindThingItem.getTransaction_id())){
                mRembindThingItemList.set(i, rembindThingItem);
                return;
            }
        }
    }

    public RembindThingItem getmRembindThingItem() {
        return mRembindThingItem;
    }

    public void setmRembindThingItem(RembindThingItem mRembindThingItem) {
        this.mRembindThingItem = mRembindThingItem;
    }

    public List<RelationShipItem> getmRelationShipList() {
        return mRelationShipList;
    }



    /**
     * Recreates the list if it is null. No duplicate check is made, so adding the same
     * relationship twice stores it twice.
     */
    public void AddRelationShipItem(RelationShipItem relationShipItem) {
        if (relationShipItem == null)
            return;
        if (mRelationShipList == null)
            mRelationShipList = new ArrayList<>();
        mRelationShipList.add(relationShipItem);
    }
    public void clearRelationShipList() {
        if (mRelationShipList == null)
            return;
        mRelationShipList.clear();
    }

    /**
     * 关系 此处获得的 关系是 存在于 本地
     * @return
     */
    public String getRelationship(DeviceBean deviceBean) {
        // Matches on both the device id and the user id of the bean, and the first match wins.
        // With no match the result is "", while getRelationShipItemName returns null instead.
        if (mRelationShipList == null)
            return "";
        for (RelationShipItem relationShipItem : mRelationShipList) {
            if (relationShipItem.getDeviceID().equals(deviceBean.getDeviceId()) && relationShipItem.getUserID().equals(deviceBean.getUserId())) {
                return relationShipItem.getRelationship();
            }
        }
        return "";
    }

    public List<FamilyMemberItem> getmFamilyRember() {
        return mFamilyRember;
    }

    /**
     * getFamily also calls this, replacing the whole list with the server's members.
     */
    public void setmFamilyRember(List<FamilyMemberItem> mFamilyRember) {
        this.mFamilyRember = mFamilyRember;
    }


    /**
     * Returns the identity of the first member whose user id equals id. It returns null when the
     * list is null, empty or has no match.
     */
    public String getRelationShipItemName(String id){

        if (mFamilyRember !=null && mFamilyRember.size()>0){
            for (FamilyMemberItem item: mFamilyRember){
                if (item.getUserId().equals(id)){
                    return  item.getIdentity();
                }
            }
        }
        return null;
    }
    private List<FamilyMemberItem> mFamilyRember = new ArrayList<>();

    public List<DeviceBean> getmDeviceBeanList() {

        return mDeviceBeanList;
    }

    /**
     * Returns the cached bean for the same device id whose user id is the logged-in account's, not
     * the argument's user id. With no match, or a null list, the argument itself comes back.
     */
    public DeviceBean getDeviceBean(DeviceBean deviceBean){
        if (mDeviceBeanList == null)
            return deviceBean;
        for (DeviceBean bean: mDeviceBeanList){
            if (bean.getDeviceId().equals(deviceBean.getDeviceId()) && bean.getUserId().equals(Account.getUserId())){
                return  bean;
            }
        }
        return  deviceBean;
    }

    /**
     * Recreates the list if it is null. No duplicate check is made, so getDeviceBean returns the
     * earliest entry added for a device.
     */
    public void AddDeviceBeanItem(DeviceBean deviceBean) {
        if (deviceBean == null)
            return;
        if (mDeviceBeanList == null)
            mDeviceBeanList = new ArrayList<>();
        mDeviceBeanList.add(deviceBean);
    }
    /**
     * Empties the list in place, so a caller that kept the list from getmDeviceBeanList also sees
     * it empty.
     */
    public void clearDeviceBeanList() {
        if (mDeviceBeanList == null)
            return;
        mDeviceBeanList.clear();
    }

    public boolean getLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public boolean isChangeDevice() {
        return isChangeDevice;
    }

    public void setChangeDevice(boolean changeDevice) {
        isChangeDevice = changeDevice;
    }

    public boolean isGetPhoto() {
        return isGetPhoto;
    }

    public void setGetPhoto(boolean getPhoto) {
        isGetPhoto = getPhoto;
    }
    private boolean isTipShow = false;

    public boolean isTipShow() {
        return isTipShow;
    }

    public void setTipShow(boolean tipShow) {
        isTipShow = tipShow;
    }
}
