/*
 * Holds one page of guild join applications decoded from JSON. The outer class carries the paging
 * counters and the result list, and the nested PageResultBean holds one applicant's record. Each
 * JSONField annotation ties a field to a capitalized payload key, so renaming a Java field keeps
 * the mapping, but changing a name string breaks it. The paging numbers are boxed Integers, so a
 * key missing from the payload leaves them null rather than zero.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ApplyGuildListBean {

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
     * One application row. Every value, including the apply time and the apply state, stays as the
     * raw string from the payload and is never parsed.
     */
    public static class PageResultBean {
        @JSONField(name = "ApplyTime")
        private String applyTime;
        @JSONField(name = "ApplicantAvatar")
        private String applicantAvatar;
        @JSONField(name = "ApplicantNickName")
        private String applicantNickName;
        @JSONField(name = "ApplicantID")
        private String applicantID;
        /**
         * The field is iD and its accessors are getID and setID. The annotation fixes the key to
         * "ID" however the accessor names are read.
         */
        @JSONField(name = "ID")
        private String iD;
        @JSONField(name = "GuildApplyState")
        private String guildApplyState;

        public String getApplicantAvatar() {
            return applicantAvatar;
        }

        public void setApplicantAvatar(String applicantAvatar) {
            this.applicantAvatar = applicantAvatar;
        }

        public String getApplicantNickName() {
            return applicantNickName;
        }

        public void setApplicantNickName(String applicantNickName) {
            this.applicantNickName = applicantNickName;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getApplicantID() {
            return applicantID;
        }

        public void setApplicantID(String applicantID) {
            this.applicantID = applicantID;
        }

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getGuildApplyState() {
            return guildApplyState;
        }

        public void setGuildApplyState(String guildApplyState) {
            this.guildApplyState = guildApplyState;
        }
    }
}
