/*
 * Builds a supervision screen that shows a looping GIF above a three-column grid of Supervision
 * items. onCreateView inflates the layout and binds the views with ButterKnife, then initView sets
 * up the grid, its adapter and the GIF. The root view is held only weakly, so later calls return
 * the same view until it is garbage-collected.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.model.FamilyInfo;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.factory.Supervision;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AdultSupervisionFragment extends MvpAppCompatFragment {
    @BindView(R.id.gif_adult)
    GifImageView mGifName;
    @BindView(R.id.supervision_recycleview)
    RecyclerView mRecycleView;

    private List<Supervision> mSupervisionList;
    private CommonAdapter<Supervision> adapter;
    /**
     * Weak so the cached root can still be collected; onCreateView rebuilds it once get() returns
     * null.
     */
    private WeakReference<View> reference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Reuse the previously inflated view while it is still alive
        if (reference == null || reference.get() == null){
            View view = inflater.inflate(R.layout.fragment_adult_supervision,container,false);
            // Binding must come before initView, which reads mRecycleView and mGifName.
            ButterKnife.bind(this,view);
            initView();
            reference = new WeakReference<>(view);
        }
        return reference.get();
    }

    private void initView() {
        // Three items per row, so six items take two rows.
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRecycleView.setHasFixedSize(true);
        adapter = new CommonAdapter<Supervision>(getContext(),
                getSupervisionList(),R.layout.item_supervision) {
            @Override
            public void convert(CommonViewHolder holder, Supervision supervision) {
                holder.setImageResource(R.id.supervision_icon, supervision.getDrawable());
                holder.setText(R.id.supervision_name, supervision.getAction());
                holder.setText(R.id.supervision_value, supervision.getDefaultValue());
            }
        };
        mRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<Supervision>() {
            @Override
            public void onItemClick(View view, final CommonViewHolder holder, final Supervision data,
                                    int position) {

            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder,
                                           final Supervision data, int position) {

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.adult_unlock);
            // The animation plays ten times and then stops on its last frame.
            gifFromResource.setLoopCount(10);
            mGifName.setImageDrawable(gifFromResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list on each call; the adapter receives it once, in initView.
     */
    private List<Supervision> getSupervisionList() {
        List<Supervision> list = new ArrayList<>();

        return list;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
