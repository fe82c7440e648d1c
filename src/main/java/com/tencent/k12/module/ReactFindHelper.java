/*
 * Builds a grade picker: a text label with an arrow icon, placed in a top bar's right container,
 * plus a drop-down list overlay shown beneath it. Clicking the label calls toggleGradeList, which
 * creates the overlay and its ListView on first open. Callers fill gradeInfos and the current
 * grade through setData, and GradeAdapter renders from that same list. A click on a list item
 * updates the label, the selected flags and the arrow, then reports the position to the listener.
 * The drop-down only opens when a TopBarView was supplied.
 */
package com.tencent.k12.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.homepage.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class ReactFindHelper {
	

	private Context context;
	private TextView gradeText;
	private ImageView arrowImage;
	private TopBarView topBarView;
	
	
	/**
	 * Defaults to the all-grades name; its display form drops the "全部" suffix, so "高中全部" shows as
	 * "高中".
	 */
	private String currentGrade = "高中全部";
	private List<GradeInfo> gradeInfos;
	private FrameLayout gradeListContainer;
	private ListView gradeListView;
	/**
	 * Set true when the list opens and false when it closes through the label or an item click.
	 */
	private boolean expanded = false;
	private OnGradeSelectedListener listener;
	private GradeAdapter gradeAdapter;
	
	public interface OnGradeSelectedListener {
		public void onSelectedItem(int position);
	}
	
	/**
	 * One list row. A count of zero greys the row out, and item clicks ignore it. selected is
	 * recomputed by setData from name matches and by an item click from its position.
	 */
	public static class GradeInfo
	{
		public String name;
		public int count;
		public boolean selected;
	}
	
	/**
	 * A null context returns at once, leaving every field unset, so no view is built.
	 */
	public ReactFindHelper(Context context, OnGradeSelectedListener listener) {
		if(context == null) {
			return;
		}
		this.context = context;
		this.listener = listener;
		initView();
	}
	
	/**
	 * Same as the two-argument form, but initView also installs the label in this top bar's right
	 * container, replacing whatever was there.
	 */
	public ReactFindHelper(Context context, TopBarView topBarView, OnGradeSelectedListener listener) {
		if(context == null) {
			return;
		}
		this.context = context;
		this.listener = listener;
		this.topBarView = topBarView;
		initView();
	}

	private void initView() {
		LinearLayout gradeLayout = new LinearLayout(context);
		gradeLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		gradeText = new TextView(context);
		gradeText.setText("高中");
		gradeText.setTextColor(Color.parseColor("#222222"));
		gradeText.setTextSize(16.0F);
		LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		txtLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		gradeText.setLayoutParams(txtLayoutParams);
		gradeLayout.addView(gradeText);
		
		arrowImage = new ImageView(context);
		arrowImage.setImageResource(R.drawable.grade_down);
		LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		imgLayoutParams.leftMargin = Utils.dp2px(3.0F);
		arrowImage.setLayoutParams(imgLayoutParams);
		gradeLayout.addView(arrowImage);
		if(topBarView != null) {
			topBarView.getRightViewContainer().removeAllViews();
			topBarView.getRightViewContainer().addView(gradeLayout);
			topBarView.getRightViewContainer().setVisibility(View.VISIBLE);
		}
		gradeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				toggleGradeList();
			}
		});
		
		// Starts empty so the adapter count is zero until setData supplies a list.
		gradeInfos = new ArrayList<GradeInfo>();
	}
	
	/**
	 * Keeps the given list reference and marks each entry whose name equals the current grade as
	 * selected. An empty or null curGrade falls back to the default. A null or empty list leaves
	 * the top bar's visibility untouched. The adapter exists only after the first open, so it is
	 * notified only then.
	 */
	public void setData(List<GradeInfo> gradeInfos, String curGrade) {
		this.gradeInfos = gradeInfos;
		this.currentGrade = TextUtils.isEmpty(curGrade) ? "高中全部" : curGrade;
		String showTxt = currentGrade;
		if(showTxt.contains("全部"))
			showTxt = showTxt.replace("全部", "");
		gradeText.setText(showTxt);
		if(this.gradeInfos != null && this.gradeInfos.size() > 0){
			if(topBarView != null)
				topBarView.getRightViewContainer().setVisibility(View.VISIBLE);
			for(GradeInfo gradeInfo : gradeInfos){
				if(currentGrade.equals(gradeInfo.name)){
					gradeInfo.selected = true;
				} else {
					gradeInfo.selected = false;
				}
			}
		}
		if(gradeAdapter != null)
			gradeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Without a top bar the list is only hidden, never opened. Otherwise a visible list is closed
	 * and the arrow reset, while a hidden or not-yet-created list is opened.
	 */
	private void toggleGradeList() {
		if(topBarView == null) {
			if(gradeListContainer != null) {
				gradeListContainer.setVisibility(View.GONE);
			}
			return;
		}
		if(gradeListContainer != null) {
			if (gradeListContainer.getVisibility() == View.VISIBLE) {
				gradeListContainer.setVisibility(View.GONE);
				arrowImage.setImageResource(R.drawable.grade_down);
				expanded = false;
				return;
			}
		}
		
		
		// Created once. It is attached to the activity content 49dp below the top only when the
		// context is a HomePageActivity.
		if(gradeListContainer == null) {
			gradeListContainer = (FrameLayout)View.inflate(context, R.layout.layout_grade_list, null);
			if(context != null && context instanceof HomePageActivity) {
				FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				pa.topMargin = Utils.dp2px(49.0F);
				((HomePageActivity)context).addContentView(gradeListContainer, pa);
			}
		}
		gradeListContainer.setVisibility(View.VISIBLE);
		// Any touch that reaches the overlay itself hides it and is consumed.
		gradeListContainer.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				gradeListContainer.setVisibility(View.GONE);
				return true;
			}
		});
		
		// The adapter is created together with the ListView, which is why setData checks it for
		// null.
		if(gradeListView == null) {
			gradeListView = (ListView)gradeListContainer.findViewById(R.id.grade_list);
			gradeListView.setDividerHeight(Utils.dp2px(0.5f));
			gradeAdapter = new GradeAdapter();
			gradeListView.setAdapter(gradeAdapter);
		}
		
		// Reinstalled on every open; the new listener replaces the previous one.
		gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GradeInfo gradeInfo = gradeInfos.get(position);
				// Rows with a zero count are ignored here, so they never become the current grade.
				if(gradeInfo != null && gradeInfo.count != 0) {
					String gradeName = gradeInfo.name;
					if(gradeName.contains("全部"))
						gradeName = gradeName.replace("全部", "");
					gradeText.setText(gradeName);
					currentGrade = gradeInfo.name;

					for(int i = 0; i < gradeInfos.size(); i++){
						if(i == position) {
							gradeInfos.get(i).selected = true;
						} else {
							gradeInfos.get(i).selected = false;
						}
					}
					
					gradeListContainer.setVisibility(View.GONE);
					arrowImage.setImageResource(R.drawable.grade_down);
					expanded = false;
					
					if(listener != null)
						listener.onSelectedItem(position);
					// Reports the chosen grade's full name, with the suffix kept.
					Report.k12Builder()
					.setModuleName("explore")
					.setAction(Report.Action.CLICK)
					.setTarget("grade")
					.setExt1(currentGrade)
					.submit("grade_click");
				}
				
			}
			
		});
		expanded = true;
		arrowImage.setImageResource(R.drawable.grade_up);
		
	}
	
	/**
	 * Reads the outer gradeInfos on every call, so swapping the list in setData and calling
	 * notifyDataSetChanged is enough to refresh.
	 */
	class GradeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return gradeInfos != null ? gradeInfos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// A null list or an out-of-range position yields null instead of throwing.
			if(gradeInfos == null || position >= gradeInfos.size())
				return null;
			
			return gradeInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Reuses a recycled row and its ViewHolder tag; otherwise inflates a new row and
			// caches its two child views in the tag.
			if(convertView != null) {
				view = convertView;
				holder = (ViewHolder)convertView.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.layout_grade_item, null);
				holder = new ViewHolder();
				holder.gradeText = (TextView)view.findViewById(R.id.grade_view);
				holder.selectImage = (ImageView)view.findViewById(R.id.select_view);
				view.setTag(holder);
			}
			
			GradeInfo gradeInfo = gradeInfos.get(position);
			// Empty grades show the bare name in grey; others show name and count, so a grade X
			// with count 12 reads "X(12)".
			if(gradeInfo.count == 0) {
				holder.gradeText.setText(gradeInfo.name);
				holder.gradeText.setTextColor(Color.parseColor("#bbbbbb"));
				view.setEnabled(false);
			} else {
				holder.gradeText.setText(String.format("%s(%d)", gradeInfo.name, gradeInfo.count));
				holder.gradeText.setTextColor(Color.parseColor("#000000"));
				view.setEnabled(true);
			}
			// Selection overrides the text colour set above and shows the check image. Unselected
			// rows use INVISIBLE, so the image keeps its space.
			if(gradeInfo.selected) {
				holder.gradeText.setTextColor(Color.parseColor("#FFC94D"));
				holder.selectImage.setVisibility(View.VISIBLE);
			} else {
				holder.selectImage.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}
	
	class ViewHolder {
		public TextView gradeText;
		private ImageView selectImage;
	}
}
