/*
 * Shows a bottom popup of record types fetched for a page type, letting the user toggle several
 * entries and confirm them as one comma-joined key string sent through SelectWalletMoreEnum.
 * Callers construct it with an RxAppCompatActivity, call getInfoData, then showPopWindow.
 * Selection state lives in the shared walletSelectEnums list: grid taps flip each entry's flag,
 * reset clears all flags, and confirm reads them. Listeners exist only after onNext handles a
 * response whose statusCode is "0".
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

public class WalletSelectPopWindow extends BasePopupWindow implements HttpOnNextListener {
    private View mView;
    private GridView gvSelect;
    private TextView tvReset;

    private HttpManager httpManager;
    private TextView tvSort;
    private TextView tvSure;
    private GetRecordTypeEnumApi api = new GetRecordTypeEnumApi();
    private HashMap<String, Object> map = new HashMap<>();
    private SelectWalletMoreEnum selectWalletEnum;
    public Context mContext;
    private PopupWindow popupWindow;
    /**
     * Starts empty so the adapter has a list even when resultCode is not "0"; each successful
     * parse replaces it wholesale.
     */
    private List<WalletSelectEnum> walletSelectEnums=new ArrayList<>();

    public WalletSelectPopWindow(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.layout_wallet_select_pop);
        // The context is cast, so it must be an RxAppCompatActivity; results come back to onNext
        // and onError here.
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
    }

    /**
     * Must precede showPopWindow because it assigns popupWindow; it also resets the header text on
     * every call.
     */
    public void getInfoData(String pageType) {
        popupWindow = getPopupWindow();
        initView();
        map.put("pageType", pageType);
        api.setMap(map);
        httpManager.doHttpDeal(api);
        tvSort.setText("记录类型筛选");
    }

    public void showPopWindow(View view) {
        mView = view;
        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        gvSelect = (GridView) getContentView().findViewById(R.id.gv_select);
        tvSort = (TextView) getContentView().findViewById(R.id.tv_sort);
        tvReset = (TextView) getContentView().findViewById(R.id.tv_reset);
        tvSure = (TextView) getContentView().findViewById(R.id.tv_sure);
    }

    @Override
    public void onNext(String resulet, String method) {
        // Skips responses for any other API method delivered to this listener.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject=new JSONObject(resulet);
                // Only statusCode gates the setup: a non-zero resultCode keeps the previous list
                // (empty on the first response) yet still installs the adapter and listeners.
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject statusDataObj=jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))){
                        // The resultData array is turned back into a string and parsed by fastjson
                        // into WalletSelectEnum objects.
                        walletSelectEnums= JSON.parseArray(statusDataObj.getJSONArray("resultData").toString(),WalletSelectEnum.class);
                    }
                    WalletEnumGvAdapter walletEnumGvAdapter = new WalletEnumGvAdapter(mContext, walletSelectEnums);
                    gvSelect.setAdapter(walletEnumGvAdapter);

                    gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                            // Toggles rather than sets, so tapping an entry twice deselects it;
                            // the popup stays open for more picks.
                            walletSelectEnums.get(position).setSelect(!walletSelectEnums.get(position).isSelect());
                            walletEnumGvAdapter.notifyDataSetChanged();
                        }
                    });
                    tvReset.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // Clears every flag and refreshes the grid before the callback check,
                            // so the cleared state shows even if no callback is set.
                            for (int i=0;i<walletSelectEnums.size();i++) {
                                if (walletSelectEnums.get(i).isSelect()){
                                    walletSelectEnums.get(i).setSelect(false);
                                }
                            }
                            walletEnumGvAdapter.notifyDataSetChanged();
                            // Only with a callback is an empty value sent and the popup closed;
                            // otherwise it stays open with nothing selected.
                            if (selectWalletEnum != null) {
                                selectWalletEnum.selectWalletEnumValue("");
                                dismiss();
                            }
                        }
                    });
                    tvSure.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // Keys are joined in list order with a comma before each key after the
                            // first: with keys A, B, C and A and C selected, key goes "" to "A" to
                            // "A,C"; with none selected it stays "".
                            String key="";
                            for (int i=0;i<walletSelectEnums.size();i++) {
                                if (walletSelectEnums.get(i).isSelect()) {
                                    if (!TextUtil.isEmpty(key)){
                                        key=key+",";
                                    }
                                    key=key+walletSelectEnums.get(i).getKey();
                                }
                            }
                            // As with reset, the popup closes only when a callback is set.
                            if (selectWalletEnum != null) {
                                selectWalletEnum.selectWalletEnumValue(key);
                                dismiss();
                            }
                        }
                    });

                }
            } catch (JSONException e) {
                // Malformed JSON or a missing field is only logged, and the grid keeps whatever
                // adapter and listeners it had before.
                e.printStackTrace();
            }
        }
    }

    public void setSelectWalletEnum(SelectWalletMoreEnum selectWalletEnum) {
        this.selectWalletEnum = selectWalletEnum;
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
