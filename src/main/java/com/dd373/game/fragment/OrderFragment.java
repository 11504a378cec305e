/*
 * Hosts a two-page ViewPager, with the place-order list on page 0 and the take-order list on page
 * 1, plus two toggle tabs whose fill and text colours mirror the current page. initViews creates
 * both child fragments, binds the views and wires a bottom filter dialog; the status picked in the
 * dialog goes to whichever child is on screen, which is then reloaded. Tab clicks and a page
 * listener keep the tab styling in step with the pager. setUserVisibleHint reads the requested
 * page from the host each time the fragment becomes visible, and depends on the views bound in
 * initViews. Both methods cast the host to MainActivity, so the fragment must live inside one.
 */
package com.dd373.game.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.order.JieDanFragment;
import com.dd373.game.order.XiaDanFragment;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.SelectDingDanBottomDialog;
import com.netease.nim.uikit.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页
 */

public class OrderFragment extends LazyLoadFragment {

    ViewPager viewPager;

    Toolbar toolbar;
    TextView xia_dan;
    TextView jie_dan;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    XiaDanFragment xiaDanFragment;
    JieDanFragment jieDanFragment;
    /**
     * Page index requested by MainActivity; only the value 1 causes a page change here.
     */
    private int index = 0;

    SelectDingDanBottomDialog dingDanBottomDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only index 1 is acted on; for any other value the pager stays on whatever page it
        // already shows.
        if (getUserVisibleHint()) {
            index = ((MainActivity) getActivity()).getOrderIndex();
            if (index == 1) {
                xia_dan.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                xia_dan.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                jie_dan.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                jie_dan.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                // The jump has no animation, and the page listener fires on this change too,
                // applying the same tab styling.
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void initViews(View parentView) {
        index = ((MainActivity) getActivity()).getOrderIndex();
        xiaDanFragment = new XiaDanFragment();
        jieDanFragment = new JieDanFragment();
        fragments.add(xiaDanFragment);
        fragments.add(jieDanFragment);
        viewPager = parentView.findViewById(R.id.viewPager);
        toolbar = parentView.findViewById(R.id.toolbar);
        xia_dan = parentView.findViewById(R.id.xia_dan);
        jie_dan = parentView.findViewById(R.id.jie_dan);
        // A confirm of -1 is ignored. A confirm of 0 becomes an empty status, and any other value
        // is passed as its decimal text, so 3 becomes "3". The target is chosen by the current
        // page: 0 means the place-order list, any other page means the take-order list.
        dingDanBottomDialog = new SelectDingDanBottomDialog(getActivity(), R.style.dialog, new SelectDingDanBottomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm) {
                if (confirm != -1) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (xiaDanFragment != null) {
                            if(confirm == 0){
                                xiaDanFragment.setStatus("");
                            }else{
                                xiaDanFragment.setStatus(""+confirm);
                            }
                            xiaDanFragment.reload();
                        }
                    } else {
                        if (jieDanFragment != null) {
                            if(confirm == 0){
                                jieDanFragment.setStatus("");
                            }else{
                                jieDanFragment.setStatus(""+confirm);
                            }
                            jieDanFragment.reload();
                        }
                    }
                }
            }
        });
        // showbottomdialog runs after show(), so it acts on a dialog that is already on screen.
        parentView.findViewById(R.id.select).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dingDanBottomDialog.show();
                SystemUtil.showbottomdialog(dingDanBottomDialog, getActivity());
            }
        });
        // The children are held by the child fragment manager, so they are nested in this
        // fragment's lifecycle.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With a limit equal to the page count (2), neither child is torn down when the user
        // swipes, so a status set on one page survives a visit to the other.
        viewPager.setOffscreenPageLimit(fragments.size());
        listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 gets a filled place-order tab and an outlined take-order tab; every other
                // page gets the reverse.
                if (i == 0) {
                    xia_dan.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    xia_dan.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                    jie_dan.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    jie_dan.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                } else {
                    xia_dan.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    xia_dan.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                    jie_dan.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    jie_dan.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(listener);
        // The tab clicks restyle immediately and switch pages without animation. onPageSelected
        // then repeats the same styling.
        xia_dan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                xia_dan.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                xia_dan.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                jie_dan.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                jie_dan.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                viewPager.setCurrentItem(0, false);
            }
        });
        jie_dan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                xia_dan.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                xia_dan.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                jie_dan.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                jie_dan.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                viewPager.setCurrentItem(1, false);
            }
        });


        SystemUtil.setOrChangeTranslucentColor(toolbar, getActivity());
    }


    private ViewPager.OnPageChangeListener listener;

    @Override
    public int getLayout() {
        return R.layout.fragment_order;
    }

    /**
     * Does nothing; this fragment issues no requests of its own, and the children reload only
     * through the filter dialog.
     */
    @Override
    public void loadData() {

    }
}
