/*
 * Factory contract that builds an empty-state view for a given StateLayout.
 */
package com.dd373.game.statelayout;

import android.content.Context;

public interface EmptyCreator {
    StateEmptyInterface createStateEmpty(Context context, StateLayout stateLayout);
}
