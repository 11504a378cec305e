/*
 * Holds a list of BossBean entries and a remains value as text. Both stay null until set, so code
 * reading getBoss must handle null before iterating. setBoss stores the given list itself, so
 * later changes to that list show through here.
 */
package com.dd373.game.bean;

import java.util.List;

/**
 * The "find a boss" list and the number of looks left, from resultData.
 */
public class BossListBean {

    private List<BossBean> boss;
    /**
     * remains is a string that is never parsed here. Comparing or counting it needs a conversion
     * by the caller.
     */
    private String remains;

    public List<BossBean> getBoss() {
        return boss;
    }

    public void setBoss(List<BossBean> boss) {
        this.boss = boss;
    }

    public String getRemains() {
        return remains;
    }

    public void setRemains(String remains) {
        this.remains = remains;
    }

    /**
     * One entry: id code, user name, description text, age, gender, level, level colour and head
     * image. All are strings, stored without checks.
     */
    public static class BossBean {

        private String idcode;
        private String username;
        private String decript;
        private String age;
        private String gender;
        private String levels;
        /**
         * levelColor is kept as raw text, and no colour parsing happens here.
         */
        private String levelColor;
        private String headimg;

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDecript() {
            return decript;
        }

        public void setDecript(String decript) {
            this.decript = decript;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public String getLevelColor() {
            return levelColor;
        }

        public void setLevelColor(String levelColor) {
            this.levelColor = levelColor;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
