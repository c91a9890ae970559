package com.ralsatia.kexiaobaorobotp2p.ui.more.devicecode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.application.MainApplication;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.IObserver;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.more.getfamily.FamilyMemberItem;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.prirara.publiclib.pub_utils.StringUtils;
import com.prirara.publiclib.pub_utils.ToastUtils;

import java.util.ArrayList;

/**
 * Me → invit: the family members of the current robot (PRClien.getFamily) and an invitation of one
 * more by the phone number they registered with and their relation to the child
 * (PRClien.sendAddFamily). PRClien answers with 8211/8212 (add) and 8215/8216 (get).
 */
public class InvitFamilyActivit extends AppCompatActivity implements IObserver {

    private EditText mPhoneEt;
    private EditText mRelationEt;
    private CommonAdapter<FamilyMemberItem> mCommonAdapter;
    private DeviceBean deviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invit_family);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.invit_family_title));
        mPhoneEt = (EditText) findViewById(R.id.invit_phone_et);
        mRelationEt = (EditText) findViewById(R.id.invit_relation_et);
        findViewById(R.id.invit_btn).setOnClickListener(v -> invite());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.family_member_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommonAdapter = new CommonAdapter<FamilyMemberItem>(this, new ArrayList<>(), R.layout.invit_family_item) {
            @Override
            public void convert(CommonViewHolder holder, FamilyMemberItem item) {
                holder.setText(R.id.member_identity_tv, item.getIdentity());
            }
        };
        recyclerView.setAdapter(mCommonAdapter);

        deviceBean = MainApplication.getInstance().getmDeviceBean();
        PRClien.getInstance().registerObserver(this);
        getFamily();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PRClien.getInstance().unRegisterObserver(this);
    }

    private void getFamily() {
        if (deviceBean == null) {
            return;
        }
        PRClien.getInstance().getFamily(deviceBean.getOwner_id(), deviceBean.getDeviceId(), this);
    }

    private void invite() {
        if (deviceBean == null) {
            ToastUtils.showToast(this, "您还未添加过设备");
            return;
        }
        String phone = mPhoneEt.getText().toString();
        String relation = mRelationEt.getText().toString();
        if (!StringUtils.isValidMobile(phone)) {
            ToastUtils.showToast(this, R.string.reg_input_correct_phone_num);
            return;
        }
        if (TextUtils.isEmpty(relation)) {
            ToastUtils.showToast(this, R.string.select_baby_relation_text);
            return;
        }
        // The member is named by phone only; the server finds the account behind it. Flag 1: no
        // bind state goes to the robot, since this user is not binding it.
        PRClien.getInstance().sendAddFamily(1, "", deviceBean.getDeviceId(), phone, relation, this);
    }

    @Override
    public void notify(int what, int arg1, Object obj) {
        switch (what) {
            case 8211:
                if (obj != null) {
                    ToastUtils.showToast(this, obj.toString());
                }
                mPhoneEt.setText("");
                mRelationEt.setText("");
                getFamily();
                break;
            case 8212:
            case 8216:
                if (obj != null) {
                    ToastUtils.showToast(this, obj.toString());
                }
                break;
            case 8215:
                mCommonAdapter.setList(new ArrayList<>(PRClien.getInstance().getmFamilyRember()));
                mCommonAdapter.notifyDataSetChanged();
                break;
            case 262:
                finish();
                break;
            default:
                break;
        }
    }
}
