/*
 * Hosts three balance-record lists in a pager and switches among them with three text tabs.
 * initView builds YuEnFragment instances for types "0", "1" and "2", in that order. onClick maps
 * the all, shou_ru and zhi_chu tabs to pages 0, 1 and 2, so the order of the list and the
 * tab-to-index mapping must stay in step.
 */
package com.dd373.game.personcenter.qianbao.yuen;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dd373.game.R;
import com.dd373.game.adapter.ViewPagerAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.weight.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额明细界面
 */

public class YuEnMingXiActivity extends BaseActivity implements View.OnClickListener {

    ViewPagerFixed viewPagerFixed;
    /**
     * The order of insertion fixes the page indexes that onClick selects.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    ViewPagerAdapter adapter;

    TextView all;
    TextView shou_ru;
    TextView zhi_chu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shui_jing_ming_xi;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        setToolBarTitle("账户余额明细");
        setToolSubBarTitle("");
        all = (TextView) findViewById(R.id.all);//全部
        shou_ru = (TextView) findViewById(R.id.shou_ru);//收入
        zhi_chu = (TextView) findViewById(R.id.zhi_chu);//支出

        all.setOnClickListener(this);
        shou_ru.setOnClickListener(this);
        zhi_chu.setOnClickListener(this);


        viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPager);

        // Each fragment stores its type in its arguments, so a fragment the system rebuilds still
        // requests the same type.
        fragments.add(new YuEnFragment("0"));
        fragments.add(new YuEnFragment("1"));
        fragments.add(new YuEnFragment("2"));


        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPagerFixed.setNotTouchScoll(true);
        viewPagerFixed.setAdapter(adapter);
        // The offscreen limit is set to the fragment count, 3, which is at least the number of
        // other pages, 2.
        viewPagerFixed.setOffscreenPageLimit(fragments.size());

    }

    @Override
    public void onClick(View v) {
        // Each branch selects its page and restyles all three tabs. The chosen tab gets the e33c64
        // background with white text, and the other two get the ededed background with 333333
        // text, so a new tab needs its own branch that also resets the others.
        int id = v.getId();
        if (id == R.id.all) {
            viewPagerFixed.setCurrentItem(0, false);
            all.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
            all.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            shou_ru.setTextColor(getResources().getColor(R.color.color_333333));
            zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            zhi_chu.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (id == R.id.shou_ru) {
            viewPagerFixed.setCurrentItem(1, false);
            all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            all.setTextColor(getResources().getColor(R.color.color_333333));
            shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
            shou_ru.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            zhi_chu.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (id == R.id.zhi_chu) {
            viewPagerFixed.setCurrentItem(2, false);
            all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            all.setTextColor(getResources().getColor(R.color.color_333333));
            shou_ru.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_210_hei_60_cor_30);
            shou_ru.setTextColor(getResources().getColor(R.color.color_333333));
            zhi_chu.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_210_hei_60_cor_30);
            zhi_chu.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        }
    }
}
