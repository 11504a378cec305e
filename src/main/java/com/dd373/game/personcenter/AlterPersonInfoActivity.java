/*
 * Shows the signed-in user's profile and lets them edit it: nickname, gender, birthday with its
 * star sign, hobbies, profession, signature, headshot, and an album of up to six pictures. load()
 * checks the network and requests the profile through edituserinitApi. onNext is the one reply
 * callback for every request; it compares the reply's method name with each API object and fills
 * the views and the shared fields. Each picker or popup writes its choice into a field such as
 * births, xqs or zys and then calls saveUserInfo(), which sends every field together. A successful
 * save, album-order change or headshot change from the other screen calls load() again, so the
 * screen always ends up showing the server's data.
 */
package com.dd373.game.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.DanSelectAdapter;
import com.dd373.game.adapter.DuoSelectAdapter;
import com.dd373.game.adapter.GridImageAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DanSelect;
import com.dd373.game.bean.DuoSelect;
import com.dd373.game.bean.Pic;
import com.dd373.game.bean.UserInfo;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.PhotoUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.DefaultItemTouchHelpCallback;
import com.dd373.game.weight.GridSpacingItemDecoration;
import com.dd373.game.weight.SelectBottomDialog;
import com.dd373.game.weight.SelectDanPopupWindow;
import com.dd373.game.weight.SelectDuoPopupWindow;
import com.luck.picture.lib2.PictureSelector;
import com.luck.picture.lib2.config.PictureMimeType;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.httpapi.EditalbumorderApi;
import com.netease.nim.uikit.httpapi.EdituserinitApi;
import com.netease.nim.uikit.httpapi.SaveuserinfoApi;
import com.netease.nim.uikit.httpapi.UploadFileApi;
import com.netease.nim.uikit.httpapi.UploadManyFileApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPersonInfoActivity extends BaseActivity implements HttpOnNextListener {

    ImageView head;
    TextView userName;
    TextView id;
    TextView sex;
    TextView birth;
    TextView starSign;
    TextView xq;
    TextView zy;
    TextView qm;
    RecyclerView recyclerView;
    RecyclerView recyclerView_duo;
    RecyclerView recyclerView_dan;
    /**
     * The album order request and its reusable map. headArray is the order string that
     * SystemUtil.geteditalbumorder builds from selectList, and editalbumorder() sends it.
     */
    EditalbumorderApi editalbumorderApi = new EditalbumorderApi();
    Map<String, Object> editalbumorder_map = new HashMap<>();
    /**
     * The headshot path without its URL prefix. It is set from the loaded profile or from a
     * successful single-file upload, and saveUserInfo sends it as "headshot".
     */
    String head_fileIds = "";
    String headArray = "";
    EditText edit;
    /**
     * The nickname popup and its input are built once in initView. onNext fills the input with the
     * loaded name each time the profile arrives.
     */
    ImageView send;//昵称编辑发送
    PopupWindow popupWindow_edit;//昵称编辑弹窗

    EditText edit2;
    ImageView send2;//签名编辑发送
    PopupWindow popupWindow_edit2;//签名编辑弹窗
    String nickName = "";//已确认的昵称
    String signature = "";//已确认的签名

    /**
     * Created in initView with this activity as listener, so the reply to every request made
     * through it arrives in onNext or onError.
     */
    HttpManager httpManager;
    /**
     * The batch of album pictures just returned by the picture selector. After the multi-file
     * upload, each entry gets the server id and full URL and is appended to selectList.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    UploadFileApi uploadFileApi = new UploadFileApi();
    UploadManyFileApi uploadManyFileApi = new UploadManyFileApi();
    /**
     * Multipart parts for the album upload. The list is reused and cleared at the start of each
     * uploadManyImage call.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    StateLayout state_layout;
    /**
     * One request object and one map serve every profile save. saveUserInfo overwrites all eight
     * keys before each send, so no stale key survives between saves.
     */
    SaveuserinfoApi api = new SaveuserinfoApi();
    Map<String, Object> map = new HashMap<>();//保存个人信息参数
    TextView tvCheck;
    EdituserinitApi edituserinitApi = new EdituserinitApi();
    /**
     * The album pictures the grid shows. The adapter is given this same list, so reordering or
     * clearing it and then notifying the adapter is enough to update the grid.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private SelectBottomDialog dialog;//从相册选择，拍照弹窗
    /**
     * The bottom dialog is shared by the album and the headshot. flag is set when the dialog opens
     * and read again in onActivityResult to route the picked pictures.
     */
    private boolean flag = false;//flag为false时选择相册图片，为true时选择头像
    /**
     * Holds the headshot pick. The gallery is opened with a limit of 1, and only the first entry
     * is uploaded.
     */
    private List<LocalMedia> selectList_head = new ArrayList<>();

    private TimePickerView time;//时间选择控件

    private SelectBottomDialog sex_dialog;//选择性别

    private SelectDuoPopupWindow selectDuoPopupWindow;//兴趣多选控件
    /**
     * Hobby options are rebuilt from the server's hobbyArray on every load. Their checked flags
     * mark the current picks while the popup is open.
     */
    private List<DuoSelect> duo_datas = new ArrayList<>();
    DuoSelectAdapter duoAdapter;//兴趣选择适配器

    SelectDanPopupWindow selectDanPopupWindow;//职业单选控件
    /**
     * Profession options are rebuilt from professionalArray on every load. At most one is checked
     * at a time through the tap handler below.
     */
    List<DanSelect> dan_datas = new ArrayList<>();
    DanSelectAdapter danAdapter;//职业选择适配器
    /**
     * Index of the profession item last checked by a tap. A second tap on that same checked item
     * unchecks it.
     */
    private int pos;

    /**
     * Working values that saveUserInfo sends: births is the birthday text, starSigns the star
     * sign, xqs the hobby names joined with "/", and zys the profession. Each is replaced from the
     * server on every load.
     */
    String births = "";
    String starSigns = "";
    String xqs = "";
    String zys = "";
    /**
     * "1" is shown as 女 and "2" as 男. Any other loaded value shows 未设置 but is still sent back
     * unchanged on the next save.
     */
    private String gender = "";
    /**
     * Both views show the server's completeRate, one as progress and one as text.
     */
    ZzHorizontalProgressBar bar;
    TextView zi_liao_value;


    @Override
    protected int getLayoutId() {
        return R.layout.state_activity_alter_person_info;
    }

    /**
     * Builds every dialog, popup, adapter and click handler once, and only then calls load().
     * onNext writes into adapter, duoAdapter, danAdapter, edit and edit2, so all of them must
     * exist before the first reply.
     */
    @Override
    public void initView() {
        setToolBarTitle("个人资料");
        setToolSubBarTitle("预览");
        findViewById(R.id.toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens the profile page for the userId in shared preferences. If none
                // is stored, an empty string is passed.
                String userId = SharedPreferencesHelper.getIntance(AlterPersonInfoActivity.this).getSharedPreference("userId", "").toString();
                ZhuYeInfoActivity.startZhuYeInfoActivity(AlterPersonInfoActivity.this, userId);
            }
        });
        zi_liao_value = findViewById(R.id.zi_liao_value);
        bar = findViewById(R.id.bar);
        state_layout = findViewById(R.id.state_layout);
        // Must be created before load() runs at the end of initView, since every request goes
        // through it.
        httpManager = new HttpManager(this, this);

        head = findViewById(R.id.head);
        userName = findViewById(R.id.userName);

        id = findViewById(R.id.id);
        sex = findViewById(R.id.sex);
        birth = findViewById(R.id.birth);
        starSign = findViewById(R.id.starSign);
        xq = findViewById(R.id.xq);
        zy = findViewById(R.id.zy);
        qm = findViewById(R.id.qm);
        tvCheck = findViewById(R.id.tv_is_check);


