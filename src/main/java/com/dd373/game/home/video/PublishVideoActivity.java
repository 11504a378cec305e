/*
 * Lets the user pick one video, stage it as three fixed temp files under DCIM (video copy, cover
 * frame, GIF preview) and post it with text and an optional linked product. A picked LocalMedia
 * arrives through eventBus, then importVideo copies the file or compresses it. saveBitmapFile
 * writes the cover, MyTask builds the GIF in the background, and initFile shows the preview and
 * enables submit. On start, a leftover set of non-empty temp files plus the saved text restores a
 * draft, while load fetches the product list. Submitting reads the video metadata and sends a
 * multipart request, and onNext and onError tell the two responses apart by method name.
 */
package com.dd373.game.home.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Product;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.videocompressor.VideoCompress;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.FileUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.gif.CustomGifExtractor;
import com.dd373.game.weight.AndroidLoadingDialog;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.rxbus2.RxBus;
import com.luck.picture.lib2.rxbus2.Subscribe;
import com.luck.picture.lib2.rxbus2.ThreadMode;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.GetAssociateSkillListApi;
import com.netease.nim.uikit.httpapi.ReleaseDynamicApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the HttpOnNextListener of httpManager, so both the product-list request and
 * the release request report back through the same onNext and onError pair.
 */
public class PublishVideoActivity extends BaseActivity implements HttpOnNextListener {

    private LinearLayout LlPublish;
    private EditText etContent;
    private RelativeLayout rlContent;
    private ImageView ivDelete;
    private ImageView ivImgContent;
    private TextView tvSubmit;
    private TextView tvNum;
    private RelativeLayout rlVideo;
    private LinearLayout llAssociate;
    private ImageView ivAssociate;
    private TextView tvName;
    private StateLayout stateLayout;

    HttpManager httpManager;
    private String userId;
    private String width;
    private String height;
    /**
     * One request object, with the releaseMap below, is reused for every submit; realUploadVideo
     * refills both before each send.
     */
    ReleaseDynamicApi releaseDynamicApi = new ReleaseDynamicApi();
    HashMap<String, String> releaseMap = new HashMap<>();
    /**
     * These three paths are fixed, so a set left from an earlier session is picked up again by
     * initView as a draft.
     */
    private File videoFile;
    private File imgFile;
    private File gifFile;
    private LocalMedia mLocalMedia;
    /**
     * Persisted under "isSend": false after an import finishes and true after the files are
     * deleted.
     */
    private boolean isSend = true;
    private AndroidLoadingDialog iosLoadingDialog;
    /**
     * startTime and endTime only time the compression for logging; duration holds the video length
     * in milliseconds read at submit.
     */
    private long startTime;
    private long endTime;
    private long duration;

