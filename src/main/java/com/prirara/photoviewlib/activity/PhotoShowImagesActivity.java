package com.prirara.photoviewlib.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirara.publiclib.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows a list of images full screen, one per page, zoomable; extras: "child_list" (paths, or
 * URLs unless "local_image"), "img_position" (first page) and "showBottomLayout" (a "n/total"
 * bar). Tapping an image closes the screen.
 */
public class PhotoShowImagesActivity extends AppCompatActivity {

    private ArrayList<String> mImages;
    private boolean mLocal;
    private TextView mIndexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show_images);
        mImages = getIntent().getStringArrayListExtra("child_list");
        if (mImages == null) mImages = new ArrayList<>();
        mLocal = getIntent().getBooleanExtra("local_image", false);
        int position = getIntent().getIntExtra("img_position", 0);
        findViewById(R.id.bottom_layout).setVisibility(
                getIntent().getBooleanExtra("showBottomLayout", false) ? View.VISIBLE : View.GONE);
        mIndexText = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.photo_view_pager);
        pager.setAdapter(new ImagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        mIndexText.setText((position + 1) + "/" + mImages.size());
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String image = mImages.get(position);
            if (mLocal) {
                photoView.setImageBitmap(BitmapFactory.decodeFile(image));
            } else {
                Glide.with(PhotoShowImagesActivity.this).load(image).into(photoView);
            }
            photoView.setOnPhotoTapListener((view, x, y) -> finish());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
