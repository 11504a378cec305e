package com.dd373.game.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;

/**
 * 公告详情：标题加正文。正文默认是公告的富文本（HTML）；type 为 true 时（公会运营规则）是纯文本。
 */
public class NoticeInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_info;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        boolean type = getIntent().getBooleanExtra("type", false);
        setToolBarTitle(title == null ? "" : title);

        TextView tvTitle = findViewById(R.id.tv_notice_title);
        TextView tvContent = findViewById(R.id.tv_notice_content);
        WebView webContent = findViewById(R.id.web_notice_content);
        tvTitle.setText(title);
        if (type) {
            tvContent.setVisibility(View.VISIBLE);
            webContent.setVisibility(View.GONE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
            webContent.setVisibility(View.VISIBLE);
            webContent.getSettings().setDefaultTextEncodingName("UTF-8");
            webContent.loadDataWithBaseURL(null, content == null ? "" : content,
                    "text/html", "UTF-8", null);
        }
    }
}
