/*
 * Shows a swipeable full-screen gallery of the task images passed in the intent and lets the user
 * delete the image on screen. The "list" extra feeds MyAdapter, and "position" picks the first
 * page. A delete goes through a confirmation dialog to delhomeworkbyurl. That method calls the
 * server and, when the reply code is zero, drops the matching entry from list, records its URL in
 * urls and refreshes the pager. Leaving through the back icon, or deleting the last image, ends
 * the activity, with RESULT_OK and the "urls" extra only when at least one image was deleted.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.ui.utils.DialogUtils;
import com.prirara.publiclib.network.NetworkClientNew;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class PreviewActivity extends Activity {
    private static final String TAG = "PreviewActivity";
    ImmersionTopView top_view;
    private ViewPager viewPager;
    private MyAdapter myAdapter;
    private int position;
    // URLs of images deleted on the server, returned to the caller
    private ArrayList<String> urls;
    private List<TaskModel.TaskList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail);
        // Must run before top_view is used below, because only this binding fills that field;
        // viewPager, by contrast, is looked up directly with findViewById.
        ButterKnife.bind(this);

        // Shared by MyAdapter and the delete callback. Both read this same list and the callback
        // shrinks it, so the page count follows each deletion.
        list = (List<TaskModel.TaskList>) getIntent().getSerializableExtra("list");
        urls = new ArrayList<>();

        position = getIntent().getIntExtra("position", 0);

        viewPager = (ViewPager) findViewById(R.id.vp);
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(position);

        top_view.setBackIconEnable(PreviewActivity.this);
        top_view.setTitle(getResources().getString(R.string.parent_pic_title_text));

        top_view.setRightText("删除");
        top_view.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page shown at click time rather than the start position, so the delete
                // follows the user's swipes.
                showDeleteDialog(list.get(viewPager.getCurrentItem()).getUrl());
            }
        });
        top_view.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When nothing was deleted, no result is set and the caller gets the activity's
                // default cancelled result.
                if (urls.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("urls", urls);
                    setResult(RESULT_OK, intent);
                }
                finish();

            }
        });
    }

    public void showDeleteDialog(final String url) {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请确认是否删除此图片?")
                .setPositiveButton(getString(R.string.public_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delhomeworkbyurl(url);
                    }
                })
                .setNegativeButton(getString(R.string.public_cancell), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches can't dismiss the dialog, so it closes only through one of its
        // two buttons; cancel does nothing else.
        dialog.setCancelable(false);
        DialogUtils.show(dialog);
    }

    /**
     * The request runs on an io thread and its callbacks run on the main thread, which is what
     * lets onNext change list and the adapter directly.
     */
    private void delhomeworkbyurl(String url) {
        NetworkClientNew
                .getInstance()
                .getService(APIService.class)
                .delhomeworkbyurl(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            String s = body.string();
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 0 counts as success. Any other code leaves list unchanged,
                            // and so does a body that is not JSON or has no "code" field, through
                            // the catch below.
                            int code = jsonObject.getInt("code");
                            if (code == 0) {

                                // Scans from the end and stops at the first match, so with
                                // duplicate URLs only the last matching entry is removed. Example:
                                // list [a, b, c] and deleting b removes index 1, urls becomes [b],
                                // list becomes [a, c], and the pager is refreshed.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (url.equals(list.get(i).getUrl())) {
                                        urls.add(url);
                                        list.remove(i);
                                        break;
                                    }
                                }
                                // Once the last image is gone there is nothing left to show, so
                                // the activity returns its result and closes the same way the back
                                // handler does.
                                if (list.size() == 0) {
                                    if (urls.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.putStringArrayListExtra("urls", urls);
                                        setResult(RESULT_OK, intent);
                                    }

                                    finish();

                                } else {
                                    myAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; list, urls and the pager stay as they
                        // were.
                        LogUtils.d("TAG","onError: 862");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Inflates pages on demand from list. The returned page view is itself the key object, which
     * isViewFromObject matches by identity.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Forces all pages to be recreated after an item is removed
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(PreviewActivity.this).inflate(R.layout.pic_item, container, false);
            view.setTag(position);
            PhotoView ivImage = (PhotoView) view.findViewById(R.id.photoView);
            String url = list.get(position).getUrl();

            // Glide loads the image into the PhotoView asynchronously, caching it in memory and on
            // disk, and shows the error drawable if loading fails.
            Glide.with(PreviewActivity.this).load(list.get(position).getUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.glide_default_shape).into(ivImage);

            // The page must be added to the container here, because destroyItem later removes this
            // same view object.
            container.addView(view);
            return view;
        }
    }

}
