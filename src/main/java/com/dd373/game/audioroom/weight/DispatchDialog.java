/*
 * Builds a bottom sheet where the user picks a service category, a gender preference, a unit price
 * and a remark, then passes them to a submit callback. Tapping the category row requests the
 * category list and shows it in a popup. Tapping the price row requests the unit for the chosen
 * category, and the reply opens a price input dialog. Both replies arrive in onNext and are told
 * apart by method name. Call builder() and show the dialog it returns; the views are only looked
 * up there.
 */
package com.dd373.game.audioroom.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.audioroom.BaseChatRoomActivity;
import com.dd373.game.audioroom.adpter.GenderAdapter;
import com.dd373.game.audioroom.adpter.SkillAdapter;
import com.dd373.game.bean.ServiceCategoryBean;
import com.dd373.game.bean.SexBeanDto;
import com.dd373.game.bean.UnitByServerBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.TextUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.httpapi.GetChatRoomAllCategoryApi;
import com.netease.nim.uikit.httpapi.GetUnitByServerId;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpOnNextListener for its own requests, so both server replies come back to this
 * object's onNext.
 */
public class DispatchDialog extends BottomSheetDialog implements HttpOnNextListener {
    /**
     * Created with this dialog as the listener and the host activity as the lifecycle owner, so
     * every request made here reports back to onNext.
     */
    private HttpManager httpManager;
    private ListView lvSex;
    private ImageView ivClose;
    private TextView tvDispatch;
    private final Context mContext;
    private LinearLayout llSkill;
    private ListView lv;
    /**
     * Holds the popup shown last; the skill and gender popups each replace it, and the item click
     * handlers dismiss whichever one is current.
     */
    private PopupWindow mPopWindow;
    private View mDialogLayout;
    private TextView tvSkill;
    private TextView tvPrice;
    private TextView tvGender;
    private TextView tvDes;
    private ImageView ivUpDown;
    private ImageView ivSexUpDown;
    private Dialog dialog;

    private DispatchSubmit dispatchSubmit;
    private boolean mCancelable = true;
    private GetChatRoomAllCategoryApi api = new GetChatRoomAllCategoryApi();
    private GetUnitByServerId getUnitByServerId = new GetUnitByServerId();
    /**
     * Request parameters reused for each unit lookup; it holds only the categoryId, overwritten on
     * every price tap.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Category list shared by the skill adapter and onNext, which refills it in place.
     */
    private List<ServiceCategoryBean> list = new ArrayList<ServiceCategoryBean>();
    private List<SexBeanDto> SexList = new ArrayList<SexBeanDto>();
    private SkillAdapter adapter;
    private GenderAdapter genderAdapter;
    /**
     * Index into list of the chosen category; -1 means none yet, which blocks the price row.
     */
    private int selectPos = -1;
    /**
     * Set only when the price row is tapped, and cleared when a different category is then picked,
     * so it can be null at submit time.
     */
    private String categoryId;
    /**
     * Defaults to "0", the id of the first gender entry (either gender), so submitting without
     * opening the gender popup sends that value.
     */
    private String genderId = "0";
    private String amount;
    private InputChatRoomUnitPriceDialog inputChatRoomUnitPriceDialog;
    private String unitId;
    private String remark="";

    /**
     * The context is cast to RxAppCompatActivity here and to BaseChatRoomActivity in the input
     * dialogs, so it must be an activity of both kinds or a ClassCastException follows.
     */
    public DispatchDialog(Context context) {
        super(context);
        this.mContext = context;
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
        mDialogLayout = View.inflate(mContext, R.layout.view_dispatch_dialog, null);
    }

    public DispatchDialog setCancelable(Boolean cancel) {
        mCancelable = cancel;
        return this;
    }


    public DispatchDialog setDispatchSubmit(DispatchSubmit dispatchSubmit) {
        this.dispatchSubmit = dispatchSubmit;
        return this;
    }

