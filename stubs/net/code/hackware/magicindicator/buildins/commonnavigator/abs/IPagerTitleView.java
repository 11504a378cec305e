// Stand-in for the MagicIndicator fork (net.code.hackware), which no registry serves: a title of the tab strip,
// told when its page is selected, deselected, or scrolled away from or towards.
package net.code.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
