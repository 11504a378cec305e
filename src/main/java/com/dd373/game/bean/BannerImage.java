package com.dd373.game.bean;

public class BannerImage {
}
