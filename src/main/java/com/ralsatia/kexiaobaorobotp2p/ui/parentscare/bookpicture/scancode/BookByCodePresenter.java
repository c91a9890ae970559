/*
 * Presenter for the scan-by-code screen: it runs two network steps through Retrofit and reports
 * their outcome to the view state. getBookPictureByCode looks up books by a scanned code, caches
 * any returned book list in the PRClien singleton and then tells the view to addBookShelf.
 * addBookShelfByCode posts sn, bookid and editionid, and tells the view to navigateToHome on
 * success. Both public entry points first check connectivity and stop with a network message when
 * offline. Server-side failures show the server's message, while transport failures only hide the
 * loading indicator.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode;

import android.content.Context;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.contants.APIUtils;
import com.ralsatia.kexiaobaorobotp2p.model.request.AddBookShelfByCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.request.GetBookPictureByCodeRequest;
import com.ralsatia.kexiaobaorobotp2p.model.response.AddBookShelfByCodeResponse;
import com.ralsatia.kexiaobaorobotp2p.model.response.GetBookPictureByCodeResponse;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.prirara.publiclib.base.BasePresenter;
import com.prirara.publiclib.network.NetworkClient;
import com.prirara.publiclib.network.NetworkUtil;
import com.prirara.publiclib.pub_utils.Check;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookByCodePresenter extends BasePresenter<BookByCodeView> {

    /**
     * When offline this returns without a request, so neither loading nor any callback follows;
     * otherwise it builds the common parameters from the context and queues the lookup.
     */
    public void getBookPictureByCode(String code, Context context) {
        // check network
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
            getViewState().showMsg(R.string.msg_family_network_unavailable);
            return;
        }

        Map<String, Object> map = APIUtils.toMap(context);

        // The lookup is queued with enqueue and answers asynchronously. When this runs on the main
        // thread, where Retrofit on Android delivers callbacks, the callback cannot run before
        // this method returns, so loading is shown before any hide.
        GetBookPictureByCode(map, code, context);

        // show loading
        getViewState().showLoading();
    }


    private void GetBookPictureByCode(Map<String, Object> params, String code, Context context) {
        GetBookPictureByCodeRequest request = new GetBookPictureByCodeRequest(code, "", "YOUR_APP_SECRET");

        Call<GetBookPictureByCodeResponse> call = NetworkClient.getInstance().getService(APIService.class).getBookPictureByCode(params, request);
        call.enqueue(new Callback<GetBookPictureByCodeResponse>() {
            @Override
            public void onResponse(Call<GetBookPictureByCodeResponse> call, Response<GetBookPictureByCodeResponse> response) {
                // Success needs both an HTTP 2xx status and a body whose isResult is true;
                // anything else falls to the message branch.
                if (response.isSuccessful() && response.body().isResult()) {
                    // An empty or missing book list leaves the PRClien cache as it was, yet
                    // addBookShelf still fires; loading is not hidden on this path.
                    if (!Check.isEmpty(response.body().data.appBookList)) {
                        PRClien.getInstance().setmBookListByCodeList(response.body().data.appBookList);
                    }

                    getViewState().addBookShelf();
                } else {
                    // other error
                    getViewState().hideLoading();
                    // Prefers the server's message from the body, and falls back to the HTTP
                    // status text when the body is null, as with an error status.
                    getViewState().showMsg(response.body() != null ? response.body().message : response.message());
                }
            }

            // Transport failures, such as no connection, a timeout or an unparsable body, only
            // hide loading; no message is shown.
            @Override
            public void onFailure(Call<GetBookPictureByCodeResponse> call, Throwable t) {
                // network error
                getViewState().hideLoading();

            }
        });
    }


    /**
     * Unlike the lookup, this entry does not show loading itself; when offline it shows the
     * network message and sends nothing.
     */
    public void addBookShelfByCode(String sn, String bookid, String editionid, Context context) {
        // check network
        if (!NetworkUtil.isNetworkConnected(MainApplication.getInstance())) {
            getViewState().showMsg(R.string.msg_family_network_unavailable);
            return;
        }

        Map<String, Object> map = APIUtils.toMap(context);

        addBookPictureByCode(map, sn, bookid, editionid, context);

    }


    private void addBookPictureByCode(Map<String, Object> params, String sn, String bookid, String editionid, Context context) {
        AddBookShelfByCodeRequest request = new AddBookShelfByCodeRequest(sn, bookid, editionid, "", "YOUR_APP_SECRET");

        Call<AddBookShelfByCodeResponse> call = NetworkClient.getInstance().getService(APIService.class).addBookShelfByCode(params, request);
        call.enqueue(new Callback<AddBookShelfByCodeResponse>() {
            @Override
            public void onResponse(Call<AddBookShelfByCodeResponse> call, Response<AddBookShelfByCodeResponse> response) {
                // On success the view moves home; loading left showing from the lookup is hidden
                // here only in the error and failure branches.
                if (response.isSuccessful() && response.body().isResult()) {
                    getViewState().navigateToHome();
                } else {
                    // other error
                    getViewState().hideLoading();
                    getViewState().showMsg(response.body() != null ? response.body().message : response.message());
                }
            }

            @Override
            public void onFailure(Call<AddBookShelfByCodeResponse> call, Throwable t) {
                // network error
                getViewState().hideLoading();

            }
        });
    }
}
