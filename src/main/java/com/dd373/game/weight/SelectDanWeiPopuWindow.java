package com.dd373.game.weight;

import android.app.Activity;
import android.view.Gravity;

import com.dd373.game.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 品类列表的高级筛选弹窗：性别和段位两组选项，取消/确定由调用方处理
 */
public class SelectDanWeiPopuWindow extends BasePopupWindow {

    public SelectDanWeiPopuWindow(Activity context) {
        super(context);
        // Opens under the anchor view; the caller finds the lists and buttons through
        // getContentView().
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popupwindow_pinlei_danwei_select_layout);
    }
}
