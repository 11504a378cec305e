/*
 * Refreshes the room's base info through one shared Observable. updateRoomInfo fetches the chat
 * room info from the NIM ChatRoomService and copies recognised extension keys, the announcement
 * and the name onto the RoomBaseInfoBean obtained from ChatManagerUtils. It then calls
 * updateUserRole and pushes that bean to every registered Observer. Observers register through the
 * inherited addObserver and receive the bean as the notification argument.
 */
package com.dd373.game.audioroom.model;

import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import java.util.Map;
import java.util.Observable;

public class RoomDataObservable extends Observable {
    private static RoomDataObservable instance;
    /**
     * Fetched again on each updateRoomInfo call and updated in place through setters, not
     * replaced.
     */
    private RoomBaseInfoBean baseInfoBean;

    public static RoomDataObservable getInstance() {
        if (instance == null) {
            instance = new RoomDataObservable();
        }
        return instance;
    }

    public void updateRoomInfo(String roomId) {
        // Read before the request, so if ChatManagerUtils later returns a different bean, the
        // callback still updates this one.
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new MyChatRequestCallback<ChatRoomInfo>() {

                    @Override
                    public void onSuccess(ChatRoomInfo roomInfo) {
                        String creator = roomInfo.getCreator();
                        boolean isMute = roomInfo.isMute();
                        // With no extension map the callback stops here: the notice and name stay
                        // unchanged, no role update runs and observers are not notified.
                        if (roomInfo.getExtension() == null) {
                            return;
                        }
                        Map<String, Object> map = roomInfo.getExtension();
                        // Keys not matched below are ignored. Each matched value is cast to
                        // String, so a value of another type throws ClassCastException and ends
                        // the callback before any notification.
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            if (entry.getKey().equals("backgroundPath")) {
                                String backgroundPath = (String) entry.getValue();
                                baseInfoBean.setBackgroundPath(backgroundPath);
                            } else if (entry.getKey().equals("urlPrefix")) {
                                String urlPrefix = (String) entry.getValue();
                                baseInfoBean.setUrlPrefix(urlPrefix);
                            } else if (entry.getKey().equals("welcome")) {
                                String welcome = (String) entry.getValue();
                                baseInfoBean.setWelcome(welcome);
                            } else if (entry.getKey().equals("categoryName")) {
                                String categoryName = (String) entry.getValue();
                                baseInfoBean.setCategoryName(categoryName);
                            } else if (entry.getKey().equals("roomIdcode")) {
                                String roomIdcode = (String) entry.getValue();
                                baseInfoBean.setRoomIdcode(roomIdcode);
                            } else if (entry.getKey().equals("compereId")) {
                                String compereId = (String) entry.getValue();
                                baseInfoBean.setCompereId(compereId);
                            } else if (entry.getKey().equals("ownerId")) {
                                String ownerId = (String) entry.getValue();
                                baseInfoBean.setOwnerId(ownerId);
                            } else if (entry.getKey().equals("isPublic")) {
                                String isPublic = (String) entry.getValue();
                                baseInfoBean.setIsPublic(isPublic);
                            } else if (entry.getKey().equals("welcomeColor")) {
                                String welcomeColor = (String) entry.getValue();
                                baseInfoBean.setWelcomeColor(welcomeColor);
                            } else if (entry.getKey().equals("heatValue")) {
                                String heatValue = (String) entry.getValue();
                                baseInfoBean.setHeatValue(heatValue);
                            } else if (entry.getKey().equals("dispatchId")) {
                                String dispatchId = (String) entry.getValue();
                                baseInfoBean.setDispatchId(dispatchId);
                            } else if (entry.getKey().equals("ifDispatch")) {
                                String ifDispatch = (String) entry.getValue();
                                baseInfoBean.setIfDispatch(ifDispatch);
                            } else if (entry.getKey().equals("managerList")) {
                                String managerList = (String) entry.getValue();
                                baseInfoBean.setManagerList(managerList);
                            }
                        }
                        // Notice and name come from the room's own fields, not the extension map,
                        // and are set after the extension keys.
                        baseInfoBean.setNotice(roomInfo.getAnnouncement());
                        baseInfoBean.setRoomName(roomInfo.getName());
                        ChatManagerUtils.getChatManagerUtils().updateUserRole();
                        notifyStepChange(baseInfoBean);
                    }
                });
    }

    /**
     * Public, so other code can push a bean to the same observers without a fetch.
     */
    public void notifyStepChange(RoomBaseInfoBean baseInfoBean) {
        // java.util.Observable delivers nothing from notifyObservers unless setChanged was called
        // first; notifyObservers clears the flag again.
        setChanged();
        notifyObservers(baseInfoBean);
    }
}
