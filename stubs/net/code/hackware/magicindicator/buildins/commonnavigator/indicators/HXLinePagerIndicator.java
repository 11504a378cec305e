// Stand-in for the MagicIndicator fork's HXLinePagerIndicator (net.code.hackware), which no registry serves: the
// line indicator with an interpolator for the line's slide between titles.
package net.code.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.animation.Interpolator;

public class HXLinePagerIndicator extends LinePagerIndicator {

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        invalidate();
    }
}
