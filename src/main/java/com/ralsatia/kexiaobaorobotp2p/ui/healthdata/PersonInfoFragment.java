/*
 * Shows one family member's name and a two-column grid of health readings, both taken from the
 * fragment arguments. newInstance copies an Intent's extras into those arguments. onCreateView
 * inflates and binds the layout and keeps the view in a WeakReference, so initView runs again only
 * after that view has been collected. initView builds the adapter and, when arguments exist, fills
 * it with a leading member-name row followed by the readings from the "data" extra.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.DeviceDataInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.prirara.publiclib.base.BaseFragment;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoFragment extends BaseFragment {
    TextView mHealthContent;
    RecyclerView recyclerView;

    private CommonAdapter<DeviceDataInfo.DataBody> adapter;
    /**
     * Colour resources for the value text, picked by adapter position modulo 4. Positions 0 to 3
     * get yellow, green, blue and red, and position 4 starts again at yellow.
     */
    private static int[] colors = {R.color.home_health_yellow, R.color.home_health_green, R.color.home_health_blue, R.color.home_health_red};
    private WeakReference<View> reference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A live cached view is returned as is, without binding again, so the bound fields keep
        // their earlier values.
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_person_info, container, false);
            ButterKnife.bind(this, view);
            initView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        adapter = new CommonAdapter<DeviceDataInfo.DataBody>(getContext(), new ArrayList<>(), R.layout.item_health_data) {
            @Override
            public void convert(CommonViewHolder holder, DeviceDataInfo.DataBody item) {
                // In the 2-span grid, even positions are in the left column and get 5dp right
                // padding, while odd positions get 5dp left padding; together they leave a gap
                // between the columns.
                int pos = holder.getAdapterPosition();
                if (pos % 2 == 0) {
                    holder.getConvertView().setPadding(0, 0, UIUtils.dip2px(5), 0);
                } else
                    holder.getConvertView().setPadding(UIUtils.dip2px(5), 0, 0, 0);
                holder.setText(R.id.data_name, item.name);
                holder.setText(R.id.data_value, item.value);
                holder.setTextColorRes(R.id.data_value, colors[pos % colors.length]);
            }
        };
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            FamilyInfo.FamilyMemberInfo memberInfo = (FamilyInfo.FamilyMemberInfo) bundle.getSerializable("memberInfo");
            DeviceDataInfo deviceDataInfo = (DeviceDataInfo) bundle.getSerializable("data");
            mHealthContent.setText(memberInfo != null && !TextUtils.isEmpty(memberInfo.user_name) ? (memberInfo.user_name) : "");
            List<DeviceDataInfo.DataBody> list = new ArrayList<>();
            if (deviceDataInfo != null && deviceDataInfo.data != null) {
                list.addAll(deviceDataInfo.data);
            }
            // A synthetic first row, labelled with the member string, holds the user name.
            // Inserting it at index 0 moves reading i to position i+1, so the first reading lands
            // at position 1, on the right, and is coloured green.
            DeviceDataInfo.DataBody body = new DeviceDataInfo.DataBody();
            body.name = getResources().getString(R.string.home_health_value_member);
            body.value = memberInfo != null ? memberInfo.user_name : "";
            list.add(0, body);
            adapter.setList(list);
        }
    }


    /**
     * If the intent has no extras, getExtras returns null and the arguments stay null. initView
     * then leaves the grid empty and does not set the header text.
     */
    public static PersonInfoFragment newInstance(Intent intent) {
        Bundle bundle = intent.getExtras();
        PersonInfoFragment fragment = new PersonInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
