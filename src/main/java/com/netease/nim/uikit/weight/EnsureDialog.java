/*
 * A single-button dialog whose view tree is built in code in onCreate. It is a rounded white panel
 * with a bold centered title, scrollable content text, a one-pixel divider and a button that
 * dismisses it. Title and content are fixed in the constructor, and only the button text can
 * change. setPositiveButton covers both cases: before onCreate it only stores the text, and
 * afterwards it also updates the built TextView.
 */
package com.netease.nim.uikit.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

/**
 * 只有一个确定按钮的提示框：标题、内容，点按钮关闭
 */
public class EnsureDialog extends Dialog {

    private String title;
    private String content;
    /**
     * Default button text until setPositiveButton changes it.
     */
    private String positiveName = "确定";
    /**
     * Stays null until onCreate builds the view, which is how setPositiveButton decides whether to
     * update it.
     */
    private TextView submitTxt;

    public EnsureDialog(Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
    }

    /**
     * 按钮文字，show() 前后调用都可以
     */
    public EnsureDialog setPositiveButton(String name) {
        this.positiveName = name;
        if (submitTxt != null) {
            submitTxt.setText(name);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        // Corners are 10dp; dp() scales by display density, so at density 3 this is 30px.
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView titleTxt = new TextView(context);
        titleTxt.setText(title);
        titleTxt.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        titleTxt.setGravity(Gravity.CENTER);
        // The larger top padding and smaller bottom padding place the title close to the content
        // below it.
        titleTxt.setPadding(dp(20), dp(20), dp(20), dp(10));
        root.addView(titleTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView contentTxt = new TextView(context);
        contentTxt.setText(content);
        contentTxt.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTxt.setLineSpacing(dp(4), 1f);
        // Long content stops growing at 300dp tall, and ScrollingMovementMethod then lets the
        // TextView scroll its own text.
        contentTxt.setMaxHeight(dp(300));
        contentTxt.setMovementMethod(new ScrollingMovementMethod());
        contentTxt.setPadding(dp(20), 0, dp(20), dp(20));
        root.addView(contentTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F5F5F5));
        // The height is a fixed 1px rather than dp, so the divider stays one pixel thick at any
        // density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        submitTxt = new TextView(context);
        // Uses the stored name, so a setPositiveButton call made before show() still takes effect.
        submitTxt.setText(positiveName);
        submitTxt.setTextColor(ContextCompat.getColor(context, R.color.color_E33C64));
        submitTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitTxt.setGravity(Gravity.CENTER);
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(submitTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // The panel matches the window's width, so its actual width depends on the dialog window.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // The cast truncates, so 4.5px becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
