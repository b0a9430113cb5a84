/*
 * Looks up RegisterActivity's seven views under a root view and stores them in the activity's
 * fields, then clears those fields again on unbind. The binding holds its target until unbind,
 * which drops the target before nulling the fields, so a second unbind fails.
 */
package com.nornenix.book.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornenix.book.R;

/** Binds RegisterActivity view fields by id, as PayActivity_ViewBinding does. */
public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    /**
     * With only the activity given, the window's decor view is the root, so the activity's content
     * view must already be set when this runs.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing under the root or the
        // view has another type; the quoted text names the field in that error.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", EditText.class);
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
        target.fabRegister = Utils.findRequiredViewAsType(source, R.id.fabRegister, "field 'fabRegister'", FloatingActionButton.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind ends here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.etPasswordConfirm = null;
        target.cbProtocol = null;
        target.fabRegister = null;
        target.tvLogin = null;
        target.ivIcon = null;
    }
}
