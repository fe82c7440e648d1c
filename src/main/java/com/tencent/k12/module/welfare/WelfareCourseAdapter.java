/*
 * List adapter that shows welfare courses in an AdapterView, one row per course, reusing row views
 * through a view holder kept in each view's tag. Each row gets a styled title built from a type
 * label (直播 when courseType is 1, else 回放), the subject and the course name, plus a head image
 * loaded from the course URL.
 */
package com.tencent.k12.module.welfare;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.imageloader.BitmapDisplayOptionsCenter;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.BkgImageSpan;
import com.tencent.k12.commonview.widget.FrameStrokeSpan;
import com.tencent.k12.module.imageloader.EduImageLoader;

import java.util.List;

class WelfareCourseAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in; getCount dereferences it, so the list must not be null.
     */
    private List<WelfareInfo.WelfareCourseInfo> courses = null;

    WelfareCourseAdapter(List<WelfareInfo.WelfareCourseInfo> courses) {
        this.courses = courses;
    }

    public int getCount() {
        return courses.size();
    }

    @Override
    public WelfareInfo.WelfareCourseInfo getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows the position and not the course.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CourseItemViewHolder viewHolder;

        // A null view means no recycled row, so a new holder inflates one and is stored as its
        // tag; a recycled row gives its holder back from the tag.
        if (null == view) {
            viewHolder = new CourseItemViewHolder(viewGroup);
            view = viewHolder.getView();
            view.setTag(viewHolder);
        } else {
            viewHolder = (CourseItemViewHolder) view.getTag();
        }

        viewHolder.setView(getItem(i));

        return view;
    }

    private class CourseItemViewHolder {
        private TextView nameText;
        private ImageView headImage;
        private View rootView;

        CourseItemViewHolder(ViewGroup parent) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_course, parent, false);
            nameText = (TextView) rootView.findViewById(R.id.item_welfare_course_name_txt);
            headImage = (ImageView) rootView.findViewById(R.id.item_welfare_course_head);
        }

        public View getView() {
            return rootView;
        }

        public void setView(WelfareInfo.WelfareCourseInfo welfareCourseInfo) {
            // A null course leaves the row's views as they are.
            if (null == welfareCourseInfo) {
                return;
            }

            String type = welfareCourseInfo.courseType == 1 ?  "直播" : "回放";
            nameText.setText(buildTitle(welfareCourseInfo.courseName, type, welfareCourseInfo.subject));
            loadHeadImage(welfareCourseInfo.imageUrl);
        }

        private void loadHeadImage(String headUrl) {
            // Null or empty URLs skip the image load and leave headImage as it is.
            if (TextUtils.isEmpty(headUrl)) {
                return;
            }

            EduImageLoader.getInstance().load(headUrl).apply(BitmapDisplayOptionsCenter.getDefaultHeadOptions()).display(headImage);
        }

        /**
         * Text is "type subject title"; with type 直播 (length 2) and subject 数学 (2) the green frame
         * covers 0..2 and the subject badge covers 3..5, skipping the separating spaces.
         */
        private SpannableString buildTitle(String title, String type, String subject) {
            SpannableString spanString = new SpannableString(type + " " + subject + " " + title);
            spanString.setSpan(new FrameStrokeSpan(Color.parseColor("#6dc48a"), Color.parseColor("#6dc48a"), Utils.dp2px(4), Utils.sp2px(11), Utils.dp2px(2)),
                    0, type.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new BkgImageSpan(rootView.getContext().getResources().getDrawable(R.drawable.bg_subject_tag),
                    Utils.sp2px(11), Color.WHITE), type.length() + 1, type.length() + subject.length() + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spanString;
        }
    }
}
