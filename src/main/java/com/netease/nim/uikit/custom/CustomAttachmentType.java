package com.netease.nim.uikit.custom;

/**
 * 自定义消息附件类型
 */
public interface CustomAttachmentType {


    //欢迎消息(入场消息)
    int WELCOME = 1;
    //欢迎词
    int TypeGreet = 2;

    //普通消息
    int TypeText = 3;

    //礼物
    int TypeGift = 4;

    //音量大小
    int TypeVolume = 12;

    //分享消息
    int TypeShare = 11;
}
