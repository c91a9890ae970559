/*
 * Sends a request that binds a device to a family member and reports the outcome through the
 * presenter's view state. The call is queued asynchronously. Its callback then picks one of two
 * paths: on success it shows the server message and navigates home, and otherwise it hides loading
 * and shows a message.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.device.scannerforsuperapp.addfamily;

import com.ralsatia.kexiaobaorobotp2p.model.request.AddFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.network.NetworkClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFamilyPresenter extends BasePresenter<AddFamilyView> {
    /**
     * 绑定设备
     * @param header
     * @param userPhone
     * @param userName
     * @param deviceName
     * @param deviceId
     * @param nowGPSId
     */
    public void addFamilyRequest(Map<String, Object> header , String userPhone , String userName , String deviceName , String deviceId , String nowGPSId){
        // The request is built from the caller's arguments plus fixed trailing fields, and the
        // header map is passed to addFamily as a separate argument.
        AddFamilyRequest mFamilyInfo = new AddFamilyRequest(userPhone , userName ,deviceName,deviceId ,nowGPSId,"YOUR_APP_KEY", "","");
        NetworkClient.getInstance().getService(APIService.class).addFamily(header , mFamilyInfo)
                .enqueue(new Callback<AddFamilyResponse>() {
                    @Override
                    public void onResponse(Call<AddFamilyResponse> call, Response<AddFamilyResponse> response) {

                        try {
                            // Success needs all three: an HTTP 2xx status, a body, and isResult
                            // true. A 200 reply whose body says false takes the else branch.
                            if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                                getViewState().showMsg(response.body().message);    //绑定通知
                                getViewState().navigateToHome();
                            }else{
                                getViewState().hideLoading();   //隐藏加载
                                // With no body, for example a non-2xx reply whose body Retrofit
                                // leaves null, the HTTP status message is shown instead.
                                getViewState().showMsg(response.body() != null ? response.body().message : response.message()); //添加失败
                            }

                        } catch (Exception e) {
                            // Any exception while handling is only
                            // printed, so the view gets no message.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<AddFamilyResponse> call, Throwable t) {
                        // A network failure only hides loading, so no message reaches the view.
                        getViewState().hideLoading();   //隐藏加载
                    }
                });

    }
}
