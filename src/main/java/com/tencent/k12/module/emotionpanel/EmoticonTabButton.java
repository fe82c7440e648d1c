package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A page dot of the indicator. Taps do not check it: the checked dot follows the pager.
 */
class EmoticonTabButton extends RadioButton {
    final EmoticonPagerRadioGroup group;

    EmoticonTabButton(EmoticonPagerRadioGroup group, Context context) {
        super(context);
        this.group = group;
    }

    @Override
    public void toggle() {
    }
}