//		图片选择器---------------------------------------------------------------------------------------------------
        recyclerView = findViewById(R.id.recyclerView);
        // Nested scrolling is turned off so the grid does not scroll on its own and scrolling is
        // left to any scrolling parent. The grid has three columns and at most six pictures, the
        // same six used as the gallery limit below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(this);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        // Called by the adapter when a picture is removed. headArray is rebuilt from the current
        // selectList and sent, so the server's album follows what remains on screen.
        adapter.setRemove(new GridImageAdapter.Remove() {
            @Override
            public void onClick() {
                headArray = SystemUtil.geteditalbumorder(selectList);
                editalbumorder();
            }
        });
        adapter.setOnClickCamera(new GridImageAdapter.OnClickCamera() {//添加图片事件
            @Override
            public void onClick() {
                // flag false makes onActivityResult send the picked pictures to the album upload.
                // The null check covers a tap before the dialog field is assigned further down.
                if (dialog != null) {
                    flag = false;
                    dialog.show();
                    SystemUtil.showbottomdialog(dialog, AlterPersonInfoActivity.this);
                }
            }
        });
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {//图片浏览事件
            @Override
            public void onItemClick(int position, View v) {
                // Only a media type of 1 opens the full-screen preview. Other types do nothing,
                // and so does an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AlterPersonInfoActivity.this).
                                    themeStyle(R.style.picture_default_style).
                                    openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
        // Lets long-press drag reorder the album. Every completed move sends the new order.
        setSwipeDelete();

//		底部弹窗---------------------------------------------------------------------------------------------------
        dialog = new SelectBottomDialog(this, R.style.dialog, "从相册选择", "拍照", new SelectBottomDialog.OnListener() {

            // choice "1" is 从相册选择 and "2" is 拍照. Both branches pass choice on to PhotoUtils, which
            // tells them apart. The album limit is 6 - selectList.size(), so with four pictures up
            // to two more can be picked. The headshot limit is always 1.
            @Override
            public void onClick(Dialog dialog,
                                String choice) {
                if ("1".equals(choice)) {
                    if (!flag) {
                        PhotoUtils.openGallery(AlterPersonInfoActivity.this, selectList, choice, 6 - selectList.size(), true);
                    } else {
                        PhotoUtils.openGallery(AlterPersonInfoActivity.this, selectList_head, choice, 1, true);
                    }
                } else if ("2".equals(choice)) {
                    if (!flag) {
                        PhotoUtils.openGallery(AlterPersonInfoActivity.this, selectList, choice, 6 - selectList.size(), true);
                    } else {
                        PhotoUtils.openGallery(AlterPersonInfoActivity.this, selectList_head, choice, 1, true);
                    }

                }
            }
        });


//		底部弹窗---------------------------------------------------------------------------------------------------
        sex_dialog = new SelectBottomDialog(this, R.style.dialog, "女", "男", new SelectBottomDialog.OnListener() {

            // The chosen code is stored in gender and saved at once. The codes match how onNext
            // turns gender into 女 or 男.
            @Override
            public void onClick(Dialog dialog,
                                String choice) {
                if ("1".equals(choice)) {
                    gender = "1";
                    saveUserInfo();
                } else if ("2".equals(choice)) {
                    gender = "2";
                    saveUserInfo();
                }
            }
        });


//        生日控件---------------------------------------------------------------------------------------------------------------------------
        //当前日期
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        //开始日期
        Calendar startDate = Calendar.getInstance();
        // Today's year, month and day are read in GMT+08:00 and used for all the picker bounds.
        // The calendars that receive them use the default zone.
        Calendar endDate = Calendar.getInstance();

        // startDate is today moved back 20 years. The picker opens on it when no birthday is
        // stored; with today's year Y, that is the same month and day in year Y-20.
        startDate.set(c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DATE));
        //起始日期
        Calendar startDate50 = Calendar.getInstance();

        // The selectable range runs from today minus 100 years up to endDate, which is today, so a
        // future birthday cannot be picked.
        startDate50.set(c.get(Calendar.YEAR) - 100, c.get(Calendar.MONTH), c.get(Calendar.DATE));
        //结束日期
        endDate.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
//时间选择器
        time = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs only when returnData() is called from the finish button. It sets births and
                // starSigns but does not save. Calendar months start at 0, so +1 is needed:
                // picking 15 March passes 3 and 15 to constellation.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                births = SystemUtil.formatDate(date);
                starSigns = SystemUtil.constellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        })
                .setDividerColor(getResources().getColor(R.color.color_00000000))
                .setTextXOffset(0, 0, 30, 0, 0, 0)
                .setLineSpacingMultiplier(3.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setOutSideCancelable(false)// 点击外部弹框 是否消失
                .setLayoutRes(R.layout.pickerview_ri_qi_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView cancel = (TextView) v.findViewById(R.id.cancel);
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Order matters here. returnData runs onTimeSelect first, so
                                // births and starSigns hold the new date before saveUserInfo reads
                                // them.
                                time.returnData();
                                time.dismiss();
                                saveUserInfo();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker. births and starSigns keep their
                                // previous values.
                                time.dismiss();
                            }
                        });

                    }
                })
                .setRangDate(startDate50, endDate)//起止日期
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();


        //兴趣底部弹出框
        selectDuoPopupWindow = new SelectDuoPopupWindow(this);
        // The hobby popup's grid, cancel and ensure views all come from the popup's own content
        // view.
        recyclerView_duo = selectDuoPopupWindow.getContentView().findViewById(R.id.recyclerView_popup);
        selectDuoPopupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDuoPopupWindow != null && selectDuoPopupWindow.isShowing()) {
                    selectDuoPopupWindow.dismiss();
                }
            }
        });
        selectDuoPopupWindow.getContentView().findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the checked names into xqs and saves. With nothing checked, an empty hobby
                // string is saved.
                xqs = getDuoSelect(duo_datas);
                saveUserInfo();
                if (selectDuoPopupWindow != null && selectDuoPopupWindow.isShowing()) {
                    selectDuoPopupWindow.dismiss();
                }
            }
        });

        duoAdapter = new DuoSelectAdapter(R.layout.item_popuwindow_duo_select_layout, duo_datas);
        recyclerView_duo.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView_duo.setAdapter(duoAdapter);

        // The x30 spacing is applied between the four columns, matching the GridLayoutManager span
        // of 4.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x30);
        recyclerView_duo.addItemDecoration(
                new GridSpacingItemDecoration(4, spacingInPixels, true));
