/*
 * Builds a top-of-screen notification card from the message_notice_pop layout wrapped in a
 * LinearLayout, fills it either with plain text or with a sender's name, time, avatar and message,
 * and routes a tap to a chat session or an order page. The card moves only through translationY:
 * animShow drops it in from one measured height above, and animDismiss slides it back up, then
 * removes it from the WindowManager field when the animation ends. A Handler posts message code 20
 * so that the card auto-dismisses 3000 ms after the most recent cancelHandleMsg call. Touch
 * handling lets the user drag the card upward, throws it away once it passes two thirds of its
 * height, and treats a short press as a click.
 */
package com.dd373.game.audioroom.weight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.order.JieDanOrderInfoActivity;
import com.dd373.game.weight.RoundImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class NoticeMessageWindowPop implements View.OnTouchListener {
    private WindowManager wm;
    private LinearLayout linearLayout;
    private View titleView;
    private RoundImageView roundImg;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvMessage;
    private Context mContext;
    /**
     * Returned by isShow(); both animDismiss and directDismiss set it to false.
     */
    private boolean isShow=false;

    public boolean isShow(){
        return isShow;
    }
    public NoticeMessageWindowPop(Context context) {
        mContext=context;
        //创建浮动窗口布局
        createTitleView();
    }
    /**
     * Slides from minus the measured height to 0 over 600 ms; if the view has never been measured
     * the height is 0 and the card just appears in place.
     */
    private void animShow() {
        if (linearLayout.getVisibility()!=View.VISIBLE) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationY",
                -linearLayout.getMeasuredHeight(),0);
        animator.setDuration(600);
        animator.start();
    }
    /**
     * isShow is cleared before the parent check, so dismissing a card that is not attached still
     * reports it as hidden; the animation starts from the current translation, so a card already
     * dragged partway up continues from where the finger left it.
     */
    private void animDismiss() {
        isShow=false;
        if (linearLayout==null||linearLayout.getParent()==null){
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout,
                "translationY",
                linearLayout.getTranslationY(),
                -linearLayout.getMeasuredHeight());
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checks the parent again because directDismiss may have removed the view during
                // the 600 ms slide, and WindowManager.removeView throws for a view that is not
                // attached.
                if (linearLayout==null||linearLayout.getParent()==null){
                    return;
                }
                // Leaving the card GONE means a later animShow must make it visible again, which
                // animShow does first.
                linearLayout.setVisibility(View.GONE);
                wm.removeView(linearLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
    public void show(){
    }
    /**
     * Bound to the looper of the thread that constructs the popup; every message it receives,
     * whatever its code, triggers animDismiss.
     */
    private Handler mHander=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            animDismiss();
        }
    };
    /**
     * Restarts the auto-dismiss countdown by dropping any pending code-20 message before posting a
     * new one, so repeated calls keep the card up until 3000 ms after the last call.
     */
    public void cancelHandleMsg(){
        if(mHander.hasMessages(20)){
            mHander.removeMessages(20);
        }
        mHander.sendEmptyMessageDelayed(20,3000);
    }
    /**
     * Text-only variant: clears the name, shows the app icon as the avatar and installs an empty
     * click listener, which replaces any listener set by the other overload.
     */
    public void upDataMsgContent(String content) {
        tvName.setText("");
        tvTime.setText("刚刚");
        roundImg.setImageResource(R.mipmap.app);
        tvMessage.setText(content);
        //点击事件
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    /**
     * msgType 1 shows a "[私信]"-prefixed summary and opens a peer-to-peer chat with the sender's
     * user id on tap; any other value shows the raw content and opens the order page for the DTO's
     * event, passing -1. Each call replaces the previous click listener.
     */
    public void upDataMsgContent(int msgType,NoticeMessageDTO noticeMessageDTO) {
        tvName.setText(noticeMessageDTO.getUserName());
        tvTime.setText(noticeMessageDTO.getTime());
        GlideUtils.loadImageView(mContext,noticeMessageDTO.getHeadImg(),roundImg);
        if (msgType==1) {
            tvMessage.setText("[私信]" + descOfMsg(noticeMessageDTO));
            //点击事件
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NimUIKit.startP2PSession(mContext, noticeMessageDTO.getUserId());
                }
            });
        }else {
            tvMessage.setText(noticeMessageDTO.getContent());
            //点击事件
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JieDanOrderInfoActivity.startJieDanOrderInfoActivity(mContext,noticeMessageDTO.getEvent(),-1);
                }
            });
        }
    }
    /**
     * Text messages return their content; every other type returns the enum's send tip wrapped in
     * square brackets.
     */
    public String descOfMsg(NoticeMessageDTO notice){
        if (notice.getMsgTypeEnum()== MsgTypeEnum.text){
            return notice.getContent();
        }
        return "["+notice.getMsgTypeEnum().getSendMessageTip()+"]";
    }
    /**
     * Removes the card at once without animation; a pending code-20 message stays queued and later
     * runs animDismiss, which returns early because the view no longer has a parent.
     */
    public void directDismiss(){
        if (linearLayout!=null&&linearLayout.getParent()!=null){
            wm.removeView(linearLayout);
        }
        isShow=false;
    }
    public void dismiss(){
       animDismiss();
    }
    //创建悬浮窗布局
    private void createTitleView() {
        linearLayout=  new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        titleView  = View.inflate(mContext,R.layout.message_notice_pop, null);
        roundImg=titleView.findViewById(R.id.iv_head);
        tvName=titleView.findViewById(R.id.tv_name);
        tvTime=titleView.findViewById(R.id.tv_time);
        tvMessage=titleView.findViewById(R.id.tv_message);
        // 设置监听浮动窗口的触摸移
        linearLayout.setOnTouchListener(this);
        //将View放入linearLayout
        linearLayout.addView(titleView);

    }
    /**
     * Raw screen Y of the last ACTION_DOWN, read by both the move and up cases.
     */
    private int downY;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
               downY=(int)motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY= (int) motionEvent.getRawY();
                // Only upward drags move the card: with a down at 400, a move to 350 gives dy -50
                // and translationY -50, while a move to 450 gives dy 50 and leaves the card where
                // it was.
                int dy=moveY-downY;
                if (dy<0){
                    linearLayout.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                float abs = Math.abs(linearLayout.getTranslationY());
                // The threshold is two thirds of the height: with a measured height of 150 the
                // card is dismissed once dragged more than 100 px up, otherwise it snaps back to
                // 0.
                if (abs>(linearLayout.getMeasuredHeight()/1.5)){
                    animDismiss();
                }else {
                    linearLayout.setTranslationY(0);
                    // A release within the touch slop of the down point counts as a tap and goes
                    // to performClick, which runs the listener set by upDataMsgContent; because
                    // onTouch returns true for every event, the view's own click detection never
                    // receives them.
                    if (Math.abs((int) motionEvent.getRawY()-downY)<ViewConfiguration.get(mContext).getScaledTouchSlop()){
                        view.performClick();
                    }
                }
                break;
        }
        return true;
    }
}
