/*
 * Fills a debug screen with every CSC config key held in local storage and the content CSCMgr
 * returns for it. It also shows the tiny push switch, gray-scale and strategy values, and wires
 * the record, stop and play buttons to a SpeechController. All text is read once in setupViews
 * during onCreate, so it does not refresh while the screen stays open. The controller is created
 * before its listeners and callbacks are attached, and onDestroy releases it.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.edu.http.HttpClient;
import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.csc.config.CSCInfo;
import com.tencent.k12.kernel.csc.data.CSCStorage;
import com.tencent.k12.module.push.tinypush.CSChannelStrategy;
import com.tencent.k12.module.studygroup.speech.SpeechController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CSCContentActivity extends CommonActionBarActivity {
    private CommonActionBar actionBar = null;
    private TextView contentText;
    private TextView tinySendText;
    private TextView tinyPushText;
    private HttpClient httpClient;
    SpeechController speechController;
    String cscText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csc_content);
        setupViews();
    }

    private void setupViews() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("CSC配置");
        setActionBar(actionBar);
        contentText = (TextView)findViewById(R.id.content);
        tinySendText = (TextView)findViewById(R.id.tiny_send_content);
        tinyPushText = (TextView)findViewById(R.id.tiny_push_content);

        String csChectFeatures = "";

        HashMap<String, CSCInfo> csFeatures = new  HashMap<String, CSCInfo>();
        CSCStorage cscStorage = new CSCStorage();
        // Loads into the map passed in, and an empty map afterwards shows the "csc list is null"
        // text.
        cscStorage.loadAllConfigInfo(csFeatures);
        if (csFeatures.isEmpty()) {
            csChectFeatures = "csc list is null";
        } else {

            Iterator iterator = csFeatures.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry cscInfo = (Map.Entry<String, CSCInfo>)iterator.next();
                String key = (String)cscInfo.getKey();
                // Each key adds a block made of a dashed header line, its content from CSCMgr and
                // a blank line. HashMap order is undefined, so the block order can vary.
                csChectFeatures += "-----" + key + "-----\n";
                csChectFeatures += CSCMgr.getInstance().queryCSCContent(key);
                csChectFeatures += "\n\n";
            }
        }
        contentText.setText(csChectFeatures);

        // Both values come from the tiny_new group, and %s prints these ints as decimal text.
        int tinySwitch = CSCMgr.getInstance().queryInt("tiny_new","tiny_switch");
        int tinyScale = CSCMgr.getInstance().queryInt("tiny_new","tiny_android_scale");
        tinySendText.setText(String.format("tinyswitch %s grayscale %s CSStrategyType %s DebugCSStrategyType %s"
                ,tinySwitch,tinyScale,CSChannelStrategy.csStrategyType, CSChannelStrategy.debugStrategyType));

        String tinyPush = CSCMgr.getInstance().queryString("push","tinypush");
        // The push string is shown as it was read, and the trailing label notes that 0 means off.
        tinyPushText.setText(String.format("    Tiny push %s 0 为关闭",tinyPush));


        speechController = new SpeechController(this);
        findViewById(R.id.btn_record).setOnClickListener(new CscStartEvaluateListener(this));
        findViewById(R.id.btn_record_cn).setOnClickListener(new CscStartChineseEvaluateListener(this));
        findViewById(R.id.btn_stop).setOnClickListener(new CscStopEvaluateListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new CscPlayClickListener(this));
        speechController.setEvaluateCallback(new CscEvaluateCallback(this));
        speechController.setPlayListener(new CscPlayListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a setupViews run that never reached the controller's creation.
        if (speechController != null) {
            speechController.onDestroy();
        }
    }

}
