/*
 * Notice banner of a room page, shown inside the message bar it is given. One banner view is
 * inflated once and reused: upDataMsgContent fills it and sets what a tap does, show() puts it
 * into the bar, slides it down and restarts a 3 s countdown, and the countdown's message runs
 * dismiss(), which slides it up and then takes it out of the bar. A notice shown again during that
 * slide keeps the banner, as isShow is checked when the slide ends. Touches drive the rest: a drag
 * upwards past two thirds of its height closes it, a short touch counts as a tap.
 */
package com.dd373.game.audioroom.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.order.JieDanOrderInfoActivity;
import com.dd373.game.weight.RoundImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Notice banner of a room page, shown inside the page's message bar (the container given). It
 * slides in, goes away by itself 3 s after the last notice, and can be pushed up to close it. A
 * tap opens the private chat (type 1) or the order (any other type).
 */
public class NoticeMessageWindow implements View.OnTouchListener {

    /**
     * The only message "what" the handler acts on; removeMessages with it cancels a pending
     * dismissal.
     */
    private static final int MSG_DISMISS = 20;
    private static final long SHOW_TIME = 3000;
    private static final long ANIM_TIME = 600;

    private final Activity mActivity;
    private final LinearLayout container;
    private final View titleView;
    private final RoundImageView roundImg;
    private final TextView tvName;
    private final TextView tvTime;
    private final TextView tvMessage;
    /**
     * True from show() until dismiss() starts, so the end of the exit slide can tell whether a new
     * notice came in during its 600 ms.
     */
    private boolean isShow = false;
    private int downY;

    /**
     * Bound to the main looper, so the delayed dismissal always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISMISS) {
                dismiss();
            }
        }
    };

    public NoticeMessageWindow(Activity activity, LinearLayout container) {
        this.mActivity = activity;
        this.container = container;
        // Inflated with no parent; show() adds it to the container and dismiss() removes it, so
        // one view serves every notice.
        titleView = View.inflate(activity, R.layout.message_notice_pop, null);
        roundImg = titleView.findViewById(R.id.iv_head);
        tvName = titleView.findViewById(R.id.tv_name);
        tvTime = titleView.findViewById(R.id.tv_time);
        tvMessage = titleView.findViewById(R.id.tv_message);
        titleView.setOnTouchListener(this);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Puts the banner into the message bar with a slide from above, and schedules its dismissal.
     */
    public void show() {
        isShow = true;
        // A banner already in the bar is not added again; addView would throw for a view that has
        // a parent.
        if (titleView.getParent() == null) {
            container.addView(titleView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Clears any offset left by a drag or an earlier exit before the entry slide.
        titleView.setTranslationY(0);
        // Posted so the view is measured first: it starts its own height above its place and
        // slides down to 0.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "translationY",
                        -titleView.getMeasuredHeight(), 0);
                animator.setDuration(ANIM_TIME);
                animator.start();
            }
        });
        // Despite its name this restarts the countdown, so the banner goes 3 s after the latest
        // show().
        cancelHandleMsg();
    }

    /**
     * Restarts the 3 s countdown after which the banner goes away.
     */
    public void cancelHandleMsg() {
        mHandler.removeMessages(MSG_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, SHOW_TIME);
    }

    /**
     * Fills the banner. Type 1 is a private message: a tap opens the chat with its sender. Other
     * types are order notices: a tap opens the order named by the notice's event.
     */
    public void upDataMsgContent(int msgType, NoticeMessageDTO noticeMessageDTO) {
        tvName.setText(noticeMessageDTO.getUserName());
        tvTime.setText(noticeMessageDTO.getTime());
        GlideUtils.loadImageView(mActivity, noticeMessageDTO.getHeadImg(), roundImg);
        // Type 1 is a private message; its text gets a "[私信]" prefix and a tap opens the chat with
        // its sender.
        if (msgType == 1) {
            tvMessage.setText("[私信]" + descOfMsg(noticeMessageDTO));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each call replaces the click listener, so a tap always acts on the notice
                    // shown last.
                    NimUIKit.startP2PSession(mActivity, noticeMessageDTO.getUserId());
                }
            });
        } else {
            tvMessage.setText(noticeMessageDTO.getContent());
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any other type opens the order named by the notice's event.
                    JieDanOrderInfoActivity.startJieDanOrderInfoActivity(mActivity, noticeMessageDTO.getEvent(), -1);
                }
            });
        }
    }

    /**
     * A text message shows its content; any other kind shows the send tip of its MsgTypeEnum in
     * brackets, e.g. "[" + tip + "]".
     */
    private String descOfMsg(NoticeMessageDTO notice) {
        if (notice.getMsgTypeEnum() == MsgTypeEnum.text) {
            return notice.getContent();
        }
        return "[" + notice.getMsgTypeEnum().getSendMessageTip() + "]";
    }

    private void dismiss() {
        isShow = false;
        // Removes a pending dismissal, so a banner swiped away is not dismissed a second time by
        // the countdown.
        mHandler.removeMessages(MSG_DISMISS);
        // With no parent the banner was never shown or is already out of the bar, so there is
        // nothing to slide.
        if (titleView.getParent() == null) {
            return;
        }
        // The slide starts from the current offset, so a banner let go mid-drag carries on up from
        // where the finger left it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "translationY",
                titleView.getTranslationY(), -titleView.getMeasuredHeight());
        animator.setDuration(ANIM_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A notice that came in meanwhile keeps the banner.
                if (!isShow && titleView.getParent() != null) {
                    container.removeView(titleView);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true for each event so the banner gets the whole gesture; its click listener is
        // reached only through performClick on release.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the banner moves under the finger and
                // its own coordinates would shift with it.
                int dy = (int) motionEvent.getRawY() - downY;
                // Only upward drags move the banner; a move downwards leaves it where it last was.
                if (dy < 0) {
                    titleView.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                float moved = Math.abs(titleView.getTranslationY());
                // Let go past two thirds of its height it closes: with a height of 150 px the line
                // is at 100, so a drag of 120 closes it and one of 60 snaps back.
                if (moved > titleView.getMeasuredHeight() / 1.5) {
                    dismiss();
                } else {
                    titleView.setTranslationY(0);
                    // A touch that moved under 10 px is a tap and runs the listener set in
                    // upDataMsgContent.
                    if (moved < 10) {
                        view.performClick();
                    }
                }
                break;
        }
        return true;
    }
}
