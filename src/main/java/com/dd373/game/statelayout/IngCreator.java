/*
 * Factory contract that builds a StateIngInterface view for a given StateLayout.
 */
package com.dd373.game.statelayout;

import android.content.Context;

public interface IngCreator {
    StateIngInterface createStateIng(Context context, StateLayout stateLayout);
}
