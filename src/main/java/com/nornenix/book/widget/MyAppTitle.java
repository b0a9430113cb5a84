/*
 * Title bar that inflates its own layout into itself. It lets a screen choose which parts show,
 * set the title text and react to taps on the left button.
 */
package com.nornenix.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.book.R;

public class MyAppTitle extends LinearLayout {

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View view);
    }

    public MyAppTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_my_app_title, this);
    }

    public void initViewsVisible(boolean left, boolean title, boolean rightText, boolean rightImage) {
        findViewById(R.id.tvLeft).setVisibility(left ? VISIBLE : GONE);
        // The title becomes INVISIBLE rather than GONE, so it keeps its space in the bar.
        findViewById(R.id.tvTitle).setVisibility(title ? VISIBLE : INVISIBLE);
        findViewById(R.id.tvRight).setVisibility(rightText ? VISIBLE : GONE);
        findViewById(R.id.ivRight).setVisibility(rightImage ? VISIBLE : GONE);
    }

    public void setAppTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        // The method reference throws NullPointerException at once for a null listener; the tapped
        // view is passed on to it.
        findViewById(R.id.tvLeft).setOnClickListener(listener::onLeftButtonClick);
    }
}
