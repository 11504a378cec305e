/*
 * Holds a page of guild members decoded from JSON, with the page index, size and total record
 * count at the top and one PageResultBean per member. JSONField names tie each field to its
 * payload key, and every boxed or String field stays null when its key is absent. Only the nested
 * row type implements Serializable. The page wrapper does not, so a single member row can go
 * through Java serialization but the whole page cannot.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GuildMemberListBean {

    @JSONField(name = "PageIndex")
    private Integer pageIndex;
    @JSONField(name = "PageSize")
    private Integer pageSize;
    @JSONField(name = "TotalRecord")
    private Integer totalRecord;
    @JSONField(name = "PageResult")
    private List<PageResultBean> pageResult;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<PageResultBean> getPageResult() {
        return pageResult;
    }

    public void setPageResult(List<PageResultBean> pageResult) {
        this.pageResult = pageResult;
    }

    /**
     * Serializable so that one member row can be serialized on its own. All its fields are
     * Strings, which serialize with no extra work.
     */
    public static class PageResultBean implements Serializable {
        @JSONField(name = "JoinTime")
        private String joinTime;
        @JSONField(name = "MemberAvatar")
        private String memberAvatar;
        @JSONField(name = "MemberNickname")
        private String memberNickname;
        @JSONField(name = "IdentityTag")
        private String identityTag;
        /**
         * Two identifiers are kept: iD under the key ID and memberId under the key MemberId. They
         * are separate fields, and nothing here links them.
         */
        @JSONField(name = "ID")
        private String iD;
        /**
         * The online status is stored as the payload's string, not as a boolean, so callers
         * compare its text.
         */
        @JSONField(name = "OnlineStatus")
        private String onlineStatus;
        @JSONField(name = "MemberId")
        private String memberId;

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public void setMemberAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public void setMemberNickname(String memberNickname) {
            this.memberNickname = memberNickname;
        }

        public String getIdentityTag() {
            return identityTag;
        }

        public void setIdentityTag(String identityTag) {
            this.identityTag = identityTag;
        }

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }
}
