/*
 * Shows a list of text entries and lets the user share CSC storage data. The action bar's right
 * button calls shareCscFile, which opens csc_storage.db and has CscExporter write it to csc.xml in
 * external storage. It then opens a share chooser and attaches that file when it exists. Tapping a
 * row shares the row's text as plain text. Storage permission is checked on every onStart.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.common.storage.Storage;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.AppRunTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DocumentCSCActivity extends CommonActionBarActivity implements AdapterView.OnItemClickListener {
	private CommonActionBar actionBar = null;
	private ListView mListView;
	private ArrayList<String> mItems = new ArrayList<String>();
	private TextView header = null ;
	private static final String DB_NAME = "csc_storage.db";
	private String exportPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setupViews(this, savedInstanceState);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		checkStoragePermission(this);
	}

	private void setupViews(Context context, Bundle savedInstanceState) {

		actionBar = new CommonActionBar(this);
		actionBar.setTitle("获取CSC文件");
		actionBar.setRightTitle("分享");
		actionBar.setRightClickedListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				shareCscFile();
			}
		});
		setActionBar(actionBar);
		setContentView(R.layout.activity_sd_document);

		mListView = (ListView) findViewById(R.id.sd_document_List);
		// The adapter wraps mItems directly, so entries added to that list appear after the
		// adapter is notified.
		mListView.setAdapter(new ArrayAdapter<String>(this,R.layout.layout_document,mItems));
		mListView.setOnItemClickListener(this);

	}

	/**
	 * Each key is joined to its value with no separator, so key "a" with value 3 becomes "a3". The
	 * adapter is not notified here.
	 */
	private void appendMap(Map<String, Integer> data) {
		for (Iterator<?> iterator = data.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next().toString();
			mItems.add(key + String.valueOf(data.get(key)));
		}
	}
	
	/**
	 * 导出数据库内容到SDCard
	 */
	final void shareCscFile() {
		if (!FileUtils.isSDCardMounted()) {
			MiscUtils.showToast("无SD卡");
			return;
		}
		// Every export goes to the same file, replacing the previous one.
		exportPath = Environment.getExternalStorageDirectory().getPath() + "/csc.xml";
		Context context = AppRunTime.getInstance().getApplication() ;
		Intent ShareIntent = new Intent(Intent.ACTION_SEND);
		SQLiteDatabase db = null;
		// If the database cannot be opened, nothing is shared and the user sees no message.
		if ( (db = Storage.openDB(context.getDatabasePath(DB_NAME).getPath())) == null) return;
		// 将数据库内容导出到 exportPath
		new CscExporter(db, exportPath);
		// The export happens inside the CscExporter constructor. If no file results, the chooser
		// still opens, just without an attachment.
		File exportFile = new File(exportPath);
		if (exportFile.exists() && exportFile.isFile()) {
			ShareIntent.setType("*/*");
			Uri fileURI;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				fileURI = FileProviderHelper.getUriForFile("post_db_document", exportFile);
			} else {
				fileURI = Uri.fromFile(exportFile);
			}
			ShareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
		}
		ShareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		ShareIntent.putExtra(Intent.EXTRA_TEXT, "分享");
		ShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(ShareIntent, "分享"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int firstVisibleItem,
			long totalItemCount) {
		// The third parameter is the clicked position, and the row's text is what gets shared.
		String path = (String) parent.getItemAtPosition(firstVisibleItem);
	
		Intent ShareIntent = new Intent(Intent.ACTION_SEND);
		ShareIntent.setType("text/plain");
		ShareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		ShareIntent.putExtra(Intent.EXTRA_TEXT, path);
		ShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(ShareIntent, "分享"));
	}
}
