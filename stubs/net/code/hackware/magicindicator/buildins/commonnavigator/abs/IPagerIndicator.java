// Stand-in for the MagicIndicator fork (net.code.hackware), which no registry serves: the mark drawn under the
// selected title; it reads the titles' places from the navigator's title container.
package net.code.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    void onTitleContainerProvide(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
