package com.dd373.game.audioroom;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.CoodUtils;
import com.dd373.game.utils.SensitiveWordsUtils;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.ChatRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.ChatRoomGetGiftApi;
import com.netease.nim.uikit.httpapi.GetsensitiveApi;
import com.netease.nim.uikit.httpapi.GiveRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomGiftApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.httpapi.UserChatRoomInfoApi;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.opensource.svgaplayer.SVGAImageView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat room screen that also handles its own HTTP results: every response reaches onNext and is
 * routed by comparing its method name with each API object's getMethod().
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    private ChatRoomService chatRoomService;
    private HttpManager httpManager;
    private MikePlaceBean managerPlaceBean;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    private List<View> viewList;
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    MikePlaceBean userSelfPlaceBean;
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();
    String isBlankList;
    String isBeBlackList;
    String isOnline;
    String id;
    String isAttention;
    /**
     * Fan count of the last profile shown; it stays -1 until a profile response parses as far as
     * fansNumber.
     */
    private int fen = -1;

    private List<Gift> dataList = new ArrayList<>();
    private List<Gift> backpackDataList = new ArrayList<>();
    ChatRoomGetGiftApi giftListApi = new ChatRoomGetGiftApi();
    ChatRoomBackpackGiftApi chatRoomBackpackGiftApi = new ChatRoomBackpackGiftApi();
    UserChatRoomInfoApi infoApi = new UserChatRoomInfoApi();
    private PersoninfoDialog personinfoDialog;

    TextView crystalBalance;
    /**
     * 1 is the value set together with the "all gifts" tab colours when the tip panel is opened
     * from a profile.
     */
    private int giftType = 1;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    private Gift gift; //当没有点击任何礼物全部礼物时，默认是第一个礼物
    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();

    /**
     * A set, so repeated words in the server list collapse to one entry before they reach
     * SensitiveWordsUtils.
     */
    Set<String> sensitiveList = new HashSet<>();

    UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    private boolean isAllMai = false;
    private TextView name;
    private TextView tvAllMai;
    private ImageView ivGift;
    private TextView tvAll;
    private TextView tvBackpack;
    private TextView tvGiftNum;
    private PageMenuLayout pagemenu;
    PageIndicatorView indicator;
    private PopupWindow window;
    private SVGAImageView image;

    @Override
    public void onNext(String resultData, String method) {
        // This branch calls equals on method itself, so a null method throws here before any later
        // branch is tried.
        if (method.equals(infoApi.getMethod())) {
            // The dialog is shown before parsing, so it appears even when the response is rejected
            // or fails to parse.
            personinfoDialog.show();
            CheckUtils.showdialog(personinfoDialog, this);
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject person = statusData.getJSONObject("resultData").getJSONObject("person");
                        // Local id shadows the field and holds the same value. The tip click
                        // listener below captures this local, not the field.
                        String id = person.getString("id");
                        personinfoDialog.nick_name.setText(person.getString("userName"));
                        isBlankList = person.getString("isBlankList");
                        isBeBlackList = person.getString("isBeBlackList");
                        isOnline = person.getString("isOnline");
                        this.id = person.getString("id");
                        isAttention = person.getString("isAttention");
                        personinfoDialog.tv_fs_number.setText(person.getString("fansNumber") + "粉丝");
                        personinfoDialog.id.setText("ID " + person.getString("idCode"));
                        // getInt throws JSONException unless fansNumber is numeric. The fan text
                        // above is already set by then, and later fields are left untouched.
                        fen = person.getInt("fansNumber");
                        SystemUtil.setSexAge(personinfoDialog.tvAge, person.getString("age"),
                                person.getString("gender"));
                        SystemUtil.setLevel(personinfoDialog.tvLevel, person.getString("level"),
                                person.getString("levelColor"));
                        GlideUtils.loadImageView(this, person.getString("urlPrefix") +
                                person.getString("headshot"), personinfoDialog.user_img);
                        // productList must be present. A missing array throws and skips the
                        // role-specific setup below.
                        List<ProductListBean> productListBeans = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("productList").toString(),
                                ProductListBean.class);
                        // Own profile: offer "leave seat" only while the user sits on a seat with
                        // a user attached. Otherwise fall back to the owner layout.
                        if (id.equals(userInfo.getUserId())) {
                            if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                                personinfoDialog.setDownWheat();
                                personinfoDialog.tv_down_wheat.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    protected void onNoDoubleClick(View view) {
                                        // Checked again at click time, because the seat can change
                                        // between showing the dialog and the tap.
                                        if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                                            if (userSelfPlaceBean.getMicSeat().equals("0")) { //房主
                                                // For seat "0" the manager bean is cleared, not
                                                // userSelfPlaceBean. managerPlaceBean must be
                                                // non-null here, and getMicSeat() must be non-null
                                                // above.
                                                managerPlaceBean.setUser(null);
                                                managerPlaceBean.setMicStatus(0);

                                                // The cleared seat is written back to the chat room
                                                // queue under its seat key, as the bean's JSON.
                                                chatRoomService.updateQueue(roomId,
                                                        managerPlaceBean.getMicSeat(),
                                                        JSON.toJSON(managerPlaceBean).toString()).
                                                        setCallback(new MyChatRequestCallback<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                // The room manager is reset only after the queue
                                                                // update succeeds. On failure the queue and manager
                                                                // stay as they were.
                                                                setRoomManager("");
                                                            }
                                                        });
                                            } else {
                                                // Both calls receive the same seat bean, in this
                                                // order.
                                                requestDownMai(userSelfPlaceBean);
                                                requestLineOnlineMai(userSelfPlaceBean);
                                            }
                                        }
                                        // Runs whether or not the re-check above passed, so the
                                        // dialog always closes on tap.
                                        personinfoDialog.dismiss();
                                    }
                                });
                            } else {
                                personinfoDialog.setNoDownWheatIsMain(productListBeans, isBlankList, isBeBlackList,
                                        isOnline, this.id, isAttention, fen);
                            }
                        } else {
                            personinfoDialog.setNoDownWheat(productListBeans, isBlankList, isBeBlackList,
                                    isOnline, this.id, isAttention, fen, false);
                            personinfoDialog.ll_ds.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View view) {
                                    personinfoDialog.dismiss();
                                    // Preselects the profile's user in the mic list, using the id
                                    // captured when the profile loaded.
                                    queueMaiWeiListAdapter.setPositionMaiData(id);
                                    giftListApi.setShowProgress(false);
                                    // The request is asynchronous. The gift window opens straight
                                    // away and is filled when the gift-list branch of onNext runs.
                                    httpManager.doHttpDeal(giftListApi);
                                    // The tab colours and giftType = 1 put the panel back on the
                                    // "all gifts" tab, matching the list just requested.
                                    tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                                    tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                                    giftType = 1;
                                    window.showAtLocation(ivGift, Gravity.BOTTOM, 0, 0);
                                    getSetQuanMai(queueAllInfoList);
                                    hideKeyboard(ChatRoomActivity.this);
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        List<Gift> giftList = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("giftList").toString(),
                                Gift.class);
                        // The same list instance is kept, because the click handlers below index
                        // dataList by page position.
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(giftList);
                        // The first gift becomes the default selection. With an empty list, gift
                        // keeps whatever was selected before, possibly a backpack gift.
                        if (!dataList.isEmpty()) {
                            dataList.get(0).setChecked(true);
                            gift = dataList.get(0); //默认第一个是选中的，全部
                            // tvGiftNum must hold a plain integer such as "1". Other text throws
                            // NumberFormatException, which the JSONException handler does not
                            // catch.
                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                        }
                        pagemenu.setPageDatas(dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }

                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View view) {
                                        name = (TextView) view.findViewById(R.id.name);
                                        apply = (TextView) view.findViewById(R.id.apply);
                                        image = (ImageView) view.findViewById(R.id.image);
                                        out_layout = (View) view.findViewById(R.id.out_layout);
                                        in_layout = (View) view.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        apply.setText(StringUtils.jinen_double_no_yuan(data.getPrice()) + "水晶");
                                        GlideUtils.loadImageView(ChatRoomActivity.this, data.getUrlPrefix() +
                                                data.getIconPath(), image);
                                        if (data.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            // mutate() gives this view its own drawable state, so
                                            // alpha 10 (of 255) does not spread to other views
                                            // using the same resource.
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Single selection: after a tap exactly the tapped
                                                // item is checked, and gift points to it with the
                                                // current count.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == pos) {
                                                        dataList.get(pos).setChecked(true);
                                                        gift = dataList.get(pos);
                                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                                    } else {
                                                        dataList.get(i).setChecked(false);
                                                    }
                                                }
                                                // Every page is refreshed because the previously
                                                // checked item may sit on another page. Each page
                                                // view must be a RecyclerView.
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }
                        });
                        // Page count and page views are read only after setPageDatas, so the
                        // indicator and viewList match the new data.
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int i) {
                                indicator.setSelectedPage(i);
                            }
                        });
                        // The balance comes only with the full gift list. The backpack response
                        // leaves it unchanged.
                        crystalBalance.setText(StringUtils.jinen_double_no_yuan(statusData.getJSONObject("resultData").getString("crystalBalance")));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (chatRoomBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        List<Gift> giftList = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("rewardPackGiftList").toString(),
                                Gift.class);
                        // backpackDataList is reused in place for the same reason as dataList:
                        // handlers index it by position.
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(giftList);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.get(0).setChecked(true);
                            // Switching to the backpack also moves the shared gift selection to
                            // its first item, when there is one.
                            gift = backpackDataList.get(0); //默认第一个是选中的
                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                        }
                        pagemenu.setPageDatas(backpackDataList, new PageMenuViewHolderCreator() {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }

                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View view) {
                                        name = (TextView) view.findViewById(R.id.name);
                                        apply = (TextView) view.findViewById(R.id.apply);
                                        image = (ImageView) view.findViewById(R.id.image);
                                        out_layout = (View) view.findViewById(R.id.out_layout);
                                        in_layout = (View) view.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        // Backpack items show the owned count, e.g. "x3", instead
                                        // of a price.
                                        apply.setText("x" + data.getGiftNumber());
                                        GlideUtils.loadImageView(ChatRoomActivity.this, data.getUrlPrefix() +
                                                data.getIconPath(), image);
                                        if (data.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same single-selection rule as the all-gifts list,
                                                // applied to backpackDataList.
                                                for (int i = 0; i < backpackDataList.size(); i++) {
                                                    if (i == pos) {
                                                        backpackDataList.get(pos).setChecked(true);
                                                        gift = backpackDataList.get(pos);
                                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                                    } else {
                                                        backpackDataList.get(i).setChecked(false);
                                                    }
                                                }
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }
                        });
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int i) {
                                indicator.setSelectedPage(i);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (giveRoomGiftApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The loop count comes from the API's selected list, but receivers are
                        // read from the adapter's selected list. The two must match in size and
                        // order, or the wrong user is named or the index runs out.
                        for (int i = 0; i < giveRoomGiftApi.getDataIsSelect().size(); i++) {
                            try {
                                // Each receiver gets its own clone, so setting receiver fields
                                // never changes the shared selected gift.
                                Gift giftNew = gift.clone();
                                // The count is read again when the response arrives, not taken
                                // from when the request was sent.
                                giftNew.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftNew.setReceiverName(queueMaiWeiListAdapter.getDataIsSelect().get(i).getUser().getNickName());
                                giftNew.setRecipients(queueMaiWeiListAdapter.getDataIsSelect().get(i).getUser().getUserId());
                                // One message per receiver: three selected seats produce three
                                // gift messages.
                                sendGiftMessage(giftNew);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The all-mic toggle is reset only after a successful gift. On an error
                        // result code it stays set and a toast shows the mapped code.
                        isAllMai = false;
                        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    } else {
                        ToastHelper.showToast(this, CoodUtils.show(statusData.getString("resultCode")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (giveRoomBackpackGiftApi.getMethod().equals(method)) { //背包
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Same contract as the room-gift branch: the API's selected list sets the
                        // count, and the adapter's list supplies the receivers.
                        for(int i = 0; i< giveRoomBackpackGiftApi.getDataIsSelect().size(); i++){
                            try {
                                Gift giftNew = gift.clone();
                                giftNew.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftNew.setReceiverName(queueMaiWeiListAdapter.getDataIsSelect().get(i).getUser().getNickName());
                                giftNew.setRecipients(queueMaiWeiListAdapter.getDataIsSelect().get(i).getUser().getUserId());
                                sendGiftMessage(giftNew);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        isAllMai = false;
                        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    } else {
                        ToastHelper.showToast(this, CoodUtils.show(statusData.getString("resultCode")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (updateCompereIdApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    // Success is silent. A non-zero result shows the raw statusData JSON as the
                    // toast text.
                    if (!"0".equals(resultCode)) {
                        ToastHelper.showToast(this,statusData.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getsensitiveApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray sens = statusData.getJSONArray("resultData");
                        // The word set is replaced as a whole, not merged with earlier responses.
                        if (!sensitiveList.isEmpty()) {
                            sensitiveList.clear();
                        }
                        if (sens != null && sens.length() > 0) {
                            for (int i = 0; i < sens.length(); i++) {
                                sensitiveList.add(sens.getString(i));
                            }
                        }
                        // Called even when the array is empty, so the utility is re-initialised
                        // with an empty set in that case.
                        SensitiveWordsUtils.init(sensitiveList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
