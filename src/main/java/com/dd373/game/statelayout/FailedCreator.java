/*
 * Factory contract that builds a failed-state view for a given StateLayout.
 */
package com.dd373.game.statelayout;

import android.content.Context;

public interface FailedCreator {
    StateFailedInterface createStateFailed(Context context, StateLayout stateLayout);
}
