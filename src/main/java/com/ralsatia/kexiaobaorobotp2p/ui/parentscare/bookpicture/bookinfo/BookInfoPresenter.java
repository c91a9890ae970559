/*
 * Fetches data for the picture-book screen over the network and reports back through the view
 * state. Each public method checks connectivity, builds the common parameter map from the context,
 * and hands off to a private overload that enqueues an asynchronous Retrofit call. The callbacks
 * hide the loading indicator and then store results on the shared PRClien singleton, send a push
 * message, or notify the view. Book details are stored in PRClien, and the view is only told
 * through getBookInfo that they arrived, not given them.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo;

import android.content.Context;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddBookReadCountRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetFamilyRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetMyBookPictureInfoRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddBookReadCountResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetFamilyResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetMyBookPictureInfoResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.pub_utils.Check;
import com.prirara.publiclib.pub_utils.GsonUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookInfoPresenter extends BasePresenter<BookInfoView> {


  /**
   * 获取家庭的成员信息
   */
  public void GetFamily(String account_id, String user_id, Context context) {
    // Connectivity is checked against the application instance, not the passed context; when
    // offline no request is made and only a message resource is shown.
    if (NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
      Map<String, Object> map = APIUtils.toMap(context);
      GetFamily(map, account_id, user_id, context);
    } else {
      getViewState().showMsg(R.string.msg_family_network_unavailable);
    }
  }

  private void GetFamily(Map<String, Object> map, String account_id, String user_id, Context context) {
    // Each request in this presenter is built with an empty string and the same constant sign
    // value after its own fields.
    GetFamilyRequest getFamilyRequest = new GetFamilyRequest(account_id, user_id, "", "YOUR_API_SIGN");
    NetworkClient.getInstance().getService(APIService.class).getFamily(map,
      getFamilyRequest).enqueue(new Callback<GetFamilyResponse>() {
      @Override
      public void onResponse(Call<GetFamilyResponse> call, Response<GetFamilyResponse> response) {
        getViewState().hideLoading();
        // The server message is captured before the success check so the failure branch can
        // forward it; it is null when there is no body.
        String data = response.body() != null ? response.body().message : null;
        if (response.isSuccessful() && response.body().isResult()) {
          //获取家庭成员成
          if (response.body().data != null) {
            try {
              // The parsed object is discarded: building it only throws when the data's text is
              // not a JSON object, which sends control to the catch and skips storing members.
              new JSONObject(response.body().data.toString());
              GetFamilyResponse.GetFamlilyBean mFamilyBean =
                GsonUtils.getSingleBean(response.body().data.toString().toString(), GetFamilyResponse.GetFamlilyBean.class);
              // A null list leaves any family members already stored in PRClien unchanged.
              if (mFamilyBean.list != null) {
                PRClien.getInstance().setmFamilyRember(mFamilyBean.list);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Success and failure pass different char codes to sendPushMessage; success forwards the
          // body message even when no members were parsed.
          PRClien.getInstance().sendPushMessage('\u2017', response.body().message);
        } else {
          PRClien.getInstance().sendPushMessage('\u2018', data);
        }
      }

      @Override
      public void onFailure(Call<GetFamilyResponse> call, Throwable t) {
        // A transport failure only hides loading; unlike a server-side failure, no push message is
        // sent.
        getViewState().hideLoading();
      }
    });
  }


  /**
   * 获取绘本信息
   */
  public void GetMyBookPictureInfo(String user_id, Context context) {
    if (NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
      Map<String, Object> map = APIUtils.toMap(context);
      GetMyBookPictureInfo(map, user_id, context);
      // Loading is shown after the call is enqueued; the callback's hideLoading is what clears it.
      getViewState().showLoading();
    } else {
      getViewState().showMsg(R.string.msg_family_network_unavailable);
    }
  }

  private void GetMyBookPictureInfo(Map<String, Object> map, String user_id, Context context) {
    GetMyBookPictureInfoRequest getFamilyRequest = new GetMyBookPictureInfoRequest(user_id, "", "YOUR_API_SIGN");
    NetworkClient.getInstance().getService(APIService.class).getMyBookPictureInfo(map,
      getFamilyRequest).enqueue(new Callback<GetMyBookPictureInfoResponse>() {
      @Override
      public void onResponse(Call<GetMyBookPictureInfoResponse> call, Response<GetMyBookPictureInfoResponse> response) {
        getViewState().hideLoading();

        if (response.isSuccessful() && response.body().isResult()) {
          // When Check.isEmpty reports the detail list empty, the stored list is left as it was,
          // yet getBookInfo is still signalled.
          if (!Check.isEmpty(response.body().data.appBookDetailList)) {
            PRClien.getInstance().setmBookInfoList(response.body().data.appBookDetailList);
          }
          getViewState().getBookInfo();
        } else {
          getViewState().hideLoading();
          if (response.body() != null && response.body().message != null) {
            // The server message is shown only when both body and message exist; otherwise the
            // failure shows nothing.
            getViewState().showMsg(response.body().message);
          }
        }
      }

      @Override
      public void onFailure(Call<GetMyBookPictureInfoResponse> call, Throwable t) {
        getViewState().hideLoading();
      }
    });
  }


  /**
   * 添加绘本听取次数
   */
  public void addBookReadCount(String device_id, String book_id, String book_name
    , String book_page, String read_time, Context context) {
    if (NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
      Map<String, Object> map = APIUtils.toMap(context);
      addBookReadCount(map, device_id, book_id, book_name, book_page, read_time, context);
      getViewState().showLoading();
    } else {
      getViewState().showMsg(R.string.msg_family_network_unavailable);
    }
  }

  private void addBookReadCount(Map<String, Object> map, String device_id, String book_id, String book_name
    , String book_page, String read_time, Context context) {
    // The request constructor takes book_name before book_id, the reverse of this method's
    // parameter order.
    AddBookReadCountRequest getFamilyRequest = new AddBookReadCountRequest(
      device_id, book_name, book_id, book_page, read_time, "", "YOUR_API_SIGN");
    NetworkClient.getInstance().getService(APIService.class).addBookReadCount(map,
      getFamilyRequest).enqueue(new Callback<AddBookReadCountResponse>() {
      @Override
      public void onResponse(Call<AddBookReadCountResponse> call, Response<AddBookReadCountResponse> response) {
        getViewState().hideLoading();
        if (response.isSuccessful() && response.body().isResult()) {
          // Each outcome handled here ends in one addBookReadCount call: true on success, false on
          // a server-side or transport failure.
          getViewState().addBookReadCount(true);
        } else {
          getViewState().hideLoading();
          if (response.body() != null && response.body().message != null) {
            getViewState().showMsg(response.body().message);
          }
          getViewState().addBookReadCount(false);
        }
      }

      @Override
      public void onFailure(Call<AddBookReadCountResponse> call, Throwable t) {
        getViewState().hideLoading();
        getViewState().addBookReadCount(false);
      }
    });
  }
}
