/*
 * Produces Spannables that keep the MsgText type by cloning MsgText sources while
 * MsgText.disableClone is false. When cloning is disabled, the source is of another type, or the
 * clone fails, the default factory's SpannableString copy is used instead.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.Spannable;

final class MsgTextSpannableFactory extends Spannable.Factory
{
    @Override
    public Spannable newSpannable(CharSequence source)
    {
        if (!MsgText.disableClone && source instanceof MsgText)
        {
            try
            {
                return (MsgText) ((MsgText)source).clone();
            } catch (CloneNotSupportedException e)
            {
                // swallowed
            }
        }
        return super.newSpannable(source);
    }
}
