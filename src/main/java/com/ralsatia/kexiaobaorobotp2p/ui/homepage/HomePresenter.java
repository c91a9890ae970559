/*
 * Fetches the home content list from the app's API and pushes it to the view, grouped by category.
 * getContent builds a JSON parameter from the action and a stored code, encrypts it with DESUtils
 * and enqueues the Retrofit call. On success, addTitleData inserts one title row per category and
 * sorts the list, and the result reaches refreshContent through the view state.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.homepage;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.arellomobile.mvp.MvpPresenter;
import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.model.PosterResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DESUtils;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.SpUtil;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.pub_utils.GsonUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends MvpPresenter<HomeIView> {
    protected void getContent(String action){
        String param = "";
        // getParams also runs inside this try, so a stored code that is too short, or an
        // encryption error, leaves param empty, and the request is still sent with it.
        try {
            param = DESUtils.encrypt(getParams(action));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ApkInfoResponse.ApkInfo> call = NetworkClient.getInstance().getService(APIService.class).getConfigApkInfo(param);
        call.enqueue(new Callback<ApkInfoResponse.ApkInfo>() {
            @Override
            public void onResponse(Call<ApkInfoResponse.ApkInfo> call, Response<ApkInfoResponse.ApkInfo> response) {
                // Any exception here, for example from a null body, null list or null category id,
                // is printed and the view is not refreshed.
                try {
                    if(response.isSuccessful()){
                        List<ApkInfoResponse.ApkInfo.Data> dataList = response.body().list;
                        getViewState().refreshContent(addTitleData(dataList));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApkInfoResponse.ApkInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Mutates and returns the same list. Header rows are keyed by category id, so duplicate
     * categories collapse to one header each. Collections.sort is stable and the headers are
     * inserted at the front, so each header stays ahead of its category's items: [B1, A1, B2]
     * becomes [A-title, A1, B-title, B1, B2].
     */
    private List<ApkInfoResponse.ApkInfo.Data> addTitleData(List<ApkInfoResponse.ApkInfo.Data> dataList){
        ArrayMap<String,ApkInfoResponse.ApkInfo.Data> map = new ArrayMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            ApkInfoResponse.ApkInfo.Data data = new ApkInfoResponse.ApkInfo.Data();
            data.setCatagoryId(dataList.get(i).getCatagoryId());
            data.setCatagoryName(dataList.get(i).getCatagoryName());
            data.setTitle(true);
            map.put(dataList.get(i).getCatagoryId(),data);
        }
        dataList.addAll(0,map.values());
        Collections.sort(dataList,((o1, o2) -> o1.getCatagoryId().compareTo(o2.getCatagoryId())));
        return dataList;
    }

    private String getParams(String action) {
        String params = "";
        String value = getPmAndPo();
        if (!TextUtils.isEmpty(value)) {
            PosterResponse.Parameter parameter = new PosterResponse.Parameter();
            parameter.action = action;
            // Needs at least six characters: for "abcdefg", pm is "ABCD" and po is "EF"; a shorter
            // value throws.
            parameter.pm = value.substring(0, 4).toUpperCase();
            parameter.po = value.substring(4, 6).toUpperCase();
            parameter.version = "2.0";
            params = GsonUtils.toJson(parameter);
        }
        return params;
    }
    private String getPmAndPo(){
        String value = "SAPPA1A700002";
        return SpUtil.readString("stripCode", value);
    }

}
