/*
 * A centered confirmation popup shown before a treasure box is opened: the wait button closes it,
 * and the open button hands off to the OpenTreasureBox callback. If the "again" checkbox is ticked
 * when open is pressed, false is stored under a preference key built from the stored userId.
 * Pressing open does not close the popup itself.
 */
package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import razerdp.basepopup.BasePopupWindow;

public class OpenTreasureBoxTipPop extends BasePopupWindow {
    private Button btWait,btOpen;
    private CheckBox cbAgain;
    private OpenTreasureBox openTreasureBox;
    /**
     * Callback run when the user presses open; the receiver decides what opening means.
     */
    public interface OpenTreasureBox{
        void openTreasureBox();
    }

    public OpenTreasureBox getOpenTreasureBox() {
        return openTreasureBox;
    }

    public void setOpenTreasureBox(OpenTreasureBox openTreasureBox) {
        this.openTreasureBox = openTreasureBox;
    }

    public OpenTreasureBoxTipPop(Context context) {
        super(context);
        setContentView(R.layout.pop_open_treasure_box_tip);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View contentView) {
        btWait = contentView.findViewById(R.id.bt_wait);
        btOpen = contentView.findViewById(R.id.bt_open);
        cbAgain = contentView.findViewById(R.id.cb_again);
        btWait.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        btOpen.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (cbAgain.isChecked()){
                    // The key is the fixed prefix followed by the stored userId, so user 42 gets
                    // showTreasureTip42 and the choice is kept per user.
                    String key= "showTreasureTip"+(String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "");
                    SharedPreferencesHelper.getIntance(App.getInstance()).put(key, false);
                }
                // The callback is optional; with none set, pressing open only records the checkbox
                // choice.
                if (openTreasureBox!=null){
                    openTreasureBox.openTreasureBox();
                }
            }
        });
    }
}
