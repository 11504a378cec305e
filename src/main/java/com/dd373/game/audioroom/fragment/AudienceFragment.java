/*
 * Shows everyone in the voice room and lets the user mute, unmute or kick a member. Each time the
 * tab becomes visible, initData reads the room's ids from ChatManagerUtils and asks the chat room
 * service for online normal members. Only when that answers does it ask for guests. It then orders
 * the list: owner, then compere, then the other unmuted members, then all muted members. A new
 * adapter is built on that list, and its mute and kick buttons act on the same list. Kicking first
 * takes the member off their mic seat and out of the queue, using the seat and queue lists held by
 * ChatRoomQueueProvider.
 */
package com.dd373.game.audioroom.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观众
 */

public class AudienceFragment extends LazyLoadFragment {

    private RecyclerView rvAudience;
    private ChatRoomService chatRoomService;
    /**
     * Owner and compere found in the last load. initData resets both to null before each sort, so
     * a member who has left is not shown in the top rows.
     */
    private ChatRoomMember chatRoomOwnerMember;
    private ChatRoomMember chatRoomCompereMember;
    private PeopleListAdapter peopleListAdapter;
    /**
     * Copied from the shared base info on every initData call. The click handlers and
     * requestKickMember read roomId from here.
     */
    private String roomId, ownerId, compereId;
    private TextView tvRoomNumber;
    //后台权限用户列表
    private String managerList = "";
    private RoomBaseInfoBean baseInfoBean;

    @Override
    public int getLayout() {
        return R.layout.fragment_audience;
    }

