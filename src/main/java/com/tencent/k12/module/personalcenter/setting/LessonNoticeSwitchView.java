/*
 * Shows a title with a toggle for lesson SMS reminders. On construction it inflates the layout,
 * asks the server for the "msg_switch" setting through PBMsgHelper, and reads the locally stored
 * value under LESSON_SMS_KEY asynchronously. Every attach to a window reads the local value again.
 * Clicks go to SmsSwitchClickListener. commitSwitch sends "1" or "0" for "msg_switch" to the
 * server, and SmsSettingCommitCallback receives the reply. Every callback object is given this
 * view.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.k12.R;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice.CommitUserSettingReq;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice.CommitUserSettingReq.Setting;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice.GetUserSettingReq;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice.GetUserSettingRsp;

public class LessonNoticeSwitchView extends LinearLayout {
	private static final String TAG = "LessonNoticeSwitchView";

	private TextView titleView = null;
	/**
	 * The key used on the server; LESSON_SMS_KEY is the key for the local UserDB value.
	 */
	private static final String MSG_SWITCH_KEY = "msg_switch";
	private static final String LESSON_SMS_KEY = "key_for_lesson_sms";

	ToggleButton switchButton = null;
	GetUserSettingRsp userSetting = null;
	
	public LessonNoticeSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_lessonnoticeswitch, this);
		titleView = (TextView) findViewById(R.id.button_title);
		switchButton = (ToggleButton) findViewById(R.id.switch_btn);
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		// titleView was looked up just above, so this title is shown straight away.
		this.setTitle("上课短信提醒");
		
		loadUserSetting();
		// The stored value is read asynchronously, so the toggle can show its layout default until
		// SmsSwitchInitCallback runs.
		UserDB.readUserValueAsync(new SmsSwitchInitCallback(this), LESSON_SMS_KEY);
		switchButton.setOnClickListener(new SmsSwitchClickListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (switchButton != null)
			UserDB.readUserValueAsync(new SmsSwitchRestoreCallback(this), LESSON_SMS_KEY);
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	private void loadUserSetting(){
		PBMsgHelper helper = new PBMsgHelper<>();

		GetUserSettingReq req = new GetUserSettingReq();
		req.rpt_string_keys.add(MSG_SWITCH_KEY);
		helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUserSetting", req, new SmsSettingFetchCallback(this));
	}
	
	/**
	 * Encodes the choice as "1" (on) or "0" (off) under "msg_switch". switchOn is passed to the
	 * commit callback so the reply can be matched to the value that was sent.
	 */
	final void commitSwitch(final boolean switchOn) {
		PBMsgHelper helper = new PBMsgHelper<>();
		CommitUserSettingReq req = new CommitUserSettingReq();
		Setting setting = new Setting();
		setting.string_key.set(MSG_SWITCH_KEY);
		setting.string_value.set(switchOn ? "1" : "0");
		req.rpt_msg_setting.add(setting);
		helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "CommitUserSetting", req, 0L, new SmsSettingCommitCallback(this, switchOn));
	}
}
