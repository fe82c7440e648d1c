/*
 * Picture-in-picture controller that passes the given expand-area controller straight to its
 * study-group parent.
 */
package com.tencent.k12.module.localschool.live.pip;

import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.studygroup.live.pip.SGLivePIPController;

public class OSLivePIPController extends SGLivePIPController {

    public OSLivePIPController(ExpandAreaController expandAreaController) {
        super(expandAreaController);
    }
}
