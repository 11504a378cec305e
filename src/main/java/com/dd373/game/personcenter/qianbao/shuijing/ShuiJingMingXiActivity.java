/*
 * Hosts three MingXiFragment crystal record lists, with types "0", "1" and "2", in a
 * ViewPagerFixed and switches between them through three tab TextViews. A tab click selects the
 * page at the matching index and restyles all three tabs so that only the chosen one is
 * highlighted.
 */
package com.dd373.game.personcenter.qianbao.shuijing;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dd373.game.R;
import com.dd373.game.adapter.ViewPagerAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.weight.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class ShuiJingMingXiActivity extends BaseActivity implements View.OnClickListener {
    ViewPagerFixed viewPagerFixed;
    ViewPagerAdapter adapter;

    TextView all;
    TextView shou_ru;
    TextView zhi_chu;

    /**
     * Indexes 0, 1 and 2 must line up with the all, shou_ru and zhi_chu cases in onClick.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Same layout as MeiLiMingXiActivity; only the all, shou_ru, zhi_chu and viewPager ids are
        // looked up here.
        return R.layout.activity_shui_jing_ming_xi;
    }

    @Override
    public void initView() {
        setToolBarTitle("水晶明细");
        setToolSubBarTitle("");
        all = findViewById(R.id.all);
        shou_ru = findViewById(R.id.shou_ru);
        zhi_chu = findViewById(R.id.zhi_chu);
        all.setOnClickListener(this);
        shou_ru.setOnClickListener(this);
        zhi_chu.setOnClickListener(this);
        viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPager);
        // Each string becomes that fragment's type request parameter.
        fragments.add(new MingXiFragment("0"));
        fragments.add(new MingXiFragment("1"));
        fragments.add(new MingXiFragment("2"));
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPagerFixed.setNotTouchScoll(true);
        viewPagerFixed.setAdapter(adapter);
        // Keeps every page alive, so a tab switch keeps each list's rows and paging state.
        viewPagerFixed.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onClick(View view) {
        // Each case jumps to its page without animation, gives the chosen tab the highlight
        // background and white text, and greys the other two; adding a tab needs a new case, a
        // fragment at the same index and its id in the layout.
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
