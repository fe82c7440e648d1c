/*
 * Collects logs for a user. The screen takes a uin and two day counts, asks for logs covering that
 * window, lists the logs already available for the uin, and opens a local log file by path. The
 * two buttons and the list's item clicks are wired to listener objects that are each given this
 * activity, and the package-visible final methods below are the entry points those objects can
 * reach. Each action reads the uin from the text field at the moment it runs, so no uin is kept
 * between calls.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.log.LogAdapter;
import com.tencent.k12.module.log.LogFetcher;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.pblogmanager.PbLogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 收取日志活动界面
public class LogToolActivity extends CommonActionBarActivity
{
    private static final String TAG = "LogToolActivity";

    private CommonActionBar actionBar;

    private EditText    uinEdit;
    private EditText    beginTimeEdit, endTimeEdit;

    private Button      findButton;
    private Button      lookupButton;

    TextView logTips;
    ListView logListView;
    List<PbLogManager.LogInfo> logInfoList = new ArrayList<>();
    LogAdapter logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initViews looks up every widget with
        // findViewById and would get null otherwise.
        setContentView(R.layout.activity_log_tool);
        init();
    }

    private void init()
    {
        initActionBar();
        initViews();
    }

    private void initActionBar()
    {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("收取日志");
        setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
    }

    private void initViews()
    {
        uinEdit = (EditText)findViewById(R.id.uin_edt);
        findButton = (Button)findViewById(R.id.find_btn);
        lookupButton = (Button)findViewById(R.id.lookup_btn);
        logTips = (TextView)findViewById(R.id.log_tips);
        logListView = (ListView)findViewById(R.id.lv_log);

        beginTimeEdit = (EditText)findViewById(R.id.begin_time_edt);
        endTimeEdit = (EditText)findViewById(R.id.end_time_edt);

        findButton.setOnClickListener(new LogToolFirstButtonListener(this));
        lookupButton.setOnClickListener(new LogToolSecondButtonListener(this));

        logListView.setOnItemClickListener(new LogItemClickListener(this));
    }

    /**
     * Turns the two fields into a time window in epoch seconds and passes it to
     * LogFetcher.needLog. With 3 and 2 entered, the window starts three days back and ends one day
     * after that start. An endTime of 0 or below puts the end on the start itself.
     */
    final void requestLog()
    {
        String uin = uinEdit.getText().toString();
        if (TextUtils.isEmpty(uin)) {
            MiscUtils.showToast("uin不能为空");
            return;
        }

        int beginTime = Utils.parseInt(beginTimeEdit.getText().toString(), 0);
        int endTime = Utils.parseInt(endTimeEdit.getText().toString(), 0);
        Date beginDate = MiscUtils.getDateBefore(new Date(), beginTime); // 获取beginTime天前的日期
        // getTime returns milliseconds, so dividing by 1000 gives the seconds value that needLog
        // is handed.
        long needBeiginTime = beginDate.getTime() / 1000;

        Date endDate = MiscUtils.getDateAfter(beginDate, endTime > 0 ? endTime - 1 : 0); // 获取beginDate之后的结束日期
        long needEndTime = endDate.getTime() / 1000;

        LogFetcher.needLog(uin, needBeiginTime, needEndTime);

    }

    /**
     * Only the uin is checked here; the result arrives later through the LogFetchCallback built
     * around this activity.
     */
    final void queryLogList()
    {
        String uin = uinEdit.getText().toString();
        if (TextUtils.isEmpty(uin)) {
            MiscUtils.showToast("uin不能为空");
            return;
        }

        LogFetcher.getLogList(uin, new LogFetchCallback(this));
    }

    private void downloadLog(String fileKey)
    {
        String uin = uinEdit.getText().toString();
        LogMgr.getInstance().download(fileKey, uin, new LogDownloadStatusCallback(this));
    }

    /**
     * Empty paths and paths to files that do not exist are logged and ignored, so callers may pass
     * a path without checking it first.
     */
    final void openLocalFile(String filePath)
    {
        if (TextUtils.isEmpty(filePath))
        {
            LogUtils.i(TAG, "openLocalFile, path is empty");
            return;
        }

        File availbleFile = new File(filePath);
        if (!availbleFile.exists())
        {
            LogUtils.d(TAG, "openLocalFile, file is not exist");
            return;
        }

        LogUtils.d(TAG, "openLocalFile, open file");
        MiscUtils.OpenLocalFile(availbleFile, null);
    }
}
