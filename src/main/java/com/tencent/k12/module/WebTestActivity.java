/*
 * Test screen for CourseWebView: a web view, a URL text field and a button whose click listener
 * receives this activity, all under a common action bar with a back icon.
 */
package com.tencent.k12.module;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.webapi.CourseWebView;

//web api 测试activity
public class WebTestActivity extends CommonActionBarActivity {

    /**
     * Left package-private, so the click listener that receives this activity can reach the web
     * view and the input field.
     */
    CourseWebView webView;
    EditText urlInput;
    private Button testButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);

        webView = (CourseWebView)findViewById(R.id.webview);
        urlInput = (EditText)findViewById(R.id.edt);
        testButton = (Button)findViewById(R.id.btn);
        testButton.setOnClickListener(new WebTestClickListener(this));

        CommonActionBar bar = new CommonActionBar(this);
        bar.setTitle("CourseWebView测试");
        setActionBar(bar);
        bar.setLeftImageView(R.drawable.commonactionbar_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy, and the field is cleared so the
        // activity stops holding it.
        webView.destroy();
        webView = null;
    }
}
