package com.ralsatia.kexiaobaorobotp2p.network;

import com.ralsatia.kexiaobaorobotp2p.model.ApkInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddBookReadCountRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddBookShelfByCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddFamilyRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.ChangePWRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.ChangePWRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.DeleteDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.DeleteFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.FeedBackRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetAlbumListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetBookPictureByCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDeviceAppStateRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetChatRecordListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetDevicePicRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetMyBookPictureInfoRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetStudyAppReportListRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.IsUserCurrentTokenRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.LoginRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.LoginRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.LogoutRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.RegisterRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.RegisterRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.ResetPWRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.ResetPWRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.UserUpdataRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyCodeRequestEncrypt;
import com.ralsatia.kexiaobaorobotp2p.model.request.VerifyTokenRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddBookReadCountResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddBookShelfByCodeResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.DeleteFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetAlbumListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetBookPictureByCodeResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDeviceAppStateResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetChatRecordListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetDevicePicResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetMyBookPictureInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetStudyAppReportListResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.IsUserCurrentTokenResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.LoginResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.RegisterResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.SimpleResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.VersionInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.ui.model.ChildContentResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's REST calls (Retrofit). Paths are lamp/&lt;module&gt;/1.0/&lt;method&gt;; the header maps
 * carry the token and the app's common headers (APIUtils.toMap). Calls made through
 * RxOkhttpUtils name their host with a "baseUrl" header (see RxOkhttpUtils.urlMap).
 */
public interface APIService {

    // ---------------- user ----------------

    @POST("lamp/user/1.0/login")
    Call<LoginResponse> login(@HeaderMap Map<String, Object> headers, @Body LoginRequest request);

    @POST("lamp/user/1.0/loginVer1_2")
    Call<ResponseBody> loginVer1_2(@HeaderMap Map<String, Object> headers, @Body LoginRequestEncrypt request);

    @POST("lamp/user/1.0/findRegisterCode")
    Call<SimpleResponse> findRegisterCode(@Body VerifyCodeRequest request);

    @POST("lamp/user/1.0/findRegisterCodeVer1_2")
    Call<SimpleResponse> findRegisterCodeVer1_2(@Body VerifyCodeRequestEncrypt request);

    @POST("lamp/user/1.0/register")
    Call<RegisterResponse> register(@HeaderMap Map<String, Object> headers, @Body RegisterRequest request);

    @POST("lamp/user/1.0/registerVer1_2")
    Call<ResponseBody> registerVer1_2(@HeaderMap Map<String, Object> headers, @Body RegisterRequestEncrypt request);

    @POST("lamp/user/1.0/resetPassWord")
    Call<SimpleResponse> resetPassWord(@Body ResetPWRequest request);

    @POST("lamp/user/1.0/resetPassWordVer1_2")
    Call<SimpleResponse> resetPassWordVer1_2(@Body ResetPWRequestEncrypt request);

    @POST("lamp/user/1.0/changePassWord")
    Call<SimpleResponse> changePassWord(@HeaderMap Map<String, Object> headers, @Body ChangePWRequest request);

    @POST("lamp/user/1.0/changePassWordVer1_2")
    Call<SimpleResponse> changePassWordVer1_2(@HeaderMap Map<String, Object> headers, @Body ChangePWRequestEncrypt request);

    @POST("lamp/user/1.0/verifyToken")
    Call<SimpleResponse> verifyToken(@HeaderMap Map<String, Object> headers, @Body VerifyTokenRequest request);

    @POST("lamp/user/1.0/isUserCurrentToken")
    Call<IsUserCurrentTokenResponse> isUserCurrentToken(@Body IsUserCurrentTokenRequest request);

    @POST("lamp/user/1.0/userUpdata")
    Call<SimpleResponse> userUpdata(@HeaderMap Map<String, Object> headers, @Body UserUpdataRequest request);

    @POST("lamp/user/1.0/exitLogin")
    Call<SimpleResponse> exitLogin(@HeaderMap Map<String, Object> headers, @Body LogoutRequest request);

    @POST("lamp/user/1.0/userAccountQuit")
    Observable<ResponseBody> userAccountQuit(@Body RequestBody body);

    @POST("lamp/user/1.0/updateDeviceFamilyRegisterId")
    Call<ResponseBody> updateDeviceFamilyRegisterId(@Body RequestBody body);

    // ---------------- family ----------------

