/*
 * Lets the user pick a recent one-to-one chat partner and sends them the ShareChatBean from the
 * intent as a custom share message, or opens the followed-users list instead. The recent-contacts
 * query collects the P2P contact ids into userIds. load() then fetches NIM user profiles for the
 * current batch in tempUserIds, at most 100 ids at a time, and appends them to nimUserInfos, which
 * backs the adapter. Load-more cuts the next batch out of userIds, using the number of profiles
 * the adapter already holds as the offset, so nimUserInfos and the adapter's data must stay the
 * same list.
 */
package com.dd373.game.audioroom;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.RecentRvAdapter;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.base.BaseActivityFloat;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.utils.ShareUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ShareChatBean;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.ProgressHandler;

import java.util.ArrayList;
import java.util.List;

//聊天切换好友
public class SelectFriendActivity extends BaseActivityFloat  {
    RecyclerView recyclerView;
    LinearLayout llAttention;
    /**
     * Profiles shown in the list. load() appends to this list, and the adapter is created over it,
     * so taps index it by adapter position.
     */
    private ArrayList<NimUserInfo> nimUserInfos = new ArrayList<>();
    RecentRvAdapter recentRvAdapter;//适配器
    /**
     * Contact ids of one-to-one recent sessions, in the order the query returned them.
     */
    ArrayList<String> userIds = new ArrayList<>();
    ShareChatBean chatBean;
    /**
     * The batch of ids for the next profile fetch. It may be a subList view of userIds rather than
     * a separate list.
     */
    List<String> tempUserIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friend;
    }

    @Override
    public void initView() {
        chatBean = (ShareChatBean) getIntent().getSerializableExtra("chatBean");
        llAttention = findViewById(R.id.ll_attention);
        recyclerView = findViewById(R.id.rv_chat_people);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //查询最近会话
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // Team and other session types are skipped, so only one-to-one partners
                        // are listed.
                        for (int i = 0; i < recents.size(); i++) {
                            if (recents.get(i).getSessionType() == SessionTypeEnum.P2P) {
                                userIds.add(recents.get(i).getContactId());
                            }
                        }
                        // The adapter starts out over the still-empty profile list, which load()
                        // then fills.
                        recentRvAdapter = new RecentRvAdapter(R.layout.item_recent_chat, nimUserInfos);
                        recyclerView.setAdapter(recentRvAdapter);
                        recentRvAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
                            @Override
                            public void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NimUserInfo contact = nimUserInfos.get(position);
                                if (contact != null) {
                                    // A progress dialog stays up while the message is sent and is
                                    // dismissed in all three callbacks before the screen closes.
                                    ProgressHandler mProgressHandler = new ProgressHandler(SelectFriendActivity.this, null, false, "");
                                    mProgressHandler.initProgressDialog();
                                    ShareAttachment shareAttachment = new ShareAttachment();
                                    shareAttachment.setShareChatBean(chatBean);
                                    // Unlike the followed-users screen, this screen sets type 11
                                    // on the attachment before sending.
                                    shareAttachment.setType(11);
                                    IMMessage imMessage = MessageBuilder.createCustomMessage(contact.getAccount(), SessionTypeEnum.P2P, shareAttachment);
                                    NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            if (chatBean.getType() == 2) {
                                                ShareUtil.getDynamicShare(chatBean.getId());
                                            }
                                            mProgressHandler.dismissProgressDialog();
                                            finish();
                                        }
                                        @Override
                                        public void onFailed(int code) {
                                            mProgressHandler.dismissProgressDialog();
                                            finish();
                                        }
                                        @Override
                                        public void onException(Throwable exception) {
                                            mProgressHandler.dismissProgressDialog();
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                        recentRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Fewer than 100 ids means the first batch already covered every
                                // contact, so there is nothing more to load.
                                if (userIds.size() < 100) {
                                    recentRvAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    // With 250 ids and 100 profiles loaded, ids 100 to 199 are
                                    // fetched. With 200 loaded, this test fails (250 is not more
                                    // than 300), so the next branch fetches ids 200 to 249.
                                    if (userIds.size() > recentRvAdapter.getData().size() + 100) {
                                        //取下一批100个用户id
                                        tempUserIds = userIds.subList(recentRvAdapter.getData().size(), recentRvAdapter.getData().size() + 100);
                                    } else if (userIds.size() > recentRvAdapter.getData().size()) {
                                        tempUserIds = userIds.subList(recentRvAdapter.getData().size(), userIds.size());
                                    }
                                    load();
                                }
                            }
                        });
                        //初始用户
                        if (userIds.size() < 100) {
                            // Small lists are fetched in one go; larger ones start with the first
                            // 100 ids.
                            tempUserIds = userIds;
                        } else {
                            tempUserIds = userIds.subList(0, 100);
                        }
                        load();
                    }
                });
        llAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same chatBean on and closes this screen, so back navigation skips it.
                startActivity(new Intent(SelectFriendActivity.this, SelectAttentionActivity.class)
                        .putExtra("chatBean", chatBean));
                finish();
            }
        });
    }

    private void load() {
        // Only the success path is handled here.
        NIMClient.getService(UserService.class).fetchUserInfo(tempUserIds)
                .setCallback(new MyChatRequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // Profiles are appended in the order the service returns them.
                        nimUserInfos.addAll(param);
                        if (recentRvAdapter != null) {
                            recentRvAdapter.notifyDataSetChanged();
                        } else {
                            recentRvAdapter = new RecentRvAdapter(R.layout.item_recent_chat, nimUserInfos);
                            recyclerView.setAdapter(recentRvAdapter);
                        }
                        recentRvAdapter.getLoadMoreModule().loadMoreComplete();
                        // Load-more stays enabled while fewer profiles are loaded than there are
                        // contact ids, and ends once they match.
                        if (recentRvAdapter.getData().size() < userIds.size()) {
                            recentRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        } else {
                            recentRvAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }
}
