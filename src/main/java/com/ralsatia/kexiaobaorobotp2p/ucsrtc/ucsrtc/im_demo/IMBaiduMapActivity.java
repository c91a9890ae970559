package com.ralsatia.kexiaobaorobotp2p.ucsrtc.ucsrtc.im_demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/**
 * Shows a location handed over in the "latitude", "longitude" (doubles) and "address" extras:
 * the address and its coordinates.
 */
public class IMBaiduMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_baidu_map);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.parent_remote_location_text));
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        ((TextView) findViewById(R.id.addressTextView)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.locationTextView)).setText(latitude + ", " + longitude);
    }
}
