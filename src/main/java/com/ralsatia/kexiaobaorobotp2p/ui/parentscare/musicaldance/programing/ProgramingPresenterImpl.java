/*
 * Runs the dance-programming screen's server traffic: it sends dance-list, music-control and dance
 * add or modify requests through RalsatiaSDK for the current user and device. The replies arrive
 * as PRClien observer callbacks in notify, which turns them into view updates. The constructor
 * registers with PRClien and requestUnregisterMQTT undoes that registration, so the two calls go
 * together. requestSongList must run before notify reaches any branch that shows a message,
 * because those branches read the context it stores.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.programing;

import android.content.Context;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.model.GetDanceListInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.ActionBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.DanceBean;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.musicaldance.bean.MusicBean;
import com.belritia.mqttserve.RalsatiaSDK;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.network.ReconnectionMqtt;
import com.prirara.publiclib.pub_utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgramingPresenterImpl extends MvpPresenter<IProgramingContract.IView> implements IProgramingContract.IPresenter, IObserver {
    /**
     * The same view is passed to attachView, but the presenter calls this reference directly.
     */
    private IProgramingContract.IView view;
    /**
     * Rebuilt on every requestSplicingMusicList call, always starting with the six built-in
     * entries.
     */
    private List<MusicBean> list;
    /**
     * Set only by requestSongList; notify uses it to load message strings.
     */
    private Context context;

    ProgramingPresenterImpl(IProgramingContract.IView view){
        this.view = view;
        attachView(view);
        // If getInstance returns null, no observer is registered and this presenter receives no
        // replies through notify.
        if (PRClien.getInstance()!=null){
            PRClien.getInstance().initClient();  //当前界面发送MQTT消息需要初始化client
            PRClien.getInstance().registerObserver(this);  //注册观察者
            PRClien.getInstance().initUserStateListen();
        }
    }

    @Override
    public void requestSongList(Context context) {
        this.context = context;
        if (!NetworkUtil.isNetworkConnected(context)){
            view.onUpdateMQTTMessage(context.getResources().getString(R.string.family_get_rembind_thing_fail_network_text));
        }else if (!RalsatiaSDK.getInstance().isConnected()){
            ReconnectionMqtt.getInstance().connectMqttServer();
        }else {
            RalsatiaSDK.getInstance().getDanceList(Account.getUserId(),
                    MainApplication.getInstance().getmDeviceBean().getDeviceId());
        }
    }

    @Override
    public void requestControlMusic(String musicId, String setting) {
        RalsatiaSDK.getInstance().controlDeviceMusic(Account.getUserId(),
                MainApplication.getInstance().getmDeviceBean().getDeviceId(), musicId, setting);
    }

    @Override
    public void requestSplicingMusicList(List<GetDanceListInfo.MusicListBean> musicList) {
        list = new ArrayList<MusicBean>() {
            {
                add(new MusicBean("D0", "生日快乐", null));
                add(new MusicBean("D1", "花好月圆", null));
                add(new MusicBean("D2", "风吹麦浪", null));
                add(new MusicBean("D3", "妈妈的吻", null));
                add(new MusicBean("D4", "铃儿响叮当", null));
                add(new MusicBean("D5", "幸福拍手歌", null));
            }
        };
        if (musicList!=null && musicList.size()>0){
            for (GetDanceListInfo.MusicListBean bean : musicList){
                MusicBean music = new MusicBean();
                music.setId(bean.step_id);
                music.setMusicName(bean.music_name);
                music.setUserId(bean.user_id);
                list.add(music);
            }
        }

        view.onUpdateMusicList(list);
    }

    @Override
    public void requestAddAndSendDance(DanceBean danceBean) {
        StringBuilder footsStr = new StringBuilder();
        for (ActionBean actionBean : danceBean.getActionFoots()){
            footsStr.append(actionBean.getType());
        }
        RalsatiaSDK.getInstance().addDanceToServer(
                Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId(),
                danceBean.getStepName(), danceBean.getMusicName(),
                danceBean.getActionHead()==null?"0":""+danceBean.getActionHead().getType(),
                footsStr.toString());
    }

    @Override
    public void requestModifyAndSendDance(DanceBean danceBean) {
        StringBuilder footsStr = new StringBuilder();
        for (ActionBean actionBean : danceBean.getActionFoots()){
            footsStr.append(actionBean.getType());
        }
        RalsatiaSDK.getInstance().modifyDanceToServer(
                Account.getUserId(), MainApplication.getInstance().getmDeviceBean().getDeviceId(),
                danceBean.getStepName(), danceBean.getMusicName(),
                danceBean.getActionHead()==null?"0":""+danceBean.getActionHead().getType(),
                footsStr.toString(), danceBean.getStepId());
    }

    @Override
    public void requestUnregisterMQTT() {
        if (PRClien.getInstance()!=null){
            PRClien.getInstance().unRegisterObserver(this);
            PRClien.getInstance().release();
            PRClien.getInstance().releaseUserStateListen();
        }
    }

    @Override
    public void notify(int i, int i1, Object o) {
        String result = o.toString();
        switch (i){
            case 257:  //请求歌曲列表
                RalsatiaSDK.getInstance().getDanceList(Account.getUserId(),
                        MainApplication.getInstance().getmDeviceBean().getDeviceId());
                break;
            // Codes 258 and 263 both report a connection failure, and 259 reports that the network
            // is unavailable.
            case 258:
                view.onUpdateMQTTMessage(context.getResources().getString(R.string.connect_fail));
                break;
            case 259:
                view.onUpdateMQTTMessage(context.getResources().getString(R.string.msg_family_network_unavailable));
                break;
            case 263:
                view.onUpdateMQTTMessage(context.getResources().getString(R.string.connect_fail));
                break;
            case 262:  //回调给activity进行finish操作
                view.onUpdateFinishActivity();
                break;
            // An error_no of "0" passes the server songs on. Any other code still refreshes the
            // view with only the six built-in songs and then shows error_msg. A parse exception is
            // only printed, and the view gets no update.
            case 12295:  //获取歌曲列表结果
                if (result==null)
                    return;
                try {
                    GetDanceListInfo getDanceListInfo = GsonUtils.getSingleBean(result, GetDanceListInfo.class);
                    if (getDanceListInfo.error_no.equals("0")){
                        requestSplicingMusicList(getDanceListInfo.music_list);
                    }else {
                        requestSplicingMusicList(null);
                        view.onUpdateMQTTMessage(getDanceListInfo.error_msg);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            // Success is reported with 1 here and with 2 in the modify branch below, so
            // onUpdateDanceListSuccessful can tell which request finished.
            case 12296:  //add dance result
                if (result==null)
                    return;
                try {
                    GetDanceListInfo getDanceListInfo = GsonUtils.getSingleBean(result, GetDanceListInfo.class);
                    if (getDanceListInfo.error_no.equals("0")){
                        view.onUpdateDanceListSuccessful(1);
                    }else {
                        view.onUpdateMQTTMessage(getDanceListInfo.error_msg);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case 12304:  //modify dance result
                if (result==null)
                    return;
                try {
                    GetDanceListInfo getDanceListInfo = GsonUtils.getSingleBean(result, GetDanceListInfo.class);
                    if (getDanceListInfo.error_no.equals("0")){
                        view.onUpdateDanceListSuccessful(2);
                    }else {
                        view.onUpdateMQTTMessage(getDanceListInfo.error_msg);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
        }
    }
}
