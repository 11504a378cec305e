// Stand-in for the MagicIndicator fork's SimplePagerPaddingTitleView (net.code.hackware), which no registry
// serves: a SimplePagerTitleView without side padding, so the gaps between titles come from the title
// container's dividers alone.
package net.code.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class SimplePagerPaddingTitleView extends SimplePagerTitleView {

    public SimplePagerPaddingTitleView(Context context) {
        super(context, 0);
    }
}
