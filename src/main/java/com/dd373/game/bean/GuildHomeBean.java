/*
 * Holds a guild's summary data decoded from JSON: creation time, icon, name, id, member count,
 * operating rules, and a list of member entries, each with an identity tag and an avatar. Every
 * field is bound to a capitalized payload key through JSONField. Nothing is computed, so each
 * value is exactly what the payload carried.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GuildHomeBean {

    @JSONField(name = "GuildCreateTime")
    private String guildCreateTime;
    @JSONField(name = "GuildIcon")
    private String guildIcon;
    @JSONField(name = "GuildName")
    private String guildName;
    @JSONField(name = "GuildId")
    private String guildId;
    /**
     * The count is its own boxed field and is not derived from guildMemberInfoModels, so the two
     * can differ, for example a count of 30 beside a list of 5 entries. It is null when the key is
     * missing.
     */
    @JSONField(name = "GuildMemberCount")
    private Integer guildMemberCount;
    @JSONField(name = "GuildMemberInfoModels")
    private List<GuildMemberInfoModelsBean> guildMemberInfoModels;
    @JSONField(name = "GuildOperationRules")
    private String guildOperationRules;

    public String getGuildCreateTime() {
        return guildCreateTime;
    }

    public void setGuildCreateTime(String guildCreateTime) {
        this.guildCreateTime = guildCreateTime;
    }

    public String getGuildIcon() {
        return guildIcon;
    }

    public void setGuildIcon(String guildIcon) {
        this.guildIcon = guildIcon;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public Integer getGuildMemberCount() {
        return guildMemberCount;
    }

    public void setGuildMemberCount(Integer guildMemberCount) {
        this.guildMemberCount = guildMemberCount;
    }

    public List<GuildMemberInfoModelsBean> getGuildMemberInfoModels() {
        return guildMemberInfoModels;
    }

    public void setGuildMemberInfoModels(List<GuildMemberInfoModelsBean> guildMemberInfoModels) {
        this.guildMemberInfoModels = guildMemberInfoModels;
    }

    public String getGuildOperationRules() {
        return guildOperationRules;
    }

    public void setGuildOperationRules(String guildOperationRules) {
        this.guildOperationRules = guildOperationRules;
    }

    /**
     * One member entry, holding only an identity tag and an avatar string, with no member id.
     */
    public static class GuildMemberInfoModelsBean {
        @JSONField(name = "IdentityTag")
        private String identityTag;
        @JSONField(name = "MemberAvatar")
        private String memberAvatar;

        public String getIdentityTag() {
            return identityTag;
        }

        public void setIdentityTag(String identityTag) {
            this.identityTag = identityTag;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public void setMemberAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }
    }
}
