/*
 * Shows a vertical list of categories read from bundled asset data and opens CommonActivity with
 * the childContent action when an item is clicked. onCreate sets the layout and calls init.
 * initView binds the views and configures the title bar and RecyclerView. initData loads the
 * categories and installs the adapter, so it relies on mRecyclerView already being bound. Each
 * launch forwards a TagInfo built from the clicked item plus the current device bean.
 */
package com.ralsatia.kexiaobaorobotp2p.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.CategeryAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.OnItemClickCallbackAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.model.TagInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.XmlyList;
import com.ralsatia.kexiaobaorobotp2p.utils.LoadAssertDataUtil;
import com.prirara.publiclib.base.BaseActivity;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.ximalaya.ting.android.opensdk.model.metadata.Attributes;
import com.ximalaya.ting.android.opensdk.model.metadata.ChildAttributes;

import java.util.List;

public class CategeryActivity extends BaseActivity {


    private static final String TAG = "CategeryActivity";
    ImmersionTopView mImmersionTopView;
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categery);
        init();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // If the string resource is missing, the error is logged and the title is set to null
        // instead of crashing.
        String titleString = null;
        try {
            titleString = getResources().getString(R.string.head_category_text);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "error string id");
        }
        mImmersionTopView.setTitle(titleString);
        mImmersionTopView.setLeftOnClickListener(view -> onBackPressed());
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(this);
        tempLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(tempLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a bottom gap of the padding10 dimension under every item; getDimension
                // returns pixels as a float, and the cast truncates it.
                outRect.bottom = (int) getResources().getDimension(R.dimen.padding10);
            }
        });
    }

    @Override
    protected void initData() {
        loadCategoryData();
    }

    @Override
    protected void onResume() {
        // The top bar is made visible again each time the screen resumes, before the base class's
        // resume handling runs.
        mImmersionTopView.setVisibility(View.VISIBLE);
        super.onResume();
    }

    private void loadSuccess(List<Attributes> categoryList) {
        // With a null or empty list no adapter is set, so the RecyclerView simply stays empty.
        if (null != categoryList && !categoryList.isEmpty()) {
            CategeryAdapter categeryAdapter = new CategeryAdapter(new OnItemClickCallbackAdapter<XmlyList>() {
                @Override
                public void onClick(View view, XmlyList data) {
                    gotoCommonActivity(data);
                }
            });
            // The "types" extra from the launching intent is passed through as a raw List; if the
            // extra is absent, the adapter receives null.
            categeryAdapter.setList(categoryList, (List) getIntent().getSerializableExtra("types"));
            mRecyclerView.setAdapter(categeryAdapter);
        }
    }

    /**
     * Unlike the XmlyList variant below, this fills TagInfo directly from the attribute's display
     * name, key and value and sends no xmlyList extra.
     */
    private void gotoCommonActivity(ChildAttributes attributes) {
        if (null == attributes) return;
        TagInfo tagInfo = new TagInfo();
        tagInfo.cat_name = attributes.getDisplayName();
        tagInfo.attrKey = attributes.getAttrKey();
        tagInfo.attrValue = attributes.getAttrValue();
        Intent intent = new Intent(getApplicationContext(), CommonActivity.class);
        intent.putExtra("action", "childContent");
        intent.putExtra("catsInfo", tagInfo);
        intent.putExtra("deviceId", getDeviceBean().getDeviceId());
        intent.putExtra("deviceBean", getDeviceBean());
        startActivity(intent);
    }

    private void gotoCommonActivity(XmlyList attributes) {
        if (null == attributes) return;
        TagInfo tagInfo = new TagInfo();
        tagInfo.cat_name = attributes.getParentName();
        // For an item with id 42, attrKey becomes "42" and attrValue holds the item's name, while
        // cat_name holds the parent's name.
        tagInfo.attrKey = String.valueOf(attributes.getId());
        tagInfo.attrValue = attributes.getName();
        Intent intent = new Intent(getApplicationContext(), CommonActivity.class);
        intent.putExtra("action", "childContent");
        intent.putExtra("catsInfo", tagInfo);
        intent.putExtra("xmlyList", attributes);
        intent.putExtra("deviceId", getDeviceBean().getDeviceId());
        intent.putExtra("deviceBean", getDeviceBean());
        startActivity(intent);
    }

    /**
     * Falls back to a fresh empty DeviceBean when the application has none, so getDeviceId() has
     * an object to call on; each such call creates a separate instance.
     */
    public DeviceBean getDeviceBean() {
        return MainApplication.getInstance().getmDeviceBean() == null ? new DeviceBean() : MainApplication.getInstance().getmDeviceBean();
    }

    private void loadCategoryData() {
        // Reads the asset data synchronously on the calling thread and hands the result straight
        // to loadSuccess.
        loadSuccess(LoadAssertDataUtil.loadCategoryData(getApplicationContext()));
    }
}
