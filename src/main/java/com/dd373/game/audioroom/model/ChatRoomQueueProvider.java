/*
 * Fetches the chat room's seat queue from the NIM ChatRoomService and sorts each entry, parsed as
 * a MikePlaceBean, into lists kept on one lazily created shared instance. getRoomQueueInfo clears
 * and refills those lists inside the success callback. It then calls updateUserRole and passes the
 * raw entries to whichever of the three registered UI callbacks are set. Seats below numTotal (10
 * in a 派单 room, else 9) are meeting seats: seat 0 is the manager seat, seats 1 to 8 the ordinary
 * queue, and seat 9 the guest seat in a 派单 room; higher seats go to the line list. The lookup
 * helpers read those lists, so they only reflect a completed fetch.
 */
package com.dd373.game.audioroom.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dd373.game.AliYunLogManager;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.interfaces.IQueueDataActivityChangeCallback;
import com.dd373.game.audioroom.interfaces.IQueueDataFragmentChangeCallback;
import com.dd373.game.audioroom.interfaces.IQueueDataPopChangeCallback;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ChatRoomQueueProvider {
    private static ChatRoomQueueProvider instance;
    /**
     * Seats numbered numTotal or higher, sorted by seat number after each fetch.
     */
    ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    /**
     * Every seat below numTotal, sorted by seat number; the source for the manager, queue and
     * guest seats.
     */
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    /**
     * Seats 1 to 8 in order, with placeholders for any seat that was not fetched.
     */
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    /**
     * Occupied seats below numTotal held by someone other than the current user, seat 0 first and
     * the rest in fetch order.
     */
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();
    private MikePlaceBean managerPlaceBean;
    /**
     * The seat of any number, line seats included, whose user id matches the current user; null
     * when there is none.
     */
    private MikePlaceBean userSelfPlaceBean = null;
    /**
     * Seat 9, set only in a 派单 room and read by getGuestEmptyWheat.
     */
    private MikePlaceBean guestSelfPlaceBean;
    private UserInfo userInfo;
    /**
     * Boundary between meeting seats and line seats. It is reset for each entry from the room
     * category, so with an empty queue it keeps its last value.
     */
    private int numTotal = 9;
    private RoomBaseInfoBean baseRoom;
    private IQueueDataFragmentChangeCallback mIQueueDataFragmentChangeCallback;
    private IQueueDataActivityChangeCallback mIQueueDataActivityChangeCallback;
    private IQueueDataPopChangeCallback mIQueueDataPopChangeCallback;

    /**
     * The getters hand out the same list objects, which the next successful fetch clears and
     * refills in place.
     */
    public ArrayList<MikePlaceBean> getLineInfoList() {
        return lineInfoList;
    }

    public ArrayList<MikePlaceBean> getAllMeetingList() {
        return allMeetingList;
    }

    public ArrayList<MikePlaceBean> getQueueAllInfoList() {
        return queueAllInfoList;
    }

    public ArrayList<MikePlaceBean> getQueueInfoList() {
        return queueInfoList;
    }

    public MikePlaceBean getUserSelfPlaceBean() {
        return userSelfPlaceBean;
    }

    public void setUserSelfPlaceBean(MikePlaceBean userSelfPlaceBean) {
        this.userSelfPlaceBean = userSelfPlaceBean;
    }

    public MikePlaceBean getManagerPlaceBean() {
        return managerPlaceBean;
    }

    /**
     * Created on the first call; all lists and listener slots live on this one instance.
     */
    public static ChatRoomQueueProvider getInstance() {
        if (instance == null) {
            instance = new ChatRoomQueueProvider();
        }
        return instance;
    }

    /**
     * User and room info are read before the async fetch, so the callback compares against these
     * values, not ones set later.
     */
    public void getRoomQueueInfo(String roomId) {
        userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        baseRoom = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        //获取麦序
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId)
                .setCallback(new MyChatRequestCallback<List<Entry<String, String>>>() {

                    @Override
                    public void onSuccess(List<Entry<String, String>> param) {
                        AliYunLogManager.getAliYunLogManagers().sendLog("聊天室队列"+ JSON.toJSON(param));
                        // State is reset inside the callback, so the old lists stay readable until
                        // new data arrives.
                        userSelfPlaceBean = null;
                        guestSelfPlaceBean = null;
                        lineInfoList.clear();
                        allMeetingList.clear();
                        queueInfoList.clear();
                        queueAllInfoList.clear();
                        for (int i = 0; i < param.size(); i++) {
                            Entry<String, String> entry = param.get(i);
                            // Entries with an empty key or value are skipped and land in no list.
                            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                                MikePlaceBean mikePlaceBean=JSON.parseObject(entry.value, MikePlaceBean.class);
                                if (mikePlaceBean.getUser() != null && mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                                    userSelfPlaceBean = mikePlaceBean;
                                }
                                if (baseRoom.getCategoryName().equals("派单")){
                                    numTotal=10;
                                }else {
                                    numTotal=9;
                                }
                                // Example: in a 派单 room numTotal is 10, so seat "9" goes to
                                // allMeetingList and seat "10" to lineInfoList; in other rooms
                                // seat "9" already goes to lineInfoList.
                                if (Integer.parseInt(mikePlaceBean.getMicSeat()) < numTotal) {
                                    allMeetingList.add(mikePlaceBean);
                                    // The current user's own seat and seats without a user are
                                    // both left out of queueAllInfoList.
                                    if (mikePlaceBean.getUser() != null && !mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                                        if (mikePlaceBean.getMicSeat().equals("0")) {
                                            queueAllInfoList.add(0, mikePlaceBean);
                                        } else {
                                            queueAllInfoList.add(mikePlaceBean);
                                        }
                                    }
                                } else {
                                    lineInfoList.add(mikePlaceBean);
                                }
                            }
                        }
                        // When every seat from 0 to numTotal - 1 appears once, sorting puts seat n
                        // at index n, which the index-based reads below rely on.
                        allMeetingList.sort(new Comparator<MikePlaceBean>() {
                            @Override
                            public int compare(MikePlaceBean mikePlaceBean, MikePlaceBean t1) {
                                return Integer.parseInt(mikePlaceBean.getMicSeat()) - Integer.parseInt(t1.getMicSeat());
                            }
                        });
                        lineInfoList.sort(new Comparator<MikePlaceBean>() {
                            @Override
                            public int compare(MikePlaceBean mikePlaceBean, MikePlaceBean t1) {
                                return Integer.parseInt(mikePlaceBean.getMicSeat()) - Integer.parseInt(t1.getMicSeat());
                            }
                        });
                        // Example: a 派单 room with seats 0 to 9 gives size 10, so index 0 is the
                        // manager, indices 1 to 8 fill the queue and index 9 is the guest seat; a
                        // room with seats 0 to 8 gives size 9 and skips the guest step.
                        if (allMeetingList.size() >= numTotal) {
                            managerPlaceBean = allMeetingList.get(0);
                            queueInfoList.addAll(allMeetingList.subList(1, 9));
                            if (baseRoom.getCategoryName().equals("派单")&&allMeetingList.size()>9) {
                                guestSelfPlaceBean = allMeetingList.get(9);
                            }
                        } else {
                            // With fewer than numTotal seats, seats 1–8 are looked up by number and
                            // gaps are filled with placeholders of status 3. Either branch leaves
                            // queueInfoList with exactly 8 entries.
                            for (int i = 1; i < 9; i++) {
                                MikePlaceBean micPlace = getMikePlace(i, allMeetingList);
                                if (micPlace == null) {
                                    micPlace = new MikePlaceBean();
                                    micPlace.setMicSeat(String.valueOf(i));
                                    micPlace.setMicStatus(3);
                                }
                                queueInfoList.add(micPlace);
                            }
                            // A missing seat 0 is replaced by a placeholder with status 0, so
                            // managerPlaceBean is not null after this branch.
                            managerPlaceBean = getMikePlace(0, allMeetingList);
                            if (managerPlaceBean == null) {
                                managerPlaceBean = new MikePlaceBean();
                                managerPlaceBean.setMicSeat("0");
                                managerPlaceBean.setMicStatus(0);
                            }
                            // getMikePlace may return null here, which leaves guestSelfPlaceBean
                            // null.
                            if (baseRoom.getCategoryName().equals("派单")) {
                                guestSelfPlaceBean = getMikePlace(9, allMeetingList);
                            }
                        }
                        ChatManagerUtils.getChatManagerUtils().updateUserRole();
                        // The listeners run only after the lists are rebuilt, so they can read
                        // them through the getters; each receives the raw entries, not the parsed
                        // lists.
                        if (mIQueueDataFragmentChangeCallback != null) {
                            mIQueueDataFragmentChangeCallback.getRoomQueueData(param);
                        }
                        if (mIQueueDataActivityChangeCallback != null) {
                            mIQueueDataActivityChangeCallback.getRoomQueueData(param);
                        }
                        if (mIQueueDataPopChangeCallback != null) {
                            mIQueueDataPopChangeCallback.getRoomQueueData(param);
                        }
                    }
                });

    }

    /**
     * Linear search by string comparison that returns the first seat whose micSeat equals the
     * decimal form of meet, or null. For example, 3 matches "3" but not "03".
     */
    public static MikePlaceBean getMikePlace(int meet, List<MikePlaceBean> allMeetingList) {
        for (int i = 0; i < allMeetingList.size(); i++) {
            if (allMeetingList.get(i).getMicSeat().equals(String.valueOf(meet))) {
                return allMeetingList.get(i);
            }
        }
        return null;
    }

    /**
     * Scans only seats 1 to 8 and returns the first with status 0 or 6; placeholders have status 3
     * and are never returned. Returns null before any fetch or when no seat qualifies.
     */
    public MikePlaceBean getOneEmptyWheat() {
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (queueInfoList.get(i).getMicStatus() == 0||queueInfoList.get(i).getMicStatus() ==6) {
                return queueInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * Also true when no guest seat was read: a non-派单 room, seat 9 absent, or no fetch yet.
     */
    public boolean getGuestEmptyWheat() {
        if (guestSelfPlaceBean == null||guestSelfPlaceBean.getMicStatus()==0||guestSelfPlaceBean.getMicStatus()==6) {
            return true;
        }
        return false;
    }

    public IQueueDataFragmentChangeCallback getOrdinaryWheatUI() {
        return mIQueueDataFragmentChangeCallback;
    }

    /**
     * Each setter replaces one listener slot; passing null stops that listener's updates.
     */
    public void setOrdinaryWheatUI(IQueueDataFragmentChangeCallback mIQueueDataFragmentChange) {
        this.mIQueueDataFragmentChangeCallback = mIQueueDataFragmentChange;
    }

    public IQueueDataActivityChangeCallback getIQueueDataActivityChange() {
        return mIQueueDataActivityChangeCallback;
    }

    public void setIQueueDataActivityChange(IQueueDataActivityChangeCallback mIQueueDataActivityChange) {
        this.mIQueueDataActivityChangeCallback = mIQueueDataActivityChange;
    }

    public IQueueDataPopChangeCallback getIQueueDataPopChangeCallback() {
        return mIQueueDataPopChangeCallback;
    }

    public void setIQueueDataPopChangeCallback(IQueueDataPopChangeCallback IQueueDataPopChangeCallback) {
        this.mIQueueDataPopChangeCallback = IQueueDataPopChangeCallback;
    }
}
