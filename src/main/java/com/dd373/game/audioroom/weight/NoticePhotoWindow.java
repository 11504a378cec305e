/*
 * A fixed 250 by 164 dp popup showing a notice text from the chatroom_notice_pop_layout layout. It
 * is focusable and outside-touchable with an empty ColorDrawable background, so a touch outside
 * the popup or the back key closes it.
 */
package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.utils.Util;

public class NoticePhotoWindow extends PopupWindow {
    private final TextView tvContent;

    public NoticePhotoWindow(Context context) {
        super(context);
        View rootView= LayoutInflater.from(context).inflate(R.layout.chatroom_notice_pop_layout, null);
        setWidth(Util.dpToPx(250));
        setHeight(Util.dpToPx(164));
        //设置背景色
        setBackgroundDrawable(new ColorDrawable());
        //设置可点击
        setFocusable(true);
        setOutsideTouchable(true);
        //刷新状态
        update();

        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹窗的背景
        this.setBackgroundDrawable(dw);
        setContentView(rootView);
        tvContent=rootView.findViewById(R.id.tv_content);
        // Lets a notice longer than the fixed popup height scroll inside the text view rather than
        // being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    /**
     * The text view is looked up in the constructor, so the notice can be set before or after the
     * popup is shown.
     */
    public void setNotice(String notice){
        tvContent.setText(notice);
    }
}
