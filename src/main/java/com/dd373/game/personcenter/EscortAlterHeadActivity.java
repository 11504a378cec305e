/*
 * Lets the user replace their escort head image and save it to their profile. It shows the current
 * head from the passed-in UserInfo and offers a gallery/camera picker. The first picked image is
 * uploaded, and on success the returned file path is kept in head_fileIds and previewed. Submit
 * sends the whole profile again with only the headshot changed, and closes with RESULT_OK once the
 * server accepts it. Both requests go through one HttpManager that reports to this activity, so
 * onNext tells them apart by comparing the method name with each Api object's getMethod().
 */
package com.dd373.game.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.UserInfo;
import com.dd373.game.personcenter.adpter.HeadImgRvAdapter;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.dd373.game.weight.SelectBottomDialog;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.httpapi.SaveuserinfoApi;
import com.netease.nim.uikit.httpapi.UploadFileApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EscortAlterHeadActivity extends BaseActivity implements HttpOnNextListener {

    RecyclerView rvHeadImg;
    CircleImageView head;
    private SelectBottomDialog dialog;
    /**
     * Given to the picker each time it opens and replaced by the picker's result; only its first
     * entry is ever uploaded.
     */
    private List<LocalMedia> selectList_head = new ArrayList<>();
    //上传图片
    UploadFileApi uploadFileApi = new UploadFileApi();
    SaveuserinfoApi api = new SaveuserinfoApi();
    HttpManager httpManager;
    Map<String, Object> map = new HashMap<>();
    /**
     * Server file path of the uploaded image, without the URL prefix. It stays empty until an
     * upload succeeds, and the submit button treats empty as "nothing changed".
     */
    String head_fileIds = "";
    /**
     * Taken from the "userInfo" extra. initView and saveUserInfo call getPerson() on it without a
     * null check, so the extra is required.
     */
    UserInfo userInfo;
    private HeadImgRvAdapter headImgRvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_escort_alter_head;
    }

    @Override
    public void initView() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // Passing this activity as the listener routes every response from both Api objects into
        // onNext and every failure into onError.
        httpManager = new HttpManager(this, this);
        rvHeadImg = findViewById(R.id.rv_head_img);
        head = findViewById(R.id.head);
        setToolBarTitle("陪玩师头像");

        // The image URL is urlPrefix plus the stored headshot path, the same way the upload
        // preview builds it.
        GlideUtils.loadImageView(EscortAlterHeadActivity.this, userInfo.getPerson().getUrlPrefix() + userInfo.getPerson().getHeadshot(), head);
        headImgRvAdapter = new HeadImgRvAdapter(R.layout.item_head_img, Util.getInitHeadData());
        rvHeadImg.setLayoutManager(new GridLayoutManager(EscortAlterHeadActivity.this, 4));
        rvHeadImg.setAdapter(headImgRvAdapter);


        // Whichever option label the user taps is passed straight to PhotoUtils.openGallery, along
        // with the current selection and a count of 1.
        dialog = new SelectBottomDialog(EscortAlterHeadActivity.this, R.style.dialog, "从相册选择", "拍照", new SelectBottomDialog.OnListener() {
            @Override
            public void onClick(Dialog dialog, String str) {
                PhotoUtils.openGallery(EscortAlterHeadActivity.this, selectList_head, str, 1, true);
            }
        });

        findViewById(R.id.select_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                SystemUtil.showbottomdialog(dialog, EscortAlterHeadActivity.this);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No successful upload yet, so there is nothing to save and the screen just closes
                // without a result.
                if (TextUtil.isEmpty(head_fileIds)){
                    finish();
                    return;
                }
                saveUserInfo();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 188 is handled; results arriving under any other code, or with
                // a non-OK result, are ignored.
                case 188:
                    // 图片选择结果回调
                    selectList_head = PictureSelector.obtainMultipleResult(data);
                    uploadImage();
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadImage() {
        // The picker can return null or nothing, and uploading needs at least one entry.
        if (selectList_head == null || selectList_head.isEmpty()){
            return;
        }
        // Uses the compressed file when the picker produced one, otherwise the original path.
        if (selectList_head.get(0).isCompressed()){
            uploadFileApi.setFile(SystemUtil.prepareFileImgPart("file", selectList_head.get(0).getCompressPath()));
        }else{
            uploadFileApi.setFile(SystemUtil.prepareFileImgPart("file", selectList_head.get(0).getPath()));
        }

        httpManager.doHttpDeal(uploadFileApi);
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // A response counts as success only when statusCode is "0" and
                // statusData.resultCode is "0". Anything else is silently ignored, and malformed
                // JSON is only logged.
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))){
                        // Setting RESULT_OK tells the calling screen that the profile was saved;
                        // no data is attached.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(uploadFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // The bare filePath is what saveUserInfo sends as the headshot. The
                        // preview on the next line adds urlPrefix to it to form a loadable URL.
                        head_fileIds = jsonObject1.getJSONObject("resultData").getString("filePath");
                        GlideUtils.loadImageView(EscortAlterHeadActivity.this, jsonObject1.getJSONObject("resultData").getString("urlPrefix")+jsonObject1.getJSONObject("resultData").getString("filePath"), head);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures of either request are dropped, so a failed upload leaves head_fileIds at its
     * previous value.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * The save request carries every profile field, taken from the UserInfo received at start, so
     * only headshot changes. The map is a field, so repeated submits overwrite the same keys.
     */
    private void saveUserInfo() {
        map.put("userName", userInfo.getPerson().getUserName());
        map.put("headshot", head_fileIds);
        map.put("gender",userInfo.getPerson().getGender()+"");
        map.put("birthDay",userInfo.getPerson().getBirthDay());
        map.put("starsign",userInfo.getPerson().getStarSign());
        map.put("hobby",userInfo.getPerson().getHobby());
        map.put("profession",userInfo.getPerson().getProfession());
        map.put("signature",userInfo.getPerson().getSignature());

        api.setMap(map);
        httpManager.doHttpDeal(api);
    }
}
