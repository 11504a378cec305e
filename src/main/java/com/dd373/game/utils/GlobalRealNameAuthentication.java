package com.dd373.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.dd373.game.R;
import com.dd373.game.home.XiaDanActivity;
import com.dd373.game.home.teenagerspattern.TeenagersPatternOpenActivity;
import com.dd373.game.personcenter.setting.CertificationActivity;
import com.dd373.game.weight.RealNameAuthenticationDialog;
import com.dd373.game.weight.TeenagersPatternDialog;
import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 全局实名认证：下单前先查实名，已实名进下单页，未实名弹实名提示；以及首页的实名、青少年模式提示
 */
public class GlobalRealNameAuthentication {

    public static void placeOrderRealNameAuth(Context context, String productId) {
        placeOrder(context, productId, "", "", false, false);
    }

    public static void placeOrderRealNameAuth(Context context, String productId, String dispatchId, String roomId) {
        placeOrder(context, productId, dispatchId, roomId, false, false);
    }

    public static void placeOrderRealNameAuth(Context context, String productId, boolean isFirst, boolean isActivity) {
        placeOrder(context, productId, "", "", isFirst, isActivity);
    }

    public static void placeOrderRealNameAuth(Context context, String productId, String dispatchId, String roomId, boolean isActivity) {
        placeOrder(context, productId, dispatchId, roomId, false, isActivity);
    }

    /**
     * 查询实名状态。ResultData 为 true 时打开下单页并带上商品、派单、房间和首单/活动标记，否则弹实名提示
     */
    private static void placeOrder(final Context context, final String productId, final String dispatchId,
                                   final String roomId, final boolean isFirst, final boolean isActivity) {
        final IsRealNameAuthenticationApi api = new IsRealNameAuthenticationApi();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        api.setMap(map);
        HttpManager httpManager = new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String resulte, String method) {
                if (!method.equals(api.getMethod())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(resulte);
                    if (!"0".equals(jsonObject.getString("StatusCode"))) {
                        return;
                    }
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    if (!"0".equals(statusData.getString("ResultCode"))) {
                        return;
                    }
                    if (statusData.optBoolean("ResultData")) {
                        Intent intent = new Intent(context, XiaDanActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("dispatchId", dispatchId);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("isFirst", isFirst);
                        intent.putExtra("isActivity", isActivity);
                        context.startActivity(intent);
                    } else {
                        Activity activity = findActivity(context);
                        if (activity != null) {
                            showRealNameDialog(activity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e, String method) {

            }
        }, context);
        httpManager.doHttpDeal(api);
    }

    /**
     * 弹窗里拿到的 context 是包着 Activity 的 ContextWrapper
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 实名提示，确定后去实名认证
     */
    public static void showRealNameDialog(final Activity activity) {
        RealNameAuthenticationDialog dialog = new RealNameAuthenticationDialog(activity, R.style.dialog,
                new RealNameAuthenticationDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            activity.startActivity(new Intent(activity, CertificationActivity.class));
                        }
                    }
                });
        dialog.show();
        SystemUtil.showdialog(dialog, activity);
    }

    /**
     * 青少年模式提示，确定后去开启青少年模式
     */
    public static void showTeenagersDialog(final Activity activity) {
        TeenagersPatternDialog dialog = new TeenagersPatternDialog(activity, R.style.dialog,
                new TeenagersPatternDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            activity.startActivity(new Intent(activity, TeenagersPatternOpenActivity.class));
                        }
                    }
                });
        dialog.show();
        SystemUtil.showdialog(dialog, activity);
    }

    /**
     * 是否已实名
     */
    private static class IsRealNameAuthenticationApi extends NewBaseApi {
        private Map<String, Object> map = new HashMap<>();

        IsRealNameAuthenticationApi() {
            setMethod("api/RealNameAuthentication/IsRealNameAuthentication");
            setShowProgress(false);
        }

        void setMap(Map<String, Object> map) {
            this.map = map;
        }

        @Override
        public Observable getObservable(Retrofit retrofit) {
            return retrofit.create(HttpPostService.class).isRealNameAuthentication(map);
        }
    }
}
