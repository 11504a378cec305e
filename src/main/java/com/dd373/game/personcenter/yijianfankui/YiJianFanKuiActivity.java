/*
 * Collects a feedback message or a report, shaping the form from the "sourceType" intent extra: a
 * header for a reported user or chatroom, a reason picker, or neither. Picked images come back
 * through onActivityResult, are uploaded as multipart parts, and the returned ids and URLs replace
 * the local paths before they are appended to selectList and serialized into headArray. Submit
 * sends headArray as "picList" together with the text, the contact number and the report fields.
 * All three requests share one HttpManager and return through onNext, which picks a branch by
 * comparing the method name with each api's method. The settings request fired at the end of
 * initView pre-fills the contact field, and a successful submit opens the confirmation screen and
 * finishes this one.
 */
package com.dd373.game.personcenter.yijianfankui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.DanSelectAdapter;
import com.dd373.game.adapter.GridImage4Adapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DanSelect;
import com.dd373.game.bean.Pic;
import com.dd373.game.utils.AndroidBug5497Workaround;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.SelectBottomDialog;
import com.dd373.game.weight.SelectDanPopupWindow;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.httpapi.FeedbacksubmitApi;
import com.netease.nim.uikit.httpapi.SettingconfigApi;
import com.netease.nim.uikit.httpapi.UploadManyFileApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the HttpOnNextListener of its own HttpManager, so every response from the
 * submit, upload and settings requests lands in onNext or onError below.
 */
public class YiJianFanKuiActivity extends BaseActivity implements HttpOnNextListener {

    CircleImageView circleImageView;
    EditText edit;
    EditText etPhone;
    TextView number;
    RecyclerView photo_recyclerView;
    LinearLayout llReport;
    TextView tvTitle;
    TextView tvIDCode;
    LinearLayout llVideoReport;
    private TextView tvVideoReason;
    RelativeLayout rlSelectReason;


    HttpManager httpManager;
    private GridImage4Adapter photo_adapter;
    private SelectBottomDialog selectBottomDialog;
    private RecyclerView recyclerView_dan;
    /**
     * The submit request reads the shared map field, which is reused on every submit, so each put
     * overwrites the value left by an earlier attempt.
     */
    FeedbacksubmitApi api = new FeedbacksubmitApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * Images that have already been uploaded, carrying server ids and URLs in place of local
     * paths; this list backs the grid, the preview and the picker.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The latest picker result waiting for upload; onNext writes the server id and URL into these
     * entries by position.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    UploadManyFileApi uploadManyFileApi = new UploadManyFileApi();
    /**
     * Multipart parts rebuilt from localMediaList for each upload.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();

    /**
     * Serialized from selectList after every successful upload; it stays "" until then, so a
     * submit without photos sends an empty picList.
     */
    String headArray = "";

    /**
     * Overwritten in initView by the intent extra, so this default only holds until then.
     */
    String sourceType = "2";
    /**
     * These report fields stay "" unless the matching sourceType branch fills them, and all of
     * them are sent on every submit whatever the type.
     */
    String reportName = "";
    String reportIdcode = "";
    String reportChatroomIdcode = "";
    String reportChatroomName = "";

    SettingconfigApi userinfoApi = new SettingconfigApi();

    private String dynamicNumber = "";

    private String reportReason = "";

