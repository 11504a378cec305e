/*
 * Holds a paged list of chat rooms, each with a flow figure, decoded from JSON. The outer fields
 * give the page index, page size and total record count, and each nested PageResultBean is one
 * room. Keys are bound through JSONField names, and the boxed paging fields stay null when the
 * payload omits them.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ChatRoomStatisticListBean {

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
     * Holds one room's cover, flow, id and name, all as strings. The flow value is not converted
     * to a number here, so any sorting or arithmetic on it must parse it first and handle a null
     * or non-numeric string.
     */
    public static class PageResultBean {

        @JSONField(name = "ChatRoomCover")
        private String chatRoomCover;
        @JSONField(name = "ChatRoomFlow")
        private String chatRoomFlow;
        @JSONField(name = "ChatRoomId")
        private String chatRoomId;
        @JSONField(name = "ChatRoomName")
        private String chatRoomName;

        public String getChatRoomName() {
            return chatRoomName;
        }

        public void setChatRoomName(String chatRoomName) {
            this.chatRoomName = chatRoomName;
        }

        public String getChatRoomCover() {
            return chatRoomCover;
        }

        public void setChatRoomCover(String chatRoomCover) {
            this.chatRoomCover = chatRoomCover;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public String getChatRoomFlow() {
            return chatRoomFlow;
        }

        public void setChatRoomFlow(String chatRoomFlow) {
            this.chatRoomFlow = chatRoomFlow;
        }
    }
}
