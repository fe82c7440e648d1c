/*
 * Lets the user pick the folder where offline downloads are saved. onCreate collects up to two
 * storage roots with free-space labels, then navigateTo lists the subdirectories of the currently
 * saved path. Tapping a row calls navigateTo with that row's path, and a null path shows the
 * storage-device list instead. selectedPath is shared: navigateTo sets it, goToParent reads it for
 * the back key, and confirmSelection appends "/K12", creates that folder and saves it through
 * SettingUtil. navigateTo also sets slideDirection, the adapter's getView reads it to animate
 * rows, and a delayed task resets it to 0.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirSelecterActivity extends CommonActionBarActivity{
	private CommonActionBar actionBar;
	DirAdapter adapter ;
	ListView fileListView ;
	PopupWindow popupWindow;
	/**
	 * storageRoots and storageLabels are parallel lists filled in onCreate. Index i of one matches
	 * index i of the other, and the device list and the "设备N" button text both depend on that
	 * order.
	 */
	List<String> storageRoots = new ArrayList<String>();
	List<String> storageLabels = new ArrayList<String>();
	private TextView pathTextView ;
	/**
	 * 滑动方向 none:0, left:1, right:2
	 */
	int slideDirection = 0;
	/**
	 * null while the storage-device list is shown; otherwise the absolute path whose
	 * subdirectories are listed.
	 */
	String selectedPath = null;
	private Button confirmButton;
	private Button deviceButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dirselect);
		initActionBar();
		pathTextView = (TextView)findViewById(R.id.currentPath) ;
		fileListView = (ListView)findViewById(R.id.listView) ;
		deviceButton = (Button)findViewById(R.id.device_btn) ;
		bindDeviceButton(deviceButton) ;
		fileListView.setDividerHeight(0);
		adapter = new DirAdapter(this) ;
		fileListView.setAdapter(adapter);
		fileListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				slideDirection = 2 ;
				// The ".." row at a storage root has a null path, so tapping it makes navigateTo
				// show the device list.
				DirItem item = ((DirAdapter)parent.getAdapter()).getData(position) ;
				navigateTo(item.path) ;
			}

		});
		String dir = FileUtils.getExternalDirectoryPath();
		storageRoots.add(dir);
		// The free space is measured once, when the activity is created, and is not refreshed
		// while browsing.
		storageLabels.add("设备1 (可用空间:" + MiscUtils.getFileSizeString(FileUtils.getDevRemainingSize(dir)) + ")");
		
		dir = FileUtils.getSecondSDCardRootPath();
		// The second card is optional and is only offered when its root path is non-empty.
		if (!TextUtils.isEmpty(dir)) {
			storageRoots.add(dir);
			storageLabels.add("设备2 (可用空间:" + MiscUtils.getFileSizeString(FileUtils.getDevRemainingSize(dir)) + ")");

		}
		String validDownloadDir = SettingUtil.getValidOfflineDownloadSavePath();
		// Browsing starts inside the currently saved download directory.
		navigateTo(validDownloadDir);	
	}

	/**
	 * Tests writability by creating a probe subdirectory and then deleting it; any exception
	 * counts as not writable. For example, "/sdcard" is tested through
	 * "/sdcard/temp_testdirwritable".
	 */
	final boolean isDirWritable(String dir) {
		boolean ret = false;
		dir = dir + "/temp_testdirwritable";
		try {
			File file = new File(dir);
			file.mkdirs();
			ret = file.exists();
			file.delete();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	private void bindDeviceButton(Button button) {
		final DirPopupClickListener itemClickListener = new DirPopupClickListener(this, button);
		button.setOnClickListener(itemClickListener) ;
	}
	
	private void initActionBar() {
		actionBar = new CommonActionBar(this);
		actionBar.setTitle("选择下载路径");
		actionBar.setRightTitle("确定");
		actionBar.setRightClickedListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmSelection() ;

			}
		});
		setActionBar(actionBar);
		actionBar.setLeftImageView(R.drawable.commonactionbar_back);
	}
	
	/**
	 * In the device list (selectedPath null) this only shows a toast. Otherwise it appends "/K12"
	 * unless the path already ends with it, so "/sdcard/Download" becomes "/sdcard/Download/K12".
	 * It then creates that folder and saves it only if the folder exists afterwards. The suffix
	 * stays on selectedPath even when the write check fails.
	 */
	final void confirmSelection() {
		if (selectedPath == null) {
			MiscUtils.showToast("请选择子文件夹");
		}
		else {
			if (!selectedPath.endsWith("/K12")){
				selectedPath += "/K12";
			}
			boolean isWritalbe = false;
			try {
				File file = new File(selectedPath);
				file.mkdirs();
				isWritalbe = file.exists();
			} catch (Exception e) {}
			
			if (isWritalbe) {
				SettingUtil.saveOfflineDownloadPath(selectedPath);
				finish();
			}
			else {
				MiscUtils.showToast("指定路径不可写，请选择其他目录");
			}
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled here; auto-repeats go straight to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
			if (goToParent())
				return true;
		
		// Reached when goToParent did not navigate, for example on the device list, so the
		// superclass handles the key.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true only when it navigated. From a storage root it shows the device list; from
	 * anywhere else it shows the parent folder. The parent must pass isDirWritable, otherwise this
	 * returns false and the back key falls through to the superclass.
	 */
	private boolean goToParent() {
		if (selectedPath == null)
			return false;
		
		String parentDir = new File(selectedPath).getParent();
		
		// getParent is null at the filesystem root "/", so there is nowhere to go up to.
		if (parentDir != null && !TextUtils.equals(parentDir, selectedPath)) {
				if (isDirWritable(parentDir)) {
					if (isStorageRoot(selectedPath))
						navigateTo(null);
					else
						navigateTo(parentDir);
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 导航到某一路径，并更新界面
	 * @param path
	 */
	final void navigateTo(String path) {
		// The rows are rebuilt synchronously on every call, and the adapter is notified once at
		// the end.
		adapter.clear() ;
		
		if (selectedPath != null) {
			if (path != null) {
				// A shorter target path means moving up, so rows slide in from the left (1); a
				// longer one means moving down (2). For example, "/sdcard/a/b" to "/sdcard/a"
				// gives 1.
				slideDirection = (selectedPath.length() > path.length() ? 1 : 2);
			}
			else 
				slideDirection = 1;
		}
		else {
			slideDirection = 2;
		}

		// After 50 ms the direction is reset, so only rows bound during the first layout animate
		// and rows bound later by scrolling do not.
		this.fileListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				slideDirection = 0;

			}
		}, 50);
		selectedPath = path;
		updateConfirmButton();
		if (path != null) {
			// Finds the first root that is a string prefix of the path. If none matches, i ends
			// equal to the list size and the button and path text are left unchanged. For example,
			// "/sdcard/Download" under root "/sdcard" shows "设备1" and "/Download".
			int i = 0;
			for (String root: storageRoots) {
				if (selectedPath.startsWith(root)) {
					break;
				}
				i ++;
			}
			if (i < storageRoots.size()) {
				deviceButton.setText("设备" + (i + 1));
				pathTextView.setText(selectedPath.substring(storageRoots.get(i).length()));
			}
			File currDir = new File(path) ;
			// listFiles returns null when the path is not a readable directory; then only the ".."
			// row is listed.
			File files[] = currDir.listFiles();
			String defaultDir = null;
			// At a storage root the ".." row keeps a null path, which leads back to the device
			// list.
			if (!isStorageRoot(path))
				defaultDir = currDir.getParent();
			
			DirItem homeItem = new DirItem() ;
			homeItem.path = defaultDir;
			homeItem.name = ".. (返回上级目录)";
			homeItem.iconRes = R.drawable.document_folder ;
			adapter.add(homeItem) ;
			
			if (files != null) {
				for(File f : files) {
					// Only visible directories are listed, so the icon ternary below picks the
					// folder icon.
					if(f.isDirectory() && !f.isHidden()) {
						DirItem item = new DirItem() ;
						item.path = f.getAbsolutePath() ;
						item.name = f.getName() ;
						item.iconRes = f.isDirectory() ? R.drawable.document_folder : R.drawable.document_file ;
						adapter.add(item) ;
					}
				}
			}
		}
		else {
			// i walks storageLabels in step with storageRoots.
			int i = 0;
			pathTextView.setText(" 选择存储设备");
			for(String dir : storageRoots) {
				DirItem item = new DirItem() ;
				item.path = dir;
				item.name = storageLabels.get(i++) ;
				item.iconRes = R.drawable.document_folder;
				adapter.add(item) ;
			}
		}
		
		adapter.notifyDataSetChanged();
	}

	private void updateConfirmButton() {
		if (confirmButton == null)
			return;	
		
		// Dims the button to half opacity while no folder is selected.
		confirmButton.setAlpha(selectedPath != null ? 1.0f : 0.5f);
	}
	
	/**
	 * Matches roots by exact string, so a trailing slash or another spelling of the same directory
	 * is not treated as a root.
	 */
	private boolean isStorageRoot(String path) {
		if (path == null)
			return false;		
		
		for (String dir : storageRoots) {
			if (TextUtils.equals(dir, path)) {
				return true;
			}
		}
		
		return false;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, DirSelecterActivity.class);
		context.startActivity(intent);
		
	}
	
	/**
	 * Backs the list with DirItem rows. getView reuses convertView and keeps a DirItem as its
	 * view-holder tag.
	 */
	class DirAdapter extends BaseAdapter {
		private List<DirItem> items = new ArrayList<DirItem>() ;
		private Context context ;
		private LayoutInflater inflater ;
		public DirAdapter(Context context) {
			this.context = context ;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		public void clear() {
			items.clear() ;
		}
		
		public void add(DirItem item) {
			items.add(item) ;
		}
		
		/**
		 * Returns null past the end, whereas getItem lets ArrayList.get throw.
		 */
		public DirItem getData(int position) {
			if(items.size() > position) {
				return items.get(position) ;
			} else {
				return null ;
			}
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DirItem holder = null ;
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.layout_document_list_item, null) ;
				holder = new DirItem() ;
				holder.iconView = (ImageView)convertView.findViewById(R.id.document_icon) ;
				holder.nameView = (TextView)convertView.findViewById(R.id.document_file_name) ;
				convertView.setTag(holder) ;
			} else {
				holder = (DirItem) convertView.getTag() ;
			}
			
			holder.nameView.setText(items.get(position).name);
			holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(items.get(position).iconRes)) ;
			
			// Each row slides 40dp in from the right (2) or the left (1) while fading in. Every
			// row starts 25 ms after the one before it, so row 4 begins 100 ms late.
			if (slideDirection != 0) {
				TranslateAnimation animation = new TranslateAnimation((slideDirection == 2 /*right*/? Utils.dp2px(40f) : -Utils.dp2px(40f)), 
						0, 
						0, 
						0);
				animation.setDuration(130);
				AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
				alphaAnim.setDuration(150);
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(animation);
				set.addAnimation(alphaAnim);
				set.setFillAfter(true);
				set.setFillEnabled(true);
				convertView.setAnimation(set);
				long startOffset = position * 25;
				set.setStartTime(AnimationUtils.currentAnimationTimeMillis() + startOffset);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Serves two separate roles: list rows use path, name and iconRes, and view-holder tags use
	 * iconView and nameView.
	 */
	class DirItem {
		public String path ;
		public String name ;
		public int iconRes ;
		
		public ImageView iconView ;
		public TextView nameView ;
	}
}
