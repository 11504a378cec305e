/*
 * Holds one Black entry: a headshot with its URL prefix, a user name and three separate
 * identifiers. All are strings with plain getters and setters.
 */
package com.dd373.game.bean;

public class Black {

    private String headshot;
    /**
     * id, idCode and personId are distinct fields, and nothing here ties one to another.
     */
    private String id;
    private String idCode;
    private String personId;
    private String urlPrefix;
    private String userName;

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
