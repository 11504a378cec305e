/*
 * Holds one service category record as a plain mutable bean. Each private field has a getter and
 * setter that return or store the value unchanged, with no validation, defaults or derived values.
 * Nothing here parses or checks data, so whatever fills the bean decides what the values mean.
 */
package com.dd373.game.bean;

public class ServiceCategoryBean {
    /**
     * Both this and id are kept as text, so comparing them needs equals(), because == compares
     * String references.
     */
    private String categoryId;
    private String classify;
    /**
     * Timestamps stay as the raw text supplied, and no date format is parsed or checked here.
     */
    private String createTime;
    /**
     * This is a boxed Integer that stays null until set, and unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer createUser;
    private String icon;
    private String id;
    /**
     * ifEnable and ifHot are Strings, not booleans, so the bean allows any text and callers must
     * compare the string values.
     */
    private String ifEnable;
    private String ifHot;
    private String mainIcon;
    private String name;
    private String qualificationDes;
    private String qualificationPic;
    private String screenshotDes;
    private String seo;
    private String seoDes;
    private String seoKeyWords;
    private String serviceCategoryTitle;
    /**
     * This is a whole number only, and it is null until set, like the other Integer fields.
     */
    private Integer serviceCharge;
    private String serviceUnit;
    /**
     * Sorting by this value must handle null, because an unset bean returns null here.
     */
    private Integer showOrder;
    private String skillDesConfig;
    private String updateTime;
    private Integer updateUser;
    private String voiceDes;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfEnable() {
        return ifEnable;
    }

    public void setIfEnable(String ifEnable) {
        this.ifEnable = ifEnable;
    }

    public String getIfHot() {
        return ifHot;
    }

    public void setIfHot(String ifHot) {
        this.ifHot = ifHot;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public void setMainIcon(String mainIcon) {
        this.mainIcon = mainIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQualificationDes() {
        return qualificationDes;
    }

    public void setQualificationDes(String qualificationDes) {
        this.qualificationDes = qualificationDes;
    }

    public String getQualificationPic() {
        return qualificationPic;
    }

    public void setQualificationPic(String qualificationPic) {
        this.qualificationPic = qualificationPic;
    }

    public String getScreenshotDes() {
        return screenshotDes;
    }

    public void setScreenshotDes(String screenshotDes) {
        this.screenshotDes = screenshotDes;
    }

    public String getSeo() {
        return seo;
    }

    public void setSeo(String seo) {
        this.seo = seo;
    }

    public String getSeoDes() {
        return seoDes;
    }

    public void setSeoDes(String seoDes) {
        this.seoDes = seoDes;
    }

    public String getSeoKeyWords() {
        return seoKeyWords;
    }

    public void setSeoKeyWords(String seoKeyWords) {
        this.seoKeyWords = seoKeyWords;
    }

    public String getServiceCategoryTitle() {
        return serviceCategoryTitle;
    }

    public void setServiceCategoryTitle(String serviceCategoryTitle) {
        this.serviceCategoryTitle = serviceCategoryTitle;
    }

    /**
     * This returns the boxed value as stored, so callers doing arithmetic must check for null
     * first.
     */
    public Integer getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Integer serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public String getSkillDesConfig() {
        return skillDesConfig;
    }

    public void setSkillDesConfig(String skillDesConfig) {
        this.skillDesConfig = skillDesConfig;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters accept null and store it as given, which clears any earlier value.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Integer updateUser) {
        this.updateUser = updateUser;
    }

    public String getVoiceDes() {
        return voiceDes;
    }

    /**
     * No equals, hashCode or toString is defined, so two beans with identical values are still
     * unequal under equals and print as object references.
     */
    public void setVoiceDes(String voiceDes) {
        this.voiceDes = voiceDes;
    }
}
