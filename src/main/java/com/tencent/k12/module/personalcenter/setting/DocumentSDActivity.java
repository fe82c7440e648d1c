/*
 * Browses external storage so files can be shared. loadRootDir starts at the storage root, where
 * loadFiles lists only three fixed paths. Tapping a directory lists it through GetFileAsyncTask,
 * and tapping a file opens a share chooser with the file attached. The adapter's current directory
 * is the shared state: loadFiles sets it, goUp reads it for the back key, and onPostExecute
 * notifies the adapter. The right action-bar button opens DocumentCSCActivity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.k12.R;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentSDActivity extends CommonActionBarActivity implements AdapterView.OnItemClickListener{
	private CommonActionBar actionBar;
	private ListView listView;
	private File currentDir;
	private SdcardFileAdapter fileAdapter;
	private String rootPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkStoragePermission(this);
	}

	private void initViews() {
		actionBar = new CommonActionBar(this);
		actionBar.setRightTitle("csc文件");
		actionBar.setRightClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DocumentSDActivity.this, DocumentCSCActivity.class);
				DocumentSDActivity.this.startActivity(intent);
			}
		});
		actionBar.setLeftClickedListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DocumentSDActivity.this.finish();
			}
		});
		actionBar.setTitle("获取sd卡/CSC文件");

		setActionBar(actionBar);
		setContentView(R.layout.activity_sd_document);
		listView = (ListView) findViewById(R.id.sd_document_List);
		listView.setOnItemClickListener(this);

		loadRootDir();


	}

	private void loadRootDir() {
		try {
			File files = null;
			if (!FileUtils.isSDCardMounted()) {
				MiscUtils.showToast("无SD卡");
				return;
			}
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// If the root cannot be read, currentDir stays null. The task then records a null
			// current directory, fails when listing and catches the error, so the back key
			// finishes the activity.
			if(!TextUtils.isEmpty(rootPath) && new File(rootPath).canRead()) {
				files = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			}
			currentDir = files;
			fileAdapter = new SdcardFileAdapter(this);
			// The task fills the adapter, and the list shows the data once onPostExecute notifies
			// it.
			new GetFileAsyncTask().execute(currentDir);
			listView.setAdapter(fileAdapter);
		} catch (Exception e) {
			LogUtils.e("DocumentSDActivity", e.toString());
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// super is not called, so the back key acts only through goUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goUp();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = (File) parent.getItemAtPosition(position);
		if (file == null) return;

		if (file.isFile()) {
			Intent ShareIntent = new Intent(Intent.ACTION_SEND);
			File importFile = new File(file.getPath());
			if (importFile.exists() && importFile.isFile()) {
				ShareIntent.setType("*/*");
				Uri fileURI;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					fileURI = FileProviderHelper.getUriForFile("on_item_click", importFile);
				} else {
					fileURI = Uri.fromFile(importFile);
				}
				ShareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
			}
			ShareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			ShareIntent.putExtra(Intent.EXTRA_TEXT, "分享");
			ShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(ShareIntent, "分享"));

		} else {
			// Directories load asynchronously, and the list changes only after onPostExecute.
			new GetFileAsyncTask().execute(file);
		}
	}

	/**
	 * At the root, or with no directory listed (no storage mounted, or the root unreadable), this
	 * finishes the activity. Entries shown directly on the root page return to
	 * it: a parent of rootPath + "/Tencent", or any path containing "com/tencent/mobileqq". For
	 * example, "/sdcard/Tencent/wns" goes back to the root list. Any other path goes to its
	 * parent. Exceptions leave the view unchanged.
	 */
	final void goUp() {
		if (fileAdapter == null || fileAdapter.getmCurrent() == null) {
			finish();
			return;
		}
		File file = fileAdapter.getmCurrent();
		// The parent is taken before the try block, so a file without a parent only fails inside
		// the comparisons, and that failure is swallowed.
		currentDir = file.getParentFile();
		try {
			if(file.getCanonicalPath().equals(rootPath) || currentDir.getCanonicalPath().equals(rootPath + "/Tencent") || file.getCanonicalPath().contains("com/tencent/mobileqq"))
				if(currentDir.getCanonicalPath().equals(rootPath + "/Tencent") || file.getCanonicalPath().contains("com/tencent/mobileqq"))
					new GetFileAsyncTask().execute(new File(rootPath)); // 回到根目录
				else {
					finish();
				}
			else {
				new GetFileAsyncTask().execute(currentDir);// 回到上级目录
			}
		} catch(Exception e){}
	}

	public class GetFileAsyncTask extends AsyncTask<File, Void, Void> {

		@Override
		protected Void doInBackground(File... files) {
			// Runs on the AsyncTask worker thread; the adapter is notified later, on the main
			// thread, in onPostExecute.
			return loadFiles(files);
		}

		@Override
		protected void onPostExecute(Void result) {
			refreshAdapter(result); // 执行完更新视图
		}

		protected Void loadFiles(File... files) {
			try {
				// The current directory is recorded before listing, so goUp sees it even when the
				// listing below throws.
				fileAdapter.setmCurrent(files[0]);
				// The canonical path is compared with rootPath as given by getAbsolutePath, so
				// root detection works only when that path has no symbolic links. The root page
				// lists three fixed entries whether or not they exist.
				if(files[0].getCanonicalPath().equals(rootPath)) {
					List<File> file = new ArrayList<File>();
					file.add(new File(rootPath + "/Tencent/wns"));
					file.add(new File(rootPath + "/Tencent/msflogs/com/tencent/mobileqq"));
					file.add(new File(rootPath + "/com.tencent.k12"));
					File[] temp = new File[file.size()];
					file.toArray(temp);
					fileAdapter.setmFiles(temp);
				} else {
					// listFiles returns null for an unreadable directory, and that null is passed
					// to the adapter unchanged.
					fileAdapter.setmFiles(files[0].listFiles());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The Void result is always null, and refreshAdapter ignores it.
			return null;
		}

		protected void refreshAdapter(Void result) {
			fileAdapter.notifyDataSetChanged();
		}
	}

}