    /**
     * Returns a new BottomSheetDialog that holds the inflated layout, not this object, so callers
     * must show the returned dialog. Handlers set up here read and write the fields that the
     * popups and onNext share.
     */
    public Dialog builder() {
        dialog = new BottomSheetDialog(mContext, R.style.bottom_sheet_dialog);
        dialog.setContentView(mDialogLayout);
        tvSkill = (TextView) mDialogLayout.findViewById(R.id.tv_skill);
        ivUpDown = (ImageView) mDialogLayout.findViewById(R.id.ivSkill_up_down);
        ivSexUpDown = (ImageView) mDialogLayout.findViewById(R.id.ivGender_up_down);
        tvPrice = (TextView) mDialogLayout.findViewById(R.id.tv_price);
        tvGender = (TextView) mDialogLayout.findViewById(R.id.tv_gender);
        tvDes = (TextView) mDialogLayout.findViewById(R.id.tv_des);
        tvDispatch = (TextView) mDialogLayout.findViewById(R.id.tv_dispatch);
        llSkill = (LinearLayout) mDialogLayout.findViewById(R.id.ll_skill);
        ivClose = (ImageView) mDialogLayout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        llSkill.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopSkill(v);
            }
        });
        llSkill.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopSkill(v);
            }
        });
        mDialogLayout.findViewById(R.id.ll_gender).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopGender(v);
            }
        });
        // The price row needs a category first: with selectPos still -1 it only shows a toast
        // asking the user to choose a category.
        mDialogLayout.findViewById(R.id.ll_price).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (selectPos >= 0){
                    showPopPrice();
                }else {
                    IToast.show("请先选择游戏品类");
                }

            }
        });
        mDialogLayout.findViewById(R.id.ll_des).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The remark entry dialog writes its text both to the description view and to
                // remark, which is sent on submit.
                InputChatRoomMsgDialog inputChatRoomMsgDialog = new InputChatRoomMsgDialog((BaseChatRoomActivity) mContext, R.style.LoadDialog);
                inputChatRoomMsgDialog.show();
                inputChatRoomMsgDialog.setmOnTextSendListener(new InputChatRoomMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        tvDes.setText(msg);
                        remark = msg;
                    }

                    @Override
                    public void dismiss() {

                    }
                });

            }
        });
        // Sends the current field values as they stand; if price or category were never set, null
        // values are passed on.
        tvDispatch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dispatchSubmit != null) {
                    dispatchSubmit.goSubmitDispatch(categoryId, genderId, amount,unitId,remark);
                }
            }
        });
        // Gender options with ids "0" (either), "1" (female) and "2" (male); genderId takes the id
        // of the tapped row.
        SexList.add(new SexBeanDto("男女不限", "0"));
        SexList.add(new SexBeanDto("女", "1"));
        SexList.add(new SexBeanDto("男", "2"));
        return dialog;
    }

    /**
     * Fixes categoryId from the selected row at the moment the price is requested; the price
     * dialog itself opens only later, from onNext, once the unit reply arrives.
     */
    private void showPopPrice() {
        categoryId = list.get(selectPos).getCategoryId();
        map.put("categoryId",categoryId);
        getUnitByServerId.setMap(map);
        httpManager.doHttpDeal(getUnitByServerId);

    }


    private void showPopGender(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_dispatch_pop_list, null);
        mPopWindow = new PopupWindow(contentView);
        lvSex = (ListView) contentView.findViewById(R.id.lv_pop_skill);
        genderAdapter = new GenderAdapter(mContext, SexList);
        lvSex.setAdapter(genderAdapter);
        lvSex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvGender.setText(SexList.get(position).getName());
                genderId = SexList.get(position).getId();
                if (mPopWindow != null && mPopWindow.isShowing())
                    mPopWindow.dismiss();
            }
        });
        // The width is 250 dp converted to pixels, and the height wraps the list.
        mPopWindow.setWidth((int) BannerUtils.dp2px(250));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Focusable, so the popup takes key and touch focus while it is open.
        mPopWindow.setFocusable(true);
        //showAsDropDown默认是在控件的左下角显示
        mPopWindow.showAsDropDown(view);
        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        ivSexUpDown.setImageResource(R.mipmap.ic_dispatch_arrow_up);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSexUpDown.setImageResource(R.mipmap.ic_dispatch_arrow_down);
            }
        });
    }

    /**
     * Starts the category request without a progress view and shows the popup at once, with
     * whatever list already holds; on the first open that can be empty until onNext refills the
     * list and notifies the adapter.
     */
    private void showPopSkill(View view) {
        api.setShowProgress(false);
        httpManager.doHttpDeal(api);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_dispatch_pop_list, null);
        mPopWindow = new PopupWindow(contentView);
        lv = (ListView) contentView.findViewById(R.id.lv_pop_skill);
        adapter = new SkillAdapter(mContext, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSkill.setText(list.get(position).getName());
                // Switching to a different category after a price was set discards the category,
                // unit and amount and disables dispatch. Example: A at row 0 priced at 30, then B
                // at row 1 gives null values, an empty price and a disabled button, and selectPos
                // becomes 1 so the next price tap loads B's unit.
                if (categoryId != null && !categoryId.equals(list.get(position).getCategoryId())) {
                    categoryId = null;
                    unitId = null;
                    amount = null;
                    tvPrice.setText("");
                    tvDispatch.setEnabled(false);
                }
                if (mPopWindow != null && mPopWindow.isShowing())
                    mPopWindow.dismiss();
                // Set last, after the comparison above, which needs the earlier categoryId rather
                // than the new row.
                selectPos = position;
            }
        });
        mPopWindow.setWidth((int) BannerUtils.dp2px(250));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopWindow.setFocusable(true);
        //showAsDropDown默认是在控件的左下角显示
        mPopWindow.showAsDropDown(view);
        ivUpDown.setImageResource(R.mipmap.ic_dispatch_arrow_up);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivUpDown.setImageResource(R.mipmap.ic_dispatch_arrow_down);
            }
        });
    }

    /**
     * Sends each reply to a branch by comparing the method name with each request's getMethod(). A
     * branch acts only when both statusCode and statusData.resultCode are "0"; otherwise, or on a
     * JSONException, nothing changes.
     */
    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject result = new JSONObject(resulte);
                String statusCode = result.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = result.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The category list is cleared and refilled, not replaced, so the adapter
                        // built in showPopSkill keeps seeing the same list object.
                        List<ServiceCategoryBean> resultDatas = JSON.parseArray(statusData.getJSONArray("resultData").toString(), ServiceCategoryBean.class);
                        list.clear();
                        list.addAll(resultDatas);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (mothead.equals(getUnitByServerId.getMethod())){
            try {
                JSONObject result = new JSONObject(resulte);
                String statusCode = result.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = result.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        List<UnitByServerBean> resultDatas = JSON.parseArray(statusData.getJSONArray("resultData").toString(), UnitByServerBean.class);
                        if (resultDatas != null && resultDatas.size()>0){
                            // Only the first unit is used; an empty reply opens no price dialog
                            // and leaves unitId as it was.
                            UnitByServerBean unitByServerBean = resultDatas.get(0);
                            unitId = unitByServerBean.getUnitId();
                            inputChatRoomUnitPriceDialog = new InputChatRoomUnitPriceDialog((BaseChatRoomActivity) mContext, R.style.LoadDialog);
                            // The price dialog is labelled with the currency prefix followed by
                            // the unit name, for example the prefix plus the unit's name when that
                            // is the first result.
                            inputChatRoomUnitPriceDialog.setTextPrice("元/"+unitByServerBean.getName());
                            inputChatRoomUnitPriceDialog.show();
                            inputChatRoomUnitPriceDialog.setmOnTextSendListener(new InputChatRoomUnitPriceDialog.OnTextSendListener() {
                                @Override
                                public void onTextSend(String msg) {
                                    tvPrice.setText(msg);
                                    amount = msg;
                                    // The dispatch button is enabled only when the entered amount
                                    // is non-empty, so clearing the price disables it again.
                                    if (TextUtil.isEmpty(amount)){
                                        tvDispatch.setEnabled(false);
                                    }else {
                                        tvDispatch.setEnabled(true);
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests are ignored here: the popups and fields keep their previous state.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * Receives the five chosen values when dispatch is tapped; any of categoryId, amount and
     * unitId can be null, and remark is empty until a description is entered.
     */
    public interface DispatchSubmit {
        void goSubmitDispatch(String categoryId, String genderId, String amount, String unitId,String remark);
    }
}
