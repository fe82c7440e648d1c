/*
 * Returns a MsgTextBuilder source itself, so edits change the caller's object, and wraps any other
 * text in a new MsgTextBuilder.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.Editable;

final class MsgTextEditableFactory extends Editable.Factory
{
    @Override
    public Editable newEditable(CharSequence source)
    {
        if (source instanceof MsgTextBuilder)
        {
            return (Editable) source;
        } else
        {
            return new MsgTextBuilder(source, 3);
        }
    }
}
