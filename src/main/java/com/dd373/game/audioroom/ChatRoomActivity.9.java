package com.dd373.game.audioroom;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dd373.game.R;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.LoadingUtil;
import com.dd373.game.utils.SensitiveWordsUtils;
import com.dd373.game.utils.ShareUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ChatRoomMusicLinearLayout;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.jetbrains.annotations.NotNull;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {


    RecyclerView rcy_msg_list;
    private EditText inputMessageText;
    private TextView tvPeople;
    private LinearLayout layoutBottom, llAnimation;
    private RelativeLayout RlMore;
    private ImageView more;
    String id;
    ImageView ivMusicPlay;
    private LinearLayout llMusicPlay;

    private SVGAImageView image;
    private ChatRoomService chatRoomService;
    private ChatRoomSettingDialog chatRoomSettingDialog;

    private PopupWindow windowmenu;
    private TextView tvReport, tvCancel, tvExit, tvShare;

    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    private ChatRoomDTOBean chatRoomDTOBean;
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    ChatRoomMessageAdapter chatRoomMessageAdapter;
    private MikePlaceBean managerPlaceBean;
    private ChatRoomMusicLinearLayout llChatMusic;

    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    Set<String> sensitiveList = new HashSet<String>();
    private int isShowType = 3;


    private void sendTextMessage(String content) {
        //替换敏感词
        TextAttachment textAttachment = new TextAttachment();
        // Replacement runs only when this set has entries; with an empty set the text is sent as
        // typed.
        if (!sensitiveList.isEmpty()) {
            content = SensitiveWordsUtils.replaceSensitiveWord(content, '*', 2);
        }
        textAttachment.setContent(content);
        textAttachment.setMember(userInfo);
        // Type 3 marks a text attachment here and 4 a gift below; the same numbers are passed as
        // the last SimpleMessage argument.
        textAttachment.setType(3);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(this.roomId, textAttachment);

        // content is reassigned above, so the anonymous callback cannot capture it; this
        // effectively final copy holds the text after any replacement, and that replaced text is
        // what shows locally.
        String finalContent = content;

        chatRoomService.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The local list and the shared manager get the message only after the send
                // succeeds, so a rejected message never appears in this list.
                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getLevel(), userInfo.getLevelColor(), userInfo.getBonusLevel(), isShowType, userInfo.getNickName(), finalContent, 3);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);
                // The position is the index of the row just added: a list of 4 becomes 5 and row 4
                // is announced. This must follow the add, or the adapter sees a stale count.
                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                //发送完消息清空输入框
                inputMessageText.setText("");

                hideKeyboard(ChatRoomActivity.this);
                // new Handler() binds to the calling thread's looper. The scroll waits 500 ms, so
                // it runs after the keyboard is hidden rather than alongside it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcy_msg_list.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
                    }
                }, 500);
            }

            @Override
            public void onFailed(int code) {
                // Only code 13004 shows a toast; any other failure code or exception gives no
                // feedback, and the input is left as typed because it is cleared only on success.
                if (code == 13004) {//用户被禁言
                    IToast.show("您已被禁言，禁止发送消息！");
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void sendGiftMessage(Gift gift) {
        GiftAttachment giftAttachment = new GiftAttachment();
        giftAttachment.setGift(gift);
        giftAttachment.setMember(userInfo);
        giftAttachment.setType(4);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(this.roomId, giftAttachment);
        chatRoomService.sendMessage(message, false).setCallback(new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                // This overload takes isShowType after the nickname, while the text overload takes
                // it before; mixing the two up shifts fields. The image is urlPrefix + iconPath,
                // while the animation below uses urlPrefix + cartoonPath.
                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getLevel(), userInfo.getLevelColor(), userInfo.getBonusLevel(), userInfo.getNickName(), isShowType, gift.getReceiverName(), gift.getUrlPrefix() + gift.getIconPath(), gift.getAmount(), 4);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);

                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                scrollToBottom();
                showGiftAnimation(simpleMessage);
                inputMessageText.setText("");
                playGiftAnimation(gift.getUrlPrefix() + gift.getCartoonPath());


            }
        });
    }

    private SVGAParser parser;

    private void playGiftAnimation(String path) {
        // One parser is created lazily and reused for every gift.
        if (parser == null) {
            parser = new SVGAParser(this);
        }

        try {
            // new URL throws if prefix plus path is not an absolute URL, and then nothing plays.
            // Parse errors are also ignored, so a failed animation only means no effect on screen.
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    image.setImageDrawable(drawable);
                    image.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one banner per gift to llAnimation. It enters with gift_in3, stays 2000 ms, leaves with
     * gift_out3 and is then removed. Gifts sent in a row stack until each one's exit ends.
     */
    private void showGiftAnimation(SimpleMessage simpleMessage) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // attachToRoot is false, so the layout params come from llAnimation while the view itself
        // is added explicitly below.
        View view = layoutInflater.inflate(R.layout.gift_animation_item3, llAnimation, false);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        TextView tv_other_name = view.findViewById(R.id.tv_other_name);
        ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);
        TextView tv_gift_num = view.findViewById(R.id.tv_gift_num);


        llAnimation.addView(view);


        tv_user_name.setText(simpleMessage.getNickName());
        tv_other_name.setText(simpleMessage.getAnchorName());
        tv_gift_num.setText("x" + simpleMessage.getGift_number());


        GlideUtils.loadImageView(this, simpleMessage.getGift_img(), iv_gift_img);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gift_in3);
        final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.gift_out3);
        // setAnimation starts on the view's next draw, which follows the addView above.
        view.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // Timer runs its task on a background thread, so the exit animation is posted back
                // to the UI thread, where views must be animated.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.startAnimation(animation1);
                            }
                        });
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner leaves the container only after the exit animation ends.
                view.setVisibility(View.GONE);
                llAnimation.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 根据房麦位状态 刷新不同的view
     *
     * @param queueCount         当前房麦位状态
     * @param roomBaseInfoBean
     */
    private void upDataView(int queueCount, RoomBaseInfoBean roomBaseInfoBean) {
        // Only 1, 2 and 3 are handled; any other count leaves the views and the RlMore listener as
        // the previous call set them.
        switch (queueCount) {
            case 1:
            case 2:
                tvPeople.setVisibility(View.VISIBLE);
                more.setImageResource(R.mipmap.setting);
                if (getIsContainUser(userInfo.getUserId())) {

                    llMusicPlay.setVisibility(View.VISIBLE);
                    if (ChatRoomManagerUtils.getChatRoomManagerUtils().isPlayMusic()) {
                        LoadingUtil.rotateAnim(ivMusicPlay);
                        int currentPlayIndex = ChatRoomManagerUtils.getChatRoomManagerUtils().getCurrentPlayIndex();
                        llChatMusic.setCurrentPlayIndex(currentPlayIndex);
                    } else {
                        // clearAnimation runs only when an animation is attached, stopping the
                        // rotation that rotateAnim started.
                        if (ivMusicPlay.getAnimation() != null) {
                            ivMusicPlay.clearAnimation();
                        }
                    }
                } else {//下麦状态
                    // Off the mic, the music panel still shows for the user held by
                    // managerPlaceBean; a null place, or a place with no user, hides it.
                    if (managerPlaceBean != null && managerPlaceBean.getUser() != null) {
                        if (userInfo.getUserId().equals(managerPlaceBean.getUser().getUserId())) {
                            llMusicPlay.setVisibility(View.VISIBLE);
                            if (ChatRoomManagerUtils.getChatRoomManagerUtils().isPlayMusic()) {
                                LoadingUtil.rotateAnim(ivMusicPlay);
                                int currentPlayIndex = ChatRoomManagerUtils.getChatRoomManagerUtils().getCurrentPlayIndex();
                                llChatMusic.setCurrentPlayIndex(currentPlayIndex);
                            } else {
                                if (ivMusicPlay.getAnimation() != null) {
                                    ivMusicPlay.clearAnimation();
                                }
                            }
                        } else {
                            llMusicPlay.setVisibility(View.GONE);
                        }

                    } else {
                        llMusicPlay.setVisibility(View.GONE);
                    }
                }

                // roomBaseInfoBean is captured when this method runs, so the dialog shows data
                // from the latest upDataView call. The inner listeners are set again on every
                // open; setOnClickListener replaces the old one, so they never pile up.
                RlMore.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        chatRoomSettingDialog.show();
                        chatRoomSettingDialog.setRoomData(roomBaseInfoBean);
                        chatRoomSettingDialog.setRoomName(roomBaseInfoBean.getRoomName());
                        chatRoomSettingDialog.setRoomPermission(roomBaseInfoBean.getIsPublic());
                        SystemUtil.showdialogRight(chatRoomSettingDialog, ChatRoomActivity.this);
                        //封麦操作
                        chatRoomSettingDialog.llSuomai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Lock and unlock split on status 3, ban and unban on 5 or 6. Each
                                // matching seat gets its own request. The dialog closes at once
                                // without waiting for any reply, and an empty list just closes it.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() != 3) {
                                        requestFengMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });

                        //解锁
                        chatRoomSettingDialog.llJieSuo.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() == 3) {
                                        requestSolveMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });
                        //禁麦操作
                        chatRoomSettingDialog.llBanMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() != 5 && queueInfoList.get(i).getMicStatus() != 6) {
                                        requestJinMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });
                        //解禁
                        chatRoomSettingDialog.llSolutionMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {

                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() == 5 || queueInfoList.get(i).getMicStatus() == 6) {
                                        requestJieMai(queueInfoList.get(i));
                                    }
                                }
                                chatRoomSettingDialog.dismiss();
                            }

                        });
                        //下麦操作
                        chatRoomSettingDialog.llXiaMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    // Seats with status 5 or 2 get two requests in this order:
                                    // requestDownMai, then requestLineOnlineMai.
                                    if (queueInfoList.get(i).getMicStatus() == 5 || queueInfoList.get(i).getMicStatus() == 2) {
                                        MikePlaceBean mMic = queueInfoList.get(i);
                                        requestDownMai(mMic);
                                        requestLineOnlineMai(mMic);
                                    }
                                }


                                chatRoomSettingDialog.dismiss();
                            }
                        });

                        //退出房间
                        chatRoomSettingDialog.BtOut.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                chatRoomSettingDialog.dismiss();
                                // closeFloatExitRoom runs before finish(), the same order as the
                                // exit item in the menu below.
                                ChatRoomManagerUtils.getChatRoomManagerUtils().closeFloatExitRoom(chatRoomDTOBean);
                                finish();
                            }
                        });
                
                        //分享
                        chatRoomSettingDialog.ivShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatRoomSettingDialog.dismiss();
                                ShareUtil.showShareWindows(layoutBottom);
                            }
                        });

                    }
                });
                break;
            case 3:
                llMusicPlay.setVisibility(View.GONE);
                more.setImageResource(R.mipmap.more);
                tvPeople.setVisibility(View.GONE);
                // Every dismiss, from a button or otherwise, goes through this listener, which
                // undoes the 0.6 dim applied when the menu opens.
                windowmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SystemUtil.backgroundAlpha(ChatRoomActivity.this, 1f);
                    }
                });
                RlMore.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        windowmenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        SystemUtil.backgroundAlpha(ChatRoomActivity.this, 0.6f);
                        //举报
                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                Intent intent = new Intent(ChatRoomActivity.this, YiJianFanKuiActivity.class);
                                intent.putExtra("sourceType", "3");
                                intent.putExtra("reportChatroomName", chatRoomDTOBean.getRoomName());
                                intent.putExtra("reportChatroomIdcode", chatRoomDTOBean.getRoomIdcode());
                                intent.putExtra("imgHead", chatRoomDTOBean.getRoomPic());
                                startActivity(intent);

                            }
                        });
                        //取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                            }
                        });
                        //退出房间
                        tvExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                ChatRoomManagerUtils.getChatRoomManagerUtils().closeFloatExitRoom(chatRoomDTOBean);
                                finish();
                            }
                        });
                        //分享
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                ShareUtil.showShareWindows(layoutBottom);
                            }
                        });
                    }
                });
                break;
        }
    }


}