//        多选布局adapter自定义监听
        duoAdapter.setCheckStatus(new DuoSelectAdapter.CheckStatus() {
            // Toggles item pos with a limit of five hobbies. The current picks are counted by
            // splitting the joined string on "/". This works because every name came from
            // splitting hobbyArray on "/" and so contains none. With five already checked, a sixth
            // tap only shows a toast. Unchecking is always allowed.
            @Override
            public void check(int pos) {
                String dqs = getDuoSelect(duo_datas);//已经选中
                int size = 0;
                if (duo_datas.get(pos).isChecked()) {
                    duo_datas.get(pos).setChecked(false);
                } else {
                    if (!"".equals(dqs)) {
                        String[] split = dqs.split("/");
                        size = split.length;
                        if (size < 5) {
                            duo_datas.get(pos).setChecked(true);
                        } else {
                            IToast.show("最多可选5种兴趣");
                        }
                    } else {
                        duo_datas.get(pos).setChecked(true);
                    }

                }

                // A full refresh redraws both the toggled item and any unchanged items.
                duoAdapter.notifyDataSetChanged();
            }
        });


//        单选框
        selectDanPopupWindow = new SelectDanPopupWindow(this);
        // The profession popup has the same structure as the hobby popup but shows a single-column
        // list.
        recyclerView_dan = selectDanPopupWindow.getContentView().findViewById(R.id.recyclerView_popup);
        selectDanPopupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                    selectDanPopupWindow.dismiss();
                }
            }
        });
        selectDanPopupWindow.getContentView().findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty profession is refused with a toast and the popup stays open. A valid
                // choice is stored in zys, saved, and the popup closes.
                if ("".equals(getDanSelect(dan_datas))) {
                    IToast.show("请选择职业");
                    return;
                } else {
                    zys = getDanSelect(dan_datas);
                    saveUserInfo();
                    if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                        selectDanPopupWindow.dismiss();
                    }
                }
            }
        });

        danAdapter = new DanSelectAdapter(R.layout.item_pop_dan_select_layout, dan_datas);
        recyclerView_dan.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_dan.setAdapter(danAdapter);
