/*
 * Binds PayActivity's @BindView fields to their views and clears them again. Each field is looked
 * up by id in the source view and cast to the declared widget type. unbind sets every bound field
 * back to null.
 */
package com.nornenix.book.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenix.book.R;

public class PayActivity_ViewBinding implements Unbinder {

    private PayActivity target;

    public PayActivity_ViewBinding(PayActivity target) {
        // Without an explicit source view, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent from the
        // layout or the view has a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.btnAlipay = Utils.findRequiredViewAsType(source, R.id.btnAlipay, "field 'btnAlipay'", Button.class);
        target.btnWxPay = Utils.findRequiredViewAsType(source, R.id.btnWxPay, "field 'btnWxPay'", Button.class);
        target.llReturn = Utils.findRequiredViewAsType(source, R.id.llReturn, "field 'llReturn'", LinearLayout.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.btnAlipay = null;
        target.btnWxPay = null;
        target.llReturn = null;
        target.tvProtocol = null;
        target.checkbox = null;
    }
}
