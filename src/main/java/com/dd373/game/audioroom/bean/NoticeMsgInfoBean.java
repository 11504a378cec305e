/*
 * Wraps one ContentBean that holds the notice's event, hint and sender details. The wrapper's
 * content and every ContentBean field stay null until they are set, so readers must handle a
 * missing part.
 */
package com.dd373.game.audioroom.bean;

/**
 * A notification shown in the room's message pop: content holds who sent it and the hint text.
 */
public class NoticeMsgInfoBean {

    /**
     * Until setContent is called, getContent returns null, so calls chained onto getContent need a
     * null check.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * This nested class is static, so it can be built and filled without an outer instance.
     */
    public static class ContentBean {

        private String event;
        private String hint;
        private String userId;
        private String userName;
        /**
         * The head shot and the URL prefix are kept as two separate strings; nothing in this class
         * joins them.
         */
        private String headShot;
        private String urlPrefix;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadShot() {
            return headShot;
        }

        public void setHeadShot(String headShot) {
            this.headShot = headShot;
        }

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }
    }
}
