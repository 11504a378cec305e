/*
 * Lays out menu entries as a row or column of TextViews inside one LinearLayout and forwards taps
 * to a listener. setOptionMenus replaces both the copied entry list and every child view, so
 * calling it again rebuilds the whole menu. Each click reads the listener field when the tap
 * happens, so the listener can be set before or after the items.
 */
package com.netease.nim.uikit.menupoppup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单项的排列：每项一个带左侧图标的文字，横排或竖排，点击回调所点的项
 */
public class OptionMenuView extends LinearLayout {

    /**
     * Private copy of the entries, so later edits to the caller's list do not change the shown
     * menu.
     */
    private final List<OptionMenu> optionMenus = new ArrayList<>();
    private OnOptionMenuClickListener onOptionMenuClickListener;

    public OptionMenuView(Context context) {
        super(context);
        // Horizontal by default; PopupMenuView.setOrientation can switch it.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOptionMenus(List<OptionMenu> menus) {
        // A null list leaves the menu empty rather than failing.
        optionMenus.clear();
        if (menus != null) {
            optionMenus.addAll(menus);
        }
        // Old item views are removed first so repeated calls do not stack items.
        removeAllViews();
        int padH = dp(12);
        int padV = dp(8);
        for (int i = 0; i < optionMenus.size(); i++) {
            // Captured for the click callback; the index matches the child's position in this
            // layout.
            final int position = i;
            final OptionMenu menu = optionMenus.get(i);
            TextView item = new TextView(getContext());
            item.setText(menu.getTitle());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            Drawable icon = menu.getDrawableLeft();
            if (icon != null) {
                int size = dp(18);
                // Compound drawables need bounds set beforehand, otherwise the icon draws at zero
                // size.
                icon.setBounds(0, 0, size, size);
                item.setCompoundDrawables(icon, null, null, null);
                item.setCompoundDrawablePadding(dp(4));
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOptionMenuClickListener != null) {
                        // The listener's boolean result is ignored here; PopupMenuView uses it to
                        // decide whether to close.
                        onOptionMenuClickListener.onOptionMenuClick(position, menu);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.onOptionMenuClickListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnOptionMenuClickListener {
        /**
         * @param position 所点项在菜单中的位置
         * @param menu     所点的项
         * @return true 表示已处理，菜单随即关闭
         */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}
