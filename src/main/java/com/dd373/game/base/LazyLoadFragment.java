/*
 * Runs loadData at most once per view, waiting until both flags allow it. onCreateView inflates
 * getLayout and hands the view to initViews. onViewCreated and setUserVisibleHint both call
 * lazyLoad, and whichever call finds both conditions true triggers the load. onDestroyView clears
 * both flags, so a recreated view loads again.
 */
package com.dd373.game.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 懒加载Fragment：视图创建后、对用户可见时才加载一次数据
 */
public abstract class LazyLoadFragment extends RxFragment {
    private boolean isViewCreated = false;
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    private void lazyLoad() {
        // Example: a hint of true before the view exists does nothing, and onViewCreated then
        // loads. Toggling the hint off and on later finds isLoaded set, so there is no reload.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // Set before loadData, so any lazyLoad reached while loadData runs returns without
            // loading again.
            isLoaded = true;
            loadData();
        }
    }

    public abstract int getLayout();

    public abstract void initViews(View view);

    public abstract void loadData();
}
