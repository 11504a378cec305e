/*
 * Draws a shared-content card inside a chat message and acts on taps. inflateContentView caches
 * the card's views from the layout given by getContentResId, and bindContentView fills them from
 * the message's ShareAttachment. onItemClick reads the attachment's link to decide where to go.
 * The inner share type picks the labels: 1 is a chat room, and 2 is a post with a title.
 * Navigation targets live outside this module and are reached by class and method names resolved
 * at run time.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nim.uikit.utils.GlideUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

import java.lang.reflect.Method;

public class MsgViewHolderShare extends MsgViewHolderBase {

    public ImageView imageView;
    public TextView tvContent;
    public TextView tvLabel;
    public TextView tvOpen;
    public TextView tvTitle;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_share;
    }

    @Override
    protected void inflateContentView() {
        imageView = view.findViewById(R.id.iv_head);
        tvContent = view.findViewById(R.id.tv_content);
        tvLabel = view.findViewById(R.id.tv_label);
        tvOpen = view.findViewById(R.id.tv_open);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    protected void bindContentView() {
        // 从自定义消息中获取分享数据
        ShareAttachment attachment = (ShareAttachment) message.getAttachment();
        if (attachment != null && attachment.getShareChatBean() != null) {

            // Types other than 1 and 2 leave the label, the button text and the title visibility
            // as they were; the description and image below are still set.
            if (attachment.getShareChatBean().getType() == 1) {

                tvLabel.setText("聊天室");
                tvOpen.setText("立即进入");
                tvTitle.setVisibility(View.GONE);
            } else if (attachment.getShareChatBean().getType() == 2) {

                tvLabel.setText("动态");
                tvOpen.setText("立即前往");
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(attachment.getShareChatBean().getTitle());
            }

            tvContent.setText(attachment.getShareChatBean().getShareDescription());
            GlideUtils.loadImageView(context, attachment.getShareChatBean().getImage(), imageView);
        }
    }

    @Override
    protected void onItemClick() {
        ShareAttachment attachment = (ShareAttachment) message.getAttachment();
        if (attachment != null && attachment.getShareChatBean() != null) {
            // The link's query string drives the tap: for example "?action=chatroom&roomCode=abc"
            // yields action "chatroom" and handle "abc". Any other action value, or none, does
            // nothing.
            Uri uri = Uri.parse(attachment.getShareChatBean().getLink());
            String action = uri.getQueryParameter("action");
            if ("dynamicDetails".equals(action)) {
                //动态详情
                try {
                    String id = uri.getQueryParameter("id");
                    // The class is resolved by name at run time, so a missing class only prints a
                    // stack trace and the tap has no effect.
                    Class cls = Class.forName("com.dd373.game.home.video.DynamicDetailsActivity");
                    Intent intent = new Intent(context, cls);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if ("chatroom".equals(action)) {
                String handle = uri.getQueryParameter("roomCode");
                // 通过反射调用应用模块中的加入聊天室方法
                try {
                    Class<?> forName = Class.forName("com.dd373.game.utils.AppCommonUtils");
                    Method method = forName.getDeclaredMethod("requestJoinChatRoom", RxAppCompatActivity.class, String.class);
                    if (context instanceof RxAppCompatActivity) {
                        // The target method is static, so invoke gets a null receiver. The
                        // activity comes from the holder's context when it has the right type, and
                        // otherwise from the app's current activity.
                        method.invoke(null, (RxAppCompatActivity) context, handle);
                    } else {

                        method.invoke(null, (RxAppCompatActivity) AppManager.getAppManager().currentActivity(), handle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