    @POST("lamp/family/1.0/addFamily")
    Call<AddFamilyResponse> addFamily(@HeaderMap Map<String, Object> headers, @Body AddFamilyRequest request);

    @POST("lamp/family/1.0/addFamilyVer1_2")
    Call<AddFamilyResponse> addFamilyVer1_2(@HeaderMap Map<String, Object> headers, @Body AddFamilyRequestEncrypt request);

    @POST("lamp/family/1.0/getFamily")
    Call<GetFamilyResponse> getFamily(@HeaderMap Map<String, Object> headers, @Body GetFamilyRequest request);

    @POST("lamp/family/1.0/deleteFamily")
    Call<DeleteFamilyResponse> deleteFamily(@HeaderMap Map<String, Object> headers, @Body DeleteFamilyRequest request);

    // ---------------- device binding / hardware (RxOkhttpUtils hosts) ----------------

    @Headers("baseUrl: ZXS2")
    @GET("lamp/hardware/1.0/getDeviceInfo")
    Call<ResponseBody> getDeviceInfo(@Query("deviceId") String deviceId);

    @Headers("baseUrl: ZXS3")
    @GET("lamp/pairing/1.0/getUserDeviceList")
    Call<ResponseBody> getUserDeviceList(@Query("userId") String userId);

    @Headers("baseUrl: ZXS3")
    @POST("lamp/pairing/1.0/addUserDevice")
    Call<ResponseBody> addUserDevice(@Body RequestBody body);

    @Headers("baseUrl: ZXS3")
    @GET("lamp/pairing/1.0/unbindUserDevice")
    Call<ResponseBody> unbindUserDevice(@Query("userId") String userId, @Query("deviceId") String deviceId,
                                        @Query("terminalType") String terminalType);

    @Headers("baseUrl: ZXS1")
    @POST("lamp/msg/1.0/forwardMqttPayload")
    Call<ResponseBody> forwardMqttPayload(@Body RequestBody body);

    // ---------------- bell reminders (transactions) ----------------

    @Headers("baseUrl: ZXS1")
    @GET("lamp/transaction/1.0/getUserTransaction")
    Call<ResponseBody> getUserTransaction(@Query("userId") String userId);

    @Headers("baseUrl: ZXS1")
    @POST("lamp/transaction/1.0/addUserTransaction")
    Call<ResponseBody> addUserTransaction(@Body RequestBody body);

    @Headers("baseUrl: ZXS1")
    @POST("lamp/transaction/1.0/updateUserTransaction")
    Call<ResponseBody> updateUserTransaction(@Body RequestBody body);

    @Headers("baseUrl: ZXS1")
    @GET("lamp/transaction/1.0/delUserTransaction")
    Call<ResponseBody> delUserTransaction(@Query("transactionId") String transactionId);

    // ---------------- parent manager ----------------

    @POST("lamp/appParentSet/1.0/getDeviceAppList")
    Call<GetDeviceAppListResponse> getDeviceAppList(@Body GetDeviceAppListRequest request);

    @POST("lamp/appParentSet/1.0/setDeviceAppState")
    Call<GetDeviceAppStateResponse> setDeviceAppState(@Body GetDeviceAppStateRequest request);

    @POST("lamp/appParentSet/1.0/getStudyAppReportList")
    Call<GetStudyAppReportListResponse> getStudyAppReportList(@Body GetStudyAppReportListRequest request);

    @POST("lamp/appParentSet/1.0/findDeviceScreenshot")
    Call<GetDevicePicResponse> findDeviceScreenshot(@Body GetDevicePicRequest request);

    @POST("lamp/appParentSet/1.0/deleteDeviceScreenshot")
    Call<ResponseBody> deleteDeviceScreenshot(@Body DeleteDevicePicRequest request);

    // ---------------- robot chat record ----------------

    @POST("lamp/chatRecord/1.0/findIflytekAiuiRecord")
    Call<GetChatRecordListResponse> findIflytekAiuiRecord(@HeaderMap Map<String, Object> headers, @Body GetChatRecordListRequest request);

    // ---------------- feedback ----------------

    @POST("lamp/feedback/1.0/feedBack")
    Call<SimpleResponse> feedBack(@HeaderMap Map<String, Object> headers, @Body FeedBackRequest request);

    @POST("lamp/feedback/1.0/feedBackVer1_2")
    Call<SimpleResponse> feedBackVer1_2(@HeaderMap Map<String, Object> headers, @Body FeedBackRequestEncrypt request);

