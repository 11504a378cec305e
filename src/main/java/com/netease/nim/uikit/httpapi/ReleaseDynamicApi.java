/*
 * Builds the mobile/dynamic/releasedynamic upload: up to three OkHttp MultipartBody.Part values
 * for image, gif and video plus a String map of text fields are held here and passed to
 * HttpPostService.releasedynamic.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 创建动态
 * The gif part goes in the second part slot; each part carries its own field name.
 */
public class ReleaseDynamicApi extends BaseApi {

    /**
     * First part argument of the request.
     */
    private MultipartBody.Part image;
    private MultipartBody.Part gif;
    /**
     * Third part argument, after image and gif.
     */
    private MultipartBody.Part video;
    /**
     * Text fields of the dynamic, passed as the fourth argument after the three parts.
     */
    private Map<String, String> hashMap;

    public ReleaseDynamicApi() {
        setMethod("mobile/dynamic/releasedynamic");
    }

    public MultipartBody.Part getImage() {
        return image;
    }

    public void setImage(MultipartBody.Part image) {
        this.image = image;
    }

    public MultipartBody.Part getGif() {
        return gif;
    }

    public void setGif(MultipartBody.Part gif) {
        this.gif = gif;
    }

    public MultipartBody.Part getVideo() {
        return video;
    }

    public void setVideo(MultipartBody.Part video) {
        this.video = video;
    }

    public Map<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(Map<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * All four values are read here by position, in the order image, gif, video, map, so each must
     * be set through its own setter before this call; putting a part in the wrong setter puts it
     * in the wrong argument slot.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).releasedynamic(getImage(), getGif(), getVideo(), getHashMap());
    }
}
