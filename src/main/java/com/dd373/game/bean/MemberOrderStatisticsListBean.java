/*
 * Holds per-member order statistics decoded from JSON. The top level carries totals for order
 * quantity, service count, total amount and turnover rate, plus the paging fields. Each
 * PageResultBean carries the same four figures for one member, along with join time, avatar,
 * nickname and id. The totals are read from the payload, not summed from pageResult, so they need
 * not equal the sum of the rows on the current page. All figures are Strings, so any arithmetic or
 * comparison must parse them first and handle null.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MemberOrderStatisticsListBean {

    /**
     * These four aggregate fields use the same key names as the row fields below. One key such as
     * TotalAmount fills the outer field when it appears at the top level, and the row field when
     * it appears inside a PageResult entry.
     */
    @JSONField(name = "OrderQuantity")
    private String orderQuantity;
    @JSONField(name = "ServiceCount")
    private String serviceCount;
    @JSONField(name = "TotalAmount")
    private String totalAmount;
    @JSONField(name = "OrderTurnoverRate")
    private String orderTurnoverRate;
    /**
     * The paging fields are boxed Integers and become null, not zero, when the payload omits them.
     */
    @JSONField(name = "PageIndex")
    private Integer pageIndex;
    @JSONField(name = "PageSize")
    private Integer pageSize;
    @JSONField(name = "TotalRecord")
    private Integer totalRecord;
    @JSONField(name = "PageResult")
    private List<PageResultBean> pageResult;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderTurnoverRate() {
        return orderTurnoverRate;
    }

    public void setOrderTurnoverRate(String orderTurnoverRate) {
        this.orderTurnoverRate = orderTurnoverRate;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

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
     * One member row. Amounts stay strings, so combining rows needs parsing. For example, "12.50"
     * and "7.50" parsed and added give 20.0, while joining the strings would give "12.507.50".
     */
    public static class PageResultBean {
        @JSONField(name = "JoinTime")
        private String joinTime;
        @JSONField(name = "MemberAvatar")
        private String memberAvatar;
        @JSONField(name = "MemberNickname")
        private String memberNickname;
        @JSONField(name = "OrderQuantity")
        private String orderQuantity;
        @JSONField(name = "ServiceCount")
        private String serviceCount;
        @JSONField(name = "TotalAmount")
        private String totalAmount;
        @JSONField(name = "OrderTurnoverRate")
        private String orderTurnoverRate;
        @JSONField(name = "ID")
        private String iD;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getOrderTurnoverRate() {
            return orderTurnoverRate;
        }

        public void setOrderTurnoverRate(String orderTurnoverRate) {
            this.orderTurnoverRate = orderTurnoverRate;
        }

        public String getOrderQuantity() {
            return orderQuantity;
        }

        public void setOrderQuantity(String orderQuantity) {
            this.orderQuantity = orderQuantity;
        }

        public String getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(String serviceCount) {
            this.serviceCount = serviceCount;
        }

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

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }
    }
}
