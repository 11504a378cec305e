/*
 * Shows an OptionMenuView in a PopupWindow next to an anchor view. The constructor inflates the
 * container layout, gives it a white rounded background, adds the menu view and wraps everything
 * in a focusable, outside-touchable window. Items come from inflate or setMenuItems. show measures
 * the content and tries each site in the sites order until the popup fits wholly on screen, using
 * the first site if none fits. A click closes the window only when the outer listener returns
 * true.
 */
package com.netease.nim.uikit.menupoppup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚在某个 View 旁边弹出的菜单。按 setSites 给出的方位顺序找第一个放得下的位置
 */
public class PopupMenuView {

    public static final int SITE_TOP = 0;
    public static final int SITE_LEFT = 1;
    public static final int SITE_RIGHT = 2;
    public static final int SITE_BOTTOM = 3;

    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private final OptionMenuView optionMenuView;
    /**
     * Default order: below, above, right, left.
     */
    private int[] sites = {SITE_BOTTOM, SITE_TOP, SITE_RIGHT, SITE_LEFT};
    private OptionMenuView.OnOptionMenuClickListener onMenuClickListener;

    /**
     * @param layoutRes 菜单的容器布局，根是一个 ViewGroup，菜单项加在它里面
     */
    public PopupMenuView(Context context, int layoutRes) {
        this.context = context;
        // Inflated without a parent, so layout params on the root are ignored; the cast requires
        // the root to be a ViewGroup.
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        background.setCornerRadius(dp(8));
        container.setBackground(background);

        optionMenuView = new OptionMenuView(context);
        optionMenuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // Closes only when a listener is set and returns true; with no listener the menu
                // stays open.
                if (onMenuClickListener != null && onMenuClickListener.onOptionMenuClick(position, menu)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        container.addView(optionMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = container;

        // Focusable popup sized to its content; the transparent background together with
        // setOutsideTouchable lets a touch outside dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 从菜单资源读出菜单项（标题、图标、id）
     */
    public void inflate(int menuRes, Menu menu) {
        // Inflates into the caller's Menu, so any items already in it are also read and shown.
        new MenuInflater(context).inflate(menuRes, menu);
        List<OptionMenu> list = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            OptionMenu optionMenu = new OptionMenu();
            optionMenu.setId(item.getItemId());
            // A null title stays null instead of becoming text.
            optionMenu.setTitle(item.getTitle() == null ? null : item.getTitle().toString());
            optionMenu.setDrawableLeft(item.getIcon());
            list.add(optionMenu);
        }
        setMenuItems(list);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        optionMenuView.setOptionMenus(menus);
    }

    /**
     * LinearLayout.HORIZONTAL 横排，VERTICAL 竖排
     */
    public void setOrientation(int orientation) {
        optionMenuView.setOrientation(orientation);
    }

    /**
     * 弹出方位的优先顺序，取值 SITE_TOP、SITE_LEFT、SITE_RIGHT、SITE_BOTTOM
     */
    public void setSites(int... sites) {
        // Null or empty input keeps the current order, so show can always read sites[0].
        if (sites != null && sites.length > 0) {
            this.sites = sites;
        }
    }

    /**
     * 监听返回 true 时菜单关闭
     */
    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    public void show(View anchor) {
        // Measured with UNSPECIFIED specs so the width and height are the content's natural size
        // before the window is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int[] position = null;
        for (int site : sites) {
            int[] p = positionAt(site, location[0], location[1], anchor.getWidth(), anchor.getHeight(), width, height, dm);
            // A site is accepted only if the whole popup lies on screen. For example, on a
            // 1920-pixel-tall screen, a 300-tall menu under an anchor whose bottom is at 1800
            // would end at 2100, so BOTTOM fails and the next site is tried.
            if (p[0] >= 0 && p[1] >= 0 && p[0] + width <= dm.widthPixels && p[1] + height <= dm.heightPixels) {
                position = p;
                break;
            }
        }
        // Nowhere fits: take the first site anyway.
        if (position == null) {
            position = positionAt(sites[0], location[0], location[1], anchor.getWidth(), anchor.getHeight(), width, height, dm);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position[0], position[1]);
    }

    /**
     * Computes the top-left corner for one site. The centred axis is clamped into the screen, but
     * the axis facing the anchor is not, so the fit test in show can reject that site.
     */
    private int[] positionAt(int site, int ax, int ay, int aw, int ah, int width, int height, DisplayMetrics dm) {
        int x;
        int y;
        switch (site) {
            case SITE_TOP:
                // Centres on the anchor: a 200-wide anchor at x=100 with a 300-wide menu gives 100
                // + (200 - 300) / 2 = 50.
                x = clamp(ax + (aw - width) / 2, dm.widthPixels - width);
                y = ay - height;
                break;
            case SITE_LEFT:
                x = ax - width;
                y = clamp(ay + (ah - height) / 2, dm.heightPixels - height);
                break;
            case SITE_RIGHT:
                x = ax + aw;
                y = clamp(ay + (ah - height) / 2, dm.heightPixels - height);
                break;
            case SITE_BOTTOM:
            // Any unknown site value falls back to placing the popup below the anchor.
            default:
                x = clamp(ax + (aw - width) / 2, dm.widthPixels - width);
                y = ay + ah;
                break;
        }
        return new int[]{x, y};
    }

    private static int clamp(int value, int max) {
        // When the popup is wider or taller than the screen, max is negative and the result is 0.
        return Math.max(0, Math.min(value, max));
    }

    public void dismiss() {
        // The isShowing check lets this be called from the click handler or elsewhere when the
        // window is already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
