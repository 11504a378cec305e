/*
 * Hosts three LiWuFragment pages, with type strings "0", "1" and "2", in a ViewPagerFixed and
 * switches between them with three text tabs. Each tab click selects its page without animation.
 * It also paints that tab with the highlighted background and white text and gives the other two
 * the plain background and dark text.
 */
package com.dd373.game.personcenter.qianbao.liwu;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dd373.game.R;
import com.dd373.game.adapter.ViewPagerAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.weight.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class LiWuMingXiActivity extends BaseActivity implements View.OnClickListener {
    TextView all;
    TextView shou_ru;
    TextView zhi_chu;
    ViewPagerFixed viewPagerFixed;
    ViewPagerAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        setToolBarTitle("礼物明细");
        setToolSubBarTitle("");

        all = findViewById(R.id.all);
        shou_ru = findViewById(R.id.shou_ru);
        zhi_chu = findViewById(R.id.zhi_chu);

        // The all tab's text is not set here, so it keeps the text from the layout.
        shou_ru.setText("我收到的");
        zhi_chu.setText("我送出的");

        all.setOnClickListener(this);
        shou_ru.setOnClickListener(this);
        zhi_chu.setOnClickListener(this);

        viewPagerFixed = findViewById(R.id.viewPager);
        // Each fragment sends its type string as the "type" request parameter, so the page order
        // matches the tab order 0, 1, 2.
        fragments.add(new LiWuFragment("0"));
        fragments.add(new LiWuFragment("1"));
        fragments.add(new LiWuFragment("2"));
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPagerFixed.setNotTouchScoll(true);
        viewPagerFixed.setAdapter(adapter);
        // With the limit equal to the page count (3), every fragment stays attached after creation
        // and keeps its loaded rows across tab switches.
        viewPagerFixed.setOffscreenPageLimit(fragments.size());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shui_jing_ming_xi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // Passing false jumps straight to the page; each case then restyles all three tabs
                // so exactly one looks selected.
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
