/*
 * Shows the audit result of one skill category application and lets the user act on it. The
 * status, name, category id and audit text arrive as Intent extras packed by
 * startRenZhengStateActivity. Status "1" shows a waiting message, while "2" and "4" show the audit
 * text passed in. On a "2" or "4" page the finish button sends a reset request for the category,
 * and only a successful response closes this screen together with the category list screen. The
 * close button, back, and finish on any other status close both at once.
 */
package com.dd373.game.personcenter.jinengrenzheng;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.httpapi.ResetservicecertifyApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import org.json.JSONException;
import org.json.JSONObject;

public class RenZhengStateActivity extends BaseActivity implements HttpOnNextListener {
    ImageView image;
    TextView shen_he;
    TextView shen_he_content;
    HttpManager httpManager;
    ResetservicecertifyApi api = new ResetservicecertifyApi();
    @Override
    public void initView() {
        // A missing name extra puts the text "null" in the title, because string concatenation
        // turns null into that text.
        setToolBarTitle(getIntent().getStringExtra("name") +"资质认证");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this,this);
        image = findViewById(R.id.image);
        shen_he = findViewById(R.id.shen_he);
        shen_he_content = findViewById(R.id.shen_he_content);
        String status = getIntent().getStringExtra("status");
        // Any status other than these three leaves the image and texts as the layout defines them.
        if ("1".equals(status)){
            image.setImageResource(R.mipmap.jineng_shenhe);
            shen_he.setText("等待审核");
            shen_he_content.setText("已提交申请，等待客服审核");
        }else if ("2".equals(status)){
            image.setImageResource(R.mipmap.jn_shenhe_f);
            shen_he.setText("撤销审核");
            shen_he_content.setText(getIntent().getStringExtra("content"));
        }else if ("4".equals(status)){
            image.setImageResource(R.mipmap.jn_shenhe_f);
            shen_he.setText("审核失败");
            shen_he_content.setText(getIntent().getStringExtra("content"));
        }
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is captured from initView, so the branch follows the status the screen
                // was opened with.
                if ("4".equals(status) || "2".equals(status)){
                    api.setCategoryId(getIntent().getStringExtra("categoryId"));
                    httpManager.doHttpDeal(api);
                }else{
                    // Asks AppManager to finish the category list screen as well as this one, so
                    // the user does not land back on the list.
                    AppManager.getAppManager().finishActivity(JiNengZhengShuActivity.class);
                    RenZhengStateActivity.this.finish();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(JiNengZhengShuActivity.class);
                RenZhengStateActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ren_zheng_state;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals(api.getMethod())){
            try {
                // 解析最外层的JSON对象
                JSONObject jsonObj = new JSONObject(resulte);
                if ("0".equals(jsonObj.getString("statusCode"))) {
                    JSONObject statusData = jsonObj.getJSONObject("statusData");
                    // Only when both statusCode and resultCode are "0" does the screen close; any
                    // other code leaves it open with no message.
                    if ("0".equals(statusData.getString("resultCode"))) {
                        AppManager.getAppManager().finishActivity(JiNengZhengShuActivity.class);
                        RenZhengStateActivity.this.finish();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        // The toast is limited to errors from the reset request, matched by method name.
        if (api.getMethod().equals(mothead)){
            IToast.show("操作失败，请重试");
        }
    }
    /**
     * The parameters come in the order name, status, id, content, and the id is stored under the
     * categoryId key that the finish button reads back.
     */
    public static void startRenZhengStateActivity(Context context, String name, String status,String id,String content){
        Intent intent = new Intent(context, RenZhengStateActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("status",status);
        intent.putExtra("content",content);
        intent.putExtra("categoryId",id);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the category list screen is finished as well, as the
        // close button does.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity(JiNengZhengShuActivity.class);
        RenZhengStateActivity.this.finish();
    }
}
