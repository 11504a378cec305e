/*
 * Runs the skill-settings screen: it loads a product's current skill configuration, lets the user
 * edit it, and saves it back to the server. initViews wires every view, builds the voice-recording
 * dialog and sends the ProductskillconfigApi load request; every HTTP response returns through
 * onNext, which picks a branch by comparing the method name. Photos picked in onActivityResult are
 * uploaded at once, then merged into selectList. headArray is recomputed from selectList whenever
 * photos load, upload, are removed or are dragged. A voice clip is recorded by press-and-hold and
 * uploaded on "finish"; the fileId that comes back becomes lu_yin_id. The save click checks
 * prices, photos, voice and description before posting everything through
 * SaveProductskillconfigApi.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.DuanWei;
import com.dd373.game.bean.Pic;
import com.dd373.game.bean.PicPath;
import com.dd373.game.bean.ProductservicePriceListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.jinengrenzheng.RenZhengStateActivity;
import com.dd373.game.utils.DeleteFileUtil;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SoftKeyBoardListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.DefaultItemTouchHelpCallback;
import com.dd373.game.weight.FingerWaveView;
import com.dd373.game.weight.SelectBottomDialog;
import com.dd373.game.weight.SelectRankPopupWindow;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.httpapi.ProductskillconfigApi;
import com.netease.nim.uikit.httpapi.SaveProductskillconfigApi;
import com.netease.nim.uikit.httpapi.UploadFileApi;
import com.netease.nim.uikit.httpapi.UploadManyFileApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.netease.nim.uikit.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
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
 * Use the {@link SkillSettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SkillSettingFragment extends LazyLoadFragment implements HttpOnNextListener {
    @Override
    public int getLayout() {
        return R.layout.fragment_skill_setting;
    }

    /**
     * Read from ARG_PARAM2 in onCreate and sent as "productId" in both the load request and the
     * save request.
     */
    private String productId;
    /**
     * Read from ARG_PARAM3; its only use is being passed to SelectRankPopupWindow when the rank
     * row is clicked.
     */
    private String categoryId;
    /**
     * Multi-photo upload request; onNext recognises its response by getMethod().
     */
    UploadManyFileApi uploadManyFileApi = new UploadManyFileApi();
    /**
     * Multipart parts for one photo batch; uploadManyImage clears and rebuilds it on every call,
     * so parts from an earlier batch are never resent.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Picture-order string built from selectList by SystemUtil.geteditalbumorder and sent as
     * "picList" on save; it must be recomputed after every change to selectList, or the saved
     * order will not match the grid.
     */
    String headArray = "";
    /**
     * Media just returned by the picker; the upload response overwrites each entry's id and path
     * before the entries are appended to selectList.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Result of the price check in the save handler: set true by an unparsable amount or one
     * outside its row's range, and reset to false after each in-range non-blank amount.
     */
    private boolean isInputError = false;
    /**
     * Load request for the existing configuration; it is sent once from the end of initViews.
     */
    ProductskillconfigApi api = new ProductskillconfigApi();
    Map<String, String> map = new HashMap<>();

    private EditText edit;//描述内容
    TextView number;//描述数字
    private RelativeLayout rl_duan_wei;
    private TextView tv_duan_wei;
    private GridImage4Adapter photo_adapter;
    RecyclerView photo_recyclerView;
    private SelectBottomDialog selectBottomDialog;
    SaveProductskillconfigApi saveProductskillconfigApi = new SaveProductskillconfigApi();
    /**
     * Reused on every save; each save overwrites the same six keys.
     */
    Map<String, String> save_map = new HashMap<>();
    private boolean isAllSuccess = false;
    /**
     * Save bar; the keyboard listener hides it while the soft keyboard is up and shows it again
     * afterwards.
     */
    private View sl_save;
    /**
     * Photos shown in the grid, both those loaded from the server and those newly uploaded; the
     * picker and the adapter cap it at 6.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    UploadFileApi uploadFileApi = new UploadFileApi();
    /**
     * Clip length in milliseconds. Chronometer ticks set it while recording; the load response
     * sets it from voiceLength. It drives the 1 s and 60 s limits, the duration sent on upload and
     * the playback countdown.
     */
    private long recordingTime;
    Chronometer chronometer;
    TextView content;//录制语音文描述
    View bottom_layout;
    TextView again_lu_zhi;//重新录制
    TextView finish;//完成
    ImageView lu_yin2;
    /**
     * Set while a MediaPlayer exists; the play button checks it so a second player is never
     * started over the first.
     */
    boolean isPlaying = false;
    View lu_yin_click2;
    /**
     * True only after a chronometer tick of a recording still under 60 s; the touch-up handler
     * acts only while it is true, so a release after the 60 s auto-stop does not stop the recorder
     * twice.
     */
    boolean flag = false;
    RecordManager recordManager = RecordManager.getInstance();
    View lu_yin_click;
    /**
     * Server id of the current voice clip, taken from the load response or from an upload
     * response. Save refuses while it is empty.
     */
    private String lu_yin_id = "";
    /**
     * Either the local file path returned by recordManager.start() or the full URL of a previously
     * saved clip. "finish" uploads only paths that do not start with "http", and playback reads
     * from whichever is held.
     */
    private String path = "";
    private TextView propertyName;
    private TextView tv_skill_des;
    private String duanweiInfo;
    /**
     * Id of the selected rank, taken from the load response and replaced by the rank popup. The
     * popup opens only while this is non-empty, and the value is sent on save.
     */
    private String propertyValueId;

    private MediaPlayer mMediaPlayer;
    /**
     * Countdown shown on the chronometer during playback; onDestroy cancels it.
     */
    private CountDownTimer playTimer;
    private FuWuRenZhengAdapter fuWuRenZhengAdapter;
    /**
     * Price rows shared with FuWuRenZhengAdapter, so they must be changed in place and followed by
     * notifyDataSetChanged. The load response and the rank popup both replace them.
     */
    private List<ProductservicePriceListBean> lists = new ArrayList<>();

    FingerWaveView wave_view;
    TextView lu_yin_time;
    /**
     * Hides the save bar while the keyboard is open, so the bar does not sit above the keyboard.
     */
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
    TextView lu_yin_des;
    private RecyclerView recyclerView_fuwu;
    /**
     * Read from ARG_PARAM1; its only use is being passed to RenZhengStateActivity when save
     * returns result code 20013.
     */
    private String name;

    public SkillSettingFragment() {
    }

    /**
     * onCreate reads the arguments as name (param1), productId (param2) and categoryId (param3),
     * so the three values must be passed in that order.
     */
    public static SkillSettingFragment newInstance(String param1, String param2, String param3) {
        SkillSettingFragment fragment = new SkillSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    HttpManager httpManager;
    double priceHigh, priceLow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, name, productId and categoryId all stay null, and null is then sent
        // as productId.
        if (getArguments() != null) {
            name = getArguments().getString(ARG_PARAM1);
            productId = getArguments().getString(ARG_PARAM2);
            categoryId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(View rootView) {
        lu_yin_des = rootView.findViewById(R.id.lu_yin_des);
        // Sets up the recorder with the application context before any long-press can call
        // start().
        recordManager.init(App.getInstance(), false);
        edit = (EditText) rootView.findViewById(R.id.edit);
        number = (TextView) rootView.findViewById(R.id.number);
        lu_yin_time = (TextView) rootView.findViewById(R.id.lu_yin_time);
        rl_duan_wei = (RelativeLayout) rootView.findViewById(R.id.rl_duan_wei);
        tv_duan_wei = (TextView) rootView.findViewById(R.id.tv_duan_wei);
        propertyName = (TextView) rootView.findViewById(R.id.propertyName);
        propertyName = (TextView) rootView.findViewById(R.id.propertyName);
        tv_skill_des = (TextView) rootView.findViewById(R.id.tv_skill_des);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 200; for example, 37 characters displays "37/200".
                number.setText(editable.length() + "/200");
            }
        });
        // Passes this fragment as the listener, so every request sent through httpManager reports
        // back to onNext and onError; the cast requires the hosting activity to be an
        // RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        photo_recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        selectBottomDialog = new SelectBottomDialog(getActivity(), R.style.dialog, "从相册选择", "拍照",
                new SelectBottomDialog.OnListener() {
                    @Override
                    public void onClick(Dialog dialog, String string) {
                        // Both choices call openGallery with the same limit and pass the tapped
                        // string so PhotoUtils can tell gallery from camera. The limit is 6 minus
                        // the photos already shown; for example, 4 photos leaves 2.
                        if ("1".equals(string)) {
                            PhotoUtils.openGallery(SkillSettingFragment.this, string, 6 - selectList.size(), false);
                        } else if ("2".equals(string)) {
                            PhotoUtils.openGallery(SkillSettingFragment.this, string, 6 - selectList.size(), false);
                        }

                    }
                });
        //录制语音弹框
        final View dialog_yu_yin_lu_zhi_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yu_yin_lu_zhi, null);
        // The dialog cannot be cancelled by the back key or by an outside touch, so it closes only
        // through "close" or "finish".
        final Dialog dialog = new Dialog(getContext(), R.style.dialog);
        dialog.setContentView(dialog_yu_yin_lu_zhi_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        bottom_layout = dialog_yu_yin_lu_zhi_view.findViewById(R.id.bottom_layout);
        again_lu_zhi = (TextView) dialog_yu_yin_lu_zhi_view.findViewById(R.id.again_lu_zhi);
        finish = (TextView) dialog_yu_yin_lu_zhi_view.findViewById(R.id.finish);
        again_lu_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the dialog to its empty state. Clearing lu_yin_id and path means save
                // refuses until a new clip is uploaded.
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
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a local recording is uploaded; an "http" path is a clip already on the
                // server whose lu_yin_id came from the load response. The dialog is dismissed at
                // once, and the upload result arrives later in onNext.
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    uploadImage();
                }
                if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        lu_yin_click = dialog_yu_yin_lu_zhi_view.findViewById(R.id.lu_yin_click);
        lu_yin2 = (ImageView) dialog_yu_yin_lu_zhi_view.findViewById(R.id.lu_yin2);
        lu_yin_click2 = dialog_yu_yin_lu_zhi_view.findViewById(R.id.lu_yin_click2);


        recyclerView_fuwu = rootView.findViewById(R.id.recyclerView_fuwu);
        recyclerView_fuwu.setLayoutManager(new LinearLayoutManager(getActivity()));
        fuWuRenZhengAdapter = new FuWuRenZhengAdapter(getActivity(), lists);
        recyclerView_fuwu.setAdapter(fuWuRenZhengAdapter);

        sl_save = rootView.findViewById(R.id.sl_save);
        chronometer = (Chronometer) dialog_yu_yin_lu_zhi_view.findViewById(R.id.chronometer);
        content = (TextView) dialog_yu_yin_lu_zhi_view.findViewById(R.id.content);
        wave_view = (FingerWaveView) dialog_yu_yin_lu_zhi_view.findViewById(R.id.wave_view);
        //是否到一分钟了
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time since the base set at long-press; for example, a base 61000 ms ago
                // gives 61000 and triggers the auto-stop.
                recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                // At 60 s the recording ends exactly as on a valid release. Clearing flag here
                // stops the later finger-up from running the stop branch again.
                if (recordingTime >= 1000 * 60) {
                    content.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    lu_yin2.setImageResource(R.mipmap.bo_fang);
                    lu_yin_click.setVisibility(View.GONE);
                    lu_yin_click2.setVisibility(View.VISIBLE);
                    chronometer.stop();
                    recordManager.stop();
                    wave_view.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                } else {
                    flag = true;
                }
            }
        });

        rootView.findViewById(R.id.lu_yin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for audio permission each time; the dialog opens only if permission is
                // granted and the activity is still alive, and a refusal shows a permission tip
                // instead.
                RxPermissionManager.requestAudioPermissions(new RxPermissions(getActivity()),
                        new RxPermissionConsumer() {
                            @Override
                            public void success() {
                                if (dialog != null && !dialog.isShowing() && !getActivity().isFinishing()) {
                                    dialog.show();
                                    SystemUtil.showdialog(dialog, getActivity());
                                }
                            }

                            @Override
                            public void failure() {
                                CheckUtils.checkPermissionTip(getActivity());
                            }
                        });
            }
        });
        dialog_yu_yin_lu_zhi_view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        // One listener handles both events: a long-press starts recording and the touch release
        // ends it.
        ButtonListener buttonListener = new ButtonListener();
        lu_yin_click.setOnLongClickListener(buttonListener);
        lu_yin_click.setOnTouchListener(buttonListener);
        lu_yin_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback uses the current path, whether a local file or a server URL.
                if (!isPlaying) {
                    startPlaying();
                }
            }
        });
        // NoDoubleClickListener filters rapid repeat taps, so one tap sends at most one save.
        rootView.findViewById(R.id.save).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Checks run in order: price rows, then photos, then voice id, then description.
                // The first failure shows a toast and returns without sending anything.
                if (fuWuRenZhengAdapter == null) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                List<ProductservicePriceListBean> data = fuWuRenZhengAdapter.getData();
                if (data.size() != 0) {

                    // Counts blank amounts; this local variable hides the recording field of the
                    // same name.
                    int flag = 0;
                    for (int i = 0; i < data.size(); i++) {
                        double d1;
                        try {
                            // A blank amount is parsed as 0.0 but only counted, never
                            // range-checked. Any text that does not parse marks an error and ends
                            // the loop.
                            d1 = data.get(i).getAmount().equals("") ? 0.0 : Double.parseDouble(data.get(i).getAmount());
                        } catch (NumberFormatException e) {
                            isInputError = true;
                            break;
                        }
                        double priceHigh = data.get(i).getPriceHigh();
                        double priceLow = data.get(i).getPriceLow();
                        // The BigDecimal compareTo calls return -1, 0 or 1. For a row with range
                        // 10–50, "60" compares as 1 against the high and fails, while "10"
                        // compares as 0 against the low and passes.
                        BigDecimal d = new BigDecimal(d1);
                        BigDecimal pl = new BigDecimal(priceHigh);
                        BigDecimal p2 = new BigDecimal(priceLow);

                        if (data.get(i).getAmount().equals("")) {
                            flag++;
                        } else {
                            if (d.compareTo(pl) == 1) {
                                isInputError = true;
                                break;
                            } else if (d.compareTo(p2) == -1) {
                                isInputError = true;
                                break;
                            }
                            isInputError = false;
                        }


                    }
                    // Every row blank fails; for example, 3 rows all "" gives flag 3, which equals
                    // size 3. When there are no rows at all, the whole price check is skipped.
                    if (flag == data.size()) {
                        IToast.show("最少填写一个价格");
                        return;
                    }
                    if (isInputError) {
                        IToast.show("请检查填写内容是否完整");
                        return;
                    }
                }
                // Requires at least one photo, either present in the grid or recorded in
                // headArray.
                if (selectList.isEmpty() && TextUtils.isEmpty(headArray)) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                // A voice clip is required as a server id.
                if (TextUtils.isEmpty(lu_yin_id)) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }
                if (TextUtil.isEmpty(edit.getText().toString())) {
                    IToast.show("请检查填写内容是否完整");
                    return;
                }

                // The whole row list, blank rows included, is serialised with fastjson as the
                // price payload.
                String productPriceList = JSON.toJSONString(data);
                save_map.put("productPriceList", productPriceList);
                save_map.put("voiceId", lu_yin_id);
                save_map.put("picList", headArray);
                save_map.put("skillDes", edit.getText().toString());
                save_map.put("productId", productId);
                save_map.put("propertyValueId", propertyValueId);
                saveProductskillconfigApi.setMap(save_map);
                httpManager.doHttpDeal(saveProductskillconfigApi);
            }
        });
        // Initial load; its response fills lists, selectList, the description, the rank and the
        // voice state in onNext.
        map.put("productId", productId);
        api.setMap(map);
        httpManager.doHttpDeal(api);

        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);


        rl_duan_wei.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Without a rank id from the load response, the popup is not offered.
                if (!TextUtil.isEmpty(propertyValueId)) {
                    SelectRankPopupWindow select = new SelectRankPopupWindow(getActivity());
                    select.initData(categoryId, propertyValueId);
                    select.setOnClickSureView(new SelectRankPopupWindow.OnClickSureView() {
                        @Override
                        public void clickSure(DuanWei result) {
                            // Choosing a rank replaces all price rows with that rank's list, so
                            // amounts already typed are discarded.
                            propertyValueId = result.getPropertyId();
                            tv_duan_wei.setText(result.getName());
                            lists.clear();
                            lists.addAll(result.getServicePriceResultList());
                            fuWuRenZhengAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }


    /**
     * Creates a new 4-column grid adapter over selectList with a maximum of 6 and attaches drag
     * sorting. It runs on each load response, and photo_adapter is null until then, so the upload
     * branch of onNext depends on a load having arrived first.
     */
    private void showPhoto() {
        //获取编辑相册返回的图片
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        photo_recyclerView.setLayoutManager(manager);
        photo_adapter = new GridImage4Adapter(getActivity());
        photo_adapter.setList(selectList);
        photo_adapter.setSelectMax(6);
        photo_recyclerView.setAdapter(photo_adapter);
        photo_adapter.setOnClickCamera(new GridImage4Adapter.OnClickCamera() {
            @Override
            public void onClick() {
                if (selectBottomDialog != null) {
                    selectBottomDialog.show();
                    SystemUtil.showbottomdialog(selectBottomDialog, getActivity());
                }
            }
        });
        photo_adapter.setOnItemClickListener(new GridImage4Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the external preview at the tapped index only when pictureToVideo returns
                // 1 for that item.
                if (selectList.size() > 0) {
                    int pictureType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    if (pictureType == 1) {
                        // 预览图片
                        PictureSelector.create(getActivity()).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                    }
                }
            }
        });
        photo_adapter.setRemove(new GridImage4Adapter.Remove() {
            @Override
            public void onClick() {
                // After the adapter removes a photo, the order string is rebuilt so the deleted
                // picture is no longer sent.
                headArray = SystemUtil.geteditalbumorder(selectList);
            }
        });

        //拖拽排序
        setSwipeDelete();


    }


    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        //0就是有数据
                        JSONArray resultData = statusData.getJSONObject("resultData").getJSONArray("picList");
                        JSONArray resultData2 = statusData.getJSONObject("resultData").getJSONArray("productPriceList");
                        // Price rows are cleared and refilled in place so the adapter's shared
                        // list reflects the server values.
                        lists.clear();
                        lists.addAll(com.alibaba.fastjson.JSONArray.parseArray(resultData2.toString(), ProductservicePriceListBean.class));
                        //描述
                        String screenShotDes = statusData.getJSONObject("resultData").getString("screenShotDes");
                        tv_skill_des.setText(screenShotDes);

                        String description2 = statusData.getJSONObject("resultData").getString("voiceDes");
                        lu_yin_des.setText(description2);
                        fuWuRenZhengAdapter.notifyDataSetChanged();
                        List<PicPath> picPaths = com.alibaba.fastjson.JSONArray.parseArray(resultData.toString(), PicPath.class);

                        // selectList is rebuilt from the server pictures, each with path urlPrefix
                        // + filePath and the server id, so a reload replaces any local edits.
                        if (!selectList.isEmpty()) {
                            selectList.clear();
                        }
                        for (int i = 0; i < picPaths.size(); i++) {

                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(picPaths.get(i).getUrlPrefix() + picPaths.get(i).getFilePath());
                            localMedia.setId(picPaths.get(i).getId());
                            selectList.add(localMedia);
                            int size = selectList.size();

                        }
                        showPhoto();
                        photo_adapter.notifyDataSetChanged();
                        headArray = SystemUtil.geteditalbumorder(selectList);

                        // A blank skillDes, or the literal string "null", leaves the field empty
                        // and shows skillDesConfig as the hint.
                        if (!statusData.getJSONObject("resultData").getString("skillDes").equals("") && !statusData.getJSONObject("resultData").getString("skillDes").equalsIgnoreCase("null")) {
                            edit.setText(statusData.getJSONObject("resultData").getString("skillDes"));
                        } else {
                            edit.setHint(statusData.getJSONObject("resultData").getString("skillDesConfig"));
                        }
                        String propertyName = statusData.getJSONObject("resultData").getJSONObject("property").getString("propertyName");

                        propertyValueId = statusData.getJSONObject("resultData").getJSONObject("property").getString("propertyValueId");
                        duanweiInfo = statusData.getJSONObject("resultData").getJSONObject("property").getString("propertyValueName");
                        // An empty propertyName hides the rank row entirely.
                        if (TextUtil.isEmpty(propertyName)) {
                            rl_duan_wei.setVisibility(View.GONE);
                        } else {
                            rl_duan_wei.setVisibility(View.VISIBLE);
                            this.propertyName.setText(propertyName);
                            tv_duan_wei.setText(duanweiInfo);
                        }
                        // Moves the cursor to the end of the loaded text and refreshes the
                        // counter, because setText alone may not match the count shown.
                        edit.setSelection(edit.getText().toString().length());
                        number.setText(edit.getText().toString().length() + "/200");
                        //上一次录制的语音数据
                        long voiceLength = statusData.getJSONObject("resultData").getJSONObject("voice").getLong("voiceLength");
                        lu_yin_id = statusData.getJSONObject("resultData").getJSONObject("voice").getString("voiceId");
                        String voicePath = statusData.getJSONObject("resultData").getJSONObject("voice").getString("voicePath");
                        String urlPrefix = statusData.getJSONObject("resultData").getString("urlPrefix");
                        // With no saved clip, the dialog is reset to its empty state; lu_yin_id is
                        // cleared even if the server sent one, so save will then need a new
                        // recording.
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
                            // Restores a saved clip: a voiceLength of 12 gives recordingTime
                            // 12000, a chronometer base 12000 ms in the past and the label "12''".
                            // Clips under 1 s show no label.
                            path = urlPrefix + voicePath;
                            recordingTime = voiceLength * 1000;
                            chronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
                            if (recordingTime >= 1000) {
                                long time = recordingTime / 1000;
                                lu_yin_time.setText(time + "''");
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
        } else if (mothead.equals(saveProductskillconfigApi.getMethod())) {

            //保存技能的回调
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Success returns RESULT_OK to the calling activity and closes this
                        // screen.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else if ("20013".equals(statusData.getString("resultCode"))) {//跳转到认证状态页面
                        RenZhengStateActivity.startRenZhengStateActivity(getActivity(), name, "1", "", "");
                        getActivity().finish();
                    } else {
                        IToast.show(statusData.getString("resultMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (mothead.equals(uploadManyFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        //上传多张图片返回的数据
                        JSONArray resultData = statusData.getJSONArray("resultData");
                        List<Pic> pics = com.alibaba.fastjson.JSONArray.parseArray(resultData.toString(), Pic.class);
                        if (pics == null || pics.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < pics.size(); i++) {
                            // The i-th returned file is paired with the i-th picked media, so the
                            // pairing relies on the server returning files in upload order.
                            localMediaList.get(i).setId(pics.get(i).getFileId());
                            localMediaList.get(i).setPath(pics.get(i).getUrlPrefix() + pics.get(i).getFilePath());
                        }
                        // Appended after any photos already present, so new uploads go to the end
                        // of the grid.
                        selectList.addAll(localMediaList);
                        photo_adapter.setList(selectList);
                        photo_adapter.notifyDataSetChanged();
                        headArray = SystemUtil.geteditalbumorder(selectList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(uploadFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The returned fileId becomes the voiceId sent on save.
                        lu_yin_id = resultData.getString("fileId");
                        // Whole seconds by integer division; for example, 12500 ms shows "12''".
                        if (recordingTime >= 1000) {
                            long time = recordingTime / 1000;
                            lu_yin_time.setText(time + "''");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code checked here for the picker's result; only a RESULT_OK result
        // starts an upload.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            //相册编辑
            localMediaList = PictureSelector.obtainMultipleResult(data);
            uploadManyImage();

        }
    }

    /**
     * Builds one multipart part per new picture, preferring the compressed file when the picker
     * produced one. Entries whose path starts with "http" are already on the server and are
     * skipped.
     */
    private void uploadManyImage() {
        if (files != null && !files.isEmpty()) {
            files.clear();
        }
        // Nothing picked means no request; in that case files has already been emptied.
        if (localMediaList == null || localMediaList.isEmpty()) {
            return;
        }
        for (int i = 0; i < localMediaList.size(); i++) {
            LocalMedia localMedia = localMediaList.get(i);
            if (localMedia.getPath().startsWith("http")) {
                continue;
            }
            if (localMedia.isCompressed()) {
                files.add(SystemUtil.prepareFilePart("file", localMedia.getCompressPath()));
            } else {
                files.add(SystemUtil.prepareFilePart("file", localMedia.getPath()));
            }
        }
        uploadManyFileApi.setFiles(files);
        httpManager.doHttpDeal(uploadManyFileApi);
    }

    /**
     * Creates a fresh player for path and prepares it asynchronously. Once it is ready, playback
     * starts together with a 1-second countdown over recordingTime. On completion stopPlaying
     * releases the player; an IOException from setDataSource restores the idle UI at once.
     */
    private void startPlaying() {
        isPlaying = true;
        lu_yin2.setImageResource(R.mipmap.ting);
        mMediaPlayer = new MediaPlayer();
        //语音的波浪
        wave_view.start();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //语音计时器
                    if (recordingTime > 0) {
                        // Ticks every 1000 ms showing the remaining time, formatted by
                        // StringUtils.getLuYinTime; onFinish puts the chronometer back to the full
                        // clip length.
                        playTimer = new CountDownTimer(recordingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                chronometer.setText(StringUtils.getLuYinTime(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                //将计时器reset
                                chronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
                            }
                        };
                        playTimer.start();
                    }
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // Undoes everything startPlaying has set so far and drops the player, so the play
            // button works again.
            wave_view.stop();
            isPlaying = false;
            lu_yin2.setImageResource(R.mipmap.bo_fang);
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        //防止在播放声音过程中屏幕自动锁屏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Returns the icon and wave to idle, then stops, resets and releases the player, and lets the
     * screen sleep again. It must only run while mMediaPlayer is non-null.
     */
    private void stopPlaying() {
        wave_view.stop();
        isPlaying = false;
        lu_yin2.setImageResource(R.mipmap.bo_fang);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Drives recording. A long-press starts the chronometer, the wave and the recorder. Lifting
     * the finger keeps a clip of 1 s up to but not including 60 s, and discards a shorter one.
     */
    class ButtonListener implements View.OnTouchListener, View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Resets the chronometer to zero so recordingTime is measured from this press.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            content.setText("松开结束");
            //波浪
            wave_view.start();
            // The recorder returns the file path it writes to; later playback and upload use that
            // path.
            path = recordManager.start();
            //防止在录音保存过程中屏幕自动锁屏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the release is handled, and only while flag marks a recording in progress under
            // 60 s.
            if (event.getAction() == MotionEvent.ACTION_UP && flag) {
                //如果录音时间小于一分钟且不小于一秒
                if (recordingTime >= 1000 && recordingTime < 1000 * 60) {
                    content.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                    lu_yin2.setImageResource(R.mipmap.bo_fang);
                    lu_yin_click.setVisibility(View.GONE);
                    lu_yin_click2.setVisibility(View.VISIBLE);
                    chronometer.stop();
                    recordManager.stop();
                    wave_view.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                } else if (recordingTime < 1000) {
                    IToast.show("录制语音时间太短");
                    content.setText("按住请说话");
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.stop();
                    recordManager.stop();
                    wave_view.stop();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    flag = false;
                }
            }
            // Returning false leaves the event unconsumed, so the view can still detect the
            // long-press that starts recording.
            return false;
        }
    }

    /**
     * Uploads the recording at path with its duration in whole seconds; for example, 12500 ms is
     * sent as "12". The response sets lu_yin_id.
     */
    private void uploadImage() {
        uploadFileApi.setFile(SystemUtil.prepareLuYinFilePart("file", path));
        uploadFileApi.setVoiceDuration(recordingTime / 1000 + "");
        httpManager.doHttpDeal(uploadFileApi);
    }


    /**
     * Adds drag-to-reorder to the photo grid with swipe-to-delete turned off. Each move updates
     * selectList and the order string together.
     */
    private void setSwipeDelete() {
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int adapterPosition) {
            }

            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                // Moves only when both positions index into selectList; the callback still returns
                // true either way.
                if (srcPosition <= selectList.size() - 1 && targetPosition <= selectList.size() - 1) {
                    // 更换数据源中的数据Items的位置
                    LocalMedia fromMedia = selectList.get(srcPosition);
                    // Removes the item and reinserts it at the target index, giving the same order
                    // as the adapter's move animation.
                    selectList.remove(fromMedia);
                    selectList.add(targetPosition, fromMedia);
                    // 更新UI中的Item的位置，主要是给用户看到交互效果
                    photo_adapter.notifyItemMoved(srcPosition, targetPosition);
                    headArray = SystemUtil.geteditalbumorder(selectList);
                }
                return true;
            }
        });
        callback.setDragEnable(true);//设置允许拖动
        callback.setSwipeEnable(false);//设置不允许滑动删除
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(photo_recyclerView);
    }

    /**
     * Cancels the countdown, releases any player, and stops the chronometer and recorder. It also
     * clears the keep-screen-on flag and deletes the "Record" directory under external storage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        chronometer.stop();
        recordManager.stop();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record");
    }
}
