/*
 * A plain data holder with no logic: every field is set and read through its own accessor, and
 * each getter returns exactly what was last set, with no parsing, defaults or checks. The outer
 * object holds a flag string, one nested PersonBean and a list of Pic entries, and PersonBean
 * holds the person's details as separate strings. Each field stays null until its setter is
 * called.
 */
package com.dd373.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own profile as the edit screens read it: the person, the head picture's audit flag
 * and the photo wall. Serializable because it is passed to the head picture screen.
 */
public class UserInfo implements Serializable {

    /**
     * Held as text, like every scalar field in this file; no value is checked or converted here.
     */
    private String auditHeadpic;
    private PersonBean person;
    /**
     * The getter returns the same list object that was set, so changes made through it show here.
     * For this object to serialize, the list and its Pic elements must be serializable too, or
     * writing it fails with NotSerializableException.
     */
    private List<Pic> picList;

    public String getAuditHeadpic() {
        return auditHeadpic;
    }

    public void setAuditHeadpic(String auditHeadpic) {
        this.auditHeadpic = auditHeadpic;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    /**
     * Serializable as well, because Java serialization writes the nested person along with the
     * outer object and fails on any field whose class is not serializable.
     */
    public static class PersonBean implements Serializable {

        private String userName;
        private String idCode;
        /**
         * Gender, birth day and the companion flag below are plain Strings too; no format or
         * allowed set of values is enforced here.
         */
        private String gender;
        private String birthDay;
        private String starSign;
        private String hobby;
        private String profession;
        private String signature;
        /**
         * headshot and urlPrefix are stored apart, and nothing in this class combines them.
         */
        private String headshot;
        private String urlPrefix;
        private String isCertifiedCompanion;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIdCode() {
            return idCode;
        }

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getStarSign() {
            return starSign;
        }

        public void setStarSign(String starSign) {
            this.starSign = starSign;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getHeadshot() {
            return headshot;
        }

        public void setHeadshot(String headshot) {
            this.headshot = headshot;
        }

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public String getIsCertifiedCompanion() {
            return isCertifiedCompanion;
        }

        public void setIsCertifiedCompanion(String isCertifiedCompanion) {
            this.isCertifiedCompanion = isCertifiedCompanion;
        }
    }
}
