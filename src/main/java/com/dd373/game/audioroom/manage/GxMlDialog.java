/*
 * Full-screen dialog with two tab labels over a ViewPager, whose pages come from the fragments
 * list. onCreate picks a no-title fullscreen style, onCreateView builds the pager and wires up the
 * tabs, and onStart stretches the window and makes its background transparent. The labels and the
 * pager stay in step from both sides: a swipe restyles the labels through the page listener, and a
 * tap restyles them and moves the pager. showDialog is the entry point and keeps the room id in a
 * static field.
 */
package com.dd373.game.audioroom.manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.netease.nim.uikit.adapter.FragmentAdapter;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.click.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class GxMlDialog extends DialogFragment {
    private Context context;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private TextView gong_xian;
    private TextView mei_li;
    /**
     * Static, so the room id is shared by every instance; showDialog writes it.
     */
    private static String roomIdcode="";

    @Override
    public void onStart() {
        super.onStart();
        // Each early return below skips the sizing and leaves the window at its default size.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//把dialog设置成有圆角的，否则圆角不会显示
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null) {
            return;
        }
        WindowManager windowManager = getActivity().getWindowManager();
        if (windowManager == null) {
            return;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);//获取屏幕大小
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT, so the dialog covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen theme is applied here because setStyle only takes effect before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        View view = inflater.inflate(R.layout.dialog_room_list, container, false);
        // context must be set before setOrChangeTranslucentColor, which reads it to look up the
        // status bar height.
        context = view.getContext();
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.viewPager);
        gong_xian=view.findViewById(R.id.gong_xian);
        mei_li=view.findViewById(R.id.mei_li);
        // Only the toolbar is offset; no second view is passed.
        setOrChangeTranslucentColor(toolbar, null);

        // The child fragment manager is used because the pages live inside this dialog fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights gong_xian with the filled background and white text, and
                // outlines mei_li; any other page does the reverse. The tap handlers below repeat
                // these exact styles, so a style change must be made in all three places.
                if (i==0){
                    gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                    mei_li.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                }else {
                    gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                    gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                    mei_li.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                    mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A tap restyles the labels at once and switches pages without animation. When the page
        // actually changes, the page listener then applies the same styles again.
        gong_xian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                mei_li.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                viewPager.setCurrentItem(0,false);
            }
        });
        // Mirror of the first tab, selecting page 1.
        mei_li.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                gong_xian.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_pad_30_hei_52_topleft_30_bottomleft_30);
                gong_xian.setTextColor(getActivity().getResources().getColor(R.color.color_E33C64));
                mei_li.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_pad_30_hei_52_topright_30_bottomright_30);
                mei_li.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                viewPager.setCurrentItem(1,false);
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * On KitKat and above, this grows the toolbar's height and top padding by the status bar
     * height, so its content is pushed below the status bar. For example, a 150 px toolbar with 8
     * px top padding and a 60 px status bar becomes 210 px tall with 68 px padding. Each call adds
     * the offset again, so it must run only once per toolbar. Earlier API levels leave the toolbar
     * untouched.
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null == toolbar)
                return;
            // The height comes from the system dimension named status_bar_height, read through a
            // helper that uses context.
            final int statusBarH = RecentContactsFragment.getSystemComponentDimen(context, "status_bar_height");
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height += statusBarH;
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarH, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * Shows the dialog under the tag "tag", then stores the room id in the static field, replacing
     * any earlier value.
     */
    public static void showDialog(FragmentManager fragmentManager,String room_idcode) {
        GxMlDialog gxMlDialog = new GxMlDialog();
        gxMlDialog.show(fragmentManager, "tag");
        roomIdcode=room_idcode;
    }
}
