package com.ralsatia.kexiaobaorobotp2p.ui.more.setting.aboutus;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * About us: the app's name and installed version, and a word about the product.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ImmersionTopView topView = findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.about_us_title));
        TextView versionTv = findViewById(R.id.version_tv);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTv.setText(getString(R.string.about_us_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            versionTv.setText("");
        }
    }
}
