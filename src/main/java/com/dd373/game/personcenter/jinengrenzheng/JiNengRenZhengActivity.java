/*
 * Drives a skill-certification form for one game category whose display name and id arrive as
 * intent extras. At start it requests the category's configuration. The reply fills the help
 * texts, the property list shown in a bottom popup and the description hint, and it decides
 * whether a property must be confirmed before the price rows appear. Screenshots (up to six) are
 * uploaded as soon as they are picked and can be reordered by drag. A voice clip of 1 to 60
 * seconds is recorded in a dialog and uploaded on "finish", and a description is typed. Every
 * network reply reaches onNext, which matches the method string against each API object; the
 * submit button checks the gathered ids and prices, then sends them.
 */
package com.dd373.game.personcenter.jinengrenzheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuAdapter;
import com.dd373.game.adapter.GridImage4_Image_Adapter;
import com.dd373.game.adapter.SelectPopupWindowDuanWeiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DuanWei;
import com.dd373.game.bean.Pic;
import com.dd373.game.bean.ProductservicePriceListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.DeleteFileUtil;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SoftKeyBoardListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.DefaultItemTouchHelpCallback;
import com.dd373.game.weight.FingerWaveView;
import com.dd373.game.weight.SelectBottomDialog;
import com.dd373.game.weight.SelectDanPopupWindow;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;
import com.netease.nim.uikit.httpapi.ServicecertifyApi;
import com.netease.nim.uikit.httpapi.SubmitServicecertifyApi;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能认证
 */

