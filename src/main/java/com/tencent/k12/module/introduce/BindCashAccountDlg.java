/*
 * Dialog that asks the user to agree to binding a cash account. The cancel button only closes it;
 * the agree button closes it and then calls the listener given to setListener.
 */
package com.tencent.k12.module.introduce;

import android.content.Context;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class BindCashAccountDlg extends BaseDialog{
    public interface onDlgClickListener {
        void onAgree();
    }

    /**
     * Stays null until setListener is called; AgreeClickListener reads it at click time and skips
     * the callback while it is null.
     */
    onDlgClickListener listener;

    public BindCashAccountDlg(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        setContentView(R.layout.dialog_bind_cash_account);
        findViewById(R.id.bind_cash_cancel).setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.bind_cash_agree).setOnClickListener(new AgreeClickListener(this));
    }

    public void setListener(onDlgClickListener l)
    {
        listener = l;
    }
}
