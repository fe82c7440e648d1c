/*
 * Adapter that renders each TeacherWechatInfo as a row with the first teacher's avatar, name,
 * course name and an add button labelled by state. Binding a row records its course id's state in
 * courseStateMap. The row's click handler reads that map to decide whether to report the click,
 * mark the entry as viewed and count it. Once the count reaches the list size, a state change with
 * 0 is dispatched. Every click then opens the mini program at the teacher page path.
 */
package com.tencent.k12.module.wechatindex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter;
import com.tencent.k12.module.imageloader.EduImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWechatAdpater extends BaseAdapter {

    List<TeacherWechatInfo> mWechatList;
    private Context context;
    /**
     * Maps course_id to the state last bound in getView: 0 for not added, 1 for added, 2 for
     * viewed. Rows that were never bound have no entry.
     */
    Map<Integer, Integer> courseStateMap;
    /**
     * Counts entries whose state is above 0. It is set once in the constructor and raised by one
     * per first click, and reaching the list size means every entry is handled.
     */
    int addCount;

    public AddWechatAdpater(Context context, List<TeacherWechatInfo> mWechatList) {
        this.mWechatList = mWechatList;
        this.context = context;
        this.courseStateMap = new HashMap<>();
        addCount = 0;
        // A null list throws here, and any positive state counts; for example, states [0, 2, 1]
        // give addCount 2.
        for (TeacherWechatInfo teacherWechatInfo : mWechatList) {
            if (teacherWechatInfo.getState() > 0) {
                addCount++;
            }
        }

    }

    public Map<Integer, Integer> getCourseStateMap() {
        return courseStateMap;
    }

    @Override
    public int getCount() {
        return mWechatList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWechatList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.dialog_addwechat_banner_item, null);
            viewHolder.name = view.findViewById(R.id.teacher_name);
            viewHolder.avatar = view.findViewById(R.id.ranking_header);
            viewHolder.contact = view.findViewById(R.id.contact_teacher);
            viewHolder.addBtn = view.findViewById(R.id.add_teacher_wechart_btn);
            viewHolder.courseName = view.findViewById(R.id.add_wechat_coursename);
            // The course name width defaults to 200dp and becomes screen width minus 164dp when
            // the width can be read; a screen 360dp wide gives 360 − 164 = 196dp.
            int maxWidth = Utils.dp2px(200);
            //上面是默认值  下面按屏幕宽度计算
            try {
                maxWidth = MiscUtils.getScreenWidth() - Utils.dp2px(164);
            } catch (Exception e) {
                LogUtils.e("AddWechatCenter", e.toString());
            }
            viewHolder.courseName.setMaxWidth(maxWidth);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each row shows only teachers.get(0), so every course info needs at least one teacher or
        // binding throws.
        String name = mWechatList.get(i).getCourseInfo().teachers.get(0).name.get();
        String avatar = mWechatList.get(i).getCourseInfo().teachers.get(0).avatar.get();
        int state = mWechatList.get(i).getCourseInfo().teachers.get(0).relation.get();
        String courseName = mWechatList.get(i).getCourseInfo().course_name.get();
        if (courseName != null && !courseName.isEmpty()) {
            viewHolder.courseName.setText(courseName);
        }
        // The entry's own state 2 overrides the teacher relation, so a row clicked earlier shows
        // as viewed even though relation is unchanged.
        if (mWechatList.get(i).getState() == 2) {
            state = 2;
        }
        int courseId;
        try {
            courseId = mWechatList.get(i).getCourseInfo().course_id.get();
            courseStateMap.put(courseId, state);
        } catch (Exception e) {
            LogUtils.i("Addwechatcenter", "courseId is null");
        }
        // State 0 shows the orange add button, 1 greys it as added, and any other value, including
        // 2, greys it as viewed.
        if (state == 0) {
            viewHolder.addBtn.setText("去添加");
            viewHolder.addBtn.setBackgroundResource(R.drawable.bg_course_recommend_show);
            viewHolder.addBtn.setTextColor(Color.parseColor("#FFF09D00"));
        } else if (state == 1) {
            viewHolder.addBtn.setText("已添加");
            viewHolder.addBtn.setBackgroundResource(R.drawable.bg_course_recommend_shown);
            viewHolder.addBtn.setTextColor(Color.parseColor("#BBBBBB"));
            viewHolder.contact.setFocusable(false);
        } else {
            viewHolder.addBtn.setText("已查看");
            viewHolder.addBtn.setBackgroundResource(R.drawable.bg_course_recommend_shown);
            viewHolder.addBtn.setTextColor(Color.parseColor("#BBBBBB"));
        }
        EduImageLoader.getInstance().load(avatar).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.icon_teacher_default_image)
                .showImageOnFail(R.drawable.icon_teacher_default_image).display(viewHolder.avatar);

        if (name != null) {
            viewHolder.name.setText(name);
        }

        viewHolder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int key = mWechatList.get(i).getCourseInfo().course_id.get();
                // Only a row whose mapped state is 0 is reported and counted, so a second click on
                // the same row skips this block.
                if (courseStateMap.get(key) == 0) {
                    //上报
                    try {
                        AddWechatReport.addWechatReport("discover", "click", "assistant_wxlist"
                                , "add_assistant", mWechatList.get(i).getCourseInfo().course_id.get(),
                                mWechatList.get(i).getCourseInfo().teachers.get(0).uid.get());
                        // Setting state 2 on both the entry and the map makes the next bind show
                        // the row as viewed and prevents counting it again.
                        mWechatList.get(i).setState(2);
                        courseStateMap.put(mWechatList.get(i).getCourseInfo().course_id.get(), 2);
                        // The count check runs two seconds later on the UI thread; with 3 entries
                        // and addCount 2, this click raises it to 3 and fires the state change
                        // with 0.
                        ThreadMgr.postToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ++addCount;
                                if (addCount == mWechatList.size()) {//所有老师都已添加
                                    DispatchAddWechatStateEvent.indexFlutterStateChange(0);
                                }
                            }
                        }, 2000);
                    } catch (Exception e) {
                        LogUtils.i("Addwechatcenter", "courseId is null");
                    }
                }

                String contactRoute = AddWechatCenter.teacherPagePath;
                String sUin = KernelUtil.getAccountId();
                // The query string is appended only when the account id, the route and course_id
                // are all non-null; otherwise the bare route is opened.
                if (sUin != null && contactRoute != null && mWechatList.get(i).getCourseInfo().course_id != null) {
                    contactRoute += "?uin=" + sUin + "&cid=" + mWechatList.get(i).getCourseInfo().course_id.get() + "&teacherName=" + mWechatList.get(i).getCourseInfo().teachers.get(0).name.get() + "&teacherUin=" + mWechatList.get(i).getCourseInfo().teachers.get(0).uid.get();
                }
                AddWechatCenter.jumpMinProgram(contactRoute, AddWechatCenter.miniProgramId);
            }
        });
        return view;
    }

    class ViewHolder {
        private RoundImageView avatar;
        private TextView name;
        private RelativeLayout contact;
        private TextView addBtn;
        private TextView courseName;
    }

}
