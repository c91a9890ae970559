/*
 * Lists the desk lamp's saved favorites for one category, which a radio group switches, and
 * supports pull-to-refresh. initView creates the backing list and the adapter, initData sends the
 * first request, and initEvent hooks up the back button, the category buttons and the refresh
 * gesture. Each of these requests goes through finddesklampfavorites with the current type. That
 * method calls the API service on an IO thread, handles the result on the main thread and replaces
 * the adapter's list. One subscription is kept in favoritesDisposable, so a newer request cancels
 * the older one and onDestroy cancels the last. Each row's content is a JSON string parsed into
 * word, pinyin and meaning.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.LogUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/*
 *    台灯_任务_收藏夹内容
 */
public class FavoritesContentActivity extends AppCompatActivity {
    AppCompatImageView ivBack;
    AppCompatTextView tvTitle;
    AppCompatTextView tvRight;
    RadioGroup radioGroup;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private static final String TAG = "FavoritesContentActivity";
    private String ydStr;
    private String tdStr;
    private String deviceCode;

    private CommonAdapter<FavoritesModel> commonAdapter;

    /**
     * True only while a pull-to-refresh is running; refreshOrLoadComplete uses it to decide
     * whether to stop the spinner.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingNextPage = false;

    private int pageNum = 1;

    private List<FavoritesModel> favoritesModels;

    /**
     * Category sent with each request: 1, 2 or 3 as set by the radio buttons. It starts at 1, so
     * the first load asks for category 1.
     */
    private int type = 1;

    /**
     * Subscription of the request in flight; it is replaced on each new request and disposed in
     * onDestroy.
     */
    private Disposable favoritesDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_content);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps onNext and onComplete from running after the activity is gone,
        // where they would touch the adapter and views.
        if (favoritesDisposable != null) {
            favoritesDisposable.dispose();
        }
        super.onDestroy();
    }

    public void initView() {
        tvTitle.setText("收藏");
        tvRight.setVisibility(View.GONE);
        // Must exist before initRecyclerView, which hands this list to the adapter.
        favoritesModels = new ArrayList<>();

        initRecyclerView();
    }

    public void initData() {
        finddesklampfavorites();
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than these three leaves type unchanged, and the request below still
                // runs.
                switch (checkedId) {
                    case R.id.rb_hanzi:
                        type = 1;
                        break;
                    case R.id.rb_danci:
                        type = 2;
                        break;
                    case R.id.rb_shici:
                        type = 3;
                        break;
                }
                // Each change reloads the list for the new category; the old rows stay on screen
                // until the response arrives.
                finddesklampfavorites();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Set before the request so that onComplete, through
                        // refreshOrLoadComplete, knows to stop the spinner.
                        isRefreshing = true;
                        isLoadingNextPage = false;
                        swipeRefreshLayout.setRefreshing(true);
                        pageNum = 1;
                        finddesklampfavorites();

                        // 超过10秒没有获取数据,自动停止刷新动画
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Covers requests that never reach onComplete, such as an error
                                // response or a missing device id, which would otherwise leave the
                                // spinner on.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    refreshOrLoadComplete();
                                }
                            }
                        }, 10 * 1000);
                    }
                });
    }

    private void initRecyclerView() {
        commonAdapter = new CommonAdapter<FavoritesModel>(this, favoritesModels, R.layout.item_favorites_content_rl) {
            @Override
            public void convert(CommonViewHolder holder, FavoritesModel item) {
                AppCompatTextView tvWord = holder.getView(R.id.tv_word);
                AppCompatTextView tvTranslate = holder.getView(R.id.tv_translate);
                AppCompatTextView tvExplain = holder.getView(R.id.tv_explain);

                String content = item.getContent();

                try {
                    // Strips every backslash so that escaped quotes such as \" become plain quotes
                    // before parsing.
                    content = content.replace("\\", "");
                    JSONObject object = new JSONObject(content);

                    // getString throws if a key is missing. The catch then leaves all three text
                    // views holding whatever they already showed.
                    String word = object.getString("word");
                    String pinyin = object.getString("pinyin");
                    String mean = object.getString("mean");

                    tvWord.setText(word);
                    tvTranslate.setText(pinyin);
                    tvExplain.setText(mean);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
    }

    private void finddesklampfavorites() {
        String deviceId = Account.getDeviceId();
        // Without a device id no request is made, and a toast says no device has been added.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        APIService service = NetworkClientNew.getInstance()
                .getService(APIService.class);

        // The network call runs on an IO thread (subscribeOn) and the callbacks arrive on the main
        // thread (observeOn), so onNext can update the adapter directly.
        service.finddesklampfavorites(deviceId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous subscription drops its response, so when the
                        // category changes quickly only the newest request fills the list.
                        if (favoritesDisposable != null) {
                            favoritesDisposable.dispose();
                        }
                        favoritesDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = body.string();
                            JSONObject object = new JSONObject(string);
                            int code = object.getInt("code");
                            String msg = object.getString("msg");

                            // code 0 means success; any other code shows the server's msg and
                            // keeps the current rows.
                            if (code == 0) {
                                String dataString = object.getString("data");
                                // Gson returns null for a JSON null data field. The check below
                                // turns that into an empty list, so the adapter is cleared rather
                                // than left with old rows.
                                favoritesModels = new Gson().fromJson(dataString,
                                        new TypeToken<List<FavoritesModel>>(){}.getType());

                                if (favoritesModels == null) {
                                    favoritesModels = new ArrayList<>();
                                }

                                commonAdapter.setList(favoritesModels);

                            } else {
                                ToastUtils.showToast(FavoritesContentActivity.this, msg);
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks code or msg, lands here and
                            // shows a generic failure toast.
                            e.printStackTrace();
                            ToastUtils.showToast(FavoritesContentActivity.this, "获取台灯学习收藏失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path only logs and shows a toast; it does not reach
                        // refreshOrLoadComplete.
                        LogUtils.d(TAG, "onError: " + e.getMessage());
                        ToastUtils.showToast(FavoritesContentActivity.this, "获取台灯学习收藏失败");
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext for any response that parsed as a stream, whatever its
                        // code, and ends the refresh state.
                        refreshOrLoadComplete();
                    }
                });
    }

    private void refreshOrLoadComplete() {
        // Stops the spinner only if a pull-to-refresh set the flag, so loads from initData or the
        // radio group leave it alone.
        if (isRefreshing) {
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }

        if (isLoadingNextPage) {
            isLoadingNextPage = false;
        }
    }
}
