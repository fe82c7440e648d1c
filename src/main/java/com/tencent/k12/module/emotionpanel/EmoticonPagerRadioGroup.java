/*
 * Turns a RadioGroup into the page indicator of a ViewPager. setViewPager registers the group as
 * the pager's page listener, synButton builds the row of dot buttons, and onPageSelected checks
 * the dot for the shown page. In plain mode there is one dot per page, and page n checks child n.
 * In mixed mode the row holds an emoji tab button, shared dots and a classic tab button. Crossing
 * the boundary between system and emoji pages swaps which tab button and how many dots are
 * visible. The fields emojiMode, mode and lastPosition carry this state between calls; until
 * synButton adds children, the child count is zero and selections are ignored.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.R;

public class EmoticonPagerRadioGroup extends RadioGroup implements ViewPager.OnPageChangeListener{
	private static final int TYPE_NORMAL = 1;
	private static final int TYPE_CLASSIC = 2;
	private static final int TYPE_EMOJI = 3;

    /**
     * Values stored in mode; mode stays 0 until a selection crosses the system/emoji boundary.
     */
    private static int MODE_EMOJI = 1;
    private static int MODE_CLASSIC = 2;

	ViewPager viewPager;
	RadioButton classicButton;
	RadioButton emojiButton;
	/**
	 * When true, synButton gives the first dot in plain mode the recent drawable instead of the
	 * normal dot drawable.
	 */
	boolean recent;
    private boolean emojiMode; // 是否为系统表情与emoji混合模式，false 为系统表情模式
    private int mode; // 0:初始化 1:emoji模式 2:系统模式
    /**
     * Page selected last in mixed mode; -1 means none, which lets a first selection exactly at the
     * first emoji page count as entering the emoji section.
     */
    private int lastPosition = -1;

	public boolean isRecent() {
		return recent;
	}

	public void setRecent(boolean recent) {
		this.recent = recent;
	}
	
	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * The group becomes the pager's page listener; passing null only drops the reference.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;

		if (viewPager != null){
			viewPager.setOnPageChangeListener(this);
		}
	}
	
	/**
	 * Both tab buttons are created here, but only synButton in mixed mode adds them to the group.
	 */
	public EmoticonPagerRadioGroup(Context context) {
		super(context);
        classicButton = createButton(TYPE_CLASSIC);
        emojiButton = createButton(TYPE_EMOJI);
	}
	
	public EmoticonPagerRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        classicButton = createButton(TYPE_CLASSIC);
        emojiButton = createButton(TYPE_EMOJI);
	}

    /**
     * Forgets the last page, so the next selection is handled like a first one.
     */
    public void reset(){
        lastPosition = -1;
    }

	@Override
	public void onPageScrolled(int position, float offsetPercent,
			int offsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
        // Skips positions without a matching child. In mixed mode synButton adds 1 + max + 1 +
        // (total - max - 2) children, which equals the total page count.
        if (getChildCount() > position) {
            int newPosition;
            if (emojiMode) {
                int systemPages = SystemAndEmojiEmoticonInfo.systemPageCount;
                int emojiPages = SystemAndEmojiEmoticonInfo.emojiPageCount;
                // Moving back from the first emoji page to the last system page; with 5 system and
                // 3 emoji pages this is lastPosition 5, position 4.
                if (lastPosition == systemPages && position == systemPages - 1) {
                    // 从emoji表情页滑回系统表情页
                    emojiButton.setVisibility(View.GONE);
                    classicButton.setVisibility(View.VISIBLE);
                    // Only dots past the smaller page count differ between sections; they are
                    // shown or hidden so that visible dots 1..systemPages match the system pages.
                    if (systemPages > emojiPages) {
                        for (int i = emojiPages + 1; i <= systemPages; i++) {
                            RadioButton radioButton = (RadioButton) getChildAt(i);
                            if (radioButton != null) radioButton.setVisibility(View.VISIBLE);
                        }
                    } else if (systemPages < emojiPages) {
                        for (int i = systemPages + 1; i <= emojiPages; i++) {
                            RadioButton radioButton = (RadioButton) getChildAt(i);
                            if (radioButton != null) radioButton.setVisibility(View.GONE);
                        }
                    }
                    mode = MODE_CLASSIC;
                } else if ((lastPosition == systemPages - 1 || lastPosition == -1) && position == systemPages) {
                    // 进入emoji表情页
                    emojiButton.setVisibility(View.VISIBLE);
                    classicButton.setVisibility(View.GONE);
                    // The reverse on entering the emoji section, so that visible dots
                    // 1..emojiPages match the emoji pages.
                    if (systemPages > emojiPages) {
                        for (int i = emojiPages+1; i <= systemPages; i++) {
                            RadioButton rb = (RadioButton) getChildAt(i);
                            if (rb != null) rb.setVisibility(View.GONE);
                        }
                    } else if (systemPages < emojiPages) {
                        for (int i = systemPages+1; i <= emojiPages; i++) {
                            RadioButton rb = (RadioButton) getChildAt(i);
                            if (rb != null) rb.setVisibility(View.VISIBLE);
                        }
                    }
                    mode = MODE_EMOJI;
                }
                // Maps page to child: in classic mode, or in mode 0 on a system page, page p
                // checks child p + 1, just after the emoji tab button; otherwise it checks child p
                // - (systemPages - 1). With 5 system pages, page 4 checks child 5, and page 5, the
                // first emoji page, checks child 1.
                newPosition = (mode == MODE_CLASSIC || (mode != MODE_EMOJI && position < systemPages)) ? position + 1 : position - (systemPages - 1);
                lastPosition = position;
            } else {
                newPosition = position;
                lastPosition = -1;
            }

            // 越界时选中最后一个按钮
            if (newPosition >= getChildCount()) newPosition = getChildCount() - 1;
            RadioButton rb = (RadioButton) getChildAt(newPosition);
            if (rb != null) rb.setChecked(true);
        }
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	/**
	 * Rebuilds the dots. In mixed mode count is unused: the row comes from the page counts in
	 * SystemAndEmojiEmoticonInfo and is built only on the first call after plain mode, so repeated
	 * mixed calls change nothing.
	 */
	public void synButton(int count, boolean emojiMode) {
		if(emojiMode) {
            if(!this.emojiMode) {
                // 首次切换emoji模式
                removeAllViews();
                // Children in order: emoji tab button, max dots, classic tab button, then hidden
                // spares. With 5 system and 3 emoji pages, total is 8 and max is 5, so 1 + 5 + 1 +
                // 1 = 8 children, one per page.
                int systemPages = SystemAndEmojiEmoticonInfo.systemPageCount;
                int emojiPages = SystemAndEmojiEmoticonInfo.emojiPageCount;
                int total = systemPages + emojiPages;
                int max = Math.max(systemPages, emojiPages);
                addView(emojiButton);
                for (int i = 0; i < max; i++) {
                    RadioButton button = createButton(TYPE_NORMAL);
                    addView(button);
                }
                addView(classicButton);
                // The spares are hidden padding that makes the child count equal the page count
                // checked in onPageSelected.
                for (int i = 0; i < total - max - 2; i++) {
                    RadioButton button = createButton(TYPE_NORMAL);
                    button.setVisibility(View.GONE);
                    addView(button);
                }
            }
        } else {
            // 切换系统表情模式
			removeView(classicButton);
			// With both tab buttons removed only dots remain, so child indices match page indices
			// again.
			removeView(emojiButton);
            lastPosition = -1;
			// Grow or shrink to exactly count children; removal runs from the last child down to
			// index count.
			int childCount = getChildCount();
			if (count > childCount){
				for (int i = 0; i < count - childCount; i++) {
					RadioButton button = createButton(TYPE_NORMAL);
					addView(button);
				}
			} else if (count < childCount){
				for (int i = childCount - 1; i >= count; i--) {
					removeViewAt(i);
				}
			}

			// The first dot's drawable follows recent, and the dot is checked as the shown page;
			// with no pager attached it stays unchecked.
			if (count > 0 && viewPager != null) {
				RadioButton button = (RadioButton) getChildAt(0);
				if (recent) {
					button.setButtonDrawable(R.drawable.emo_radio_recent_btn);
				} else {
					button.setButtonDrawable(R.drawable.emo_radio_btn);
				}
				button.setChecked(true);
			}
            for (int i = 0; i < getChildCount(); i++) {
                RadioButton rb = (RadioButton) getChildAt(i);
                rb.setVisibility(View.VISIBLE);
            }
        }
        // Saved last, so the first-switch test at the top compares against the previous mode.
        this.emojiMode = emojiMode;
	}

	private RadioButton createButton(int radioType){
		RadioButton radioButton = new EmoticonTabButton(this, getContext());
		if (radioType == TYPE_CLASSIC) {
			radioButton.setButtonDrawable(R.drawable.qvip_emoji_tab_classic_icon);
		} else if (radioType == TYPE_EMOJI) {
			radioButton.setButtonDrawable(R.drawable.qvip_emoji_tab_emoji_icon);
		} else {
			radioButton.setButtonDrawable(R.drawable.emo_radio_btn);
		}
		radioButton.setGravity(Gravity.CENTER);

        Resources resources = getContext().getResources();
        int width = 10, height = 10;
        if (radioType == TYPE_CLASSIC) {
            width = 15;
            height = 15;
        } else if (radioType == TYPE_EMOJI) {
            width = 24;
        }
        // Sizes are in dp: normal 10x10, classic 15x15, emoji 24 wide by 10 high, with 3dp side
        // margins. At density 2.0 a normal dot is 20x20 px with 6 px margins; the int cast drops
        // fractions.
        LayoutParams lp = new LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics()));
		lp.gravity = Gravity.CENTER;
		lp.leftMargin = lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
		radioButton.setLayoutParams(lp);
		radioButton.setClickable(true);
		return radioButton;
	}
}
