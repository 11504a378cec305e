/*
 * Holds one manager entry with a record id, a managerId, a head picture and a nick name, all
 * strings with plain getters and setters.
 */
package com.dd373.game.bean;

public class HouseManageBean {

    private String headPic;
    /**
     * id and managerId are distinct fields, and nothing here keeps them in step.
     */
    private String id;
    private String managerId;
    private String nickName;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
