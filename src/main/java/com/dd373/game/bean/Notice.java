/*
 * Holds one notice entry as seven Strings with plain accessors that neither copy, trim nor check
 * their values.
 */
package com.dd373.game.bean;

public class Notice {

    /**
     * abstractContent is not derived from content, so setting content leaves abstractContent as it
     * was, and each must be set on its own.
     */
    private String abstractContent;
    private String content;
    private String coverPic;
    private String link;
    private String recordTime;
    private String title;
    private String urlPrefix;

    public String getAbstractContent() {
        return abstractContent;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
