/*
 * Holds a two-page ranking pager and two header tabs. Page 0 is the contribution list (type "1")
 * and page 1 is the charm list (type "2"); both are built for the room code in the shared base
 * info. Swiping reaches titleShow through onPageSelected, and tapping a tab calls titleShow itself
 * and jumps to its page without animation. This keeps the highlighted tab matched to the visible
 * page.
 */
package com.dd373.game.audioroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.manage.ContributionChildFragment;
import com.dd373.game.base.LazyLoadFragment;
import com.netease.nim.uikit.adapter.FragmentAdapter;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.click.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间贡献榜  魅力榜
 */

public class ContributionFragment extends LazyLoadFragment {

    private ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * Cleared in initViews before the two pages are added, so rebuilding the view never leaves
     * more than two pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView gong_xian, mei_li;
    private RoomBaseInfoBean baseInfoBean;
    private String roomIdcode;

    @Override
    public int getLayout() {
        return R.layout.fragment_contribution;
    }

    @Override
    public void initViews(View view) {
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        roomIdcode = baseInfoBean.getRoomIdcode();
        viewPager = view.findViewById(R.id.viewPager);
        gong_xian = view.findViewById(R.id.gong_xian);
        mei_li = view.findViewById(R.id.mei_li);
        fragments.clear();
        // The order here is what makes position 0 the contribution tab in onPageSelected and in
        // the tab click handlers.
        fragments.add(ContributionChildFragment.newInstance("1",roomIdcode));
        fragments.add(ContributionChildFragment.newInstance("2",roomIdcode));
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0, and with two pages that means 1, highlights the charm
                // tab.
                if (position == 0) {
                    titleShow(true);
                } else {
                    titleShow(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        gong_xian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                titleShow(true);
                // false switches pages without the scroll animation. The header has already been
                // set by the titleShow call above.
                viewPager.setCurrentItem(0, false);
            }
        });
        mei_li.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                titleShow(false);
                viewPager.setCurrentItem(1, false);
            }
        });
    }


    /**
     * true highlights the contribution tab and dims the charm tab, and false does the reverse.
     * Each state swaps both tabs' background shapes and text colours. Needs an attached activity,
     * because every resource is read through getActivity().
     */
    private void titleShow(boolean isLeft) {
        if (isLeft) {
            gong_xian.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_contrubution_left_20));
            gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
            mei_li.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_contrubution_right_30));
            mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_88FFFFFF));
        } else {
            gong_xian.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_contrubution_left_30));
            gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_88FFFFFF));
            mei_li.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_contrubution_right_20));
            mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * Left empty, because the child pages load their own lists.
     */
    @Override
    public void loadData() {
    }


}
