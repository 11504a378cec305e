/*
 * Hosts three MeiLiFragment lists, with types "0", "1" and "2", in a ViewPagerFixed and switches
 * between them through three tab TextViews. A tab click selects its page by index and restyles all
 * three tabs so that only the chosen one is highlighted. The toolbar subtitle opens
 * LiWuMingXiActivity.
 */
package com.dd373.game.personcenter.qianbao.meili;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dd373.game.R;
import com.dd373.game.adapter.ViewPagerAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.personcenter.qianbao.liwu.LiWuMingXiActivity;
import com.dd373.game.weight.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class MeiLiMingXiActivity extends BaseActivity implements View.OnClickListener {
    ViewPagerFixed viewPagerFixed;
    ViewPagerAdapter adapter;

    TextView all;
    TextView shou_ru;
    TextView zhi_chu;

    /**
     * Page order matters: indexes 0, 1 and 2 must match the all, shou_ru and zhi_chu cases in
     * onClick.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Shares its layout with ShuiJingMingXiActivity, so that layout must provide the all,
        // shou_ru, zhi_chu, viewPager and toolbar_subtitle ids used here.
        return R.layout.activity_shui_jing_ming_xi;
    }

    @Override
    public void initView() {
        setToolBarTitle("魅力值明细");
        setToolSubBarTitle("礼物明细");
        all = findViewById(R.id.all);
        shou_ru = findViewById(R.id.shou_ru);
        zhi_chu = findViewById(R.id.zhi_chu);
        all.setOnClickListener(this);
        shou_ru.setOnClickListener(this);
        zhi_chu.setOnClickListener(this);
        viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPager);
        // Each string passed here becomes that fragment's type request parameter.
        fragments.add(new MeiLiFragment("0"));
        fragments.add(new MeiLiFragment("1"));
        fragments.add(new MeiLiFragment("2"));
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPagerFixed.setNotTouchScoll(true);
        viewPagerFixed.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild a page and drop its loaded rows and paging state.
        viewPagerFixed.setOffscreenPageLimit(fragments.size());
        findViewById(R.id.toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift detail screen is stacked on top, so going back returns to this screen.
                startActivity(new Intent(MeiLiMingXiActivity.this, LiWuMingXiActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case jumps to its page without the scroll animation, gives the chosen tab the
        // filled background and white text, and greys the other two; a new tab needs a case here
        // and a fragment at the matching index.
        switch (view.getId()) {
            case R.id.all:
                viewPagerFixed.setCurrentItem(0, false);
                all.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
                all.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                shou_ru.setTextColor(getResources().getColor(R.color.color_333333));
                zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                zhi_chu.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.shou_ru:
                viewPagerFixed.setCurrentItem(1, false);
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                all.setTextColor(getResources().getColor(R.color.color_333333));
                shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
                shou_ru.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                zhi_chu.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.zhi_chu:
                viewPagerFixed.setCurrentItem(2, false);
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                all.setTextColor(getResources().getColor(R.color.color_333333));
                shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
                shou_ru.setTextColor(getResources().getColor(R.color.color_333333));
                zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
                zhi_chu.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                break;
        }
    }


}
