/*
 * Builds a two-page tabbed screen for one skill: the first page edits the skill's details and the
 * second its activity settings, each a fragment built from the name, productId and categoryId
 * passed in the launching Intent. initView reads the extras, fills the fragment list, hands it
 * with the title array to a FragmentTabAdapter on the ViewPager, and only then calls
 * initMagicIndicator, which attaches a page-change listener to that ViewPager. The tab strip and
 * the pager are kept in step both ways: tapping a title moves the pager, and page-change callbacks
 * are forwarded to the MagicIndicator. The shared list of title views lets both paths reapply the
 * selected and normal text colors.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.adapter.FragmentTabAdapter;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;

import java.util.ArrayList;
import java.util.List;

import net.code.hackware.magicindicator.MagicIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.code.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import net.code.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.code.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 技能设置
 */
public class SkillSettingActivity extends BaseActivity {

    private MagicIndicator magicIndicator;

    private ViewPager viewPager;
    /**
     * Tab labels by index. They must stay in the same order as the fragments added in initView,
     * because the adapter and the navigator both pair title[i] with page i.
     */
    private String[] title = {"修改资料", "活动设置"};
    private FragmentTabAdapter adapter;
    private String productId;
    private String categoryId;
    private String name;

    /**
     * Collects each title view the navigator creates, in creation order, so the click handler and
     * onPageSelected can recolor them by position.
     */
    List<SimplePagerTitleView> list = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill_setting;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }
    @Override
    public void initView() {
        // A missing extra arrives as null. For name, string concatenation would then make the
        // toolbar read "null技能设置".
        name = getIntent().getStringExtra("name");
        productId = getIntent().getStringExtra("productId");
        categoryId = getIntent().getStringExtra("categoryId");

        setToolBarTitle(name+"技能设置");

        setToolSubBarTitle("");

        SoftKeyboardFixerForFullscreen.assistActivity(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Page 0 also receives the category id; page 1 is built from name and productId only.
        fragments.add(SkillSettingFragment.newInstance(name, productId,categoryId));
        fragments.add(ActivitySettingFragment.newInstance(name, productId));

        adapter = new FragmentTabAdapter(getSupportFragmentManager(), title, fragments);

        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page's fragment is torn down while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs instead of a NullPointerException.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Runs for each tab index. Each view is styled, wired for clicks, given its
                // starting color and then remembered in list.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(title[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#888888"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // getDimensionPixelOffset already returns pixels, so the size is applied as
                // COMPLEX_UNIT_PX. Passing it as sp would scale it a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SkillSettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.x32));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the page actually changes, the listener registered below also
                        // fires, so the indicator follows the tap.
                        viewPager.setCurrentItem(index);
                        // Reapplies the selected color to the tapped title and the normal color to
                        // the others, the same loop that onPageSelected runs.
                        for (int i = 0; i < list.size(); i++) {
                            if (index == i) {
                                list.get(i).setSelectedColor(Color.parseColor("#333333"));
                            } else {
                                list.get(i).setNormalColor(Color.parseColor("#888888"));
                            }
                        }
                    }
                });
                // Tab 0 is the starting page, so only it begins with the selected color.
                if (index == 0) {
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                } else {
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#888888"));
                }
                list.add(colorTransitionPagerTitleView);
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator line is sized from dimension resources: height x6, width x20 and
                // corner radius x4. It uses an accelerating start interpolator while sliding
                // between tabs.
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(SkillSettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.x6));
                indicator.setLineWidth(SkillSettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.x20));
                indicator.setRoundRadius(SkillSettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.x4));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable created without a color is transparent, so this divider only adds an
        // x80-wide gap between neighbouring titles through its intrinsic width.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {

                return SkillSettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.x80);
            }
        });

        // ViewPager events are forwarded to the MagicIndicator by hand. Without these calls the
        // indicator would not follow swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // After a swipe or a programmatic page change, the same recoloring as the click
                // handler runs, so the highlighted title matches the visible page.
                magicIndicator.onPageSelected(position);
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setSelectedColor(Color.parseColor("#333333"));
                    } else {
                        list.get(i).setNormalColor(Color.parseColor("#888888"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

}
