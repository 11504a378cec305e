/*
 * Uploads one file. The caller supplies a prepared multipart part and a voice duration string, and
 * getObservable passes both to HttpPostService.uploadFile under the upload/fileupload path.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 上传文件
 */
public class UploadFileApi extends BaseApi {

    /**
     * Built by the caller, including its headers and body; this class only holds it until
     * getObservable runs.
     */
    private MultipartBody.Part file;
    private String voiceDuration;

    public UploadFileApi() {
        setMethod("upload/fileupload");
    }

    public MultipartBody.Part getFile() {
        return file;
    }

    public void setFile(MultipartBody.Part file) {
        this.file = file;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).uploadFile(getFile(), getVoiceDuration());
    }
}
