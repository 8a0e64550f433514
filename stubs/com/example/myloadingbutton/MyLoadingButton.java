// Stand-in for MyLoadingButton's MyLoadingButton (the library is not served): a button showing a text label
// (android:text from the layout, or setButtonLabel) on a rounded background, or a spinner in its place while
// loading. A click reaches the MyLoadingButtonClick listener only when the button is clickable and not
// loading.
package com.example.myloadingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyLoadingButton extends FrameLayout {
    /** Called when the button is clicked in its normal state. */
    public interface MyLoadingButtonClick {
        void onMyLoadingButtonClick();
    }

    private final TextView label;
    private final ProgressBar loader;
    private final GradientDrawable background = new GradientDrawable();
    private MyLoadingButtonClick listener;
    private boolean loading;
    private Drawable doneIcon;
    private boolean normalAfterError = true;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setColor(Color.parseColor("#3F51B5"));
        background.setCornerRadius(4 * density);
        setBackground(background);
        setMinimumHeight((int) (48 * density));

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loader = new ProgressBar(context);
        loader.setIndeterminate(true);
        loader.setVisibility(GONE);
        int loaderSize = (int) (32 * density);
        addView(loader, new LayoutParams(loaderSize, loaderSize, Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && isClickable() && listener != null) {
                    listener.onMyLoadingButtonClick();
                }
            }
        });
    }

    public void setMyButtonClickListener(MyLoadingButtonClick listener) {
        this.listener = listener;
    }

    /** Background colour, from a colour resource id. */
    public MyLoadingButton setButtonColor(int colorRes) {
        background.setColor(getContext().getColor(colorRes));
        return this;
    }

    /** Label size in sp. */
    public MyLoadingButton setButtonLabelSize(int sizeSp) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /** Label colour, from a colour resource id. */
    public MyLoadingButton setButtonLabelColor(int colorRes) {
        label.setTextColor(getContext().getColor(colorRes));
        return this;
    }

    /** Spinner colour, a colour value. */
    public MyLoadingButton setProgressLoaderColor(int color) {
        loader.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    /** Kept for a done state, which nothing here shows. */
    public MyLoadingButton setProgressDoneIcon(Drawable icon) {
        doneIcon = icon;
        return this;
    }

    /** Kept for an error state, which nothing here shows. */
    public MyLoadingButton setNormalAfterError(boolean normalAfterError) {
        this.normalAfterError = normalAfterError;
        return this;
    }

    public void setButtonLabel(String text) {
        label.setText(text);
    }

    /** Enters the loading state: the spinner replaces the label until showNormalButton(). */
    public void showProgressToNormalButton() {
        loading = true;
        label.setVisibility(INVISIBLE);
        loader.setVisibility(VISIBLE);
    }

    /** Leaves the loading state: the label shows again. */
    public void showNormalButton() {
        loading = false;
        loader.setVisibility(GONE);
        label.setVisibility(VISIBLE);
    }
}
