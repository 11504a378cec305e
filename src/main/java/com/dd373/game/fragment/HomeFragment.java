/*
 * Builds the home screen's three-page pager and keeps its tab labels in step with it. initViews
 * creates the child fragments, puts them on the ViewPager through a FragmentAdapter and links each
 * TextView tab to a page by index. Every page change, whether from a swipe or a tab tap, reaches
 * selectTab through onPageSelected, which restyles the labels. A tap on the search view opens
 * SearchActivity. fragments and tabs must stay the same length and order, because a tab's index is
 * used as its page index.
 */
package com.dd373.game.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.GuanZhuFragment;
import com.dd373.game.home.SearchActivity;
import com.dd373.game.home.TeHuiZhuanQuFragment;
import com.dd373.game.home.TuiJianFragment;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：推荐、关注、特惠专区三个分页，顶部搜索入口
 */
public class HomeFragment extends LazyLoadFragment {

    Toolbar toolbar;
    ViewPager viewPager;
    TextView tui_jian;
    TextView guan_zhu;
    TextView te_hui;
    TextView[] tabs;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View parentView) {
        // Add order must match the tabs: 0 推荐, 1 关注, 2 特惠专区.
        fragments.add(new TuiJianFragment());
        fragments.add(new GuanZhuFragment());
        fragments.add(new TeHuiZhuanQuFragment());

        toolbar = parentView.findViewById(R.id.toolbar);
        viewPager = parentView.findViewById(R.id.home_viewPager);
        tui_jian = parentView.findViewById(R.id.tab_tui_jian);
        guan_zhu = parentView.findViewById(R.id.tab_guan_zhu);
        te_hui = parentView.findViewById(R.id.tab_te_hui);
        // Indexed like fragments; the click loop below and selectTab both depend on that match.
        tabs = new TextView[]{tui_jian, guan_zhu, te_hui};

        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so once built, all three pages stay alive and keep
        // their state when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local because the anonymous listener can only capture effectively
            // final values, and i keeps changing.
            final int index = i;
            tabs[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // false jumps without the scroll animation. onPageSelected still fires when
                    // the page actually changes, and it restyles the tabs.
                    viewPager.setCurrentItem(index, false);
                }
            });
        }
        parentView.findViewById(R.id.home_search).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // Styles tab 0 up front, because the pager starts on page 0 and onPageSelected is not
        // called for that initial page.
        selectTab(0);

        SystemUtil.setOrChangeTranslucentColor(toolbar, getActivity());
    }

    /**
     * The selected tab is shown larger in the theme colour, the others in grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                tabs[i].setTextColor(getResources().getColor(R.color.color_E33C64));
                // Sizes are in sp, the unit that setTextSize(float) uses: 18 for the selected tab
                // and 15 for the others.
                tabs[i].setTextSize(18);
            } else {
                tabs[i].setTextColor(getResources().getColor(R.color.color_666666));
                tabs[i].setTextSize(15);
            }
        }
    }

    /**
     * Left empty: the pages load their own data.
     */
    @Override
    public void loadData() {

    }
}