    @Override
    public void initViews(View view) {
        // Used for mute and kick requests; initData fetches its member lists through its own
        // getService calls.
        chatRoomService = NIMClient.getService(ChatRoomService.class);
        rvAudience = (RecyclerView)view.findViewById(R.id.rv_audience);
        tvRoomNumber = (TextView)view.findViewById(R.id.tv_room_number);
        rvAudience.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Each time this tab becomes visible, the whole list is fetched again and a new adapter
     * replaces the old one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            initData();
        }
    }

    private void initData(){
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        roomId = baseInfoBean.getWyRoomId();
        ownerId = baseInfoBean.getOwnerId();
        compereId = baseInfoBean.getCompereId();
        managerList = baseInfoBean.getManagerList();
        // First query: online normal members, at most 200 per request.
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int i, List<ChatRoomMember> chatRoomMembers, Throwable throwable) {
                // result collects unmuted members and defaultList collects muted ones; both are
                // filled by this query and the guest query that follows.
                List<ChatRoomMember> result = new ArrayList<>();
                List<ChatRoomMember> defaultList = new ArrayList<>();
                if (chatRoomMembers != null && chatRoomMembers.size() > 0) {
                    for (int j = 0; j < chatRoomMembers.size(); j++) {
                        if (chatRoomMembers.get(j).isMuted()){
                            defaultList.add(chatRoomMembers.get(j));
                        }else {
                            result.add(chatRoomMembers.get(j));
                        }

                    }
                }
                // The guest query starts only inside the first callback, so both answers are in
                // result and defaultList before any sorting.
                NIMClient.getService(ChatRoomService.class)
                        .fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int i, List<ChatRoomMember> chatRoomMembers2, Throwable throwable) {
                        // With no guest list, the method returns before the view is touched, so
                        // the rows and count from the previous load stay on screen.
                        if (chatRoomMembers2 == null) {
                            return;
                        }
                        for (int k = 0; k < chatRoomMembers2.size(); k++) {
                            if (chatRoomMembers2.get(k).isMuted()){
                                defaultList.add(chatRoomMembers2.get(k));
                            }else {
                                result.add(chatRoomMembers2.get(k));
                            }
                        }
                        List<ChatRoomMember> finalResult = new ArrayList<>();
                        chatRoomOwnerMember = null;
                        chatRoomCompereMember = null;
                        // Reversing flips the order the two queries produced. Example: unmuted [A,
                        // owner, B, compere] becomes [compere, B, owner, A]. The loop below takes
                        // owner and compere out, leaving [B, A]. The inserts that follow give
                        // [owner, compere, B, A].
                        Collections.reverse(result);
                        for (int l = 0; l < result.size(); l++) {
                            // Owner and compere are looked for only among unmuted members, so a
                            // muted owner or compere stays among the muted rows at the end. If an
                            // account appears twice, only the last match is kept.
                            if (result.get(l).getAccount().equals(ownerId)){
                                chatRoomOwnerMember = result.get(l);
                            }else if (result.get(l).getAccount().equals(compereId)){
                                chatRoomCompereMember = result.get(l);
                            }else {
                                finalResult.add(result.get(l));
                            }
                        }

                        if (!TextUtil.isEmpty(chatRoomOwnerMember)){
                            finalResult.add(0,chatRoomOwnerMember);
                        }

                        // The compere goes at index 1, right behind the owner when the owner was
                        // found. Without the owner it takes index 0, at the top of the list.
                        if (!TextUtil.isEmpty(chatRoomCompereMember)){
                            if (!TextUtil.isEmpty(chatRoomOwnerMember)){
                                finalResult.add(1,chatRoomCompereMember);
                            }else {
                                finalResult.add(0,chatRoomCompereMember);
                            }
                        }

                        // Muted members always go after everyone else, in the order they arrived.
                        finalResult.addAll(defaultList);

                        // The count covers muted members too, because it is the size of the full
                        // list.
                        tvRoomNumber.setText("房间人员(" + finalResult.size() + ")");
                        // Owner and compere ids and the manager list go to the adapter, which uses
                        // them to decide how each row is shown.
                        peopleListAdapter = new PeopleListAdapter(R.layout.item_room_list_layout,finalResult,compereId,ownerId,managerList);
                        rvAudience.setAdapter(peopleListAdapter);
                        // Only these two child views fire the listener below.
                        peopleListAdapter.addChildClickViewIds(R.id.tv_ban_mai,R.id.tv_kicked);
                        peopleListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // position indexes finalResult, because the adapter was built
                                // directly on that list.
                                switch (view.getId()){
                                    case R.id.tv_ban_mai:
                                        //切换该成员的禁言状态
                                        if (finalResult.get(position).isMuted()){
                                            // The local muted flag changes only in onSuccess, so a
                                            // failed request leaves the row as it was.
                                            chatRoomService.markChatRoomMutedList(false, new MemberOption(roomId,finalResult.get(position).getAccount()))
                                                    .setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                        @Override
                                                        public void onSuccess(ChatRoomMember param) {
                                                            finalResult.get(position).setMuted(false);
                                                            peopleListAdapter.notifyItemChanged(position);
                                                        }
                                                    });
                                        }else {
                                            chatRoomService.markChatRoomMutedList(true, new MemberOption(roomId,finalResult.get(position).getAccount()))
                                                    .setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                        @Override
                                                        public void onSuccess(ChatRoomMember param) {
                                                            finalResult.get(position).setMuted(true);
                                                            peopleListAdapter.notifyItemChanged(position);

                                                        }
                                                    });
                                        }
                                        break;
                                    case R.id.tv_kicked:
                                        //踢出前先让该成员下麦并取消排队
                                        MikePlaceBean mikePlaceBean = getIsContainUserPlace(finalResult.get(position).getAccount());
                                        if (mikePlaceBean != null){
                                            // Takes the member off the seat they hold, if they
                                            // hold one.
                                            WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(),true,"2");
                                        }
                                        if (getIsContainUserQueue(finalResult.get(position).getAccount()) != null) {
                                            // Runs only when the member is found in the queue
                                            // list.
                                            WheatManageUtils.requestCancelQueue();
                                        }

                                        // The kick is sent right away, without waiting for the mic
                                        // and queue requests to answer.
                                        requestKickMember(position,finalResult);
                                        break;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the kick with an ext map whose "reason" is "kick". On success the row at position is
     * removed from the list the adapter shows, and the heading count is redrawn from the adapter's
     * data.
     */
    private void requestKickMember(int position, List<ChatRoomMember> result) {
        final Map<String, Object> ext = new HashMap<>();
        ext.put("reason", "kick");
        chatRoomService.kickMember(roomId,result.get(position).getAccount(), ext)
                .setCallback(new MyChatRequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void var) {
                        result.remove(position);
                        peopleListAdapter.notifyDataSetChanged();
                        tvRoomNumber.setText("房间人员(" + peopleListAdapter.getData().size() + ")");

                    }

                    // On failure nothing extra happens beyond the base callback, so the member
                    // keeps their row.
                    @Override
                    public void onFailed(int code) {
                        super.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        super.onException(exception);

                    }
                });
    }

    /**
     * Looks for the account in the queue list. Null entries and entries without a user are
     * skipped, and the first match wins. Returns null when the account is not in the queue.
     */
    private MikePlaceBean getIsContainUserQueue(String account) {
        ArrayList<MikePlaceBean> list = ChatRoomQueueProvider.getInstance().getLineInfoList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getUser() != null) {
                if (list.get(i).getUser().getUserId().equals(account)){
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /****
     * 该用户是不是上麦的
     * @param account 用户
     * @return 所在麦位，不在麦上则为 null
     */
    private MikePlaceBean getIsContainUserPlace(String account) {
        ArrayList<MikePlaceBean> list = ChatRoomQueueProvider.getInstance().getAllMeetingList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUser() != null) {
                // Called on the account, so a seat user with no id is treated as no match.
                if (account.equals(list.get(i).getUser().getUserId())){
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Left empty, because loading is driven by setUserVisibleHint.
     */
    @Override
    public void loadData() {

    }
}
