// Stand-in for the MagicIndicator fork (net.code.hackware), which no registry serves: gives a CommonNavigator
// its number of titles, each title view and the indicator.
package net.code.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
