/*
 * Splits a list into pages of eight items, two rows of four, and builds one grid RecyclerView per
 * page. The pages are shown in a ViewPager that sizes itself to its tallest page. setPageDatas is
 * the entry point: it computes the page count and creates one PageMenuAdapter per page, which
 * reads its slice of the shared list through a start offset and a count. It then installs a
 * PagerAdapter that serves the prebuilt views from viewList. Item views come from the caller's
 * PageMenuViewHolderCreator and are bound through AbstractHolder.bindView with the item's index in
 * the whole list.
 */
package com.netease.nim.uikit.pagemenulayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页菜单：数据按每页 ROW_COUNT 行 × SPAN_COUNT 列分页，每页一个 RecyclerView，页面放在 ViewPager 里左右翻
 */
public class PageMenuLayout<T> extends FrameLayout {

    /**
     * ROW_COUNT × SPAN_COUNT gives the page size of 8, and SPAN_COUNT is also the grid's column
     * count.
     */
    private static final int ROW_COUNT = 2;
    private static final int SPAN_COUNT = 4;

    private final WrapContentViewPager viewPager;
    /**
     * Filled by setPageDatas and read by the PagerAdapter, so the order of this list is the page
     * order.
     */
    private final List<View> viewList = new ArrayList<>();
    private int pageCount;
    /**
     * Kept so that the next setOnPageListener call can detach it from the pager.
     */
    private ViewPager.OnPageChangeListener onPageListener;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new WrapContentViewPager(context);
        // The pager fills the layout's width, and its wrap_content height lets
        // WrapContentViewPager measure its pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置全部数据，重建所有页并回到第一页
     */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        List<T> all = datas == null ? new ArrayList<T>() : datas;
        int pageSize = ROW_COUNT * SPAN_COUNT;
        // Ceiling division: 17 items give (17 + 7) / 8 = 3 pages, while an empty or null list
        // gives 0 pages and an empty pager.
        pageCount = (all.size() + pageSize - 1) / pageSize;
        // Old pages are dropped before rebuilding, so repeated calls do not append to earlier
        // pages.
        viewList.clear();
        for (int page = 0; page < pageCount; page++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            // For 17 items, page 2 starts at 16 and holds min(8, 17 - 16) = 1 item; only the last
            // page can be short. The adapter keeps a reference to the passed list and reads it
            // when binding.
            recyclerView.setAdapter(new PageMenuAdapter(all, page * pageSize, Math.min(pageSize, all.size() - page * pageSize), creator));
            viewList.add(recyclerView);
        }
        // A new adapter on each call makes the pager reload all pages.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same stored view is handed out each time, so destroyItem must remove it from
                // the container before it can be added again.
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Keeping as many offscreen pages as there are pages keeps every page attached.
        // WrapContentViewPager then measures all of them, and the stored views are not cycled
        // through removal and re-adding. The minimum of 1 covers the empty case.
        viewPager.setOffscreenPageLimit(Math.max(1, pageCount));
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * 每页的 RecyclerView，按页的顺序
     */
    public List<View> getViewList() {
        return viewList;
    }

    /**
     * 翻页监听，替换之前设置的
     */
    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        // Removing the previous listener first keeps at most one listener from this method
        // attached, and passing null only clears it.
        if (onPageListener != null) {
            viewPager.removeOnPageChangeListener(onPageListener);
        }
        onPageListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Shows one page: positions 0..count-1 map to start..start+count-1 in the shared list.
     */
    private class PageMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<T> datas;
        private final int start;
        private final int count;
        private final PageMenuViewHolderCreator creator;

        PageMenuAdapter(List<T> datas, int start, int count, PageMenuViewHolderCreator creator) {
            this.datas = datas;
            this.start = start;
            this.count = count;
            this.creator = creator;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every item uses the creator's single layout, inflated against the RecyclerView
            // without attaching, so the grid's layout params apply.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position 3 on the second page gives index 8 + 3 = 11, which is both the list index
            // and the position passed to bindView.
            int index = start + position;
            ((AbstractHolder<T>) holder).bindView(holder, datas.get(index), index);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * A ViewPager as tall as its tallest page when the height is not fixed, so a wrap_content menu
     * shows its rows.
     */
    private static class WrapContentViewPager extends ViewPager {

        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A fixed height is used as is, and any other mode goes through the measuring below.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The first pass adds the pages (ViewPager populates while measuring) and fixes the width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Pages are remeasured at the pager's own width, so their height matches how they will
            // lay out.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its full content height; two rows of
                // 80px give 160.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The final pass lays the pages out at the tallest height, and with no pages attached
            // that height is 0.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
