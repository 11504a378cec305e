/*
 * Filters chat room member lists by the isVisitor entry in each member's extension and by account,
 * and checks the mic seats held by ChatRoomQueueProvider. Both filters drop members whose
 * extension is null or lacks isVisitor.
 */
package com.dd373.game.utils;

import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomUtils {
    /**
     * 获取除房主、主持和游客外的成员信息
     */
    public static List<ChatRoomMember> getRemoveCompere(List<ChatRoomMember> membersAll, String ownerAccount, String compereAccount) {
        List<ChatRoomMember> members = new ArrayList<>();
        // A null input yields an empty list.
        if (membersAll == null) {
            return members;
        }
        for (int i = 0; i < membersAll.size(); i++) {
            if (membersAll.get(i).getExtension() != null) {
                if (membersAll.get(i).getExtension().containsKey("isVisitor")) {
                    Object isVisitor = membersAll.get(i).getExtension().get("isVisitor");
                    // Example: with owner A and host B, the members A, B, C (isVisitor false) and
                    // D (isVisitor true) give just C.
                    if (!membersAll.get(i).getAccount().equals(ownerAccount)
                            && !membersAll.get(i).getAccount().equals(compereAccount)) {//代表不是房主或主持
                        if (!StringUtils.isVisitor(isVisitor)) {//不是游客
                            members.add(membersAll.get(i));
                        }
                    }

                }
            }
        }
        return members;
    }

    /**
     * 判断获取除了在麦上的所有人信息
     */
    public static List<ChatRoomMember> getRemoveMickWheat(List<ChatRoomMember> membersAll, String ownerAccount) {
        // Keeps members other than the owner for which StringUtils.isVisitor is false and who hold
        // no mic seat; the host is kept unless seated. Each member triggers a full scan of the
        // seats, so the cost grows with members times seats.
        List<ChatRoomMember> members = new ArrayList<>();
        for (int i = 0; i < membersAll.size(); i++) {
            if (membersAll.get(i).getExtension() != null) {
                if (membersAll.get(i).getExtension().containsKey("isVisitor")) {
                    Object isVisitor = membersAll.get(i).getExtension().get("isVisitor");

                    if (!membersAll.get(i).getAccount().equals(ownerAccount) &&
                            !StringUtils.isVisitor(isVisitor) &&
                            !getIsContainUser(membersAll.get(i).getAccount())) {//代表不是房主并且不是游客
                        members.add(membersAll.get(i));
                    }
                }
            }
        }
        return members;
    }

    /**
     * 判断麦位上是否包含该用户
     */
    public static boolean getIsContainUser(String account) {
        //获取麦位
        ArrayList<MikePlaceBean> mQueueAllInfoList = ChatRoomQueueProvider.
                getInstance().getQueueAllInfoList();
        // Returns true on the first seat whose user id equals account; seats with a null user are
        // skipped, and no seats means false.
        for (int i = 0; i < mQueueAllInfoList.size(); i++) {
            if (mQueueAllInfoList.get(i).getUser() != null &&
                    account.equals(mQueueAllInfoList.get(i).getUser().getUserId())) {
                return true;
            }
        }
        return false;
    }
}
