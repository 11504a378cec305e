/*
 * Shows the escort head image screen inside a flow that leads to skill certification. Each time
 * the screen resumes, it reloads the head from the "personHeadImg" shared preference, so it shows
 * whatever value is stored on return from another screen. The select button opens
 * AlterPersonInfoActivity. Submit forwards the incoming name and id extras to
 * JiNengRenZhengActivity and closes this screen.
 */
package com.dd373.game.personcenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.personcenter.adpter.HeadImgRvAdapter;
import com.dd373.game.personcenter.jinengrenzheng.JiNengRenZhengActivity;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

public class EscortHeadNotesActivity extends BaseActivity {

    RecyclerView rvHeadImg;
    CircleImageView head;
    HeadImgRvAdapter headImgRvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_escort_head_notes;
    }

    @Override
    public void initView() {
        setToolBarTitle("陪玩师头像");
        // Read once here and captured by the submit listener, which passes both values on
        // unchanged.
        String name = getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("id");
        head = findViewById(R.id.head);
        rvHeadImg = findViewById(R.id.rv_head_img);
        headImgRvAdapter = new HeadImgRvAdapter(R.layout.item_head_img, Util.getInitHeadData());
        rvHeadImg.setLayoutManager(new GridLayoutManager(EscortHeadNotesActivity.this, 4));
        rvHeadImg.setAdapter(headImgRvAdapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the profile editor instead of a picker; this screen does not change the head image
        // itself.
        findViewById(R.id.select_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EscortHeadNotesActivity.this, AlterPersonInfoActivity.class));
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EscortHeadNotesActivity.this, JiNengRenZhengActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack behind the certification
                // screen.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default "" is returned when the key is missing. The cast below assumes the stored
        // value is a String.
        Object personHeadImg = SharedPreferencesHelper.getIntance(this).getSharedPreference("personHeadImg", "");

        GlideUtils.loadImageView(EscortHeadNotesActivity.this, (String) personHeadImg, head);
    }
}
