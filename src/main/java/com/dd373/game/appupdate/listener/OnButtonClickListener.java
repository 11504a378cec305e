/*
 * Reports which of two buttons, UPDATE or CANCEL, was clicked; lint uses the source-only @ID to
 * check the int.
 */
package com.dd373.game.appupdate.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnButtonClickListener {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UPDATE, CANCEL})
    @interface ID {}

    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(@ID int id);

}