//        单选布局点击监听
        danAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Keeps at most one item checked: the tapped item is checked and every other item is
            // unchecked. Example: tap 2, so pos is 2 and item 2 is checked. Tap 2 again and
            // nothing is checked. Tap 3, so pos is 3 and only item 3 is checked.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < dan_datas.size(); i++) {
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

        // The popup is inflated without a parent, and its size is set when the PopupWindow is
        // built below.
        View popupWindow_edit_view = LayoutInflater.from(this).inflate(R.layout.popupwindow_alter_nikename_layout, null, false);
        edit = popupWindow_edit_view.findViewById(R.id.edit);
        send = popupWindow_edit_view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the popup stays open.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    return;
                }

                // Text that TextUtil.noContainsAndEmoji rejects gets a toast and stays in the
                // popup. Only accepted text becomes nickName, and that is what saveUserInfo sends.
                if (!TextUtil.noContainsAndEmoji(edit.getText().toString())) {
                    IToast.show("昵称包含特殊字符，请修改后重试。");
                    return;
                } else {
                    if (popupWindow_edit != null && popupWindow_edit.isShowing()) {
                        popupWindow_edit.dismiss();
                    }

                    nickName = edit.getText().toString();
                    saveUserInfo();
                }
            }
        });
        // The popup fills the screen width and wraps its height. It is shown at the bottom by the
        // nickname row's click handler.
        popupWindow_edit = new PopupWindow(popupWindow_edit_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置弹出窗体需要软键盘
        popupWindow_edit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置此参数获得焦点，否则无法点击
        popupWindow_edit.setOutsideTouchable(true);
        popupWindow_edit.setFocusable(true);
        popupWindow_edit.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow_edit.setBackgroundDrawable(new ColorDrawable(0x00000000));

        View popupWindow_edit_view2 = LayoutInflater.from(this).inflate(R.layout.popupwindow_edittext_layout2, null, false);
        edit2 = popupWindow_edit_view2.findViewById(R.id.edit);
        send2 = popupWindow_edit_view2.findViewById(R.id.send);
        // The signature send only ignores empty input. Unlike the nickname, it applies no
        // character check before saving.
        send2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit2.getText().toString())) {
                    return;
                }
                if (popupWindow_edit2 != null && popupWindow_edit2.isShowing()) {
                    popupWindow_edit2.dismiss();
                }
                signature = edit2.getText().toString();
                saveUserInfo();
            }
        });
        popupWindow_edit2 = new PopupWindow(popupWindow_edit_view2, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置弹出窗体需要软键盘
        popupWindow_edit2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置此参数获得焦点，否则无法点击
        popupWindow_edit2.setOutsideTouchable(true);
        popupWindow_edit2.setFocusable(true);
        popupWindow_edit2.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow_edit2.setBackgroundDrawable(new ColorDrawable(0x00000000));
        findViewById(R.id.nick_name_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input already holds the last loaded nickname, with the cursor placed at its
                // end by onNext.
                popupWindow_edit.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.sex_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog before SystemUtil.showbottomdialog is called on it, the same
                // order used for the photo dialog.
                sex_dialog.show();
                SystemUtil.showbottomdialog(sex_dialog, AlterPersonInfoActivity.this);
            }
        });
        findViewById(R.id.birth_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the stored birthday parsed by SystemUtil.ConverToDate, or on startDate
                // when none is stored.
                if (!SystemUtil.isEmpty(births)) {
                    time.setDate(SystemUtil.ConverToDate(births));
                } else {
                    time.setDate(startDate);
                }

                time.show();
            }
        });
        findViewById(R.id.xq_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a profile reply has filled the options. Otherwise it resets
                // the checked flags from xqs, so ticks left from a cancelled popup are dropped.
                // For example, xqs "A/B" checks exactly A and B.
                if (duo_datas.isEmpty()) return;
                if (!TextUtils.isEmpty(xqs)) {
                    String[] xqses = xqs.split("/");
                    for (int i = 0; i < duo_datas.size(); i++) {
                        duo_datas.get(i).setChecked(false);
                        for (int j = 0; j < xqses.length; j++) {
                            if (xqses[j].equals(duo_datas.get(i).getName())) {
                                duo_datas.get(i).setChecked(true);
                            }
                        }
                    }
                    duoAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < duo_datas.size(); i++) {
                        duo_datas.get(i).setChecked(false);
                    }
                    duoAdapter.notifyDataSetChanged();
                }
                selectDuoPopupWindow.showBottomPop(AlterPersonInfoActivity.this);
            }
        });
        findViewById(R.id.zhi_ye_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before options are loaded. Otherwise it marks the item whose name
                // equals the stored profession and clears the rest, or clears all when zys is
                // empty.
                if (dan_datas.isEmpty()) return;
                if (!TextUtils.isEmpty(zys)) {
                    String[] zyses = zys.split("/");
                    for (int i = 0; i < zyses.length; i++) {
                        for (int j = 0; j < dan_datas.size(); j++) {
                            if (zyses[i].equals(dan_datas.get(j).getName())) {
                                dan_datas.get(j).setChecked(true);
                            } else {
                                dan_datas.get(j).setChecked(false);
                            }
                        }
                    }
                    danAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < dan_datas.size(); i++) {
                        dan_datas.get(i).setChecked(false);
                    }
                    danAdapter.notifyDataSetChanged();
                }

                selectDanPopupWindow.showBottomPop(AlterPersonInfoActivity.this);
            }
        });
        findViewById(R.id.qm_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_edit2.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        // Requests the profile last, once every view and adapter that onNext uses has been built.
        load();
    }

    /**
     * The picker result (request code 188) goes to the album or the headshot upload according to
     * flag, which was set when the dialog opened. The 10109 result comes from
     * EscortAlterHeadActivity, started in onNext, and triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188 && resultCode == RESULT_OK) {
            if (!flag) {
                localMediaList = PictureSelector.obtainMultipleResult(data);
                uploadManyImage();
            } else {
                selectList_head = PictureSelector.obtainMultipleResult(data);
                uploadImage();
            }
        } else if (requestCode == 10109 && resultCode == RESULT_OK) {
            load();
        }
    }

    /**
     * Uploads only the first picked picture, preferring the compressed file when there is one. An
     * empty or null list sends nothing. The reply is handled in onNext's uploadFileApi branch.
     */
    private void uploadImage() {
        if (selectList_head != null && !selectList_head.isEmpty()) {
            if (selectList_head.get(0).isCompressed()) {
                uploadFileApi.setFile(SystemUtil.prepareFileImgPart("file", selectList_head.get(0).getCompressPath()));
            } else {
                uploadFileApi.setFile(SystemUtil.prepareFileImgPart("file", selectList_head.get(0).getPath()));
            }

            httpManager.doHttpDeal(uploadFileApi);
        }
    }

    /**
     * Builds one part per picked picture, preferring compressed files. Paths starting with "http"
     * are skipped because they are already on the server. No request is sent when nothing was
     * picked.
     */
    private void uploadManyImage() {
        if (files != null && !files.isEmpty()) {
            files.clear();
        }
        if (localMediaList != null && !localMediaList.isEmpty()) {
            for (int i = 0; i < localMediaList.size(); i++) {
                LocalMedia media = localMediaList.get(i);
                if (!media.getPath().startsWith("http")) {
                    if (media.isCompressed()) {
                        files.add(SystemUtil.prepareFileImgPart("file", media.getCompressPath()));
                    } else {
                        files.add(SystemUtil.prepareFileImgPart("file", media.getPath()));
                    }
                }
            }

            uploadManyFileApi.setFiles(files);
            httpManager.doHttpDeal(uploadManyFileApi);
        }
    }

    /**
     * Swiping is turned off and onSwiped does nothing, so the callback is used only for long-press
     * drag reordering of the album grid.
     */
    private void setSwipeDelete() {
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
            @Override
            public void onSwiped(int adapterPosition) {
            }

            // Moves only between positions inside selectList. Other positions leave the data
            // alone, but true is still returned.
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                //更换数据源中的数据Item的位置
                if (srcPosition <= selectList.size() - 1 && targetPosition <= selectList.size() - 1) {
                    // Removing and then inserting at the target shifts the items in between.
                    // Example: [A,B,C] moved from 0 to 2 becomes [B,C,A].
                    LocalMedia temp = selectList.get(srcPosition);
                    selectList.remove(temp);
                    selectList.add(targetPosition, temp);
                    //更新UI 将adapter绑定data后是共享地址的，所以前面已更新数据源
                    adapter.notifyItemMoved(srcPosition, targetPosition);
                    // The order is sent on every step of a drag, so dragging across several cells
                    // sends one request per step.
                    headArray = SystemUtil.geteditalbumorder(selectList);
                    editalbumorder();


                }
                //返回true，表示数据交换成功，ItemTouchHelper就可以拖动
                return true;
            }

        });

        //设置滑动是否可用，true可用
        callback.setSwipeEnable(false);
        //设置长按拖拽是否可用
        callback.setDragEnable(true);
        // Attaching to the album grid is what makes the drag callback take effect.
        ItemTouchHelper itemHelper = new ItemTouchHelper(callback);
        itemHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Replaces the album with the server's pictures. Each path is urlPrefix + picBg, and the
     * server id is kept for the order request. A null or empty list returns right after clearing.
     */
    private void getZhaoPian(List<Pic> list) {
        if (!selectList.isEmpty()) {
            selectList.clear();
        }

        if (list == null || list.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(list.get(i).getUrlPrefix() + list.get(i).getPicBg());
                localMedia.setId(list.get(i).getId());
                selectList.add(localMedia);
            }
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(ApiException e, String string) {

    }

    /**
     * Dispatches on the method name of the request that replied. Each branch acts only when
     * statusCode is "0", and all but the save branch also need resultCode "0". JSON errors are
     * printed and the screen is left as it was.
     */
    @Override
    public void onNext(String string, String method) {
        // A confirmed save reloads the profile, so the views show what the server stored.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    load();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(edituserinitApi.getMethod())) {

            try {

                JSONObject jsonObject = new JSONObject(string);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The profile object fills the views and the working fields. Anything the
                        // user changed in a popup but did not send is overwritten here.
                        UserInfo userInfo = JSON.parseObject(resultData.toString(), UserInfo.class);
                        userName.setText(userInfo.getPerson().getUserName());
                        // Prefill the nickname box and keep the loaded name, since saveUserInfo
                        // always sends it as userName even when another field changes.
                        nickName = userName.getText().toString();
                        edit.setText(userName.getText().toString());
                        edit.setSelection(userName.getText().toString().length());
                        id.setText(userInfo.getPerson().getIdCode());
                        // The gender code is kept exactly as loaded, so the next save of another
                        // field sends it back unchanged.
                        gender = userInfo.getPerson().getGender();
                        if ("1".equals(gender)) {
                            sex.setText("女");
                        } else if ("2".equals(gender)) {
                            sex.setText("男");
                        } else {
                            sex.setText("未设置");
                        }
                        births = userInfo.getPerson().getBirthDay();
                        birth.setText(userInfo.getPerson().getBirthDay());
                        starSigns = userInfo.getPerson().getStarSign();
                        if (TextUtils.isEmpty(starSigns)) {
                            starSign.setText("未设置");
                        } else {
                            starSign.setText("/" + userInfo.getPerson().getStarSign());
                        }

                        // The headshot review label is hidden only when auditHeadpic is "0".
                        if (userInfo.getAuditHeadpic().equals("0")) {
                            tvCheck.setVisibility(View.GONE);
                        } else {
                            tvCheck.setVisibility(View.VISIBLE);
                        }


                        xqs = userInfo.getPerson().getHobby();
                        if (TextUtils.isEmpty(xqs)) {
                            xq.setText("未设置");
                        } else {
                            xq.setText(userInfo.getPerson().getHobby());
                        }
                        zys = userInfo.getPerson().getProfession();
                        if (TextUtils.isEmpty(zys)) {
                            zy.setText("未设置");
                        } else {
                            zy.setText(userInfo.getPerson().getProfession());
                        }
                        if (TextUtils.isEmpty(userInfo.getPerson().getSignature())) {
                            qm.setText("未设置");
                        } else {
                            qm.setText(userInfo.getPerson().getSignature());
                            // The signature box is only filled when the server has a signature.
                            // Otherwise it and the saved signature keep their current values.
                            signature = qm.getText().toString();
                            edit2.setText(qm.getText().toString());
                            edit2.setSelection(qm.getText().toString().length());
                        }
                        // The path is kept without its prefix, the form that saveUserInfo sends.
                        // The displayed image uses urlPrefix + headshot.
                        head_fileIds = userInfo.getPerson().getHeadshot();
                        GlideUtils.loadImageView(this, userInfo.getPerson().getUrlPrefix() + userInfo.getPerson().getHeadshot(), head);
                        getZhaoPian(userInfo.getPicList());


                        // Options come from splitting on "/", so "A/B/C" gives three unchecked
                        // items. Checked flags are restored from xqs or zys when the popups open.
                        List<String> listduo = Arrays.asList(statusData.getJSONObject("resultData").getString("hobbyArray").split("/"));
                        if (!duo_datas.isEmpty()) duo_datas.clear();
                        for (int i = 0; i < listduo.size(); i++) {
                            DuoSelect duoSelect = new DuoSelect();
                            duoSelect.setName(listduo.get(i));
                            duo_datas.add(duoSelect);
                        }
                        duoAdapter.notifyDataSetChanged();

                        List<String> listdan = Arrays.asList(statusData.getJSONObject("resultData").getString("professionalArray").split("/"));
                        if (!dan_datas.isEmpty()) dan_datas.clear();
                        for (int i = 0; i < listdan.size(); i++) {
                            DanSelect danSelect = new DanSelect();
                            danSelect.setName(listdan.get(i));
                            dan_datas.add(danSelect);
                        }
                        danAdapter.notifyDataSetChanged();


                        // The same integer drives the bar and the text, so 60 shows as progress 60
                        // and "60%".
                        bar.setProgress(statusData.getJSONObject("resultData").getInt("completeRate"));
                        zi_liao_value.setText(statusData.getJSONObject("resultData").getInt("completeRate") + "%");

                        // Stores the certification flag and the full headshot URL in shared
                        // preferences.
                        SharedPreferencesHelper.getIntance(this).put("isCertifiedCompanion", userInfo.getPerson().getIsCertifiedCompanion());
                        SharedPreferencesHelper.getIntance(this).put("personHeadImg", userInfo.getPerson().getUrlPrefix() + userInfo.getPerson().getHeadshot());

                        // Re-registered on every load, so the handler uses this reply's userInfo.
                        // If getIsCertifiedCompanion is "0", the shared dialog opens with flag
                        // true. Otherwise EscortAlterHeadActivity opens, and its OK result reloads
                        // the profile through request 10109.
                        findViewById(R.id.select_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (userInfo.getPerson().getIsCertifiedCompanion().equals("0")) {
                                    flag = true;
                                    dialog.show();
                                    SystemUtil.showbottomdialog(dialog, AlterPersonInfoActivity.this);
                                } else {
                                    Intent intent = new Intent(AlterPersonInfoActivity.this, EscortAlterHeadActivity.class);
                                    intent.putExtra("userInfo", userInfo);
                                    startActivityForResult(intent, 10109);
                                }
                            }
                        });
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(uploadFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                // On success, stores the new path for the next save, shows urlPrefix + filePath at
                // once, and saves the whole profile with the new headshot.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        head_fileIds = statusData.getJSONObject("resultData").getString("filePath");
                        GlideUtils.loadImageView(this, statusData.getJSONObject("resultData").getString("urlPrefix") + statusData.getJSONObject("resultData").getString("filePath"), head);
                        saveUserInfo();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(uploadManyFileApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {

                        // The i-th result rewrites the i-th picked picture with its server id and
                        // full URL. The batch is then appended to selectList and the new order is
                        // sent.
                        List<Pic> list = JSONArray.parseArray(statusData.getJSONArray("resultData").toString(), Pic.class);
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                localMediaList.get(i).setId(list.get(i).getFileId());
                                localMediaList.get(i).setPath(list.get(i).getUrlPrefix() + list.get(i).getFilePath());
                            }
                            selectList.addAll(localMediaList);
                            adapter.setList(selectList);
                            adapter.notifyDataSetChanged();
                            headArray = SystemUtil.geteditalbumorder(selectList);
                            editalbumorder();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(editalbumorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                // A confirmed order change reloads the profile, which rebuilds selectList from the
                // server through getZhaoPian.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存个人信息
     */
    private void saveUserInfo() {
        // Sends the whole profile on every save, not just the field that changed. Each field must
        // already hold the current value, or saving one field overwrites another on the server.
        // Nickname and signature are the last loaded or sent values, not unsent popup text.
        map.put("userName", nickName);
        map.put("headshot", head_fileIds);
        map.put("gender", gender + "");
        map.put("birthDay", births);
        map.put("starsign", starSigns);
        map.put("hobby", xqs);
        map.put("profession", zys);
        map.put("signature", signature);
        // The same map object is handed over on every save, refilled with the current values each
        // time.
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    /**
     * Sends headArray as picArray. The reply is handled in onNext's editalbumorder branch, which
     * reloads the profile on success.
     */
    private void editalbumorder() {
        editalbumorder_map.put("picArray", headArray);
        editalbumorderApi.setMap(editalbumorder_map);
        httpManager.doHttpDeal(editalbumorderApi);
    }


    /**
     * Without a network, shows the error state with a retry that calls load() again. With a
     * network, shows the content and requests the profile; the reply lands in onNext's
     * edituserinitApi branch.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(edituserinitApi);
        }
    }

    /**
     * Joins the checked names with "/" and drops the trailing slash. For example, A and C checked
     * gives "A/C", and nothing checked gives "".
     */
    private String getDanSelect(List<DanSelect> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                size++;
                stringBuilder.append(datas.get(i).getName()).append("/");
            }
        }
        String value = "";
        if (size > 0) {
            value = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }
        return value;
    }

    /**
     * Uses the same joining as getDanSelect. The result is stored in xqs and also split again to
     * count picks against the five-hobby limit.
     */
    private String getDuoSelect(List<DuoSelect> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                size++;
                stringBuilder.append(datas.get(i).getName()).append("/");
            }
        }
        String value = "";
        if (size > 0) {
            value = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }
        return value;
    }
}
