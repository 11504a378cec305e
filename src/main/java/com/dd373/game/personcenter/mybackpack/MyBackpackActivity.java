/*
 * Shows the backpack screen as two swipeable tabs, each a MyBackpackGiftFragment made with gift
 * type "2" or "3", and makes the view from getSubTitle open MyBackpackDetailsActivity. initView
 * finds the views and sets up the pager before it calls initMagicIndicator, which uses that
 * viewPager and the title array. Tab titles and pages are linked only by index: title[i] labels
 * fragments[i], and the indicator's tab count comes from title.length. Clicking a title moves the
 * pager, and pager events are passed back to the indicator, so the two stay in step.
 */
package com.dd373.game.personcenter.mybackpack;

import android.content.Context;
import android.content.Intent;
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
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;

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

//我的背包
public class MyBackpackActivity extends BaseActivity {

    /**
     * Pages in tab order: index 0 is the chat-room gift page and index 1 the normal gift page,
     * matching title.
     */
    List<Fragment> fragments = new ArrayList<>();
    private FragmentTabAdapter adapter;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    /**
     * Tab labels, read by both the adapter and the indicator. getCount returns this length, so
     * adding a page here without adding a fragment, or the reverse, puts the two out of step.
     */
    String[] title = {"聊天室礼物", "普通礼物"};

    @Override
    public void initView() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        setToolBarTitle("我的背包");
        setToolSubBarTitle("明细");
        // The string argument is the gift type the fragment sends in its request: "2" for
        // chat-room gifts, "3" for normal gifts.
        fragments.add(MyBackpackGiftFragment.newInstance("2"));
        fragments.add(MyBackpackGiftFragment.newInstance("3"));
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // The off-screen limit equals the fragment count (2 here), so the pager keeps both tab
        // pages instead of destroying the page that is not shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        //初始化指示器
        initMagicIndicator();

        getSubTitle().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(MyBackpackActivity.this,MyBackpackDetailsActivity.class));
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
                // The pixel unit is needed because getDimensionPixelOffset already returns pixels;
                // the default sp unit would scale the value a second time.
                colorTransitionPagerPaddingTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x32));
                colorTransitionPagerPaddingTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured for each title, so every title jumps to its
                        // own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerPaddingTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws the underline at the fixed x60 width set below, whatever the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.x60));
                indicator.setLineHeight(getResources().getDimensionPixelOffset(R.dimen.x8));
                indicator.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.x20));
                indicator.setColors(Color.parseColor("#E33C64"));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An empty drawable used only as spacing: SHOW_DIVIDER_MIDDLE puts it between titles,
        // never before the first or after the last, and its x24 intrinsic width sets the gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return getResources().getDimensionPixelOffset(R.dimen.x24);
            }
        });
        // Passes every pager event on to the indicator. Without this, the underline and title
        // colours would not follow page changes.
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
        return R.layout.activity_my_backpack;
    }
}
