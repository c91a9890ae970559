package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.history;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralsatia.kexiaobaorobotp2p.R;
import com.prirara.publiclib.pub_customview.ImmersionTopView;

/** Reading history of the picture books; the app has no history request, so it shows its empty page. */
public class BookHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_history);
        ImmersionTopView topView = (ImmersionTopView) findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.book_history_title));
    }
}
