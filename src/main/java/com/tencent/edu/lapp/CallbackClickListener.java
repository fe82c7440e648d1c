/*
 * Click listener that, on each click, looks up the function stored under "callback" in the
 * parameter map it was built with and invokes it without arguments.
 */
package com.tencent.edu.lapp;

import android.view.View;

import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

class CallbackClickListener implements View.OnClickListener {
    final AbstractLAppBrand brand;
    final IExportedMap map;

    CallbackClickListener(AbstractLAppBrand brand, IExportedMap map) {
        this.brand = brand;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        IFunction fun = map.getFunction("callback");
        fun.invoke();
    }
}
