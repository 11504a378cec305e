/*
 * Bottom popup with a multi-select grid of record types that are loaded from the server.
 * getInfoData binds the views and sends the request with the given pageType. It also assigns
 * popupWindow, so it must be called before showPopWindow. onNext fills the grid and wires three
 * actions: tapping an item toggles it, reset clears every selection and reports an empty string,
 * and sure reports the keys of the selected items joined by commas. The last two report to the
 * SelectWalletMoreEnum callback and dismiss the popup only when that callback is set.
 */
package com.dd373.game.weight.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.adapter.WalletEnumGvAdapter;
import com.dd373.game.bean.WalletSelectEnum;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.httpapi.GetRecordTypeEnumApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class CharmSelectPopWindow extends BasePopupWindow implements HttpOnNextListener {
    public Context mContext;
    private HttpManager httpManager;
    private View mView;
    private GetRecordTypeEnumApi api = new GetRecordTypeEnumApi();
    /**
     * The same map is reused on every request, so each getInfoData call overwrites the previous
     * pageType.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();
    private GridView gvSelect;
    /**
     * This list backs the grid adapter. The item, reset and sure handlers read this field and
     * change the selected flag on its items.
     */
    private List<WalletSelectEnum> walletSelectEnums = new ArrayList<>();
    private TextView tvSort,tvReset,tvSure;
    private PopupWindow popupWindow;
    private SelectWalletMoreEnum selectWalletEnum;

    public CharmSelectPopWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_charm_select_pop);

        // The cast throws ClassCastException unless the context is an RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) mContext);

    }

    public void getInfoData(String orderType) {
        popupWindow = getPopupWindow();
        // initView runs before the request so the views exist by the time onNext uses them.
        initView();

        map.put("pageType",orderType);
        api.setMap(map);
        httpManager.doHttpDeal(api);
        // The title is set at once, without waiting for the response.
        tvSort.setText("记录类型筛选");




    }

    public void showPopWindow(View view) {
        mView = view;
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        gvSelect = getContentView().findViewById(R.id.gv_select);
        tvSort = getContentView().findViewById(R.id.tv_sort);
        tvReset = getContentView().findViewById(R.id.tv_reset);
        tvSure = getContentView().findViewById(R.id.tv_sure);


    }

    @Override
    public void onNext(String resulte, String method) {
        // Replies for any other method are ignored.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    // If resultCode is not "0", the list keeps its earlier contents (empty the
                    // first time) and the grid is still built from it.
                    if ("0".equals(statusData.getString("resultCode"))) {
                        walletSelectEnums = JSON.parseArray(statusData.getJSONArray("resultData").toString(), WalletSelectEnum.class);
                    }
                    // A new adapter and new listeners are attached on each successful reply,
                    // replacing the ones set up before.
                    WalletEnumGvAdapter walletEnumGvAdapter = new WalletEnumGvAdapter(mContext, walletSelectEnums);
                    gvSelect.setAdapter(walletEnumGvAdapter);
                    gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each tap flips one item's flag, so tapping the same cell twice
                            // leaves it unselected.
                            walletSelectEnums.get(position).setSelect(!walletSelectEnums.get(position).isSelect());
                            walletEnumGvAdapter.notifyDataSetChanged();
                        }
                    });
                    tvReset.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            for (int i = 0; i < walletSelectEnums.size(); i++) {
                                if (walletSelectEnums.get(i).isSelect()){
                                    walletSelectEnums.get(i).setSelect(false);
                                }
                            }
                            walletEnumGvAdapter.notifyDataSetChanged();
                            // Selections are cleared even when no callback is set, but in that
                            // case the popup stays open.
                            if (selectWalletEnum != null) {
                                selectWalletEnum.selectWalletEnumValue("");
                                dismiss();
                            }

                        }
                    });

                    tvSure.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // If the items at positions 1 and 4 are selected, keyValue ends up as
                            // key1 + "," + key4. With nothing selected it stays empty, the same
                            // value reset sends.
                            String keyValue = "";
                            for (int i = 0; i < walletSelectEnums.size(); i++) {
                                if (walletSelectEnums.get(i).isSelect()){
                                    // A comma is added before every key except the first, so the
                                    // joined string has no leading or trailing comma.
                                    if (!TextUtil.isEmpty(keyValue)){
                                        keyValue = keyValue +",";
                                    }
                                    keyValue = keyValue+ walletSelectEnums.get(i).getKey();
                                }
                            }
                            if (selectWalletEnum != null) {
                                selectWalletEnum.selectWalletEnumValue(keyValue);
                                dismiss();
                            }

                        }
                    });
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the grid keeps whatever it showed before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
    }

    public void setSelectWalletEnum(SelectWalletMoreEnum selectWalletEnum) {
        this.selectWalletEnum = selectWalletEnum;
    }

}
