package com.ralsatia.kexiaobaorobotp2p.ui.more.helpandfeedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.prirara.publiclib.pub_customview.ImmersionTopView;
import com.ralsatia.kexiaobaorobotp2p.R;

/**
 * Frequently asked questions: each question with its answer, from the app's resources.
 */
public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ImmersionTopView topView = findViewById(R.id.top_view);
        topView.setBackIconEnable(this);
        topView.setTitle(getString(R.string.faq_title));
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            sb.append(i + 1).append(". ").append(questions[i]).append('\n').append(answers[i]).append("\n\n");
        }
        ((TextView) findViewById(R.id.faq_content_tv)).setText(sb.toString().trim());
    }
}
