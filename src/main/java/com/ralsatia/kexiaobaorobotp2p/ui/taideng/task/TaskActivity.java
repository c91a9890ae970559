/*
 * Shows the current device's uploaded homework photos, grouped by date in a vertical list, where
 * each group holds a three-column grid of thumbnails, and lets the user preview or delete them.
 * The list in taskModels is the state that loading, pull-to-refresh, edit-mode selection, batch
 * deletion and preview results all read and change. After each change the list is handed back to
 * the outer adapter with setList. A long press turns on editFlag, and every inner grid then shows
 * selection marks and toggles selection on tap instead of opening PreviewActivity. Server replies
 * are JSON objects whose code field is 0 on success.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskActivity extends AppCompatActivity {

    private static final String TAG = "TaskActivity";

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_right)
    AppCompatTextView tvRight;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_delete)
    AppCompatTextView tvDelete;

    private CommonAdapter<TaskModel> commonAdapter;
    /**
     * Set by the refresh listener and cleared only in refreshOrLoadComplete, which is also the
     * only place the spinner is stopped.
     */
    private boolean isRefreshing = false;       //是否刷新处理
    /**
     * Never set to true in this class; refreshOrLoadComplete clears it alongside isRefreshing.
     */
    private boolean isLoadingNextPage = false;
    private int type = 0;
    private String deviceCode;
    private int pageNum = 1;
    /**
     * Backs the outer adapter and is shared by every handler; findhomework replaces the instance,
     * so each change ends with setList rather than relying on the adapter's original reference.
     */
    private List<TaskModel> taskModels;
    /**
     * Holds only the latest findhomework subscription, so onDestroy can dispose it before its
     * callbacks touch views of a finished activity.
     */
    private Disposable homeworkDisposable;
    /**
     * Today's yyyy-MM-dd string, fixed when the screen is created and used to relabel group
     * headers.
     */
    private String today = "";
    private String tdStr, ydStr;
    /**
     * True while in multi-select delete mode; every inner grid reads it on bind and on tap, so
     * after changing it the outer list must be notified or given setList to redraw.
     */
    private boolean editFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Binding has to come first because initView writes to the bound title and right-hand
        // views.
        ButterKnife.bind(this);

        // initView creates commonAdapter, which the reply handled by initData's findhomework uses
        // through setList, so the order matters.
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        tvTitle.setText("作业上传");
        tvRight.setText("取消");
        tvRight.setVisibility(View.GONE);
        // Uses the device's default time zone, so "today" follows the phone's clock, not the
        // server's.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(new Date());
        taskModels = new ArrayList<>();
        initRecyclerView();
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Leaves edit mode by hiding the cancel, divider and delete controls and clearing every
        // selection, so the next session starts empty; setList then rebinds all groups so the
        // marks disappear.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFlag = false;
                tvRight.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);

                for (TaskModel taskModel : taskModels) {
                    List<TaskModel.TaskList> list = taskModel.getList();
                    for (TaskModel.TaskList taskList : list) {
                        taskList.setSelected(false);
                    }
                }

                commonAdapter.setList(taskModels);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag tells refreshOrLoadComplete that the spinner belongs to this refresh
                // and must be stopped.
                isRefreshing = true;
                isLoadingNextPage = false;
                swipeRefreshLayout.setRefreshing(true);

                pageNum = 1;
                findhomework();

                // If no onComplete arrives within 10 seconds, this stops the spinner, e.g. when
                // findhomework returns early for a missing device id or the request ends in
                // onError, which does not call refreshOrLoadComplete.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            refreshOrLoadComplete();
                        }
                    }
                }, 10000);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the URL of every selected photo across all groups; when none is selected
                // no request is sent.
                List<String> urls = new ArrayList<>();
                for (TaskModel taskModel : taskModels) {
                    List<TaskModel.TaskList> list = taskModel.getList();
                    for (TaskModel.TaskList taskList : list) {
                        if (taskList.isSelected()) {
                            urls.add(taskList.getUrl());
                        }
                    }
                }

                if (urls.size() > 0) {
                    delhomeworks(urls);
                }


            }
        });
    }

    public void initData() {
        findhomework();
    }

    @Override
    protected void onDestroy() {
        // Only the fetch subscription is tracked; disposing it stops its onNext and onComplete
        // from running after the views are gone.
        if (homeworkDisposable != null && !homeworkDisposable.isDisposed()) {
            homeworkDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        // Each outer row is one date group; its inner grid gets a fresh adapter over that group's
        // list on every bind, so the inner adapters keep no state beyond the shared TaskList
        // objects.
        commonAdapter = new CommonAdapter<TaskModel>(this, taskModels, R.layout.item_task_rl) {
            @Override
            public void convert(CommonViewHolder holder, final TaskModel item) {
                final AppCompatTextView tvDate = (AppCompatTextView) holder.getView(R.id.tv_date);
                final RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rv_content);

                String date = item.getCdate();
                // Only the date part is swapped, e.g. a header of today's date followed by a time
                // becomes 今天 followed by the same time; other days are shown unchanged.
                tvDate.setText(date.contains(today) ? date.replace(today, "今天") : date);

                final List<TaskModel.TaskList> list = item.getList();

                final CommonAdapter<TaskModel.TaskList> adapter = new CommonAdapter<TaskModel.TaskList>(TaskActivity.this, list, R.layout.item_task_content_rl) {
                    @Override
                    public void convert(CommonViewHolder holder, TaskModel.TaskList item) {
                        AppCompatImageView ivPhoto = (AppCompatImageView) holder.getView(R.id.iv_photo);
                        AppCompatImageView ivChoice = (AppCompatImageView) holder.getView(R.id.iv_choice);


                        // Selection marks are visible only in edit mode, and the icon follows the
                        // item's own selected flag, so marks survive rebinding.
                        ivChoice.setVisibility(editFlag ? View.VISIBLE : View.GONE);
                        ivChoice.setImageResource(item.isSelected() ? R.drawable.icon_work_delete_sel : R.drawable.icon_work_delete_nor);


                        // Thumbnails are cached in memory and on disk, with no fade, and the same
                        // default shape serves as placeholder and error image.
                        Glide.with(TaskActivity.this)
                                .load(item.getUrl())
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .error(R.drawable.glide_default_shape)
                                .placeholder(R.drawable.glide_default_shape)
                                .into(ivPhoto);
                    }
                };
                // In edit mode a tap flips the photo's selection, then scans every group and
                // enables delete if any photo is selected, e.g. deselecting the last selected one
                // disables it. The break exits only the inner loop, which does not change the
                // result. Outside edit mode it opens PreviewActivity on this group's photos at the
                // tapped index, under request code 0.
                adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, CommonViewHolder holder, Object object, int position) {
                        if (editFlag) {
                            TaskModel.TaskList taskList = (TaskModel.TaskList) object;
                            taskList.setSelected(!taskList.isSelected());

                            boolean enable = false;
                            for (TaskModel taskModel : taskModels) {
                                List<TaskModel.TaskList> list = taskModel.getList();
                                for (TaskModel.TaskList taskList1 : list) {
                                    if (taskList1.isSelected()) {
                                        enable = true;
                                        break;
                                    }
                                }
                            }

                            tvDelete.setEnabled(enable);

                            // Only this group's grid is redrawn, because one tap changes one
                            // photo's selection.
                            adapter.notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(TaskActivity.this, PreviewActivity.class);
                            intent.putExtra("list", (Serializable) item.getList());
                            intent.putExtra("position", position);
                            // Photos removed in the preview come back through onActivityResult
                            // under this request code.
                            startActivityForResult(intent, 0);
                        }

                    }

                    @Override
                    public boolean onItemLongClick(View itemView, CommonViewHolder holder, Object object, int position) {
                        String url = item.getList().get(position).getUrl();
                        editFlag = true;
                        tvRight.setVisibility(View.VISIBLE);
                        vLine.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setEnabled(false);
                        commonAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
                rvContent.setAdapter(adapter);
                rvContent.setHasFixedSize(true);
                // Without change animations, notifyDataSetChanged after a selection toggle redraws
                // the thumbnail in place instead of cross-fading it.
                RecyclerView.ItemAnimator itemAnimator = rvContent.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
                }
                // Three photos per row in each date group.
                rvContent.setLayoutManager(new GridLayoutManager(TaskActivity.this, 3));
                if (rvContent.getTag(R.id.rv_content) == null) {
                    // This runs once per grid view. Later rebinds skip it so spacing does not
                    // accumulate on reused grids.
                    rvContent.addItemDecoration(new SpaceItemDecorationTwo(getResources().getDimensionPixelSize(R.dimen.DP_15PX)));
                    rvContent.setTag(R.id.rv_content, Boolean.TRUE);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commonAdapter);
        // Also turned off on the outer list so setList and notify calls redraw groups without
        // change animations.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * A bottom-docked dialog that confirms deleting one photo; Delete calls delhomeworkbyurl with
     * the URL and closes it, while Cancel or a touch outside only closes it.
     */
    private void showOperateDialog(final String url) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.dialog_delete_fl, null);
        final Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);//点击对话框外部时关闭
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delhomeworkbyurl(url);
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
        // The window is styled after show(): transparent background, docked at the bottom, full
        // width, content height, with the bottom animation style.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animation_bottom_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void findhomework() {
        // Without a device id it shows a toast and returns without calling refreshOrLoadComplete,
        // leaving the refresh timeout to stop the spinner.
        String deviceId = Account.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        // The request runs on an io thread, and parsing and adapter updates run on the main
        // thread.
        NetworkClientNew.getInstance().getService(APIService.class).findhomework(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        homeworkDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A response body can be read only once, so the text is kept in
                            // result.
                            String result = responseBody.string();
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            String msg = object.getString("msg");

                            if (code == 0) {
                                // Replaces the whole list with the parsed data field, discarding
                                // local selections and edits.
                                taskModels = new Gson().fromJson(object.getString("data"), new TypeToken<List<TaskModel>>() {
                                }.getType());
                                // Gson gives null for a literal null data value; an empty list
                                // keeps the loops in the click and delete handlers from failing.
                                if (taskModels == null) {
                                    taskModels = new ArrayList<>();
                                }
                                commonAdapter.setList(taskModels);
                            } else {
                                ToastUtils.showToast(TaskActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Ends a pull-to-refresh only on normal completion; if parsing fails,
                        // onNext catches the exception, so onComplete still runs.
                        refreshOrLoadComplete();
                    }

                });
    }

    /**
     * Deletes one photo on the server, then removes it from the local groups.
     */
    private void delhomeworkbyurl(final String url) {
        NetworkClientNew.getInstance().getService(APIService.class).delhomeworkbyurl(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            String msg = object.getString("msg");

                            if (code == 0) {
                                // Walks groups and photos backwards so a removal never shifts an
                                // index not yet visited. The break leaves only the photo loop, so
                                // at most one match per group is dropped, and a group left empty
                                // is removed too.
                                for (int i = taskModels.size() - 1; i >= 0; i--) {
                                    TaskModel taskModel = taskModels.get(i);
                                    for (int j = taskModel.getList().size() - 1; j >= 0; j--) {
                                        TaskModel.TaskList taskList = taskModel.getList().get(j);
                                        if (url.equals(taskList.getUrl())) {
                                            taskModel.getList().remove(j);
                                            if (taskModel.getList().size() == 0) {
                                                taskModels.remove(i);
                                            }
                                            break;
                                        }
                                    }
                                }

                                commonAdapter.setList(taskModels);
                            } else {
                                ToastUtils.showToast(TaskActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        refreshOrLoadComplete();
                    }

                });
    }

    private void delhomeworks(List<String> urls) {
        // Each URL becomes a form part named url, e.g. three selected photos give three parts with
        // the same name in one request.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String url : urls) {
            builder.addFormDataPart("url", url);
        }
        MultipartBody body = builder.build();
        // Retrofit's enqueue delivers this callback on the Android main thread, so views are
        // changed directly here.
        NetworkClientNew.getInstance().getService(APIService.class).delhomeworks(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit leaves body() null for non-2xx responses, which are
                            // reported as a failed delete.
                            if (response.body() == null) {
                                ToastUtils.showToast(TaskActivity.this, "删除失败");
                                return;
                            }
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            String msg = object.getString("msg");

                            if (code == 0) {
                                // On success edit mode is left before the list is rebuilt, so the
                                // rebound grids hide their marks.
                                editFlag = false;
                                tvRight.setVisibility(View.GONE);
                                vLine.setVisibility(View.GONE);
                                tvDelete.setVisibility(View.GONE);

                                // Removes every still-selected photo, walking backwards so indices
                                // stay valid, and drops any group that ends up empty.
                                for (int i = taskModels.size() - 1; i >= 0; i--) {
                                    TaskModel taskModel = taskModels.get(i);
                                    for (int j = taskModel.getList().size() - 1; j >= 0; j--) {
                                        TaskModel.TaskList taskList = taskModel.getList().get(j);
                                        if (taskList.isSelected()) {
                                            taskModel.getList().remove(j);
                                            if (taskModel.getList().size() == 0) {
                                                taskModels.remove(i);
                                            }
                                        }
                                    }
                                }

                                commonAdapter.setList(taskModels);
                            } else {
                                ToastUtils.showToast(TaskActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d(TAG, "onFailure->" + t.getMessage());
                    }
                });
    }

    /**
     * Called on request completion and from the refresh timeout; each flag is cleared only if set,
     * so a second call does nothing.
     */
    private void refreshOrLoadComplete() {
        if (isRefreshing) {
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isLoadingNextPage) {
            isLoadingNextPage = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PreviewActivity returns, under request code 0, the URLs of photos removed there, and
        // each is removed from the local groups.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            List<String> urls = data.getStringArrayListExtra("urls");
            // For each URL the first matching photo in each group is removed (break leaves only
            // the photo loop), emptied groups are dropped, and one setList then redraws
            // everything.
            for (int i = urls.size() - 1; i >= 0; i--) {
                String url = urls.get(i);
                for (int j = taskModels.size() - 1; j >= 0; j--) {
                    TaskModel taskModel = taskModels.get(j);
                    for (int k = taskModel.getList().size() - 1; k >= 0; k--) {
                        TaskModel.TaskList taskList = taskModel.getList().get(k);
                        if (url.equals(taskList.getUrl())) {
                            taskModel.getList().remove(k);
                            if (taskModel.getList().size() == 0) {
                                taskModels.remove(j);
                            }
                            break;
                        }
                    }
                }
            }

            commonAdapter.setList(taskModels);
        }
    }
}
