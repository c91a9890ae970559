package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.robotchatrecord;

import android.content.Context;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetChatRecordListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetChatRecordListResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the robot's chat record of the last seven days and hands each day to the view: list0 is
 * today (tab 7), list6 six days ago (tab 1).
 */
public class ChatRecordPresenter extends BasePresenter<ChatRecordView> {

    public void findIflytekAiuiRecord(String deviceId, String content, String scene, String beginTime, String endTime, Context context) {
        if (NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
            Map<String, Object> map = APIUtils.toMap(context);
            GetChatRecordListRequest request = new GetChatRecordListRequest(deviceId, content, scene, beginTime, endTime);
            getViewState().showLoading();
            NetworkClient.getInstance().getService(APIService.class).findIflytekAiuiRecord(map, request)
                    .enqueue(new Callback<GetChatRecordListResponse>() {
                        @Override
                        public void onResponse(Call<GetChatRecordListResponse> call, Response<GetChatRecordListResponse> response) {
                            getViewState().hideLoading();
                            GetChatRecordListResponse body = response.body();
                            if (response.isSuccessful() && body != null && body.isResult() && body.data != null) {
                                getViewState().refreshDataTime(body.data.currentTime);
                                getViewState().refreshList(7, orEmpty(body.data.list0));
                                getViewState().refreshList(6, orEmpty(body.data.list1));
                                getViewState().refreshList(5, orEmpty(body.data.list2));
                                getViewState().refreshList(4, orEmpty(body.data.list3));
                                getViewState().refreshList(3, orEmpty(body.data.list4));
                                getViewState().refreshList(2, orEmpty(body.data.list5));
                                getViewState().refreshList(1, orEmpty(body.data.list6));
                            } else if (body != null) {
                                getViewState().showMsg(body.message);
                            } else {
                                getViewState().showMsg(R.string.msg_family_network_exception);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetChatRecordListResponse> call, Throwable t) {
                            getViewState().hideLoading();
                            getViewState().showMsg(R.string.msg_family_network_exception);
                        }
                    });
        } else {
            getViewState().showMsg(R.string.msg_family_network_unavailable);
        }
    }

    private static List<ChatRecordItem> orEmpty(List<ChatRecordItem> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
