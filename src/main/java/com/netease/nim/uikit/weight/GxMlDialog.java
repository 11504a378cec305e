/*
 * Full-screen DialogFragment with two tabs, gong_xian and mei_li, over a ViewPager of two
 * ContributionFragment pages. onCreate sets a no-title full-screen style. onCreateView builds the
 * pages and links tab taps and page swipes, so both paths give the selected tab a filled
 * background with white text and the other an outlined one. onStart then stretches the window to
 * match the parent on a transparent background. The toolbar is enlarged by the status bar height,
 * and showDialog creates and shows a fresh instance.
 */
package com.netease.nim.uikit.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.adapter.FragmentAdapter;
import com.netease.nim.uikit.audioroom.ContributionFragment;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.click.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class GxMlDialog extends DialogFragment {
    /**
     * Assigned from the inflated view in onCreateView and read by setOrChangeTranslucentColor, so
     * that method must run after the assignment.
     */
    private Context context;
    private Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Each onCreateView call appends two pages to this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private TextView gong_xian;
    private TextView mei_li;



    @Override
    public void onStart() {
        super.onStart();


        Window window = getDialog().getWindow();

        // Without a window there is nothing to resize, so it returns before changing any
        // attributes.
        if (window == null) {
            return;
        }
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            if (windowManager == null) {
                return;
            }

            windowManager.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams params = window.getAttributes();

            // super.onStart shows the dialog first, so these MATCH_PARENT values replace the size
            // applied while showing and let the window cover the screen.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setAttributes(params);

        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_room_list, container, false);
        context = view.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.viewPager);
        gong_xian = view.findViewById(R.id.gong_xian);
        mei_li = view.findViewById(R.id.mei_li);

        // Depends on context, assigned a few lines above. Null is passed because no bottom bar is
        // adjusted.
        setOrChangeTranslucentColor(toolbar, null);
        fragments.add(new ContributionFragment());
        fragments.add(new ContributionFragment());
        // The child fragment manager scopes both pages to this dialog rather than to the activity.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights gong_xian, and any other position highlights mei_li; with
                // two pages, that other position is 1.
                if (position == 0) {
                    gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                    mei_li.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                } else {

                    gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                    mei_li.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gong_xian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                mei_li.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                // Jumps to the page without animation. If the page actually changes,
                // onPageSelected fires and applies the same styles again.
                viewPager.setCurrentItem(0, false);
            }
        });
        mei_li.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                mei_li.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                // Same pattern as the gong_xian tap, with the styles swapped, moving to page 1.
                viewPager.setCurrentItem(1, false);
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismiss();
            }
        });

        return view;
    }


    /**
     * On API 19 and above, grows both the toolbar's height and its top padding by the status bar
     * height, so the content sits below the status bar. For example, a 56 px toolbar with a 60 px
     * status bar becomes 116 px tall with 60 px more top padding.
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View bottomNavigationBar) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (toolbar != null) {
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                int statusBarHeight = RecentContactsFragment.getSystemComponentDimen(context, "status_bar_height");
                params.height = params.height + statusBarHeight;
                toolbar.setLayoutParams(params);
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }

        }
    }

    /**
     * Creates a new instance on each call and shows it under the tag "tag".
     */
    public static void showDialog(FragmentManager fragmentManager) {

        GxMlDialog dialog=new GxMlDialog();

        dialog.show(fragmentManager, "tag");


    }
}