    // ---------------- picture books ----------------

    @POST("lamp/bookPicture/1.0/getBookPictureByCode")
    Call<GetBookPictureByCodeResponse> getBookPictureByCode(@HeaderMap Map<String, Object> headers, @Body GetBookPictureByCodeRequest request);

    @POST("lamp/bookPicture/1.0/addBookShelfByCode")
    Call<AddBookShelfByCodeResponse> addBookShelfByCode(@HeaderMap Map<String, Object> headers, @Body AddBookShelfByCodeRequest request);

    @POST("lamp/bookPicture/1.0/getMyBookPictureInfo")
    Call<GetMyBookPictureInfoResponse> getMyBookPictureInfo(@HeaderMap Map<String, Object> headers, @Body GetMyBookPictureInfoRequest request);

    @POST("lamp/bookPicture/1.0/addBookReadCount")
    Call<AddBookReadCountResponse> addBookReadCount(@HeaderMap Map<String, Object> headers, @Body AddBookReadCountRequest request);

    // ---------------- children's audio ----------------

    @GET("lamp/xmly/1.0/xmlycate")
    Observable<ResponseBody> xmlycate();

    @GET("lamp/xmly/1.0/xmlyalbum")
    Observable<ResponseBody> xmlyalbum(@Query("categoryId") String categoryId, @Query("page") String page);

    @GET("lamp/xmly/1.0/xmlyalbumdetail")
    Observable<ResponseBody> xmlyalbumdetail(@Query("albumId") String albumId, @Query("page") String page);

    @POST("lamp/album/1.0/getAlbumList")
    Call<GetAlbumListResponse> getAlbumList(@Body GetAlbumListRequest request);

    @POST("lamp/album/1.0/getWstAlbumList")
    Call<GetAlbumListResponse> getWstAlbumList(@Body GetAlbumListRequest request);

    @GET("lamp/content/1.0/getChildContent")
    Call<ChildContentResponse> getChildContent(@QueryMap Map<String, Object> params);

    @GET("lamp/content/1.0/getHotRecommend")
    Call<ChildContentResponse> getHotRecommend(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("lamp/appConfig/1.0/getConfigApkInfo")
    Call<ApkInfoResponse.ApkInfo> getConfigApkInfo(@Field("param") String param);

    // ---------------- app update ----------------

    @GET("lamp/appUpdate/1.0/updataVersion")
    Call<VersionInfoResponse> updataVersion(@Query("apkName") String apkName, @Query("type") String type);

    // ---------------- calls ----------------

    @POST("lamp/agora/1.0/findAgoraToken")
    Call<ResponseBody> findAgoraToken(@Body RequestBody body);

    @POST("lamp/tencent/1.0/getTencentP2pRoom")
    Call<ResponseBody> getTencentP2pRoom(@Body RequestBody body);

    @GET("lamp/tencent/1.0/findtencentusersign")
    Observable<ResponseBody> findtencentusersign(@Query("userId") String userId);

    @GET("lamp/tencent/1.0/findtencentusersignVer1_1")
    Observable<ResponseBody> findtencentusersignVer1_1(@Query("userId") String userId);

    @POST("lamp/p2pCall/1.0/findP2pCallRecord")
    Call<ResponseBody> findP2pCallRecord(@Body RequestBody body);

    // ---------------- desk lamp ----------------

    @GET("lamp/deskLamp/1.0/findhomework")
    Observable<ResponseBody> findhomework(@Query("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("lamp/deskLamp/1.0/delhomeworkbyurl")
    Observable<ResponseBody> delhomeworkbyurl(@Field("url") String url);

    @POST("lamp/deskLamp/1.0/delhomeworks")
    Call<ResponseBody> delhomeworks(@Body MultipartBody body);

    @GET("lamp/deskLamp/1.0/findlampstudyplaninfo")
    Observable<ResponseBody> findlampstudyplaninfo(@Query("deviceId") String deviceId);

    @GET("lamp/deskLamp/1.0/finddesklampfavorites")
    Observable<ResponseBody> finddesklampfavorites(@Query("deviceId") String deviceId, @Query("type") int type);

    @POST("lamp/deskLamp/1.0/adddesklampclass")
    Call<ResponseBody> adddesklampclass(@Body RequestBody body);

    @GET("lamp/deskLamp/1.0/finddesklampclass")
    Observable<ResponseBody> finddesklampclass(@Query("deviceId") String deviceId);
}
