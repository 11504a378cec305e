package com.netease.nim.uikit.audioroom;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * 带标题栏的页面基类
 */
public class BaseUI extends AppCompatActivity {

    private TextView toolbarTitle;

    /**
     * Uses the layout's Toolbar as the action bar with its own title view. When showBack is true
     * the back view is shown and finishes the page; otherwise it is hidden.
     */
    protected void setToolBar(int toolbarId, int titleId, int backId, boolean showBack) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarTitle = findViewById(titleId);
        View back = findViewById(backId);
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
    }

    protected void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }
}
