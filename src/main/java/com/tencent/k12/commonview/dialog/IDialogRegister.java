package com.tencent.k12.commonview.dialog;

/**
 * BaseDialog registers with its Context when that Context implements this.
 */
public interface IDialogRegister {

    /**
     * 注册Dialog
     * 
     * @param dialog
     */
    void registerDialog(BaseDialog dialog);

    /**
     * 反注册Dialog
     * @param dialog
     */
    void unregisterDialog(BaseDialog dialog);

}
