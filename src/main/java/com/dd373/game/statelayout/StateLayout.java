package com.dd373.game.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its content (the children given in the layout) or one of the state views: loading, empty,
 * error or failed. The state views come from the creators and are made when first shown.
 */
public class StateLayout extends FrameLayout {

    public enum State {
        CONTENT, ING, EMPTY, ERROR, FAILED
    }

    private EmptyCreator emptyCreator = new EmptyCreator() {
        @Override
        public StateEmptyInterface createStateEmpty(Context context, StateLayout stateLayout) {
            return new PromptView(context, "暂无数据");
        }
    };
    private ErrorCreator errorCreator = new ErrorCreator() {
        @Override
        public StateErrorInterface createStateError(Context context, StateLayout stateLayout) {
            return new PromptView(context, "加载失败，点击重试");
        }
    };
    private IngCreator ingCreator = new IngCreator() {
        @Override
        public StateIngInterface createStateIng(Context context, StateLayout stateLayout) {
            return new PromptView(context, null);
        }
    };
    private FailedCreator failedCreator = new FailedCreator() {
        @Override
        public StateFailedInterface createStateFailed(Context context, StateLayout stateLayout) {
            return new DefaultFailedView(context);
        }
    };

    private StateEmptyInterface emptyView;
    private StateErrorInterface errorView;
    private StateIngInterface ingView;
    private StateFailedInterface failedView;
    private StateErrorInterface.OnRetryListener errorRetryListener;
    private State state = State.CONTENT;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    public void setEmptyStateView(StateEmptyInterface view) {
        if (emptyView != null) {
            removeView(emptyView.getView());
        }
        emptyView = view;
        addStateView(view.getView());
    }

    public void setErrorStateRetryListener(StateErrorInterface.OnRetryListener listener) {
        errorRetryListener = listener;
        if (errorView != null) {
            errorView.setOnRetryListener(listener);
        }
    }

    public void switchState(State state) {
        switchState(state, null);
    }

    public void switchState(State state, String prompt) {
        this.state = state;
        View shown = null;
        if (state == State.EMPTY) {
            if (emptyView == null) {
                setEmptyStateView(emptyCreator.createStateEmpty(getContext(), this));
            }
            if (prompt != null) {
                emptyView.setPromptMessage(prompt);
            }
            shown = emptyView.getView();
        } else if (state == State.ERROR) {
            if (errorView == null) {
                errorView = errorCreator.createStateError(getContext(), this);
                errorView.setOnRetryListener(errorRetryListener);
                addStateView(errorView.getView());
            }
            shown = errorView.getView();
        } else if (state == State.ING) {
            if (ingView == null) {
                ingView = ingCreator.createStateIng(getContext(), this);
                addStateView(ingView.getView());
            }
            shown = ingView.getView();
        } else if (state == State.FAILED) {
            if (failedView == null) {
                failedView = failedCreator.createStateFailed(getContext(), this);
                addStateView(failedView.getView());
            }
            shown = failedView.getView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean stateChild = isStateView(child);
            child.setVisibility(shown == null ? (stateChild ? GONE : VISIBLE) : (child == shown ? VISIBLE : GONE));
        }
    }

    private boolean isStateView(View child) {
        return (emptyView != null && child == emptyView.getView()) || (errorView != null && child == errorView.getView())
                || (ingView != null && child == ingView.getView()) || (failedView != null && child == failedView.getView());
    }

    private void addStateView(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The plain state view: a prompt (or a spinner while loading) that retries when tapped.
     */
    private static class PromptView extends LinearLayout implements StateEmptyInterface, StateErrorInterface, StateIngInterface {
        private final TextView text;
        private StateErrorInterface.OnRetryListener retryListener;

        PromptView(Context context, String prompt) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            if (prompt == null) {
                addView(new ProgressBar(context));
            }
            text = new TextView(context);
            text.setText(prompt);
            addView(text);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void setOnRetryListener(StateEmptyInterface.OnRetryListener retry) {
        }

        @Override
        public void setOnRetryListener(StateErrorInterface.OnRetryListener retry) {
            retryListener = retry;
        }

        @Override
        public void setPromptMessage(String promptString) {
            text.setText(promptString);
        }

        @Override
        public void visible(boolean visibility) {
            setVisibility(visibility ? VISIBLE : GONE);
        }
    }
}
