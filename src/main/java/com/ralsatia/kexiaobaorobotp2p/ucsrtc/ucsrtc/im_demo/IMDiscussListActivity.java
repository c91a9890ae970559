package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.UserInfoDBManager;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.db.domain.UserInfo;
import com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.mydefineview.YzxTopBar;
import com.prirara.publiclib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The chat user's groups, as RestTools.queryGroupInfo stored them (names, "groupName" of each);
 * a note when there are none.
 */
public class IMDiscussListActivity extends BaseActivity {

    private RelativeLayout mImgBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_discuss_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        YzxTopBar yzxTopBar = (YzxTopBar) findViewById(R.id.yzx_topbar);
        yzxTopBar.setTitle(getString(R.string.im_discuss_title));
        mImgBackLayout = (RelativeLayout) findViewById(R.id.imbtn_back);
        mImgBackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<String> names = new ArrayList<>();
        UserInfo user = UserInfoDBManager.getInstance().getCurrentLoginUser();
        if (user != null) {
            String stored = getSharedPreferences("im_groups", Context.MODE_PRIVATE).getString(user.getAccount(), "[]");
            try {
                JSONArray groups = new JSONArray(stored);
                for (int i = 0; i < groups.length(); i++) {
                    names.add(groups.getJSONObject(i).optString("groupName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ListView lv = (ListView) findViewById(R.id.lv_discuss);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setEmptyView(findViewById(R.id.tv_discuss_empty));
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBackLayout) {
            finish();
        }
    }
}
