/*
 * Shows health data for the device taken from the host MainActivity: a horizontal strip of its
 * sub-devices, and below it a tab strip over a pager with one PersonInfoFragment per family
 * member. Loading runs as a chain through the presenter. initView requests the sub-devices,
 * disPlaySubDevice preselects the first one and requests its data, disPlayDeviceData stores that
 * data and requests the family members, and disPlayFamily builds the tabs and pages from both
 * results. Each view callback posts its UI work with runOnUiThread and returns early when the
 * fragment has no activity. The default view shows the load state and restarts the chain on retry.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.healthdata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.MainActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.adapter.HealthDataAdapter;
import com.ralsatia.kexiaobaorobotp2p.ui.model.DeviceDataInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.model.SubDeviceList;
import com.prirara.publiclib.imageloader.ImageUtils;
import com.prirara.publiclib.model.table.DeviceBean;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;
import com.prirara.publiclib.pub_customview.CircleImageView;
import com.prirara.publiclib.pub_customview.CommonDefaultView;
import com.prirara.publiclib.pub_customview.PagerSlidingTabStrip;
import com.prirara.publiclib.pub_utils.ToastUtils;
import com.prirara.publiclib.pub_utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HealthDataFragment extends MvpAppCompatFragment implements HealthView {
    private static final String TAG = HealthDataFragment.class.getSimpleName();
    /**
     * These view fields, like defaultView, are package-visible so HealthDataFragment_ViewBinding
     * can assign them; they hold views only after initView has bound the layout.
     */
    ViewPager mViewPager;
    RecyclerView mDeviceRecycle;
    PagerSlidingTabStrip mSlideTab;
    @InjectPresenter
    public HealthPresenter healthPresenter;
    private DeviceBean deviceBean;
    private CommonAdapter<SubDeviceList.DeviceList> mCommonAdapter;
    private List<Fragment> fragmentList;
    private HealthDataAdapter healthDataAdapter;
    CommonDefaultView defaultView;
    /**
     * Last device data received; disPlayFamily hands it to every member page, which is why the
     * chain fetches it before the family list.
     */
    private DeviceDataInfo dataInfo;

    /**
     * Weak, so the fragment alone does not keep a detached view alive; once the view is collected,
     * onCreateView inflates and initializes again, and that also sends the sub-device request
     * again.
     */
    private WeakReference<View> reference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException; the device id
        // from this bean is used for every request and retry.
        deviceBean = ((MainActivity) context).getDeviceBean();
    }

    /**
     * Reuses the inflated view while it is still referenced.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (reference == null || reference.get() == null) {
            View view = inflater.inflate(R.layout.fragment_healthdata, container, false);
            // initView runs only for a freshly inflated view, so a reused view keeps its adapters
            // and does not start another load.
            initView(view);
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        mDeviceRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDeviceRecycle.setHasFixedSize(true);
        mDeviceRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 15dp on each side, so two neighbouring device icons end up 30dp apart.
                outRect.left = UIUtils.dip2px(15f);
                outRect.right = UIUtils.dip2px(15f);
            }
        });
        // The adapter starts with an empty list and is filled by disPlaySubDevice.
        mCommonAdapter = new CommonAdapter<SubDeviceList.DeviceList>(getContext(), new ArrayList<>(), R.layout.home_dealth_device) {
            @Override
            public void convert(CommonViewHolder holder, SubDeviceList.DeviceList o) {
                // TextUtils.isEmpty covers both null and "", so an unnamed device shows its type
                // name instead.
                holder.setText(R.id.device_name_tv, TextUtils.isEmpty(o.device_name) ? o.device_type_name : o.device_name);
                ImageUtils.getInstance().display(o.picture, (CircleImageView) holder.getView(R.id.item_head_iv));
                // Both branches set the border color and width, so a recycled holder never keeps
                // the border of the item it showed before.
                if (o.isSelect) {
                    CircleImageView view = (CircleImageView) holder.getView(R.id.item_head_iv);
                    view.setBorderColor(ContextCompat.getColor(HealthDataFragment.this.getContext(), R.color.home_health_card_bg));
                    view.setBorderWidth(UIUtils.dip2px(5f));
                } else {
                    CircleImageView view = (CircleImageView) holder.getView(R.id.item_head_iv);
                    view.setBorderColor(ContextCompat.getColor(HealthDataFragment.this.getContext(), R.color.public_color_transparent));
                    view.setBorderWidth(0);
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<SubDeviceList.DeviceList>() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, SubDeviceList.DeviceList o, int position) {
                // Single selection: every item is cleared, then the clicked one is set, and
                // notifyDataSetChanged redraws all borders; the click only changes the selection
                // and requests no new data.
                for (SubDeviceList.DeviceList bean : mCommonAdapter.getDatas()) {
                    bean.isSelect = false;
                }
                mCommonAdapter.getDatas().get(position).isSelect = true;
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, SubDeviceList.DeviceList o, int position) {
                return false;
            }
        });
        mDeviceRecycle.setAdapter(mCommonAdapter);
        // The child fragment manager makes the member pages belong to this fragment rather than to
        // the activity.
        healthDataAdapter = new HealthDataAdapter(getChildFragmentManager());
        mViewPager.setAdapter(healthDataAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // 4dp converted to pixels for the current screen; at density 2.0 the margin between pages
        // is 8 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setCurrentItem(1);

        // Starts the load chain; deviceBean was set in onAttach, which runs before onCreateView.
        getPresenter().getSubDevice(deviceBean.getDeviceId());
        // A retry from the default view restarts the whole chain from the sub-device request.
        defaultView.refresh(new CommonDefaultView.CustomClickListener(defaultView) {
            @Override
            public void customClick() {
                HealthDataFragment.this.getPresenter().getSubDevice(HealthDataFragment.this.deviceBean.getDeviceId());
            }
        });
    }

    public HealthPresenter getPresenter() {
        return this.healthPresenter;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToastInThread(getActivity(), msg);
    }

    @Override
    public void loadFail() {
        defaultView.loadFail();
    }

    @Override
    public void disPlayFamily(FamilyInfo familyInfo) {
        // A null or empty family list returns before the runnable, so the load state and the tabs
        // stay as they were.
        if (familyInfo.family_list == null || familyInfo.family_list.size() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defaultView.loadingSuccess();
                List<String> titles = new ArrayList<String>();
                for (FamilyInfo.FamilyMemberInfo info : familyInfo.family_list) {
                    titles.add(info.user_name);
                }
                healthDataAdapter.setTitles(titles);
                // The adapter is set again after the new titles and before the tab strip is bound,
                // so the strip takes its tab labels from the updated adapter.
                mViewPager.setAdapter(healthDataAdapter);
                mSlideTab.setViewPager(mViewPager);
                mSlideTab.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
                    @Override
                    public void onTabReselected(int position) {
                        // Reselecting a tab only shows a toast with its index.
                        Toast.makeText(getContext(), "Tab reselected: " + position, Toast.LENGTH_SHORT).show();
                    }
                });
                // The pages use the dataInfo stored by disPlayDeviceData, and they follow the same
                // member order as the titles, so tab i matches page i.
                getFragmentList(familyInfo, dataInfo);
                healthDataAdapter.setFragments(fragmentList);
            }
        });
    }

    @Override
    public void disPlaySubDevice(final List<SubDeviceList.DeviceList> subList) {
        if (subList == null || subList.size() == 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first device is preselected so its border marks the device whose data is
                // requested below.
                subList.get(0).isSelect = true;
                mCommonAdapter.setList(subList);
            }
        });
        // This runs on the caller's thread right after the runnable is posted, not inside it, and
        // it uses index 0, the same item that gets preselected.
        getPresenter().getDeviceData(subList.get(0), deviceBean.getDeviceId());
    }

    @Override
    public void disPlayDeviceData(final DeviceDataInfo deviceDataInfo) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defaultView.loadingSuccess();
                // Stored for disPlayFamily, which runs when the family request sent below gets its
                // answer.
                dataInfo = deviceDataInfo;
            }
        });
        // Next step of the chain: the family members, whose pages are built with the data stored
        // above.
        getPresenter().getFamilyMember();
    }

    private void getFragmentList(FamilyInfo familyInfo, DeviceDataInfo dataInfo) {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < familyInfo.family_list.size(); i++) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Each page receives its own member under "memberInfo" and the same device data under
            // "data"; the data is serialized into the bundle.
            bundle.putSerializable("memberInfo", familyInfo.family_list.get(i));
            bundle.putSerializable("data", dataInfo);
            intent.putExtras(bundle);
            fragmentList.add(PersonInfoFragment.newInstance(intent));
        }
    }
}
