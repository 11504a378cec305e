package com.dd373.game.weight;

import android.content.Context;
import android.view.Gravity;

import com.dd373.game.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 特惠专区的高级筛选弹窗：性别和服务品类两组选项，取消/确定由调用方处理
 */
public class SelectPopuWindow extends BasePopupWindow {

    public SelectPopuWindow(Context context) {
        super(context);
        // Opens under the anchor view; the caller finds the lists and buttons through
        // getContentView().
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popupwindow_tehui_select_layout);
    }
}
