/*
 * Maps each room role to its string code, from "1" for the owner to "4" for an ordinary member.
 */
package com.netease.nim.uikit.custom;

/**
 * 身份枚举类
 */
public enum RoleEnum {

    IS_OWNER("1"),// 是否房主
    IS_COMPERE("2"),//主持人
    IS_MANAGER("3"), // 是否管理员
    IS_NORMAL("4");  //一般人

    private String type;

    RoleEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
