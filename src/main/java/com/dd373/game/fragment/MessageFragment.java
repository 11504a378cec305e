/*
 * Shows the message screen: four entry rows that open their own activities, and a list of recent
 * one-to-one chats. loadRecentContacts asks the NIM message service for recent sessions, keeps the
 * P2P ones, stores their unread total in chatUnread and then fetches the users' profiles to fill
 * nimUserInfos. Separately, httpManager sends GetunreadnumApi, and onNext stores the server's
 * count in messageUnread. showBadge always shows the sum of the two. The list is refreshed on the
 * first loadData, on later showings and on resume, and the server count on resume and on each
 * BadgerMessageCount event.
 */
package com.dd373.game.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.audioroom.adpter.RecentRvAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.message.FindBossChatActivity;
import com.dd373.game.message.InteractiveNewsHomepageActivity;
import com.dd373.game.message.OfficialAnnouncementActivity;
import com.dd373.game.message.SystemNotifyActivity;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.BadgerMessageCount;
import com.netease.nim.uikit.httpapi.GetunreadnumApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：互动消息、官方公告、系统通知、发现老板四个入口，下面是最近的私聊会话
 */
public class MessageFragment extends LazyLoadFragment implements HttpOnNextListener {

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecentRvAdapter recentRvAdapter;
    List<NimUserInfo> nimUserInfos = new ArrayList<>();
    /**
     * Set by the first loadData. Until then, the refresh paths in setUserVisibleHint and onResume
     * leave loading to loadData.
     */
    private boolean loaded = false;
    HttpManager httpManager;
    /**
     * One request object is reused for every badge refresh; onNext recognises its reply by
     * getMethod().
     */
    GetunreadnumApi getunreadnumApi = new GetunreadnumApi();
    /** The tab's badge: unread chats, and the unread interactions and notices the server counts. */
    private int chatUnread = 0, messageUnread = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initViews(View parentView) {
        // Registered here and unregistered in onDestroy. In between, receiveEventBus runs on the
        // main thread for every posted BadgerMessageCount.
        EventBus.getDefault().register(this);
        // The cast requires the hosting activity to be an RxAppCompatActivity, or it throws
        // ClassCastException. Replies arrive at this fragment's onNext and onError.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        toolbar = parentView.findViewById(R.id.toolbar);
        recyclerView = parentView.findViewById(R.id.rv_recent_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentRvAdapter = new RecentRvAdapter(R.layout.item_recent_chat, nimUserInfos);
        recyclerView.setAdapter(recentRvAdapter);
        recentRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes nimUserInfos, the same list the adapter shows, so the tapped
                // row's account opens a one-to-one chat.
                NimUIKit.startP2PSession(getActivity(), nimUserInfos.get(position).getAccount());
            }
        });

        parentView.findViewById(R.id.ll_interact_message).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), InteractiveNewsHomepageActivity.class));
            }
        });
        parentView.findViewById(R.id.ll_official_announcement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), OfficialAnnouncementActivity.class));
            }
        });
        parentView.findViewById(R.id.ll_system_notify).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), SystemNotifyActivity.class));
            }
        });
        parentView.findViewById(R.id.ll_find_boss).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), FindBossChatActivity.class));
            }
        });

        SystemUtil.setOrChangeTranslucentColor(toolbar, getActivity());
    }

    @Override
    public void loadData() {
        // Set before loading, so that later visibility changes and resumes know the first load has
        // happened.
        loaded = true;
        loadRecentContacts();
    }

    /**
     * Refreshes the recent chats each time the page is shown again, so a chat held meanwhile
     * appears.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first showing is loaded by loadData; later ones refresh here.
        boolean wasLoaded = loaded;
        // loaded is read before this call, so if a first load starts during it, wasLoaded stays
        // false and the list is not queried twice.
        super.setUserVisibleHint(isVisibleToUser);
        // recentRvAdapter is null until initViews has run, and the callback in loadRecentContacts
        // uses it.
        if (isVisibleToUser && wasLoaded && recentRvAdapter != null) {
            loadRecentContacts();
        }
    }

    /** Back from a chat or a message list, whose unread count it cleared: the list and the badge are refreshed. */
    @Override
    public void onResume() {
        super.onResume();
        // The visibility check keeps a page that is not showing from querying; the badge request
        // below runs in either case.
        if (loaded && getUserVisibleHint()) {
            loadRecentContacts();
        }
        httpManager.doHttpDeal(getunreadnumApi);
    }

    /** MainActivity's call for the badge (a custom notification came, the tab was chosen): the server's unread count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(BadgerMessageCount count) {
        // The event's contents are not read; any event just starts a fresh request for the server
        // count.
        httpManager.doHttpDeal(getunreadnumApi);
    }

    @Override
    public void onNext(String resulte, String method) {
        // Only the unread-count call is handled; the method string identifies which request a
        // reply belongs to.
        if (method.equals(getunreadnumApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // statusCode and resultCode must both be "0". Any other value leaves messageUnread
                // and the badge as they were.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // getInt throws JSONException when unreadNum is missing or not a number,
                        // and it does so before the assignment, so the old count stays.
                        messageUnread = statusData.getJSONObject("resultData").getInt("unreadNum");
                        showBadge();
                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete reply is only logged, and the badge keeps its last
                // value.
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed request changes nothing: messageUnread and the badge keep their last values.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    private void showBadge() {
        // For example, 3 unread chats and 2 server-side unread messages show "5". When the sum is
        // not positive, the text is cleared so that no number shows.
        int unread = chatUnread + messageUnread;
        MainActivity.fake.setText(unread > 0 ? String.valueOf(unread) : "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so that EventBus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void loadRecentContacts() {
        // Works in two asynchronous steps, recent sessions first and then their users' profiles.
        // The list is replaced only when the second reply arrives.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // Only P2P sessions are listed; the 消息 tab's badge shows their unread count.
                        List<String> userIds = new ArrayList<>();
                        int unread = 0;
                        // A null result counts as no sessions: the chat part of the badge drops to
                        // 0 and the list is emptied.
                        if (recents != null) {
                            for (RecentContact recent : recents) {
                                // Sessions of any other type are left out of both the list and the
                                // count.
                                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                                    userIds.add(recent.getContactId());
                                    unread += recent.getUnreadCount();
                                }
                            }
                        }
                        // The badge is updated before the profiles are fetched, so the count shows
                        // even if the profile request returns nothing.
                        chatUnread = unread;
                        showBadge();
                        // Returning early avoids fetching with an empty id list and clears any
                        // rows left from an earlier load.
                        if (userIds.isEmpty()) {
                            nimUserInfos.clear();
                            recentRvAdapter.notifyDataSetChanged();
                            return;
                        }
                        NIMClient.getService(UserService.class).fetchUserInfo(userIds)
                                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                                    @Override
                                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                                        // Cleared inside this callback, not before the fetch, so
                                        // the old rows stay visible until the new ones arrive. A
                                        // null result leaves the list empty.
                                        nimUserInfos.clear();
                                        if (result != null) {
                                            nimUserInfos.addAll(result);
                                        }
                                        recentRvAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
    }
}
