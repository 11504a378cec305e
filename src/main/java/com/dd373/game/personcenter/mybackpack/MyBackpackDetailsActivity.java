/*
 * Shows the backpack detail screen as two tabs, each a MyBackpackDetailsFragment: type "1" for the
 * obtained-records list and type "2" for the consumed-records list, going by the tab titles.
 * initView sets the pager and its adapter before initMagicIndicator, which ties a title indicator
 * to that pager both ways: title clicks select a page, and pager events drive the indicator.
 * Titles and fragments pair up only by index, so they must keep the same length and order. The
 * back view closes the screen with finish().
 */
package com.dd373.game.personcenter.mybackpack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.adapter.FragmentTabAdapter;
import com.dd373.game.base.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.code.hackware.magicindicator.MagicIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.code.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerPaddingTitleView;
import net.code.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerPaddingTitleView;

//我的背包-->明细  ，获得明细 和消耗明细
public class MyBackpackDetailsActivity extends IBaseActivity {
    List<Fragment> fragments = new ArrayList<>();
    private FragmentTabAdapter adapter;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Tab labels. title[i] labels fragments[i], and the indicator's tab count is title.length.
     */
    String[] title = {"获得明细", "消耗明细"};

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_backpack);
        // The argument picks the request the fragment sends: "1" for the get-detail request, and
        // any other value for the consume-detail request.
        fragments.add(MyBackpackDetailsFragment.newInstance("1"));
        fragments.add(MyBackpackDetailsFragment.newInstance("2"));
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // An off-screen limit equal to the page count (2) keeps both tab pages alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        //初始化指示器
        initMagicIndicator();
        // Finishing returns to the screen that started this one, such as the backpack screen after
        // its subtitle click.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerPaddingTitleView colorTransitionPagerPaddingTitleView = new ColorTransitionPagerPaddingTitleView(context);
                colorTransitionPagerPaddingTitleView.setText(title[index]);
                colorTransitionPagerPaddingTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerPaddingTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerPaddingTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // COMPLEX_UNIT_PX is used because the dimension is already converted to pixels; an
                // sp size would be scaled again.
                colorTransitionPagerPaddingTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x32));
                colorTransitionPagerPaddingTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerPaddingTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title text instead of a fixed
                // width, so this indicator differs from the fixed-width one on the backpack
                // screen.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.x20));
                indicator.setLineHeight(getResources().getDimensionPixelOffset(R.dimen.x6));
                indicator.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
                indicator.setColors(Color.parseColor("#E33C64"));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A blank drawable that only spaces the titles apart: with SHOW_DIVIDER_MIDDLE it appears
        // between titles, and its x24 intrinsic width sets the gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return getResources().getDimensionPixelOffset(R.dimen.x24);
            }
        });
        // Passes pager scroll, selection and state changes to the indicator, so the highlighted
        // title and the underline follow the current page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_backpack_details;
    }
}
