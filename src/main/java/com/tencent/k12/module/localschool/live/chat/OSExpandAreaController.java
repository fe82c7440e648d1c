/*
 * Expand-area controller that only forwards its context to the study-group base class.
 */
package com.tencent.k12.module.localschool.live.chat;

import android.content.Context;

import com.tencent.k12.module.studygroup.live.expandarea.SGExpandAreaController;

public class OSExpandAreaController extends SGExpandAreaController {

    public OSExpandAreaController(Context context) {
        super(context);
    }
}
