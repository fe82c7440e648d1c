/*
 * Describes one emoticon panel: a type string from the constants below, a sort order, a visibility
 * flag, a version and the list of emoticons it shows. getTabDrawable gives a tab icon only for the
 * combined system-and-emoji type.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.k12.R;

import java.util.List;

public class EmoticonPanelInfo {

	public static final String TYPE_SYSTEM = "system";
	public static final String TYPE_EMOJI = "emoji";
	public static final String TYPE_RECENT = "recent";
	public static final String TYPE_RECENT_FAV = "recent&fav";
	public static final String TYPE_FAV = "fav";
	public static final String TYPE_BILD_1 = "bild1";
	public static final String TYPE_BILD_2 = "bild2";
	public static final String TYPE_PIC_EMO = "PIC_EMO";
	public static final String TYPE_SETTING_EMO = "setting_emo";
	public static final String TYPE_SYSTEM_AND_EMOJI = "system_and_emoji_emo";
	
	private String description = null;
	private String label = null;
	private String type = null;
	
	int sortOrder;
	boolean visible;

	private int version;

	private List<EmoticonInfo> list;

	public EmoticonPanelInfo() {
	}

	/**
	 * version stays 0 unless the four-argument constructor is used.
	 */
	public EmoticonPanelInfo(String type, int order, boolean visible) {
		this.type = type;
		this.sortOrder = order;
		this.visible = visible;
	}

	public EmoticonPanelInfo(String type, int order, boolean visible, int version) {
		this.type = type;
		this.sortOrder = order;
		this.visible = visible;
		this.version = version;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
	
	public void setList(List<EmoticonInfo> list){
		this.list=list;
	}
	
	public List<EmoticonInfo> getList(){
		return list;
	}

    /**
     * Returns a state-list icon for the combined type and null for every other type, so callers
     * must handle null.
     */
    public Drawable getTabDrawable(Context context) {
        if(EmoticonPanelInfo.TYPE_SYSTEM_AND_EMOJI.equals(type)) {
            Drawable d1 = context.getResources().getDrawable(R.drawable.qvip_emoji_tab_classic_normal);
            Drawable d2 = context.getResources().getDrawable(R.drawable.qvip_emoji_tab_classic_pressed);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected state is added first because a state list uses the first matching
            // entry, and the empty state set matches every state; if the order were reversed, the
            // pressed image would never show.
            stateListDrawable.addState(new int[] { android.R.attr.state_selected }, d2);
            stateListDrawable.addState(new int[] {}, d1);
            return stateListDrawable;
        }
        return null;
    }

}
