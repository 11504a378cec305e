/*
 * Popup that loads a list of DuanWei options for a category over HTTP, shows them in a
 * RecyclerView with one option preselected, and hands the chosen entry to OnClickSureView. The
 * constructor sets the layout, and onViewCreated wires the views and the HTTP manager.
 * initData(categoryId, propertyId) then shows the popup in its loading state and sends the
 * request. The response arrives in onNext, which fills the list and only then arms the confirm
 * button; onError switches to the error view.
 */
package com.dd373.game.weight;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.SelectPopupRankAdapter;
import com.dd373.game.bean.DuanWei;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.ServicecertifyApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SelectRankPopupWindow extends BasePopupWindow implements HttpOnNextListener {

    private RecyclerView recyclerView;
    private Activity mActivity;
    private SelectPopupRankAdapter adapter;
    ServicecertifyApi api = new ServicecertifyApi();
    private HttpManager httpManager;
    /**
     * Request parameters shared across calls; each initData overwrites categoryId in this map
     * instead of building a new one.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Backing list for the adapter, replaced in place on each successful response.
     */
    List<DuanWei> datas = new ArrayList<>();
    private View tvSure;
    private OnClickSureView onClickSureView;
    private StateLayout state_layout;
    /**
     * Id to preselect, handed to each new adapter.
     */
    private String propertyId;

    public SelectRankPopupWindow(Activity context) {
        super(context);
        setPopupGravity(Gravity.TOP);
        setBackgroundColor(Color.TRANSPARENT);
        mActivity = context;
        setContentView(R.layout.popupwindow_recyclerview_select_rank_layout);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        initData(contentView);
    }

    /**
     * Needs the inflated content view, so it runs from onViewCreated. The confirm view is only
     * looked up here; its click handler is set in onNext.
     */
    private void initData(View contentView) {
        httpManager = new HttpManager(this, mActivity);
        state_layout = contentView.findViewById(R.id.state_layout);
        recyclerView = contentView.findViewById(R.id.recyclerView_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        tvSure = contentView.findViewById(R.id.ensure);
    }

    /**
     * Depends on onViewCreated having already set state_layout and httpManager. The popup is shown
     * before the request is sent, so the loading state is visible while waiting.
     */
    public void initData(String categoryId, String propertyId) {
        state_layout.switchState(StateLayout.State.ING);
        // The popup is shown at x 0, with y equal to the height of the first child of the
        // activity's content frame.
        ViewGroup rootView = ((ViewGroup) Objects.requireNonNull(mActivity.getWindow()).getDecorView().findViewById(android.R.id.content));
        View view = rootView.getChildAt(0);
        showPopupWindow(0, view.getHeight());
        this.propertyId = propertyId;
        map.put("categoryId", categoryId);
        api.setMap(map);
        // The state layout's ING state serves as the loading indicator, so the request's own
        // progress display is turned off.
        api.setShowProgress(false);
        httpManager.doHttpDeall(api);
    }


    @Override
    public void onNext(String resulte, String mothead) {
        // Responses for other methods are ignored. The state switches to CONTENT before parsing,
        // so a non-zero statusCode or resultCode, or a JSONException, leaves whatever list was
        // loaded earlier on screen.
        if (mothead.equals(api.getMethod())) {
            state_layout.switchState(StateLayout.State.CONTENT);
            try {
                JSONObject jsonBject = new JSONObject(resulte);
                String statusCode = jsonBject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonBject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        org.json.JSONArray array = resultData.getJSONArray("propertyList");
                        // Parsed with fastjson from the string form of the org.json array, because
                        // the two libraries' array types are different.
                        List<DuanWei> duanWei = JSONArray.parseArray(array.toString(), DuanWei.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(duanWei);
                        // A fresh adapter is created for each response, preselected with
                        // propertyId. Tapping an item moves the selection by setting that item's
                        // property id on the adapter.
                        adapter = new SelectPopupRankAdapter(R.layout.item_pop_dan_select_layout, datas, propertyId);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                SelectRankPopupWindow.this.adapter.setPropertyId(datas.get(position).getPropertyId());
                            }
                        });
                        // Confirm is armed only after a successful load. It passes the entry at
                        // the index the adapter reports for its selection, then dismisses the
                        // popup.
                        tvSure.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                if (onClickSureView != null) {
                                    onClickSureView.clickSure(datas.get(adapter.getPosition()));
                                }
                                dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow();
    }

    /**
     * Any request failure shows the error state; the list and the confirm button keep their
     * earlier setup.
     */
    @Override
    public void onError(ApiException e, String mothead) {
        state_layout.switchState(StateLayout.State.ERROR);
    }

    public void setOnClickSureView(OnClickSureView onClickSureView) {
        this.onClickSureView = onClickSureView;
    }

    public interface OnClickSureView {
        void clickSure(DuanWei duanWei);
    }
}
