/*
 * Keeps a parsed reply as plain mutable state. The outer object holds a status code and a nested
 * StatusDataBean, which holds the result code and the result data as a single string. Nothing is
 * checked or converted, and every field stays null until its setter runs.
 */
package com.dd373.game.bean;

/**
 * The whole reply envelope: statusCode, and statusData with resultCode and resultData.
 */
public class CommonDataBean {

    private String statusCode;
    private StatusDataBean statusData;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public StatusDataBean getStatusData() {
        return statusData;
    }

    public void setStatusData(StatusDataBean statusData) {
        this.statusData = statusData;
    }

    /**
     * Here resultData is one string, whereas GuildEnumBean holds a list of groups in the same
     * place.
     */
    public static class StatusDataBean {

        private String resultCode;
        private String resultData;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultData() {
            return resultData;
        }

        public void setResultData(String resultData) {
            this.resultData = resultData;
        }
    }
}