    /**
     * Runs on the main thread for each LocalMedia posted on RxBus, replacing the current media and
     * starting a new import.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(LocalMedia localMedia) {
        mLocalMedia = localMedia;
        importVideo();
    }

    @Override
    public void initView() {
        setToolBarTitle("发动态");
        // Must be registered before the picker is opened, or posted media would not reach
        // eventBus; onDestroy undoes it.
        RxBus.getDefault().register(this);
        LlPublish = findViewById(R.id.ll_publish);
        etContent = findViewById(R.id.et_content);
        rlContent = findViewById(R.id.rl_content);
        ivDelete = findViewById(R.id.iv_delete);
        ivImgContent = findViewById(R.id.iv_img_content);
        tvSubmit = findViewById(R.id.tv_submit);
        tvNum = findViewById(R.id.tv_num);
        rlVideo = findViewById(R.id.rl_video);
        llAssociate = findViewById(R.id.ll_associate);
        ivAssociate = findViewById(R.id.iv_associate);
        tvName = findViewById(R.id.tv_name);
        stateLayout = findViewById(R.id.state_layout);

        rlContent.setVisibility(View.GONE);
        LlPublish.setVisibility(View.VISIBLE);
        httpManager = new HttpManager(this, this);

        // A fixed public directory lets the staged files outlive the activity, which the draft
        // restore below depends on.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DuDuTemp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoFile = new File(dir, "DuDuVideo.mp4");
        imgFile = new File(dir, "DuDuVideo.png");
        gifFile = new File(dir, "DuDuVideo.gif");

        // length() is 0 for a missing file, so the draft is restored only when all three files
        // exist and are non-empty.
        if (videoFile.length() > 0 && imgFile.length() > 0 && gifFile.length() > 0) {
            String name = SharedPreferencesHelper.getIntance(PublishVideoActivity.this).getSharedPreference("videoContent", "").toString();
            if (!TextUtils.isEmpty(name)) {
                etContent.setText(name);
            }
            initFile();
        }
        // Read before load() because load puts it into the request map as personId.
        userId = (String) SharedPreferencesHelper.getIntance(PublishVideoActivity.this).getSharedPreference("userId", "");
        load();
        initEvent();
    }

    private void load() {
        // When offline, show the error state; its retry calls load again, so the check repeats on
        // each retry.
        if (!AppUtil.isNetworkAvailable(this)) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            stateLayout.switchState(StateLayout.State.ING);
            // map is a shared field, so each call overwrites the same personId key instead of
            // adding entries.
            map.put("personId", userId);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    private void initEvent() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading space clears the whole field; setText fires this callback again with
                // empty text, which then sets the counter to "0/60" and stores an empty draft.
                if (etContent.getText().toString().startsWith(" ")) {
                    etContent.setText("");
                    return;
                }
                // Shows the current length against 60, for example 12 characters give "12/60".
                tvNum.setText(s.length() + "/60");
                // Saving on every edit is what lets initView put the text back after a restart.
                SharedPreferencesHelper.getIntance(PublishVideoActivity.this).put("videoContent", etContent.getText().toString());
                isUsedRelease();
            }
        });

        ivDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The preview is hidden before isUsedRelease runs, so submit ends up disabled.
                rlContent.setVisibility(View.GONE);
                LlPublish.setVisibility(View.VISIBLE);
                isUsedRelease();
                deleteVideo();
            }
        });

        LlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery for videos only, with the camera allowed and at most one item
                // selectable.
                PictureSelector.create(PublishVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_video_style)
                        .isCamera(true)
                        .isGif(true)
                        .isCheckNumMode(false)
                        .hideBottomControls(true)
                        .maxSelectNum(1)
                        .forCustomResult();
            }
        });

        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                uploadVideo();
            }
        });

        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the staged copy in videoFile, which may be the compressed version rather
                // than the picked original.
                CustomVideoPlayFinishActivity.getInstallActivity(PublishVideoActivity.this, videoFile.getPath());
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    private void importVideo() {
        // The dialog is created once and reused for later imports.
        if (iosLoadingDialog == null) {
            iosLoadingDialog = new AndroidLoadingDialog().setOnTouchOutside(false);
        }
        iosLoadingDialog.showAllowingStateLoss(getFragmentManager(), "AndroidLoadingDialog");

        // The limit is 80 * 1024 * 1024 = 83,886,080 bytes. A 100 MB file goes to compression,
        // while a 50 MB file is copied as is. Both branches end with saveBitmapFile and MyTask;
        // for compression that happens later, in onSuccess.
        long fileOrFilesSize = new File(mLocalMedia.getPath()).length();
        if (fileOrFilesSize > 80 * 1024 * 1024) {
            compressorVideo(mLocalMedia.getPath());
        } else {
            FileUtil.copyFile(mLocalMedia.getPath(), videoFile.getPath());
            // In this branch the cover comes from the picked file, while the compression branch
            // takes it from the compressed output.
            saveBitmapFile(mLocalMedia.getPath());
            new MyTask().execute();
        }
    }

    /**
     * Builds the GIF off the main thread; onPostExecute then runs on the main thread to close the
     * dialog and show the preview.
     */
    class MyTask extends AsyncTask<Void, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            iosLoadingDialog.setHit("导入视频中，请稍等");
        }

        @Override
        protected File doInBackground(Void... params) {
            Cover_puth = gifFile.getAbsolutePath();
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mLocalMedia.getPath());
                // If the rotation tag is missing, trim throws, the catch swallows it and mAngle
                // keeps its previous value (0 at start).
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
                retriever.release();
                mAngle = Integer.parseInt(rotation.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With TimeStart at 0 the window passed is 0 to 2000. The GIF is read from the picked
            // file even when the video was compressed, and the dialog is passed on to the encoder.
            new CustomGifExtractor(PublishVideoActivity.this, mLocalMedia.getPath(), mAngle)
                    .encoder(gifFile.getAbsolutePath(), TimeStart * 1000, (TimeStart + 2) * 1000, 10, 20,iosLoadingDialog);
            return gifFile;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            iosLoadingDialog.dismiss();
            initFile();

            // Marks that a staged video now exists and persists that flag.
            isSend = false;
            SharedPreferencesHelper.getIntance(PublishVideoActivity.this).put("isSend", isSend);
        }
    }

    private void uploadVideo() {
        // All three files must exist and the video must be readable; otherwise the tap does
        // nothing and shows no message.
        if (gifFile.exists() && imgFile.exists() && videoFile.exists()) {
            if (videoFile.canRead() == true) {
                realUploadVideo(videoFile.getPath());
            }
        }
    }

    private void realUploadVideo(String path) {
        // Reads the metadata on the main thread just before sending, so the sizes always describe
        // the staged file.
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        mmr.setDataSource(path);
        String rotation = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // A missing rotation tag counts as 0.
        mAngle = rotation == null ? 0 : Integer.parseInt(rotation.trim());
        // A rotation of 90 or 270 swaps the stored sizes. For example, 1920x1080 becomes width
        // 1080, height 1920.
        if (mAngle == 90 || mAngle == 270) {
            width = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            height = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } else {
            height = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        }

        // Duration comes back as milliseconds in a string. For example "15480" becomes
        // dynamicLength "15", since dividing by 1000 truncates.
        String duration1 = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = Long.valueOf(duration1);

        // The three staged files go out as multipart parts named video, image and gif.
        releaseDynamicApi.setVideo(SystemUtil.prepareVideoFilePart("video", path));
        releaseDynamicApi.setImage(SystemUtil.prepareFilePart("image", imgFile));
        releaseDynamicApi.setGif(SystemUtil.prepareGifFilePart("gif", gifFile));
        releaseMap.put("content", etContent.getText().toString());
        releaseMap.put("dynamicLength", duration / 1000 + "");
        releaseMap.put("previewWidth", width);
        releaseMap.put("previewHeight", height);
        // Index 0 is the placeholder with an empty id, so keeping it, or having no list at all,
        // sends no productId.
        if (productList.size() > 0 && !TextUtil.isEmpty(productList.get(pos).getProductId())) {
            releaseMap.put("productId", productList.get(pos).getProductId());
        }
        releaseDynamicApi.setHashMap(releaseMap);
        httpManager.doHttpDeal(releaseDynamicApi);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour; staged files and draft text are kept when leaving.
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering media to a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onNext(String resulte, String mothead) {

        // Both requests report here, so the method name of each Api object decides which branch
        // handles the response.
        if (mothead.equals(api.getMethod())) {
            stateLayout.switchState(StateLayout.State.CONTENT);
            try {
                JSONObject object = new JSONObject(resulte);
                // Success needs statusCode "0" and then resultCode "0" inside statusData; anything
                // else shows the failed state.
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {

                        JSONObject resultData = statusData.getJSONObject("resultData");
                        JSONArray productList = resultData.getJSONArray("productList");
                        List<Product> products = JSON.parseArray(productList.toString(), Product.class);
                        // When App.isSubmit() is true, or no products come back, the association
                        // row stays hidden.
                        if (products != null && products.size() > 0 && !App.isSubmit()) {
                            llAssociate.setVisibility(View.VISIBLE);
                            // The list is cleared and the placeholder put at index 0, so a reload
                            // does not duplicate entries and the positions returned by
                            // AssociateSkillActivity match this list.
                            this.productList.clear();
                            Product product = new Product();
                            product.setProductName("不选择");
                            product.setProductId("");
                            this.productList.add(product);
                            this.productList.addAll(products);
                            llAssociate.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    Intent intent = new Intent(PublishVideoActivity.this, AssociateSkillActivity.class);
                                    // The cast holds because productList is created as an
                                    // ArrayList.
                                    intent.putParcelableArrayListExtra("productList", (ArrayList<? extends Parcelable>) PublishVideoActivity.this.productList);
                                    intent.putExtra("pos", pos);
                                    // The request code 11006 is the one onActivityResult checks
                                    // for.
                                    startActivityForResult(intent, 11006);
                                }
                            });
                        } else {
                            llAssociate.setVisibility(View.GONE);
                        }
                    } else {
                        stateLayout.switchState(StateLayout.State.FAILED);
                    }
                } else {
                    stateLayout.switchState(StateLayout.State.FAILED);
                }
            } catch (Exception e) {
                // Parse errors are only printed; the state has already switched to content.
                e.printStackTrace();
            }
        } else if (mothead.equals(releaseDynamicApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Deleting the staged files and clearing the draft before finish means the
                        // next visit starts empty.
                        deleteVideo();
                        ToastHelper.showToast(PublishVideoActivity.this, "发布成功");
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        if (mothead.equals(api.getMethod())) {
            // A failed product-list request shows the error state with a retry, but a failed
            // release only shows a toast and keeps the staged files for another try.
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else if (mothead.equals(releaseDynamicApi.getMethod())) {
            ToastHelper.showToast(PublishVideoActivity.this, "发布失败");
        }
    }

    /**
     * Start offset for the GIF window in MyTask; the shown code never changes it from 0.
     */
    private int TimeStart = 0;

    private void compressorVideo(String path) {
        iosLoadingDialog.setHintMsg("压缩视频中，请稍等");
        // Writes the compressed result into videoFile. onSuccess continues the same pipeline as
        // the copy branch, and onFail ends it.
        VideoCompress.compressVideoLow(path, videoFile.getPath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                iosLoadingDialog.setHintMsg("压缩视频中，请稍等");
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onSuccess() {
                //结束时间
                endTime = System.currentTimeMillis();
                Log.e("sss", "onSuccess: --->压缩成功");
                //花费时间
                long consumeTime = (endTime - startTime)/1000;
                Log.e("sss", "Total: " + consumeTime + "s" );
                saveBitmapFile(videoFile.getPath());
                new MyTask().execute();
            }

            @Override
            public void onFail() {
                //结束时间
                endTime = System.currentTimeMillis();
                iosLoadingDialog.dismiss();
                // Partial output is removed so a broken file is not later taken for a staged
                // video.
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                ToastHelper.showToast(PublishVideoActivity.this, "视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.e("sss", "onProgress: --->" + String.valueOf(percent));
                // Passes the compression percentage to the loading dialog.
                iosLoadingDialog.setProgress(percent);
            }
        });
    }

    /**
     * Shared between MyTask on a background thread and realUploadVideo on the main thread; each of
     * them rereads it from the file.
     */
    private int mAngle = 0;

    /**
     * 保存图片到SDcard
     */
    public void saveBitmapFile(String mInputVideo) {
        // An empty path returns early, leaving imgFile as it was.
        if (TextUtils.isEmpty(mInputVideo)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mInputVideo);
        // With no argument, the retriever picks a representative frame itself.
        Bitmap bitmap = retriever.getFrameAtTime();
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            // Writes the frame as JPEG at quality 100, overwriting any earlier cover.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any staged file that exists and resets both saved flags, leaving nothing for the
     * draft check in initView.
     */
    private void deleteVideo() {
        if (imgFile.exists()) {
            imgFile.delete();
        }
        if (gifFile.exists()) {
            gifFile.delete();
        }
        if (videoFile.exists()) {
            videoFile.delete();
        }

        isSend = true;
        SharedPreferencesHelper.getIntance(PublishVideoActivity.this).put("isSend", isSend);
        SharedPreferencesHelper.getIntance(PublishVideoActivity.this).put("videoContent", "");
    }

    /**
     * Shows the preview and hides the picker button. Memory and disk caching are both off because
     * imgFile keeps the same path for every video, so a cached copy would show an old cover.
     */
    private void initFile() {
        rlContent.setVisibility(View.VISIBLE);
        LlPublish.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(PublishVideoActivity.this).load(imgFile).apply(options).into(ivImgContent);
        isUsedRelease();
    }

    /**
     * Submit depends only on whether a video preview is shown; empty text does not disable it.
     */
    private void isUsedRelease() {
        if (rlContent.getVisibility() == View.VISIBLE) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11006) {
            if (resultCode == RESULT_OK) {
                // Position 0 is the placeholder, so it restores the default icon, label and
                // colour; any other position shows that product's name in red.
                pos = data.getIntExtra("position", 0);
                if (pos == 0) {
                    ivAssociate.setImageResource(R.mipmap.icon_associate);
                    tvName.setText("技能关联");
                    tvName.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    ivAssociate.setImageResource(R.mipmap.icon_red_associate);
                    tvName.setText(productList.get(pos).getProductName());
                    tvName.setTextColor(getResources().getColor(R.color.color_E33C64));
                }
            }
        }
    }

    /**
     * Request, parameter map, product list and selected position used by load, onNext and the
     * release request; pos starts at the placeholder.
     */
    GetAssociateSkillListApi api = new GetAssociateSkillListApi();
    Map<String, Object> map = new HashMap<>();
    private List<Product> productList = new ArrayList<>();
    private int pos = 0; //序号
    private String Cover_puth = "";

}
