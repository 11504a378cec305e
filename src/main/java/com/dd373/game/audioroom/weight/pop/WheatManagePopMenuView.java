package com.dd373.game.audioroom.weight.pop;

import android.content.Context;
import android.widget.LinearLayout;

import com.dd373.game.R;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.PopupMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu a room manager gets by long-pressing a seat. The entries depend on the seat (setData); their
 * ids are the actions WheatMangerHelper runs: 1 take the seat, 2 take the user down, 3 forbid
 * speaking, 4 lock, 5 allow speaking, 6 invite up, 7 unlock, 8 move to another seat.
 * Seat states: 0 empty, 2 taken, 3 locked, 5 taken and forbidden to speak, 6 empty and forbidden.
 */
public class WheatManagePopMenuView extends PopupMenuView {

    public WheatManagePopMenuView(Context context) {
        super(context, R.layout.layout_custom_menu);
        setOrientation(LinearLayout.HORIZONTAL);
        setSites(SITE_BOTTOM, SITE_LEFT, SITE_TOP, SITE_RIGHT);
    }

    /**
     * Builds the entries for the seat: a taken seat can be emptied or moved, an empty one taken,
     * offered or locked, a locked one only unlocked; speaking is forbidden or allowed by its state.
     */
    public void setData(MikePlaceBean mikePlaceBean) {
        List<OptionMenu> menus = new ArrayList<>();
        int status = mikePlaceBean.getMicStatus();
        if (mikePlaceBean.getUser() != null) {
            menus.add(menu(2, "抱下麦"));
            menus.add(menu(8, "切换麦位"));
        } else if (status == 3) {
            menus.add(menu(7, "解锁麦位"));
        } else {
            menus.add(menu(1, "上麦"));
            menus.add(menu(6, "邀请上麦"));
            menus.add(menu(4, "锁麦位"));
        }
        if (status != 3) {
            if (status == 5 || status == 6) {
                menus.add(menu(5, "允许说话"));
            } else {
                menus.add(menu(3, "禁止说话"));
            }
        }
        setMenuItems(menus);
    }

    private static OptionMenu menu(int id, String title) {
        OptionMenu menu = new OptionMenu();
        menu.setId(id);
        menu.setTitle(title);
        return menu;
    }
}
