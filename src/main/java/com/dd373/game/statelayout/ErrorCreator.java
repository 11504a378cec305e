/*
 * Factory contract that builds an error-state view for a given StateLayout.
 */
package com.dd373.game.statelayout;

import android.content.Context;

public interface ErrorCreator {
    StateErrorInterface createStateError(Context context, StateLayout stateLayout);
}
