/*
 * Uploads several files in one request. setFiles stores a list of prepared multipart parts, and
 * getObservable passes the whole list to HttpPostService.fileUploadMany.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 上传文件（多文件）
 */
public class UploadManyFileApi extends BaseApi {

    /**
     * The list reference is kept as given, so parts added to it before getObservable are included.
     */
    private List<MultipartBody.Part> files;

    public UploadManyFileApi() {
        setMethod("upload/fileuploadmany");
    }

    public List<MultipartBody.Part> getFiles() {
        return files;
    }

    public void setFiles(List<MultipartBody.Part> files) {
        this.files = files;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).fileUploadMany(getFiles());
    }
}