    private List<DanSelect> dan_datas = new ArrayList<>();
    private SelectDanPopupWindow selectDanPopupWindow;
    private DanSelectAdapter danAdapter;
    /**
     * Index of the reason tapped most recently; it starts at 0 and is used to tell a second tap on
     * the same row apart from a tap on a new one.
     */
    private int pos;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_jian_fan_kui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }


    @Override
    public void initView() {
        setToolBarTitle("用户反馈");
        setToolSubBarTitle("");

        // Branches below: "1" shows the report header with reportName and reportIdcode, "3" shows
        // the same header with the chatroom name and id, "4" shows the reason row and reads
        // dynamicNumber, and "2" hides both rows; any other value leaves the layout's own
        // visibility.
        sourceType = getIntent().getStringExtra("sourceType");

        httpManager = new HttpManager(this, this);

        edit = (EditText) findViewById(R.id.edit);
        number = (TextView) findViewById(R.id.number);
        llReport = (LinearLayout) findViewById(R.id.ll_report);
        llVideoReport = (LinearLayout) findViewById(R.id.ll_video_report);
        rlSelectReason = (RelativeLayout) findViewById(R.id.rl_select_reason);
        etPhone = (EditText) findViewById(R.id.et_phone);
        circleImageView = (CircleImageView) findViewById(R.id.circle_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIDCode = (TextView) findViewById(R.id.tv_IDCode);
        tvVideoReason = (TextView) findViewById(R.id.tv_video_reason);

        if (sourceType.equals("1")) {
            llReport.setVisibility(View.VISIBLE);
            llVideoReport.setVisibility(View.GONE);

            String imgHead = getIntent().getStringExtra("imgHead");
            reportName = getIntent().getStringExtra("reportName");
            reportIdcode = getIntent().getStringExtra("reportIdcode");

            GlideUtils.loadImageView(YiJianFanKuiActivity.this, imgHead, circleImageView);
            tvTitle.setText(reportName);
            tvIDCode.setText("ID " + reportIdcode);
        } else if (sourceType.equals("2")) {
            llReport.setVisibility(View.GONE);
            llVideoReport.setVisibility(View.GONE);
        } else if (sourceType.equals("3")) {
            llReport.setVisibility(View.VISIBLE);
            llVideoReport.setVisibility(View.GONE);

            String imgHead = getIntent().getStringExtra("imgHead");
            reportChatroomName = getIntent().getStringExtra("reportChatroomName");
            reportChatroomIdcode = getIntent().getStringExtra("reportChatroomIdcode");
            GlideUtils.loadImageView(YiJianFanKuiActivity.this, imgHead, circleImageView);
            tvTitle.setText(reportChatroomName);
            tvIDCode.setText("ID " + reportChatroomIdcode);
        } else if (sourceType.equals("4")) {
            llReport.setVisibility(View.GONE);
            llVideoReport.setVisibility(View.VISIBLE);

            reportName = getIntent().getStringExtra("reportName");
            dynamicNumber = getIntent().getStringExtra("dynamicNumber");
        }

        // The third argument is a string index; getDanSelect returns the label, so reportReason
        // carries the Chinese text rather than this index.
        dan_datas.add(new DanSelect(false, "政治", "0"));
        dan_datas.add(new DanSelect(false, "色情", "1"));
        dan_datas.add(new DanSelect(false, "诈骗", "2"));
        dan_datas.add(new DanSelect(false, "侵权", "3"));
        dan_datas.add(new DanSelect(false, "转单", "4"));
        dan_datas.add(new DanSelect(false, "标价与实际不符", "5"));
        dan_datas.add(new DanSelect(false, "脱离平台交易", "6"));
        dan_datas.add(new DanSelect(false, "侮辱诋毁", "7"));
        dan_datas.add(new DanSelect(false, "广告拉人", "8"));
        dan_datas.add(new DanSelect(false, "使用（宣传）外挂", "9"));
        dan_datas.add(new DanSelect(false, "扰乱平台秩序", "10"));
        dan_datas.add(new DanSelect(false, "其他原因", "11"));

        //弹出选择举报原因
        selectDanPopupWindow = new SelectDanPopupWindow(this);
        recyclerView_dan = selectDanPopupWindow.getContentView().findViewById(R.id.recyclerView_popup);
        danAdapter = new DanSelectAdapter(R.layout.item_pop_dan_select_layout, dan_datas);
        recyclerView_dan.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_dan.setAdapter(danAdapter);

        selectDanPopupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                    selectDanPopupWindow.dismiss();
                }
            }
        });
        // Confirming only works when a row is checked; otherwise a toast is shown and the popup
        // stays open.
        selectDanPopupWindow.getContentView().findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(getDanSelect())) {
                    reportReason = getDanSelect();
                    tvVideoReason.setText(reportReason);
                    if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                        selectDanPopupWindow.dismiss();
                    }
                } else {
                    IToast.show("请选择举报原因");
                }

            }
        });

        // Single choice with toggle: tapping the checked row unchecks it, and tapping any other
        // row checks it and clears the rest. Example: with row 2 checked, tapping row 2 unchecks
        // it and pos stays 2; tapping row 2 again finds pos equal but unchecked, so it is checked
        // again.
        danAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < YiJianFanKuiActivity.this.dan_datas.size(); i++) {
                    if (i == position) {
                        if (position == pos && dan_datas.get(pos).isChecked()) {
                            dan_datas.get(pos).setChecked(false);
                        } else {
                            pos = position;
                            dan_datas.get(position).setChecked(true);
                        }

                    } else {
                        dan_datas.get(i).setChecked(false);
                    }
                }
                danAdapter.notifyDataSetChanged();

            }
        });

        rlSelectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDanPopupWindow.showBottomPop(YiJianFanKuiActivity.this);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length against 300; nothing in this listener stops longer
                // input.
                number.setText(s.toString().trim().length() + "/300");
            }
        });
        //gridview操作
        photo_recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns, with the adapter capped at six images.
        photo_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photo_adapter = new GridImage4Adapter(this);
        photo_adapter.setList(selectList);
        photo_adapter.setSelectMax(6);
        photo_recyclerView.setAdapter(photo_adapter);
        // selectBottomDialog is assigned later in initView, hence the null check; by the time the
        // user taps it is already set.
        photo_adapter.setOnClickCamera(new GridImage4Adapter.OnClickCamera() {
            @Override
            public void onClick() {
                //弹出选择图片方式的对话框
                if (selectBottomDialog != null) {
                    selectBottomDialog.show();
                    SystemUtil.showbottomdialog(selectBottomDialog, YiJianFanKuiActivity.this);
                }
            }
        });

        photo_adapter.setOnItemClickListener(new GridImage4Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews only when images exist and the tapped entry is a picture
                // (pictureToVideo returns 1); other media types do nothing.
                if (selectList.size() > 0) {
                    int mediaType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    if (mediaType == 1) {
                        // 预览图片
                        PictureSelector.create(YiJianFanKuiActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectList);
                    }
                }

            }
        });
        //获取dialog
        selectBottomDialog = new SelectBottomDialog(this, R.style.dialog, "从相册选择", "拍照", new SelectBottomDialog.OnListener() {
            @Override
            public void onClick(Dialog dialog, String tag) {
                // Both tags open PhotoUtils.openGallery in the same way, passing the tag through;
                // the limit passed is 7 minus the adapter's current item count.
                if ("1".equals(tag)) {
                    PhotoUtils.openGallery(YiJianFanKuiActivity.this, selectList, tag, 7 - photo_adapter.getItemCount(), false);
                } else if ("2".equals(tag)) {
                    PhotoUtils.openGallery(YiJianFanKuiActivity.this, selectList, tag, 7 - photo_adapter.getItemCount(), false);
                }
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: a missing reason blocks type "4" first, then blank content
                // (after trimming) blocks every type.
                if (sourceType.equals("4")) {
                    if (TextUtil.isEmpty(reportReason)) {
                        IToast.show("请选择举报原因");
                        return;
                    }
                }

                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    IToast.show("请输入意见内容");
                    return;
                }

                // The content is sent untrimmed, even though the check above used the trimmed
                // text.
                map.put("content", edit.getText().toString());
                map.put("picList", headArray);
                map.put("sourceType", sourceType);
                map.put("userContact", etPhone.getText().toString());

                map.put("reportName", reportName);
                map.put("reportIdcode", reportIdcode);
                map.put("reportChatroomIdcode", reportChatroomIdcode);
                map.put("reportChatroomName", reportChatroomName);

                map.put("dynamicNumber", dynamicNumber);
                map.put("reportReason", reportReason);

                // The same api and map objects are reused, so tapping submit twice sends two
                // requests with the latest values.
                api.setMap(map);
                httpManager.doHttpDeal(api);
            }
        });

        // Fired once the views exist, because its response writes into etPhone.
        httpManager.doHttpDeal(userinfoApi);

    }


    /**
     * Returns the label of the first checked row, or "" when none is checked; the ensure handler
     * treats "" as no choice made.
     */
    private String getDanSelect() {
        for (int i = 0; i < danAdapter.getData().size(); i++) {
            if (danAdapter.getData().get(i).isChecked()) {
                return danAdapter.getData().get(i).getName();
            }
        }
        return "";
    }

    @Override
    public void onNext(String resulte, String mothod) {
        // Picks a branch by the method name of each request; responses matching none of them are
        // dropped.
        if (mothod.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Requires both statusCode and resultCode to be "0"; any other value leaves the
                // form as it is, with no message.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        Intent intent = new Intent(YiJianFanKuiActivity.this, YiJianFankuiTiJiaoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothod.equals(uploadManyFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // Pairs the i-th returned Pic with the i-th uploaded media by position, so
                        // the response is expected in the same order as the parts were sent; the
                        // new path is urlPrefix followed by filePath.
                        String json = jsonObject1.getJSONArray("resultData").toString();
                        List<Pic> albumLits = JSONArray.parseArray(json, Pic.class);
                        if (albumLits != null && !albumLits.isEmpty()) {
                            if (albumLits != null && !albumLits.isEmpty()) {
                                for (int i = 0; i < albumLits.size(); i++) {
                                    localMediaList.get(i).setId(albumLits.get(i).getFileId());
                                    localMediaList.get(i).setPath(albumLits.get(i).getUrlPrefix() + albumLits.get(i).getFilePath());
                                }
                                // The new batch is appended after the earlier uploads, the grid is
                                // refreshed, and headArray is rebuilt from the whole list, so it
                                // always reflects every uploaded image.
                                selectList.addAll(localMediaList);
                                photo_adapter.setList(selectList);
                                photo_adapter.notifyDataSetChanged();
                                headArray = SystemUtil.geteditalbumorder(selectList);

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (mothod.equals(userinfoApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("resultData");

                        // A missing "mobile" key throws JSONException, which is caught below; only
                        // a non-empty number overwrites the field.
                        String mobile = jsonObject2.getString("mobile");
                        if (!TextUtils.isEmpty(mobile)) {
                            etPhone.setText(mobile);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests are ignored here: no message is shown and the form stays as it is.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result with request code 188 and RESULT_OK triggers an upload; a
        // cancelled pick changes nothing.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            //图片选择
            localMediaList = PictureSelector.obtainMultipleResult(data);
            uploadManyImage();

        }
    }

    //上传图片
    private void uploadManyImage() {
        // Drops the parts from the previous batch so that only the newly picked images are sent.
        if (files != null && !files.isEmpty()) {
            files.clear();
        }
        if (localMediaList != null && !localMediaList.isEmpty()) {
            for (int i = 0; i < localMediaList.size(); i++) {
                // Uses the compressed file when the picker made one, otherwise the original path.
                if (localMediaList.get(i).isCompressed()) {
                    files.add(SystemUtil.prepareFilePart("file", localMediaList.get(i).getCompressPath()));
                } else {
                    files.add(SystemUtil.prepareFilePart("file", localMediaList.get(i).getPath()));
                }
            }
            uploadManyFileApi.setFiles(files);
            httpManager.doHttpDeal(uploadManyFileApi);
        }
    }


}
