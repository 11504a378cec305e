/*
 * Shows a bottom popup with a grid of sort options fetched from the server, and reports one pick
 * through a SelectGuildEnum callback while writing the picked text into a caller-supplied
 * TextView. Callers construct it with an RxAppCompatActivity, call getInfoData to bind views and
 * start the request, then call showPopWindow. The grid and reset button get listeners only once
 * onNext receives a successful, non-empty response, so until then taps do nothing.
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
import com.dd373.game.adapter.GuildEnumGvAdapter;
import com.dd373.game.bean.GuildEnumBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.GetGuildEnumApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class GuildOrderSelectPopWindow extends BasePopupWindow implements HttpOnNextListener {
    private View mView;
    private GridView gvSelect;
    private TextView tvReset;

    private HttpManager httpManager;
    private TextView tvSort;
    private GetGuildEnumApi api = new GetGuildEnumApi();
    private HashMap<String, Object> map = new HashMap<>();
    private TextView mTvsort;
    private SelectGuildEnum selectGuildEnum;
    public Context mContext;
    private PopupWindow popupWindow;

    public GuildOrderSelectPopWindow(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.layout_guild_order_pop);
        // The context is cast, so it must be an RxAppCompatActivity or construction throws;
        // HttpManager binds requests to that activity and delivers results to this class's onNext
        // and onError.
        httpManager = new HttpManager(this, (RxAppCompatActivity) context);
    }

    /**
     * Must run before showPopWindow, because it assigns popupWindow; the TextView passed here is
     * the one relabelled later on a pick or reset.
     */
    public void getInfoData(TextView textView) {
        mTvsort = textView;
        popupWindow = getPopupWindow();
        initView();
        // The request carries a fixed enumName parameter, and the reply arrives asynchronously in
        // onNext.
        map.put("enumName", "1001002");
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    /**
     * Anchors at the bottom of the window that owns the given view, with no offset.
     */
    public void showPopWindow(View view) {
        mView = view;
        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }


    private void initView() {
        gvSelect = (GridView) getContentView().findViewById(R.id.gv_select);
        tvSort = (TextView) getContentView().findViewById(R.id.tv_sort);
        tvReset = (TextView) getContentView().findViewById(R.id.tv_reset);

    }

    @Override
    public void onNext(String resulet, String method) {
        // Skips responses for any other API method delivered to this listener.
        if (method.equals(api.getMethod())) {
            GuildEnumBean guildEnumBean = JSON.parseObject(resulet, GuildEnumBean.class);
            // Both the outer statusCode and the inner resultCode must be "0"; otherwise the grid
            // stays empty and has no listeners.
            if (guildEnumBean.getStatusCode().equals("0")
                    && guildEnumBean.getStatusData().getResultCode().equals("0")) {
                if (guildEnumBean.getStatusData().getResultData().size() > 0) {
                    // Only the items of the first result entry are shown; any further entries are
                    // not read.
                    List<GuildEnumBean.StatusDataBean.ResultDataBean.ItemsBean> resultData = guildEnumBean.getStatusData()
                            .getResultData().get(0).getItems();
                    GuildEnumGvAdapter guildEnumGvAdapter = new GuildEnumGvAdapter(mContext, resultData);
                    gvSelect.setAdapter(guildEnumGvAdapter);
                    gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                            // The tapped cell is marked even without a callback; the label and
                            // value are updated only when a callback is set, but the popup closes
                            // either way.
                            guildEnumGvAdapter.setmPosition(position);
                            if (selectGuildEnum != null) {
                                String enumValue = resultData.get(position).getValue();
                                mTvsort.setText(resultData.get(position).getText());
                                selectGuildEnum.selectGuildEnumValue(enumValue);
                            }
                            dismiss();
                        }
                    });
                    tvReset.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // -1 clears the adapter's highlighted position; the default label and
                            // an empty value are sent only when a callback exists, and the popup
                            // closes in both cases.
                            guildEnumGvAdapter.setmPosition(-1);
                            if (selectGuildEnum != null) {
                                selectGuildEnum.selectGuildEnumValue("");
                                mTvsort.setText("排序选择");
                            }
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Set before the user taps; without it a pick or reset only marks the grid and closes the
     * popup.
     */
    public void setSelectGuildEnum(SelectGuildEnum selectGuildEnum) {
        this.selectGuildEnum = selectGuildEnum;
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
