/*
 * Shows a fixed two-column grid of three icon tiles under the title 视频通话. Tapping a tile opens
 * FavoritesContentActivity with the tile's position as the type extra. The order of icons sets
 * those values, e.g. the third tile sends 2. Nothing is loaded from the network or saved; the grid
 * is built once in onCreate.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.taideng.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoCallActivity extends AppCompatActivity {

    private static final String TAG = "VideoCallActivity";

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_right)
    AppCompatTextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The array order decides each tile's position, and so the type value sent when it is tapped.
     */
    private final Integer[] icons = new Integer[]{R.drawable.collect_chinese, R.drawable.collect_word, R.drawable.collect_poetry};
    private CommonAdapter<Integer> commonAdapter;
    private ArrayList<Integer> options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_video);

        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    public void initView() {
        tvTitle.setText("视频通话");
        tvRight.setVisibility(View.GONE);

        initRecyclerView();
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initData() {
    }

    private void initRecyclerView() {
        // The adapter gets a separate ArrayList over the icon ids rather than the array itself.
        options = new ArrayList<>(Arrays.asList(icons));
        commonAdapter = new CommonAdapter<Integer>(this, options, R.layout.item_favorites_rl) {
            @Override
            public void convert(CommonViewHolder holder, Integer item) {
                AppCompatImageView ivIcon = (AppCompatImageView) holder.getView(R.id.iv_icon);
                // The icon is drawn as the view's background, so it scales to the view's bounds
                // instead of following its image scale type.
                ivIcon.setBackgroundResource(item);
            }
        };
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, CommonViewHolder holder, Object object, int position) {
                Intent intent = new Intent(VideoCallActivity.this, FavoritesContentActivity.class);
                // Passes only the tile's index, e.g. 0 for the first icon; the receiving screen
                // must map it.
                intent.putExtra("type", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View itemView, CommonViewHolder holder, Object object, int position) {
                // Returning false leaves long presses unconsumed, so they have no effect here.
                return false;
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // Added only here, in onCreate, so the spacing is not applied twice.
        recyclerView.addItemDecoration(new RecyclerViewMarginDecoration(this, 2, getResources().getDimensionPixelSize(R.dimen.DP_20PX)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(commonAdapter);
    }
}
