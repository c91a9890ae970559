/*
 * Shows a swipeable gallery of device screenshots passed in by the caller, starting at a chosen
 * index. The caller supplies the parcelable list under "list" and the start index under
 * "position". MyAdapter builds one page per entry and loads its image URL through ImageLoader.
 * Tapping a page's outer view closes the screen.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.parentmanger;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.model.DeviceScreenshotInfo;
import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ParentPictureDetailActivity extends Activity {

    /**
     * Read once from the intent. getCount dereferences it, so launching without a "list" extra
     * makes the pager fail.
     */
    List<DeviceScreenshotInfo> list;
    int position;

    ImmersionTopView top_view;//顶部UI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail);
        ButterKnife.bind(this);

        list = getIntent().getParcelableArrayListExtra("list");

        // Defaults to 0 when absent. setCurrentItem runs after setAdapter so that the pager has
        // pages to move to.
        position = getIntent().getIntExtra("position", 0);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter());
        vp.setCurrentItem(position);
        top_view.setBackIconEnable(this);
        top_view.setTitle(getResources().getString(R.string.parent_pic_title_text));
    }

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        // 是否将View和Object进行绑定，一般true
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key, so an identity
            // comparison matches each page to its view.
            return view == object;
        }

        // 负责移除滑动出去的View视图
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        // ViewPagedr的回调，创建View并且添加到ViewPagedr中
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the page is attached by addView below and removed again
            // in destroyItem.
            View view = View.inflate(ParentPictureDetailActivity.this, R.layout.pic_item, null);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Here position is the page index from the pager, which shadows the activity's
            // starting index.
            String urls = list.get(position).getImgUrl();
            ImageLoader.getInstance().displayImage(urls, photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                }
            });
            container.addView(view);
            return view;
        }

    }
}
