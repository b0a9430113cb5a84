/*
 * Asks the user to confirm: cancel only closes the dialog, while confirm closes it and then runs
 * the listener given to setOnConfirmClickListener, which returns the dialog for chaining.
 */
package com.nornenix.book.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.nornenix.book.R;

public class DialogVipAgreementConfirm extends Dialog {

    private View.OnClickListener onConfirmClickListener;

    public DialogVipAgreementConfirm(Context context) {
        super(context);
        setContentView(R.layout.dialog_vip_agreement_confirm);
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            dismiss();
            // A confirm click needs a listener set beforehand; the clicked button is passed to it.
            onConfirmClickListener.onClick(v);
        });
    }

    public DialogVipAgreementConfirm setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }
}
