/*
 * Same shape as the other state contracts, but without the retry listener.
 */
package com.dd373.game.statelayout;

import android.view.View;

public interface StateIngInterface {

    View getView();

    void setPromptMessage(String promptString);

    void visible(boolean visibility);

}
