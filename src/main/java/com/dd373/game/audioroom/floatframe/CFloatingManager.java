package com.dd373.game.audioroom.floatframe;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

/**
 * Builds the floating window of a room that was left without exiting. The window is one view that
 * goes along with the user: each activity puts it on its own content in onStart (attach) and
 * takes it off in onStop (detach), so it stays where it was dragged while the screens change.
 */
public class CFloatingManager {

    private int layoutId;
    private RoomBaseInfoBean roomBaseInfoBean;
    private CFloatingView.IFloatingViews initViews;
    private CFloatingView.MagnetViewListener listener;
    private boolean isMovable = true;
    private boolean isHideEdge = false;

    private CFloatingManager() {
    }

    public static CFloatingManager build() {
        return new CFloatingManager();
    }

    public CFloatingManager setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * The room the window stands for.
     */
    public CFloatingManager setData(RoomBaseInfoBean roomBaseInfoBean) {
        this.roomBaseInfoBean = roomBaseInfoBean;
        return this;
    }

    public CFloatingManager setInitViews(CFloatingView.IFloatingViews initViews) {
        this.initViews = initViews;
        return this;
    }

    public CFloatingManager setListener(CFloatingView.MagnetViewListener listener) {
        this.listener = listener;
        return this;
    }

    public CFloatingManager setIsMovable(boolean isMovable) {
        this.isMovable = isMovable;
        return this;
    }

    public CFloatingManager setIsHideEdge(boolean isHideEdge) {
        this.isHideEdge = isHideEdge;
        return this;
    }

    /**
     * Builds the window on the application context, as it outlives the activity that creates
     * it. It shows once an activity attaches it.
     */
    public FloatingImp create() {
        Activity current = AppManager.getAppManager().currentActivity();
        CFloatingView floatingView = new CFloatingView(current.getApplicationContext(), layoutId);
        floatingView.setListener(listener);
        floatingView.setIsMovable(isMovable);
        floatingView.setIsHideEdge(isHideEdge);
        if (initViews != null) {
            initViews.onInitViews(floatingView);
        }
        return new FloatingImp(floatingView, roomBaseInfoBean);
    }

    public static class FloatingImp {

        public CFloatingView mCFloatingView;
        private final RoomBaseInfoBean roomBaseInfoBean;
        private boolean placed;
        private boolean removed;

        FloatingImp(CFloatingView floatingView, RoomBaseInfoBean roomBaseInfoBean) {
            this.mCFloatingView = floatingView;
            this.roomBaseInfoBean = roomBaseInfoBean;
        }

        public RoomBaseInfoBean getChatRoomDTOBean() {
            return roomBaseInfoBean;
        }

        /**
         * Puts the window on the activity's content. The first time it goes to the right edge at
         * two thirds of the height; later it keeps the place it was dragged to.
         */
        public void attach(Activity activity) {
            if (removed) {
                return;
            }
            final FrameLayout content = getContent(activity);
            if (content == null || mCFloatingView.getParent() == content) {
                return;
            }
            if (mCFloatingView.getParent() != null) {
                ((ViewGroup) mCFloatingView.getParent()).removeView(mCFloatingView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(mCFloatingView, params);
            mCFloatingView.post(new Runnable() {
                @Override
                public void run() {
                    if (mCFloatingView.getParent() != content) {
                        return;
                    }
                    if (!placed) {
                        placed = true;
                        mCFloatingView.moveTo(content.getWidth() - mCFloatingView.getWidth(), content.getHeight() * 2f / 3f);
                    } else {
                        mCFloatingView.moveTo(mCFloatingView.getX(), mCFloatingView.getY());
                    }
                }
            });
        }

        /**
         * Takes the window off the activity's content, if it is there.
         */
        public void detach(Activity activity) {
            FrameLayout content = getContent(activity);
            if (content != null && mCFloatingView.getParent() == content) {
                content.removeView(mCFloatingView);
            }
        }

        /**
         * Takes the window off the screen for good; later attach calls do nothing.
         */
        public void remove() {
            if (removed) {
                return;
            }
            removed = true;
            if (mCFloatingView.getParent() != null) {
                ((ViewGroup) mCFloatingView.getParent()).removeView(mCFloatingView);
            }
            if (listener() != null) {
                listener().onRemove(mCFloatingView);
            }
        }

        private CFloatingView.MagnetViewListener listener() {
            return mCFloatingView.getListener();
        }

        private static FrameLayout getContent(Activity activity) {
            if (activity == null || activity.getWindow() == null) {
                return null;
            }
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }
}
