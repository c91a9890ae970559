/*
 * Shows three favorites categories as a two-column grid, one image per category, and opens
 * FavoritesContentActivity for the tapped one. onCreate first binds the view fields through
 * ButterKnife, then initView sets the header and builds the grid, and initEvent wires the back
 * button. The fields are null until the bind step runs, so that order must be kept.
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

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_adapter.CommonAdapter;
import com.prirara.publiclib.pub_adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

/*
 *    台灯_任务_收藏夹
 */
public class FavoritesActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind fills these four fields through FavoritesActivity_ViewBinding; they are
     * null before that call and after unbind.
     */
    AppCompatImageView ivBack;
    AppCompatTextView tvTitle;
    AppCompatTextView tvRight;
    RecyclerView recyclerView;

    private static final String TAG = "FavoritesActivity";

    private ArrayList<Integer> options;
    /**
     * Drawable resource ids in display order. An item's grid position is its index here, and the
     * click handler passes that position on.
     */
    private final Integer[] icons = {
            R.drawable.collect_chinese,
            R.drawable.collect_word,
            R.drawable.collect_poetry,
    };

    private CommonAdapter<Integer> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    public void initView() {
        tvTitle.setText("收藏夹");
        tvRight.setVisibility(View.GONE);
        initRecyclerView();
    }

    public void initData() {

    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initRecyclerView() {
        // Copies the icon ids into the list the adapter shows; each item is itself the drawable id
        // that convert draws.
        options = new ArrayList<>(Arrays.asList(icons));
        commonAdapter = new CommonAdapter<Integer>(this, options, R.layout.item_favorites_rl) {

            @Override
            public void convert(CommonViewHolder holder, Integer item) {
                AppCompatImageView ivIcon = holder.getView(R.id.iv_icon);
                // The item is used directly as a drawable resource id and set as the background of
                // the row's image view.
                ivIcon.setBackgroundResource(item);
            }
        };
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommonViewHolder holder, Object bean, int position) {
                Intent intent = new Intent(FavoritesActivity.this, FavoritesContentActivity.class);
                // Passes the zero-based grid position as the "type" extra, so the three icons send
                // 0, 1 and 2.
                intent.putExtra("type",position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, CommonViewHolder holder, Object bean, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Two-column spacing whose gap is read in pixels from the DP_20PX dimension resource.
        recyclerView.addItemDecoration(new RecyclerViewMarginDecoration(this, 2, getResources().getDimensionPixelSize(R.dimen.DP_20PX)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commonAdapter);
    }
}
