/*
 * Base for screens: onCreate sets the layout a subclass names, binds its views, and then calls
 * initExtra, initData and initListener in that order, so all three hooks can use the bound views.
 * It keeps at most one progress dialog at a time and releases both that dialog and the bindings on
 * destroy.
 */
package com.nornenix.book.activitys.baseInfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initExtra();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the lookups search the inflated layout.
        unbinder = ButterKnife.bind(this);
        context = this;
        initExtra();
        initData();
        initListener();
    }

    public void showProgress() {
        showProgress(null, "加载中...", true);
    }

    public void showProgress(String title, String message, boolean cancelable) {
        hideProgress();
        progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        unbinder.unbind();
        super.onDestroy();
    }
}
