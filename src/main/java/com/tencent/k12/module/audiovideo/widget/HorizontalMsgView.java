/*
 * Horizontal strip showing a message text and a nickname, chosen from a teacher pair or a student
 * pair. initView inflates view_msg_show, makes the message views visible, wires switch_msg_show to
 * a MsgFoldClickListener, and fixes placeholderWidth at 50 dp. onLayout records widths once.
 * slideOutMsg and slideInMsg each post a width task built from this view to the UI thread handler,
 * delayed by 10 ms.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduSession;

public class HorizontalMsgView extends RelativeLayout {
    private static final String TAG = "HorizontalMsgView";
    EduSession.RequestInfo requestInfo;
    ImageView switchImageView;
    boolean isMsgShown = true;
    /**
     * 消息展示
     */
    TextView msgShowView;
    TextView nicknameView;
    private Context context;
    private int mode;
    private int type;
    private boolean isTeacherTalkOnly = false;
    private int layoutWidth = 0;
    int originalWidth = 0;
    int placeholderWidth = 0;
    private String teacherNickname = "";
    private String studentNickname = "";
    private String teacherMsg = "";
    private String studentMsg = "";

    public HorizontalMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public HorizontalMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    /**
     * 设置当前视频状态是仅老师视频可显示
     */
    public void setIsSeeTeacherTalkOnly(boolean isTeacherTalkOnly) {
        this.isTeacherTalkOnly = isTeacherTalkOnly;
    }

    /**
     * 消息变更时刷新显示
     */
    public void refreshMsg() {
        // The teacher-only flag picks which stored pair is shown. Both pairs start as empty
        // strings, so the text stays blank until they hold values.
        String msg = isTeacherTalkOnly ? teacherMsg : studentMsg;
        String nickname = isTeacherTalkOnly ? teacherNickname : studentNickname;
        msgShowView.setText(msg);
        nicknameView.setText(nickname);
    }

    /**
     * 初始化拿到课程数据的时候
     */
    public void initData(EduSession.RequestInfo requestInfo) {
        // Stores termId in mode and courseId in type, then calls updateViews, whose body is empty.
        mode = requestInfo.termId;
        type = requestInfo.courseId;
        this.requestInfo = requestInfo;
        updateViews();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_msg_show, this, true);
        msgShowView = (TextView) findViewById(R.id.msg_show_view);
        nicknameView = (TextView) findViewById(R.id.msg_nickname_view);
        switchImageView = (ImageView) findViewById(R.id.switch_msg_show);
        // isMsgShown starts true, so at inflation the close icon is set and both text views are
        // made visible.
        if (isMsgShown) {
            switchImageView.setImageResource(R.drawable.close_msg_show);
            msgShowView.setVisibility(View.VISIBLE);
            nicknameView.setVisibility(View.VISIBLE);
        }

        initListeners();
        placeholderWidth = Utils.dp2px(50f, getResources());
    }

    @Override
    public void detachAllViewsFromParent() {
        releaseViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once: the first layout narrows the message view by 12 dp. For example, a 300 px
        // view at density 2 becomes 300 - 24 = 276 px. If the result is 0, the step repeats on
        // later layouts.
        if (layoutWidth == 0) {
            layoutWidth = msgShowView.getWidth() - Utils.dp2px(12f, getResources());
            LayoutParams params = (LayoutParams) msgShowView.getLayoutParams();
            params.width = layoutWidth;
            msgShowView.setLayoutParams(params);
        }

        // The strip's first laid-out width is kept and is not overwritten by later layouts here.
        if (originalWidth == 0) {
            originalWidth = getWidth();
        }
    }

    private void initListeners() {
        switchImageView.setOnClickListener(new MsgFoldClickListener(this));
    }

    final void slideOutMsg() {
        MsgWidthAnimator animator = new MsgWidthAnimator(this);
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(animator, 10);
    }

    final void slideInMsg() {
        // Collapsing uses a 61 dp base width, converted to pixels for the current screen density.
        int baseWidth = Utils.dp2px(61f, getResources());
        HorizontalMsgCollapser collapser = new HorizontalMsgCollapser(this, baseWidth);
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(collapser, 10);
    }

    private void updateViews() {

    }

    private void releaseViews() {

    }


}