public class JiNengRenZhengActivity extends BaseActivity implements HttpOnNextListener {
    private ScrollView scroll_view;
    private LinearLayout llJiNeng;
    SelectPopupWindowDuanWeiAdapter adapter;
    RecyclerView recyclerView, photo_recyclerView,recyclerView_fuwu;
    TextView again_lu_zhi, finish, fu_wu_des, select_duan_wei, lu_yin_des, propertyName, screenshotDes;
    TextView content, number;
    View bottom_layout, lu_yin_click, lu_yin_click2, duan_wei;
    SelectDanPopupWindow selectPopupWindow;
    LinearLayout tv_service_price_set;
    FingerWaveView wave_view;
    Chronometer chronometer;
    TextView lu_yin_time;
    ImageView lu_yin2;
    EditText edit;
    /**
     * Batch screenshot upload request; its method string also identifies the matching reply branch
     * in onNext.
     */
    UploadManyFileApi uploadManyFileApi = new UploadManyFileApi();
    /**
     * Multipart parts for one screenshot batch, rebuilt by uploadManyImage and cleared first so
     * parts from an earlier batch are not sent again.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Ordered picture-id string built by SystemUtil.geteditalbumorder from selectList and sent as
     * picIdList; it is recomputed after every upload, removal and drag so it follows the grid
     * order.
     */
    String headArray="";
    /**
     * True when the category has real properties, so a property must be confirmed in the popup
     * before submit; set from the configuration reply.
     */
    private boolean attribute=false;
    /**
     * Result of the price check in the submit handler; a non-numeric or out-of-range amount sets
     * it and blocks submission.
     */
    private boolean isInputError=false;
    private  boolean isRequest=false;
    SubmitServicecertifyApi servicecertifyApi=new SubmitServicecertifyApi();
    /**
     * Parameters for the final submit request, refilled on each submit attempt.
     */
    Map<String, String> submit_map = new HashMap<>();
    UploadFileApi uploadFileApi = new UploadFileApi();
    /**
     * Milliseconds since the chronometer base, refreshed on every tick. It drives the 1 s minimum
     * and the 60 s cap, the uploaded duration in whole seconds, the duration label and the
     * playback countdown length.
     */
    private long recordingTime = 0;
    View ren_zheng;
    private FuWuAdapter fuwu_adapter;
    private GridImage4_Image_Adapter photo_adapter;
    /**
     * Set while a clip is playing so a second tap on the play button does not create another
     * MediaPlayer.
     */
    boolean isPlaying = false;
    /**
     * True while a recording under 60 s is running, per the tick listener; the touch listener
     * reacts to finger release only while it is set, and every stop path clears it.
     */
    boolean flag = false;
    HttpManager httpManager;
    /**
     * Created fresh for each playback and released in stopPlaying or onDestroy; null between
     * playbacks.
     */
    private MediaPlayer mMediaPlayer;
    private CountDownTimer playTimer;
    RecordManager recordManager = RecordManager.getInstance();
    ServicecertifyApi api = new ServicecertifyApi();
    /**
     * Parameters for the configuration request sent by load.
     */
    Map<String, String> map = new HashMap<>();
    private String categoryId;
    /**
     * Property list shared with the popup adapter by reference, so in-place changes show after a
     * notify; each item carries its own price rows and checked flag.
     */
    List<DuanWei> datas = new ArrayList<>();
    private SelectBottomDialog selectBottomDialog;
    /**
     * Uploaded screenshots; the same list object is handed to the photo adapter, so adds and drag
     * moves made here are what the grid draws.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Latest batch returned by the picker; upload reply ids are written onto it by index before it
     * is appended to selectList.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * File path returned by recordManager.start. It is cleared on re-record, and "finish" uploads
     * it only when it is non-empty and does not start with "http".
     */
    private String path = "";
    /**
     * fileId of the uploaded recording; submission is refused while it is empty, and re-recording
     * clears it.
     */
    private String lu_yin_id="";
    /**
     * Index in datas of the property confirmed in the popup, read again on submit for propertyId.
     */
    private int  selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ji_neng_ren_zheng;
    }

    @Override
    public void initView() {

        // Title is the "name" extra followed by the fixed suffix; the "id" extra is the category
        // used by both requests.
        setToolBarTitle(getIntent().getStringExtra("name")+"技能认证");
        categoryId = getIntent().getStringExtra("id");
        setToolSubBarTitle("");
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        // The recorder must be initialised here, before any long press can call start.
        recordManager.init(App.getInstance(), false);
        // This activity is passed as the listener, so every request sent through httpManager
        // replies into onNext or onError.
        httpManager = new HttpManager(this, this);
        duan_wei = findViewById(R.id.duan_wei);
        fu_wu_des = findViewById(R.id.fu_wu_des);
        select_duan_wei = findViewById(R.id.select_duan_wei);
        lu_yin_time = findViewById(R.id.lu_yin_time);
        lu_yin_des = findViewById(R.id.lu_yin_des);
        tv_service_price_set =   findViewById(R.id.tv_service_price_set);
        recyclerView_fuwu =   findViewById(R.id.recyclerView_fuwu);
        screenshotDes = findViewById(R.id.screenshotDes);
        propertyName = findViewById(R.id.propertyName);
        scroll_view = findViewById(R.id.scroll_view);
        llJiNeng = findViewById(R.id.ll_jineng);
        selectPopupWindow = new SelectDanPopupWindow(JiNengRenZhengActivity.this);
        // This list lives inside the popup and shows properties; the page's screenshot grid is
        // photo_recyclerView.
        recyclerView = selectPopupWindow.getContentView().findViewById(R.id.recyclerView_popup);
        selectPopupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopupWindow != null) {
                    if (selectPopupWindow.isShowing()) {
                        selectPopupWindow.dismiss();
                    }
                }
            }
        });
        // Confirm: scan datas for the checked item. If none is checked the handler returns before
        // dismissing, so the popup stays open and nothing changes.
        selectPopupWindow.getContentView().findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 boolean hasChecked = false;
                 // If several items were checked, the loop would keep the last one; the item click
                 // listener leaves at most one checked.
                 selectedIndex=0;
                 //获取列表选中的项
                 for (int i = 0; i < datas.size(); i++) {
                     if(datas.get(i).isChecked()){
                         selectedIndex=i;
                         hasChecked=true;
                     }
                 }
                if(!hasChecked){
                    return;
                }
                    // The label now holds the property name, so the submit check for the
                    // placeholder text passes.
                    select_duan_wei.setText(datas.get(selectedIndex).getName());

                //根据所选项重新配置技能列表数据
                 tv_service_price_set.setVisibility(View.VISIBLE);
                 recyclerView_fuwu.setVisibility(View.VISIBLE);

                 // Price rows belong to the confirmed property. A new FuWuAdapter replaces any
                 // earlier one, so submit reads only this property's rows and amounts typed for a
                 // previous choice are no longer used.
                 List<ProductservicePriceListBean> servicePriceResultList = datas.get(selectedIndex).getServicePriceResultList();


                   recyclerView_fuwu = findViewById(R.id.recyclerView_fuwu);
                   recyclerView_fuwu.setLayoutManager(new LinearLayoutManager(JiNengRenZhengActivity.this));
                   fuwu_adapter = new FuWuAdapter(JiNengRenZhengActivity.this, servicePriceResultList);
                   recyclerView_fuwu.setAdapter(fuwu_adapter);




                if (selectPopupWindow != null) {
                    if (selectPopupWindow.isShowing()) {
                        selectPopupWindow.dismiss();
                    }
                }
            }
        });

        adapter = new SelectPopupWindowDuanWeiAdapter(R.layout.item_pop_dan_select_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(JiNengRenZhengActivity.this));
        recyclerView.setAdapter(adapter);

        // Tapping a row checks exactly that position and unchecks every other; for example,
        // tapping 2 of 4 leaves only index 2 checked. The full redraw refreshes all the marks.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

               //选择的段位

                for(int i=0;i<datas.size();i++){

                    if(position==i){
                        datas.get(i).setChecked(true);
                    }else{
                        datas.get(i).setChecked(false);
                    }

                }
                adapter.notifyDataSetChanged();



            }
        });

        // Recording dialog built once per activity; back key and outside touches cannot close it,
        // so only the close and finish buttons dismiss it.
        View inflate_dialog = LayoutInflater.from(getApplication()).inflate(R.layout.dialog_yu_yin_lu_zhi, null);
        Dialog love_dialog = new Dialog(JiNengRenZhengActivity.this, R.style.dialog);
        love_dialog.setContentView(inflate_dialog);
        love_dialog.setCanceledOnTouchOutside(false);
        love_dialog.setCancelable(false);
        bottom_layout = inflate_dialog.findViewById(R.id.bottom_layout);
        again_lu_zhi = inflate_dialog.findViewById(R.id.again_lu_zhi);
        finish = inflate_dialog.findViewById(R.id.finish);
        // Re-record: the chronometer base is reset and path and lu_yin_id are cleared, so submit
        // stays blocked until a new clip is recorded and uploaded; the record button replaces the
        // play button.
        again_lu_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新录制
                chronometer.setBase(SystemClock.elapsedRealtime());
                content.setVisibility(View.VISIBLE);
                content.setText("请按住说话");
                bottom_layout.setVisibility(View.GONE);
                lu_yin_click.setVisibility(View.VISIBLE);
                lu_yin_click2.setVisibility(View.GONE);
                lu_yin_id="";
                path = "";
                lu_yin_time.setText("");

            }
        });
        // Finish uploads only a local recording not yet uploaded; the reply lands in the
        // uploadFileApi branch of onNext and sets lu_yin_id. The dialog closes either way.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    uploadImage();
                }
                if (love_dialog != null) {
                    if (love_dialog.isShowing() && !JiNengRenZhengActivity.this.isFinishing())
                        love_dialog.dismiss();
                }
            }
        });
        lu_yin_click = inflate_dialog.findViewById(R.id.lu_yin_click);
        wave_view = inflate_dialog.findViewById(R.id.wave_view);
        lu_yin2 = inflate_dialog.findViewById(R.id.lu_yin2);
        lu_yin_click2 = inflate_dialog.findViewById(R.id.lu_yin_click2);
        chronometer = inflate_dialog.findViewById(R.id.chronometer);
        content = inflate_dialog.findViewById(R.id.content);
        // The tick listener runs about once a second. When elapsed time reaches 60 000 ms it stops
        // recording itself, with the same steps as a normal release, and shows the playback
        // controls. Below that it sets flag so the coming finger release is handled. Example: base
        // at T, tick at T+60 s gives 60 000, which stops.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (recordingTime >= 60 * 1000) {
                    content.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    lu_yin2.setImageResource(R.mipmap.bo_fang);
                    lu_yin_click.setVisibility(View.GONE);
                    lu_yin_click2.setVisibility(View.VISIBLE);
                    chronometer.stop();
                    recordManager.stop();
                    wave_view.stop();
                    JiNengRenZhengActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                } else {
                    flag = true;
                }
            }
        });

        findViewById(R.id.lu_yin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio permission is requested on each tap. The dialog opens only after a grant,
                // when it is not already showing and the activity is not finishing; a denial shows
                // a permission tip instead.
                RxPermissionManager.requestAudioPermissions(new RxPermissions(JiNengRenZhengActivity.this), new RxPermissionConsumer() {
                    @Override
                    public void success() {
                        if (love_dialog != null && !love_dialog.isShowing() && !JiNengRenZhengActivity.this.isFinishing()) {
                            love_dialog.show();
                            SystemUtil.showdialog(love_dialog, JiNengRenZhengActivity.this);
                        }
                    }

                    @Override
                    public void failure() {
                        CheckUtils.checkPermissionTip(JiNengRenZhengActivity.this);
                    }
                });

            }
        });
        inflate_dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (love_dialog != null) {
                    if (love_dialog.isShowing() && !JiNengRenZhengActivity.this.isFinishing())
                        love_dialog.dismiss();
                }
            }
        });

        // One listener serves both events: a long press starts recording and the touch callback
        // handles release. onTouch returns false so the long-press detection still runs.
        ButtonListener buttonListener = new ButtonListener();
        lu_yin_click.setOnLongClickListener(buttonListener);
        lu_yin_click.setOnTouchListener(buttonListener);
        // Plays the recorded file; taps during playback are ignored.
        lu_yin_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    startPlaying();
                }
            }
        });
        findViewById(R.id.duan_wei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopupWindow.showBottomPop(JiNengRenZhengActivity.this);
            }
        });
        // Submit stays hidden until the configuration reply succeeds; the keyboard listener also
        // toggles it.
        ren_zheng = findViewById(R.id.ren_zheng);
        ren_zheng.setVisibility(View.GONE);
        // Checks run in a fixed order: price adapter present, prices, property chosen,
        // screenshots, voice id, description. The first failure shows a toast and returns without
        // sending anything.
        ren_zheng.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                  if(fuwu_adapter==null){
                      IToast.show("请检查填写内容是否完整");
                      return;
                  }
                  //技能价格
                  List<ProductservicePriceListBean> data = fuwu_adapter.getData();

                  // Each row is either blank (counted) or must parse and lie within [priceLow,
                  // priceHigh]; the first bad row sets the error flag and stops the loop. Example:
                  // low 10, high 50, amounts "", "30", "60" gives one blank, a pass and then an
                  // error on "60".
                  if(data.size()!=0){

                      //遍历 最少填写一个价格
                      int emptyCount=0;
                      for(int i=0;i<data.size();i++){

                          // A blank amount leaves price at 0; that value is not range-checked
                          // because blank rows only raise emptyCount.
                          double price = 0;
                          //填了价格
                          if(!data.get(i).getAmount().equals("") ){
                               try {
                                   price = Double.parseDouble(data.get(i).getAmount());
                               } catch (NumberFormatException e) {
                                   isInputError=true;
                                   break;
                               }
                          }

                          double priceHigh = data.get(i).getPriceHigh();
                          double priceLow = data.get(i).getPriceLow();
                          BigDecimal priceB = new BigDecimal(price);
                          BigDecimal priceHighB = new BigDecimal(priceHigh);
                          BigDecimal priceLowB = new BigDecimal(priceLow);

                      //没有填写价格
                      if(data.get(i).getAmount().equals("")){
                         emptyCount++;
                       }else{

                          // compareTo returns 1 when the typed price exceeds the high bound and -1
                          // when it is below the low bound; an amount equal to either bound
                          // passes.
                          if(priceB.compareTo(priceHighB)==1){
                              isInputError=true;
                              break;
                          }

                          if(priceB.compareTo(priceLowB)==-1){
                              isInputError=true;
                              break;
                          }else {
                              isInputError=false;
                          }
                      }


                   }
                       //都没有填写提示用户
                       if(emptyCount==data.size()){
                           IToast.show("最少填写一个价格");
                           return;
                       }

                 if(isInputError){
                     IToast.show("请检查填写内容是否完整");
                     return;
                 }


                  }



                  // The placeholder text still showing means a category with properties has none
                  // confirmed.
                  if(attribute&&"请选择".equals(select_duan_wei.getText().toString())){
                      IToast.show("请检查填写内容是否完整");
                      return;
                  }

                // The screenshot check passes when either the list or the id string is non-empty.
                if (selectList.isEmpty()&&TextUtils.isEmpty(headArray)) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                if(TextUtils.isEmpty(lu_yin_id)){
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                if (TextUtil.isEmpty(edit.getText().toString())) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                // propertyId comes from the confirmed index only for categories with properties.
                // The whole price list, blank rows included, is serialised with fastjson.
                submit_map.put("categoryId", getIntent().getStringExtra("id"));
                if(attribute){
                    submit_map.put("propertyId", datas.get(selectedIndex).getPropertyId());
                }else{
                    submit_map.put("propertyId", "");
                }
                //json数据
                String servicePriceList = JSON.toJSONString(data);
                submit_map.put("serviceCertifyPriceList",servicePriceList);

                submit_map.put("picIdList", headArray);
                submit_map.put("voicePathId", lu_yin_id);
                submit_map.put("skillDes", edit.getText().toString());
                servicecertifyApi.setMap(submit_map);
                // The reply is handled by the servicecertifyApi branch of onNext.
                httpManager.doHttpDeal(servicecertifyApi);

            }
        });
        photo_recyclerView = findViewById(R.id.recyclerView);

        // A four-column grid holding at most six screenshots.
        photo_recyclerView.setLayoutManager(new GridLayoutManager(JiNengRenZhengActivity.this, 4));
        photo_adapter = new GridImage4_Image_Adapter(JiNengRenZhengActivity.this);
        // The adapter gets the selectList object itself, not a copy made here.
        photo_adapter.setList(selectList);
        photo_adapter.setSelectMax(6);

        photo_recyclerView.setAdapter(photo_adapter);

        // The add tile opens the album-or-camera chooser.
        photo_adapter.setOnClickCamera(new GridImage4_Image_Adapter.OnClickCamera() {
            @Override
            public void onClick() {
                if (selectBottomDialog != null) {
                    selectBottomDialog.show();
                    SystemUtil.showbottomdialog(selectBottomDialog, JiNengRenZhengActivity.this);
                }
            }
        });

        photo_adapter.setOnItemClickListener(new GridImage4_Image_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when pictureToVideo maps the media type to 1; other types do
                // nothing on tap.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(JiNengRenZhengActivity.this).themeStyle(R.style.picture_default_style).
                                    openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });

        // After the adapter removes a picture, the id order string is rebuilt from the remaining
        // list.
        photo_adapter.setRemove(new GridImage4_Image_Adapter.Remove() {
            @Override
            public void onClick() {
                headArray=SystemUtil.geteditalbumorder(selectList);
            }
        });
        setSwipeDelete();

        // Both choices open the picker with their type and the slots still free, 6 minus the
        // current count; for example, with 4 uploaded, 2 more can be picked. Picks come back
        // through onActivityResult under request code 188.
        selectBottomDialog = new SelectBottomDialog(JiNengRenZhengActivity.this, R.style.dialog, "从相册选择", "拍照", new SelectBottomDialog.OnListener() {
            @Override
            public void onClick(Dialog dialog, String type) {
                if ("1".equals(type)) {
                    PhotoUtils.openGallery(JiNengRenZhengActivity.this, selectList, type, 6 - selectList.size(), false);
                } else if ("2".equals(type)) {
                    PhotoUtils.openGallery(JiNengRenZhengActivity.this, selectList, type, 6 - selectList.size(), false);
                }
            }
        });

        //描述 200个字符
        edit = findViewById(R.id.edit);
        number = findViewById(R.id.number);
        // The counter shows the current length over 200, e.g. 37 characters shows "37/200"; this
        // watcher only displays the count.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                number.setText(len + "/200");
            }
        });

        // The configuration request goes out last because its reply writes into views and adapters
        // created above.
        load();
        //软键盘弹起监听
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    /**
     * 监听键盘弹起，当键盘弹起来的时候隐藏view
     *
     * @param activityRootView
     * @param view
     */
    public void addLayoutListener(final View activityRootView, final View view) {
        // The keyboard height is estimated as the root view height minus the bottom of the visible
        // frame. Above 100 px the given view is hidden; otherwise the root scrolls back to the
        // top. Example: 1920 − 1100 = 820, so the view is hidden.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);//获取activity底部距离整个屏幕底部的距离
                int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
                if (heightDiff > 100) { //如果这个距离大于100则说明键盘弹起来，否者是收起键盘
                    view.setVisibility(View.GONE);
                } else {
                    activityRootView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * @param contentView 根布局
     * @param activity
     * @param inputView   底部的输入框
     */
    public static void setViewHeight(View contentView, Activity activity, View inputView) {
        // The real display height minus the visible frame's bottom gives the keyboard height.
        // Above 200 px that height becomes the input's bottom margin, lifting it over the
        // keyboard; otherwise the margin returns to 0. The input's layout params must be
        // LinearLayout.LayoutParams for the casts. Example: 2340 − 1400 = 940 gives a 940 px
        // margin.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取activity底部距离整个屏幕底部的距离
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);
                int heightDiff = getWindowWidth(App.getInstance()).heightPixels - r.bottom;
                if (heightDiff > 200) { //如果这个距离大于200则说明键盘弹起来，否者是收起键盘
                    //底部输入框随键盘向上移动heightDiff高度，同时也相当于底部内容栏变小了heightDiff高度
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputView.getLayoutParams();
                    lp.bottomMargin = heightDiff;
                    inputView.setLayoutParams(lp);
                } else {
                    //底部输入框随键盘向下移动heightDiff高度，同时也相当于底部内容栏增大了heightDiff高度
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputView.getLayoutParams();
                    lp.bottomMargin = 0;
                    inputView.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * 获取屏幕的宽度、高度、densityDpi
     */
    private static DisplayMetrics getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics_defaultDisplay = new DisplayMetrics();
        // getRealMetrics includes system decoration areas, so heightPixels is the full physical
        // screen height used above.
        display.getRealMetrics(metrics_defaultDisplay);
        return metrics_defaultDisplay;
    }

    /**
     * ==================================软件盘弹起监听===============================================================
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ren_zheng.setVisibility(View.GONE);
        }

        @Override

        public void keyBoardHide(int height) {
            ren_zheng.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onNext(String resulte, String mothead) {
        // Each branch parses the reply only when statusCode and statusData.resultCode are both
        // "0"; any other reply leaves the screen unchanged, and a JSONException is only printed.
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // Optional help texts replace the layout defaults only when the server
                        // sends a non-empty value.
                        if (!SystemUtil.isEmpty(object.getJSONObject("resultData").getString("qualificationDes")))
                            fu_wu_des.setText(object.getJSONObject("resultData").getString("qualificationDes"));
                        propertyName.setText(object.getJSONObject("resultData").getString("propertyName"));
                        if (!SystemUtil.isEmpty(object.getJSONObject("resultData").getString("screenshotDes")))
                            screenshotDes.setText(object.getJSONObject("resultData").getString("screenshotDes"));
                        if (!SystemUtil.isEmpty(object.getJSONObject("resultData").getString("voiceDes")))
                            lu_yin_des.setText(object.getJSONObject("resultData").getString("voiceDes"));
                        List<DuanWei> duanWeis = JSONArray.parseArray(object.getJSONObject("resultData").getJSONArray("propertyList").toString(), DuanWei.class);
                        // datas is refilled in place rather than reassigned, because the popup
                        // adapter holds this same list.
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(duanWeis);
                        adapter.notifyDataSetChanged();
                        // Both an empty value and the literal text "null" clear the hint.
                        if (TextUtil.isEmpty(object.getJSONObject("resultData").getString("skillDesConfig"))) {
                            edit.setHint("");
                        } else if (object.getJSONObject("resultData").getString("skillDesConfig").equalsIgnoreCase("null")) {
                            edit.setHint("");
                        } else {
                            edit.setHint(object.getJSONObject("resultData").getString("skillDesConfig"));
                        }
                //无属性
                if (datas.size() == 1) {
                    if (datas.get(0).getName().equals("")) {
                        attribute= false;
                        duan_wei.setVisibility(View.GONE);
                        select_duan_wei.setText("");
                          //属性下的技能内容是展示出来的
                        tv_service_price_set.setVisibility(View.VISIBLE);
                           recyclerView_fuwu.setVisibility(View.VISIBLE);
                            List<ProductservicePriceListBean> servicePriceResultList = datas.get(0).getServicePriceResultList();
                        recyclerView_fuwu = findViewById(R.id.recyclerView_fuwu);
                        recyclerView_fuwu.setLayoutManager(new LinearLayoutManager(JiNengRenZhengActivity.this));
                        fuwu_adapter = new FuWuAdapter(this, servicePriceResultList);
                        recyclerView_fuwu.setAdapter(fuwu_adapter);

                    }else{

                        duan_wei.setVisibility(View.VISIBLE);
                        //有属性需要显示
                        attribute= true;
                        select_duan_wei.setText("请选择");
                     }
                }else {

                    attribute= true;
                    duan_wei.setVisibility(View.VISIBLE);
                    select_duan_wei.setText("请选择");
                 }


               // The adapter path is urlPrefix joined with qualificationPic.
               photo_adapter.setPath(object.getJSONObject("resultData").getString("urlPrefix") + object.getJSONObject("resultData").getString("qualificationPic"));
               photo_adapter.notifyDataSetChanged();

                        // Submit becomes reachable only after a successful configuration reply.
                        ren_zheng.setVisibility(View.VISIBLE);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(servicecertifyApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // On success the status screen opens with the category name and "1", then
                        // this form closes.
                        RenZhengStateActivity.startRenZhengStateActivity(JiNengRenZhengActivity.this,getIntent().getStringExtra("name"),"1","","");
                        finish(); }
                    }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(uploadManyFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // The i-th returned file is written onto the i-th picked item, setting its
                        // id and its remote URL as path; the batch is then appended to selectList
                        // and the id order string rebuilt. An empty result list changes nothing.
                        List<Pic> ids = JSONArray.parseArray(object.getJSONArray("resultData").toString(), Pic.class);
                        if (ids == null || ids.isEmpty())
                            return;
                        if (ids != null && !ids.isEmpty()) {
                            for (int i = 0; i < ids.size(); i++) {
                                localMediaList.get(i).setId(ids.get(i).getFileId());
                                localMediaList.get(i).setPath(ids.get(i).getUrlPrefix() + ids.get(i).getFilePath());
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
        } else if (mothead.equals(uploadFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // The duration label uses whole seconds, e.g. 12 340 ms shows "12''";
                        // clips under a second show no label.
                        lu_yin_id = object.getJSONObject("resultData").getString("fileId");
                        if (recordingTime >= 1000) {
                            lu_yin_time.setText((recordingTime / 1000) + "''");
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

    @Override
    public void onError(ApiException e, String mothead) {

    }

    /**
     * 图片回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled, and only when the picker returned RESULT_OK; a
        // cancelled pick uploads nothing.
        switch (requestCode) {
            case 188:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    localMediaList = PictureSelector.obtainMultipleResult(data);
                    uploadManyImage();
                }
                break;
        }
    }

    private void load() {
        // The category id extra is sent so the server returns that category's configuration.
        map.put("categoryId", getIntent().getStringExtra("id"));
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    class ButtonListener implements View.OnTouchListener, View.OnLongClickListener {

        /**
         * A long press starts the chronometer from now, starts the recorder and keeps the screen
         * on while recording. The recorder's returned path is kept for playback and upload.
         * Returning true consumes the long click.
         */
        @Override
        public boolean onLongClick(View v) {
            //录音
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            content.setText("松开结束");
            wave_view.start();
            path = recordManager.start();
            JiNengRenZhengActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Release counts only while flag is set. A clip of 1 s up to under 60 s is kept and
            // the playback controls appear; under 1 s it is discarded with a toast and the
            // chronometer is reset. Clips reaching 60 s were already stopped by the tick listener.
            if (event.getAction() == MotionEvent.ACTION_UP && flag) {
                if (recordingTime >= 1000 && recordingTime < 60 * 1000) {
                    //录音完成
                    content.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    lu_yin2.setImageResource(R.mipmap.bo_fang);
                    lu_yin_click.setVisibility(View.GONE);
                    lu_yin_click2.setVisibility(View.VISIBLE);
                    //停止计时
                    chronometer.stop();
                    //停止录音
                    recordManager.stop();
                    //波纹停止
                    wave_view.stop();
                    JiNengRenZhengActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                } else if (recordingTime < 1000) {
                    IToast.show("录制语音时间太短");
                    content.setText("按住请说话");
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    //停止计时
                    chronometer.stop();
                    //停止录音
                    recordManager.stop();
                    //波纹停止
                    wave_view.stop();
                    JiNengRenZhengActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                }
            }
            return false;
        }
    }

    /**
     * A new player per playback reads the recorded path, prepared asynchronously. Once prepared, a
     * countdown of recordingTime with 1 s steps shows the time left, and at its end the
     * chronometer base is reset to display the full length. Completion calls stopPlaying.
     */
    private void startPlaying() {
        isPlaying = true;
        lu_yin2.setImageResource(R.mipmap.ting);
        mMediaPlayer = new MediaPlayer();
        wave_view.start();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (recordingTime > 0) {//且倒计时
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
        }


        //播放结束监听
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });

        JiNengRenZhengActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Stops and releases the player and nulls it, so the next tap builds a new one; clearing
     * isPlaying re-enables the play button.
     */
    private void stopPlaying() {
        isPlaying = false;
        lu_yin2.setImageResource(R.mipmap.bo_fang);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        wave_view.stop();
        JiNengRenZhengActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Despite the name, this sends the voice recording: a part named "file" built from path, plus
     * the duration in whole seconds, e.g. 12 340 ms sends "12".
     */
    private void uploadImage() {
        uploadFileApi.setFile(SystemUtil.prepareLuYinFilePart("file", path));
        uploadFileApi.setVoiceDuration(recordingTime / 1000 + "");
        httpManager.doHttpDeal(uploadFileApi);
    }

    /**
     * The compressed copy is used when the picker compressed an item, otherwise the original path;
     * with an empty batch no request is sent.
     */
    private void uploadManyImage() {
        if (files != null && !files.isEmpty()) {
            files.clear();
        }
        if (localMediaList != null && !localMediaList.isEmpty()) {
            for (int i = 0; i < localMediaList.size(); i++) {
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

    /**
     * Drag-to-reorder for the screenshot grid; swiping is off.
     */
    private void setSwipeDelete() {
        //创建ItemTouchHelper并绑定到RecyclerView
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                // Returning true here keeps the drag going but changes nothing, so positions past
                // the uploaded pictures cannot be dragged into.
                if (srcPosition > selectList.size() - 1 || targetPosition > selectList.size() - 1) {
                    //异常情况防止数组越界
                    return true;
                }
                //更换数据源中的数据Item的位置
                LocalMedia media = selectList.get(srcPosition);
                // Remove then insert moves one item: [A,B,C] moved 0→2 gives [B,C,A]. The id order
                // string is rebuilt to match.
                selectList.remove(media);
                selectList.add(targetPosition, media);
                //更新UI中的Item的位置，注意：第一个参数是Item的起始位置，第二个参数是Item的目标位置
                photo_adapter.notifyItemMoved(srcPosition, targetPosition);
                headArray = SystemUtil.geteditalbumorder(selectList);
                return true;
            }

            @Override
            public void onSwiped(int position) {

            }
        });
        callback.setDragEnable(true);
        callback.setSwipeEnable(false);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(photo_recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any playback countdown and frees the player, then deletes the "Record" folder
        // under external storage.
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        DeleteFileUtil.deleteDirectory(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record");
    }

}
