/*
 * Shows the home page of the guild returned by QueryGuildHomeApi: its icon, name, ID, member count
 * and a grid of members. It also holds rows that lead to member management, application records,
 * operating rules and the order and chat room statistics screens. Views are bound in onCreate, and
 * the two rows that need no data are wired in initView. Each onResume sends the query again.
 * onNext parses the reply into guildHomeBean, fills the views and only then wires the rules and
 * statistics rows, because their handlers read that bean.
 */
package com.dd373.game.personcenter.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.adapter.GuildGvAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.GuildHomeBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.message.NoticeInfoActivity;
import com.netease.nim.uikit.httpapi.QueryGuildHomeApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildHomeActivity extends BaseActivity implements HttpOnNextListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.rl_application_record)
    RelativeLayout rlApplicationRecord;
    @BindView(R.id.rl_order_statistics)
    RelativeLayout rlOrderStatistics;
    @BindView(R.id.rl_chatroom_statistics)
    RelativeLayout rlChatroomStatistics;
    @BindView(R.id.rl_operating_rules)
    RelativeLayout rlOperatingRules;
    /**
     * Created in initView with this activity as the listener, so replies arrive in onNext and
     * onError.
     */
    private HttpManager httpManager;
    private GuildGvAdapter guildGvAdapter;
    /**
     * Latest parsed reply. The rules and statistics handlers read it at tap time, so each refresh
     * is seen by later taps.
     */
    private GuildHomeBean guildHomeBean;
    QueryGuildHomeApi queryGuildHomeApi = new QueryGuildHomeApi();

    @BindView(R.id.iv_guild_head)
    CircleImageView ivGuildHead;

    @BindView(R.id.tv_guild_name)
    TextView tvGuildName;

    @BindView(R.id.iv_id)
    TextView ivId;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.gv_person)
    GridView gvPerson;



    @Override
    public void initView() {
        setToolBarTitle("公会主页");
        httpManager = new HttpManager(this, this);
        // The member and application-record rows need no server data, so they are wired once here.
        findViewById(R.id.ll_member).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startActivity(MemberMangerActivity.class);
            }
        });
        findViewById(R.id.rl_application_record).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startActivity(ApplicationRecordActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume refreshes the page each time the user comes back from another
        // screen.
        httpManager.doHttpDeal(queryGuildHomeApi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking up their IDs in this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(queryGuildHomeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String StatusCode = jsonObject.getString("StatusCode");
                if ("0".equals(StatusCode)) {
                    JSONObject StatusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(StatusData.getString("ResultCode"))) {
                        JSONObject ResultData = StatusData.getJSONObject("ResultData");
                        guildHomeBean = JSON.parseObject(ResultData.toString(), GuildHomeBean.class);
                        GlideUtils.loadImageView(this,guildHomeBean.getGuildIcon(),ivGuildHead);
                        tvGuildName.setText(guildHomeBean.getGuildName());
                        // The ID and member count are shown after fixed prefixes, e.g. "ID:"
                        // followed by the guild ID.
                        ivId.setText("ID:" + guildHomeBean.getGuildId());
                        tvNumber.setText("成员:" + guildHomeBean.getGuildMemberCount());

                        // A new grid adapter is built from the member list on each successful
                        // reply, replacing the earlier one.
                        guildGvAdapter=new GuildGvAdapter(this,guildHomeBean.getGuildMemberInfoModels());
                        gvPerson.setAdapter(guildGvAdapter);

                        // These three rows get no click handler from this class until a successful
                        // reply arrives. Each later reply sets a new listener in place of the old
                        // one.
                        findViewById(R.id.rl_operating_rules).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                Intent intent = new Intent(GuildHomeActivity.this, NoticeInfoActivity.class);
                                intent.putExtra("title", "公会运营规则");
                                intent.putExtra("type", true);
                                // The operating rules text from the reply is passed as the
                                // content, under a fixed title.
                                intent.putExtra("content", guildHomeBean.getGuildOperationRules());
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.rl_order_statistics).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                Bundle bundle = new Bundle();
                                // Both statistics screens get the guild creation time under
                                // "time", which they pass on to their date picker.
                                bundle.putString("time", guildHomeBean.getGuildCreateTime());
                                startActivity(OrderStatisticsActivity.class, bundle);
                            }
                        });
                        findViewById(R.id.rl_chatroom_statistics).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("time", guildHomeBean.getGuildCreateTime());
                                startActivity(ChatRoomStatisticActivity.class, bundle);
                            }
                        });
                    }
                }

            } catch (JSONException e) {
                // Parse errors are only logged. Nonzero status or result codes leave the views as
                // they were.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guild_home;
    }
}
