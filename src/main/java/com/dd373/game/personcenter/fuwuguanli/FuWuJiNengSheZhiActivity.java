/*
 * Lets the user edit one product's service settings and save them: price amounts checked against
 * each tier's range, up to six photos, a voice clip of one to sixty seconds, and a description of
 * up to 200 characters. initView builds the views and the recording dialog, then asks the server
 * for the current settings by productId. Every response from the single httpManager lands in
 * onNext, which tells the four requests apart by method string. Photos and voice are uploaded as
 * soon as they are chosen or finished, so their server ids already sit in headArray and lu_yin_id
 * when save sends them with the price list.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuRenZhengAdapter;
import com.dd373.game.adapter.GridImage4Adapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Pic;
import com.dd373.game.bean.PicPath;
import com.dd373.game.bean.ProductservicePriceListBean;
import com.dd373.game.utils.CoodUtils;
import com.dd373.game.utils.DeleteFileUtil;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SoftKeyBoardListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.DefaultItemTouchHelpCallback;
import com.dd373.game.weight.FingerWaveView;
import com.dd373.game.weight.SelectBottomDialog;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;
import com.netease.nim.uikit.httpapi.ProductskillconfigApi;
import com.netease.nim.uikit.httpapi.SaveProductskillconfigApi;
import com.netease.nim.uikit.httpapi.UploadFileApi;
import com.netease.nim.uikit.httpapi.UploadManyFileApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.zlw.main.recorderlib.RecordManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives all network results through HttpOnNextListener, so onNext must compare the method name
 * against each api object to know which request answered.
 */
public class FuWuJiNengSheZhiActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * Sends a batch of newly picked photos; its answer assigns server ids to the entries of
     * localMediaList.
     */
    UploadManyFileApi uploadManyFileApi = new UploadManyFileApi();
    /**
     * Multipart parts for the current photo batch; uploadManyImage clears and refills it, so an
     * earlier batch is not sent again.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Picture order string built by SystemUtil.geteditalbumorder from selectList and sent as
     * picList. It is rebuilt after loading, uploading, removing and dragging, so it follows the
     * grid order.
     */
    String headArray = "";
    /**
     * The most recent picker result; the upload answer writes ids and paths into it by index
     * before it is appended to selectList.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Set by the price loop in the save handler: true on an unparsable or out-of-range amount,
     * false after a valid non-empty one.
     */
    private boolean isInputError = false;
    /**
     * Loads the current settings; its map carries only productId.
     */
    ProductskillconfigApi api = new ProductskillconfigApi();
    Map<String, String> map = new HashMap<>();
    /**
     * Saves the settings; save_map is filled in the save handler just before the request.
     */
    SaveProductskillconfigApi saveProductskillconfigApi = new SaveProductskillconfigApi();
    Map<String, String> save_map = new HashMap<>();
    private boolean isAllSuccess = false;
    private SelectBottomDialog selectBottomDialog;
    /**
     * Photos shown in the grid, both loaded from the server and newly uploaded. The picker is
     * asked for at most 6 minus its size, and the adapter limit is also 6.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImage4Adapter photo_adapter;
    /**
     * Uploads one voice file; its answer supplies the fileId kept in lu_yin_id.
     */
    UploadFileApi uploadFileApi = new UploadFileApi();
    private FuWuRenZhengAdapter fuWuRenZhengAdapter;
    FingerWaveView wave_view;
    View bottom_layout;
    TextView again_lu_zhi;
    TextView finish;
    View lu_yin_click;
    ImageView lu_yin2;
    View lu_yin_click2;
    TextView content;
    Chronometer chronometer;
    TextView lu_yin_time;
    TextView number;
    private EditText edit;
    RecyclerView photo_recyclerView;
    private RecyclerView recyclerView_fuwu;
    HttpManager httpManager;
    private RelativeLayout rl_duan_wei;
    private TextView tv_duan_wei;
    private View sl_save;
    private TextView tv_skill_des;
    private TextView propertyName;
    TextView lu_yin_des;

    @Override
    public void initView() {
        // The title is the intent's name extra followed by a fixed suffix.
        setToolBarTitle(getIntent().getStringExtra("name")+"技能设置");
        setToolSubBarTitle("");
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        lu_yin_des = findViewById(R.id.lu_yin_des);
        // The recorder must be initialised before the first long press calls recordManager.start.
        recordManager.init(App.getInstance(), false);
        edit = findViewById(R.id.edit);
        number = findViewById(R.id.number);
        lu_yin_time = findViewById(R.id.lu_yin_time);
        rl_duan_wei = findViewById(R.id.rl_duan_wei);
        tv_duan_wei = findViewById(R.id.tv_duan_wei);
        propertyName = findViewById(R.id.propertyName);
        propertyName = findViewById(R.id.propertyName);
        tv_skill_des = findViewById(R.id.tv_skill_des);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the counter after every edit, e.g. 37 characters shows 37/200; onNext
                // sets the same format after loading the text.
                number.setText(editable.length() + "/200");
            }
        });
        httpManager = new HttpManager(FuWuJiNengSheZhiActivity.this, this);
        photo_recyclerView = findViewById(R.id.recyclerView);
        // Both options call PhotoUtils.openGallery with the option string and the free slots, e.g.
        // 4 photos already present allows 2 more; the picked files come back through
        // onActivityResult.
        selectBottomDialog = new SelectBottomDialog(FuWuJiNengSheZhiActivity.this, R.style.dialog, "从相册选择", "拍照", new SelectBottomDialog.OnListener() {
            @Override
            public void onClick(Dialog dialog, String string) {
                if ("1".equals(string)) {
                    PhotoUtils.openGallery(FuWuJiNengSheZhiActivity.this, selectList, string, 6 - selectList.size(), false);
                } else if ("2".equals(string)) {
                    PhotoUtils.openGallery(FuWuJiNengSheZhiActivity.this, selectList, string, 6 - selectList.size(), false);
                }
            }
        });


        // The recording dialog is built once, cannot be cancelled by back or an outside tap, and
        // is reused each time the record button is pressed.
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.dialog_yu_yin_lu_zhi, null);
        final Dialog dialog = new Dialog(FuWuJiNengSheZhiActivity.this, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        again_lu_zhi = view.findViewById(R.id.again_lu_zhi);
        finish = view.findViewById(R.id.finish);
        // Returns the dialog to its starting state and clears lu_yin_id and path, so save is
        // refused until a new clip is recorded and uploaded.
        again_lu_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chronometer.setBase(SystemClock.elapsedRealtime());
                content.setVisibility(View.VISIBLE);
                content.setText("请按住说话");
                bottom_layout.setVisibility(View.GONE);
                lu_yin_click.setVisibility(View.VISIBLE);
                lu_yin_click2.setVisibility(View.GONE);
                lu_yin_id = "";
                path = "";
                lu_yin_time.setText("");
            }
        });
        // Uploads only a local file; a path starting with http came from the server, and its
        // voiceId is already in lu_yin_id. The dialog closes without waiting for the upload.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(path)) {
                    if (!path.startsWith("http")) {
                        // 上传录音
                        uploadImage();
                    }
                }
                if (dialog != null) {
                    if (dialog.isShowing() && !FuWuJiNengSheZhiActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        lu_yin_click = view.findViewById(R.id.lu_yin_click);
        lu_yin2 = view.findViewById(R.id.lu_yin2);
        lu_yin_click2 = view.findViewById(R.id.lu_yin_click2);
        recyclerView_fuwu = findViewById(R.id.recyclerView_fuwu);
        sl_save = findViewById(R.id.sl_save);
        chronometer = view.findViewById(R.id.chronometer);
        content = view.findViewById(R.id.content);
        wave_view = view.findViewById(R.id.wave_view);
        // While the chronometer runs, recordingTime is the time since its base in milliseconds. At
        // 60000 ms recording stops and the dialog switches to playback, as a normal release would;
        // below that, flag stays true so the release handler knows a recording is in progress.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (recordingTime >= 1000 * 60) {
                    content.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    lu_yin2.setImageResource(R.mipmap.bo_fang);
                    lu_yin_click.setVisibility(View.GONE);
                    lu_yin_click2.setVisibility(View.VISIBLE);
                    chronometer.stop();
                    recordManager.stop();
                    wave_view.stop();
                    FuWuJiNengSheZhiActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                } else {
                    flag = true;
                }
            }
        });
        // Audio permission is requested on every press; the dialog opens only when it is granted
        // and the activity is not finishing.
        findViewById(R.id.lu_yin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissionManager.requestAudioPermissions(new RxPermissions(FuWuJiNengSheZhiActivity.this), new RxPermissionConsumer() {
                    @Override
                    public void success() {
                        if (dialog != null) {
                            if (!dialog.isShowing() && !FuWuJiNengSheZhiActivity.this.isFinishing()) {
                                dialog.show();
                                SystemUtil.showdialog(dialog, FuWuJiNengSheZhiActivity.this);
                            }
                        }
                    }

                    @Override
                    public void failure() {
                        CheckUtils.checkPermissionTip(FuWuJiNengSheZhiActivity.this);
                    }
                });
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing() && !FuWuJiNengSheZhiActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // One object handles both events: the long press starts recording and the touch release
        // ends it.
        ButtonListener buttonListener = new ButtonListener();
        lu_yin_click.setOnLongClickListener(buttonListener);
        lu_yin_click.setOnTouchListener(buttonListener);
        // A tap while a clip is playing is ignored; there is no pause or restart.
        lu_yin_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    startPlaying();
                }
            }
        });

        // Checks the form in order: prices, photos, voice, description. The first failure shows a
        // toast and stops. Only when every check passes is save_map filled and the save request
        // sent.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fuWuRenZhengAdapter != null) {
                    final List<ProductservicePriceListBean> data = fuWuRenZhengAdapter.getData();
                    // With an empty price list the price checks are skipped and only the other
                    // fields are checked.
                    if (data.size() != 0) {
                        int size = 0;
                        for (int i = 0; i < data.size(); i++) {
                            double bChu;
                            // Worked example with priceLow 10 and priceHigh 100: "" is counted as
                            // blank, "50" passes, "150" compares above high, "5" compares below
                            // low, and "abc" fails to parse. Each of the last three sets
                            // isInputError and stops the loop at that tier.
                            if (!data.get(i).getAmount().equals("")) {
                                try {
                                    bChu = Double.parseDouble(data.get(i).getAmount());
                                } catch (NumberFormatException e) {
                                    isInputError = true;
                                    break;
                                }
                            } else {
                                bChu = 0.00;
                            }
                            double priceHigh = data.get(i).getPriceHigh();
                            double priceLow = data.get(i).getPriceLow();
                            BigDecimal bcount = new BigDecimal(bChu);
                            BigDecimal bdPriceHigh = new BigDecimal(priceHigh);
                            BigDecimal bdPriceLow = new BigDecimal(priceLow);
                            if (data.get(i).getAmount().equals("")) {
                                size++;
                            } else if (bcount.compareTo(bdPriceHigh) == 1) {
                                isInputError = true;
                                break;
                            } else if (bcount.compareTo(bdPriceLow) == -1) {
                                isInputError = true;
                                break;
                            } else {
                                isInputError = false;
                            }
                        }
                        // The all-blank case is tested first, so a form with no amounts gets the
                        // at-least-one-price message rather than the generic one.
                        if (size == data.size()) {
                            IToast.show("最少填写一个价格");
                            return;
                        } else if (isInputError) {
                            IToast.show("请检查填写内容是否完整");
                            return;
                        }
                    }
                    // A photo is required, found either in the grid list or in the order string.
                    if (selectList.isEmpty() && TextUtils.isEmpty(headArray)) {
                        IToast.show("请检查填写内容是否完整");
                        return;
                    }
                    // A voice is required as an uploaded voice id.
                    if (TextUtils.isEmpty(lu_yin_id)) {
                        IToast.show("请检查填写内容是否完整");
                        return;
                    }
                    if (TextUtil.isEmpty(edit.getText().toString())) {
                        IToast.show("请检查填写内容是否完整");
                        return;
                    }
                    // The whole tier list, including blank amounts, is serialized with fastjson as
                    // productPriceList.
                    String string = JSON.toJSONString(data);
                    save_map.put("productPriceList", string);
                    save_map.put("voiceId", lu_yin_id);
                    save_map.put("picList", headArray);
                    save_map.put("skillDes", edit.getText().toString());
                    save_map.put("productId", getIntent().getStringExtra("productId"));
                    saveProductskillconfigApi.setMap(save_map);
                    httpManager.doHttpDeal(saveProductskillconfigApi);
                } else {
                    IToast.show("请检查填写内容是否完整");
                }
            }
        });

        // The load request runs last, after every view it fills in onNext has been found.
        map.put("productId", getIntent().getStringExtra("productId"));
        api.setMap(map);
        httpManager.doHttpDeal(api);
        // The save bar is hidden while the soft keyboard is shown and shown again when it closes.
        SoftKeyBoardListener.setListener(FuWuJiNengSheZhiActivity.this, onSoftKeyBoardChangeListener);
    }

    /**
     * Rebuilds the photo grid (4 columns, limit 6) on selectList each time settings load, and
     * wires its add-tile, preview, remove and drag handlers.
     */
    private void showPhoto() {
        GridLayoutManager manager = new GridLayoutManager(FuWuJiNengSheZhiActivity.this, 4);
        photo_recyclerView.setLayoutManager(manager);
        photo_adapter = new GridImage4Adapter(FuWuJiNengSheZhiActivity.this);
        photo_adapter.setList(selectList);
        photo_adapter.setSelectMax(6);
        photo_recyclerView.setAdapter(photo_adapter);
        // The add tile opens the album or camera choice sheet.
        photo_adapter.setOnClickCamera(new GridImage4Adapter.OnClickCamera() {
            @Override
            public void onClick() {
                if (selectBottomDialog != null) {
                    selectBottomDialog.show();
                    SystemUtil.showbottomdialog(selectBottomDialog, FuWuJiNengSheZhiActivity.this);
                }

            }
        });
        photo_adapter.setOnItemClickListener(new GridImage4Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only media whose type maps to 1 through pictureToVideo opens the full-screen
                // preview; other types do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FuWuJiNengSheZhiActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        photo_adapter.setRemove(new GridImage4Adapter.Remove() {
            @Override
            public void onClick() {
                // After a photo is removed the order string is rebuilt so picList matches the
                // grid.
                headArray = SystemUtil.geteditalbumorder(selectList);
            }
        });
        setSwipeDelete();
    }

    /**
     * Every branch acts only when statusCode and resultCode are both "0". A JSONException is
     * printed and leaves the screen as it was; a failed save also shows the server's resultMsg.
     */
    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // Reads resultData for the picture list, price tiers and the two hint
                        // texts, then binds the price tiers to a new adapter.
                        JSONArray jsonArray = object.getJSONObject("resultData").getJSONArray("picList");
                        String productPriceList = object.getJSONObject("resultData").getJSONArray("productPriceList").toString();
                        List<ProductservicePriceListBean> productservicePriceListBeans = com.alibaba.fastjson.JSONArray.parseArray(productPriceList, ProductservicePriceListBean.class);
                        String screenShotDes = object.getJSONObject("resultData").getString("screenShotDes");
                        tv_skill_des.setText(screenShotDes);
                        String voiceDes = object.getJSONObject("resultData").getString("voiceDes");
                        lu_yin_des.setText(voiceDes);
                        recyclerView_fuwu.setLayoutManager(new LinearLayoutManager(FuWuJiNengSheZhiActivity.this));
                        fuWuRenZhengAdapter = new FuWuRenZhengAdapter(FuWuJiNengSheZhiActivity.this, productservicePriceListBeans);
                        recyclerView_fuwu.setAdapter(fuWuRenZhengAdapter);
                        List<PicPath> pathList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), PicPath.class);
                        // Clearing first means a second load replaces the photos instead of adding
                        // duplicates.
                        if (!selectList.isEmpty()) {
                            selectList.clear();
                        }
                        for (int i = 0; i < pathList.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            // Each loaded photo's path joins urlPrefix and filePath, and its
                            // server id is kept so picList can refer to it.
                            localMedia.setPath(pathList.get(i).getUrlPrefix() + pathList.get(i).getFilePath());
                            localMedia.setId(pathList.get(i).getId());
                            selectList.add(localMedia);
                            Log.e("size", "onNext: " + selectList.size());
                        }
                        // showPhoto creates photo_adapter, so it must run before the notify call
                        // and before any upload answer uses the adapter.
                        showPhoto();
                        photo_adapter.notifyDataSetChanged();
                        headArray = SystemUtil.geteditalbumorder(selectList);
                        // A JSON null read with getString comes back as the text "null", so that
                        // case is treated like an empty description and the configured hint is
                        // shown.
                        if (object.getJSONObject("resultData").getString("skillDes").equals("") || object.getJSONObject("resultData").getString("skillDes").equalsIgnoreCase("null")) {
                            edit.setHint(object.getJSONObject("resultData").getString("skillDesConfig"));
                        } else {
                            edit.setText(object.getJSONObject("resultData").getString("skillDes"));
                        }

                        String propertyName = object.getJSONObject("resultData").getJSONObject("property").getString("propertyName");
                        object.getJSONObject("resultData").getJSONObject("property").getString("propertyValueId");
                        String propertyValueName = object.getJSONObject("resultData").getJSONObject("property").getString("propertyValueName");

                        // Without a propertyName the property row stays hidden; otherwise it shows
                        // the name and the value name.
                        if (TextUtil.isEmpty(propertyName)) {
                            rl_duan_wei.setVisibility(View.GONE);
                        } else {
                            rl_duan_wei.setVisibility(View.VISIBLE);
                            this.propertyName.setText(propertyName);
                            tv_duan_wei.setText(propertyValueName);
                        }


                        // Moves the cursor to the end of the loaded text and sets the counter to
                        // match.
                        edit.setSelection(edit.getText().toString().length());
                        number.setText(edit.getText().toString().length() + "/200");
                        // voiceLength is in seconds and recordingTime in milliseconds, e.g. 12
                        // gives 12000, so the chronometer base is set 12000 ms back and the label
                        // reads 12''.
                        long voiceLength = object.getJSONObject("resultData").getJSONObject("voice").getLong("voiceLength");
                        lu_yin_id = object.getJSONObject("resultData").getJSONObject("voice").getString("voiceId");
                        String voicePath = object.getJSONObject("resultData").getJSONObject("voice").getString("voicePath");
                        String urlPrefix = object.getJSONObject("resultData").getString("urlPrefix");
                        // With no saved voice the dialog starts in record mode and lu_yin_id is
                        // cleared, so save asks for a new clip.
                        if (TextUtils.isEmpty(voicePath)) {
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            content.setVisibility(View.VISIBLE);
                            content.setText("请按住说话");
                            bottom_layout.setVisibility(View.GONE);
                            lu_yin_click.setVisibility(View.VISIBLE);
                            lu_yin_click2.setVisibility(View.GONE);
                            lu_yin_id = "";
                            path = "";
                        } else {
                            // A saved voice becomes a remote path, so the finish button will not
                            // upload it again and playback streams it from the server.
                            path = urlPrefix + voicePath;
                            recordingTime = voiceLength * 1000;
                            chronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
                            if (recordingTime >= 1000) {
                                lu_yin_time.setText(recordingTime / 1000 + "''");
                            } else {
                                lu_yin_time.setText("");
                            }
                            content.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.VISIBLE);
                            lu_yin2.setImageResource(R.mipmap.bo_fang);
                            lu_yin_click.setVisibility(View.GONE);
                            lu_yin_click2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(saveProductskillconfigApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // A successful save returns RESULT_OK to the caller and closes the screen.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        IToast.show(CoodUtils.show(object.getString("resultMsg")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(uploadManyFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // Pairs the i-th returned file with the i-th picked item, then appends the
                        // batch after the existing photos and rebuilds the order string.
                        String resultData = object.getJSONArray("resultData").toString();
                        List<Pic> pics = com.alibaba.fastjson.JSONArray.parseArray(resultData, Pic.class);
                        if (pics != null && !pics.isEmpty()) {
                            for (int i = 0; i < pics.size(); i++) {
                                localMediaList.get(i).setId(pics.get(i).getFileId());
                                localMediaList.get(i).setPath(pics.get(i).getUrlPrefix() + pics.get(i).getFilePath());
                            }
                            selectList.addAll(localMediaList);
                            photo_adapter.setList(selectList);
                            photo_adapter.notifyDataSetChanged();
                            headArray = SystemUtil.geteditalbumorder(selectList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(uploadFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        JSONObject jsonObject1 = object.getJSONObject("resultData");
                        // The stored fileId is what save sends as voiceId. The label shows whole
                        // seconds, e.g. 7400 ms becomes 7''; under one second it stays blank.
                        lu_yin_id = jsonObject1.getString("fileId");
                        if (recordingTime >= 1000) {
                            lu_yin_time.setText(recordingTime / 1000 + "''");
                        } else {
                            lu_yin_time.setText("");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            sl_save.setVisibility(View.GONE);
        }

        @Override
        public void keyBoardHide(int height) {
            sl_save.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Only request code 188 is handled. A picker result replaces localMediaList and is uploaded at
     * once; cancelled or other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if (resultCode == RESULT_OK) {
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    uploadManyImage();
                }
                break;
            default:
        }
    }

    /**
     * Builds one part per picked item, preferring the compressed file when there is one and
     * skipping paths that start with http. Nothing is sent when the picker list is empty.
     */
    private void uploadManyImage() {
        if (files != null && !files.isEmpty()) {
            files.clear();
        }
        if (localMediaList != null && !localMediaList.isEmpty()) {
            for (int i = 0; i < localMediaList.size(); i++) {
                LocalMedia localMedia = localMediaList.get(i);
                if (localMedia.getPath().startsWith("http")) {
                } else {
                    if (localMedia.isCompressed()) {
                        files.add(SystemUtil.prepareFilePart("file", localMedia.getCompressPath()));
                    } else {
                        files.add(SystemUtil.prepareFilePart("file", localMedia.getPath()));
                    }
                }
            }
            uploadManyFileApi.setFiles(files);
            httpManager.doHttpDeal(uploadManyFileApi);
        }
    }

    /**
     * Exists only during playback; startPlaying creates it and stopPlaying or onDestroy releases
     * it.
     */
    private MediaPlayer mMediaPlayer;
    private CountDownTimer playTimer;
    boolean isPlaying = false;

    /**
     * Streams the clip at path. isPlaying is set first so further taps are ignored. When the
     * player is ready, a countdown of recordingTime in one-second steps shows the time left on the
     * chronometer and finally restores the full length. A setDataSource failure resets the icon,
     * wave and flag and releases the player.
     */
    private void startPlaying() {
        isPlaying = true;
        lu_yin2.setImageResource(R.mipmap.ting);
        mMediaPlayer = new MediaPlayer();
        wave_view.start();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync(); // might take long! (for buffering, etc)
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (recordingTime > 0) {
                        // With recordingTime 0 no countdown runs, but the clip still plays.
                        playTimer = new CountDownTimer(recordingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                chronometer.setText(StringUtils.getLuYinTime(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                chronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
                            }
                        }.start();
                    }
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            wave_view.stop();
            isPlaying = false;
            lu_yin2.setImageResource(R.mipmap.bo_fang);
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        // The completion listener is the only place shown where playback ends normally, releasing
        // the player and clearing keep-screen-on.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Puts the screen back in its idle state and fully releases the player, so the next tap builds
     * a new one.
     */
    private void stopPlaying() {
        wave_view.stop();
        isPlaying = false;
        lu_yin2.setImageResource(R.mipmap.bo_fang);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Length of the current clip in milliseconds; recording, upload duration, labels and playback
     * countdown all share it.
     */
    private long recordingTime = 0;

    /**
     * Sends the clip at path with its length in whole seconds, e.g. 7400 ms is sent as "7".
     */
    private void uploadImage() {
        uploadFileApi.setFile(SystemUtil.prepareLuYinFilePart("file", path));
        uploadFileApi.setVoiceDuration(recordingTime / 1000 + "");
        httpManager.doHttpDeal(uploadFileApi);
    }


    /**
     * The long press starts a recording; lifting the finger ends it according to its length.
     */
    class ButtonListener implements View.OnTouchListener, View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Restarts the chronometer from zero so recordingTime counts this take only.
            // recordManager.start returns the file path that finish later uploads.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            content.setText("松开结束");
            wave_view.start();
            path = recordManager.start();
            FuWuJiNengSheZhiActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only while flag shows a recording in progress. A take of 1000 to 59999 ms
            // switches to playback; a shorter one is stopped, a toast is shown, and the dialog
            // stays in record mode. Returning false leaves the view's own touch handling,
            // including long-press detection, untouched.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (flag) {
                    if (recordingTime >= 1000 && recordingTime < 1000 * 60) {
                        content.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.VISIBLE);
                        lu_yin2.setImageResource(R.mipmap.bo_fang);
                        lu_yin_click.setVisibility(View.GONE);
                        lu_yin_click2.setVisibility(View.VISIBLE);
                        chronometer.stop();
                        recordManager.stop();
                        wave_view.stop();
                        FuWuJiNengSheZhiActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        flag = false;
                    } else if (recordingTime < 1000) {
                        // 录音时间太短
                        IToast.show("录制语音时间太短");
                        content.setText("按住请说话");
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.stop();
                        recordManager.stop();
                        wave_view.stop();
                        FuWuJiNengSheZhiActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        flag = false;
                    }
                }
            }
            return false;
        }
    }

    /**
     * True while the chronometer runs under sixty seconds; set by the tick listener and cleared
     * when a take ends.
     */
    boolean flag = false;
    RecordManager recordManager = RecordManager.getInstance();
    /**
     * Server id of the uploaded voice; empty means none, and save refuses it.
     */
    private String lu_yin_id = "";

    /**
     * Either a local file from recordManager or a remote URL from loaded settings; empty when
     * there is no clip.
     */
    private String path = "";

    double priceHigh;
    double priceLow;

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fu_wu_ji_neng_she_zhi;
    }

    /**
     * 拖动排序照片
     */
    private void setSwipeDelete() {
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                if (srcPosition <= selectList.size() - 1 && targetPosition <= selectList.size() - 1) {
                    // 更换数据源中的数据Item的位置
                    LocalMedia media = selectList.get(srcPosition);
                    selectList.remove(media);
                    selectList.add(targetPosition, media);
                    photo_adapter.notifyItemMoved(srcPosition, targetPosition);
                    headArray = SystemUtil.geteditalbumorder(selectList);
                }
                return true;
            }

            @Override
            public void onSwiped(int direction) {

            }
        });
        // Dragging reorders the photos; swipe stays off, so onSwiped never needs to act.
        callback.setDragEnable(true);
        callback.setSwipeEnable(false);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(photo_recyclerView);

    }

    /**
     * Cancels the playback countdown and releases any player still held, then deletes the Record
     * directory on external storage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record");
    }
}
