/*
 * Shows the signed-in user's own profile page. On startup it builds a vertical list whose header
 * holds a picture banner and summary fields, and whose footer holds detail rows and a horizontal
 * gift list, then it requests the profile data. HttpManager sends the request and calls back
 * onNext or onError on this activity. onNext parses the JSON reply, refills the lists behind both
 * adapters and the banner in place, and fills or hides each header and footer field. With no
 * network, or when the request fails, the state layout shows an error view whose retry runs load
 * again.
 */
package com.dd373.game.personcenter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuJiNengInfoAdapter;
import com.dd373.game.adapter.HuoZengLiWuAdapter;
import com.dd373.game.base.BaseWhiteActivity;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.httpapi.UserCenterInfoApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseWhiteActivity implements HttpOnNextListener {

    /**
     * The one API object is reused for every request, and its method name is how onNext recognizes
     * the reply it belongs to.
     */
    UserCenterInfoApi infoApi = new UserCenterInfoApi();

    StateLayout state_layout;
    RecyclerView recyclerView, footer_recyclerView;
    TextView ji_neng,gift_layout;
    FuWuJiNengInfoAdapter adapter;
    HuoZengLiWuAdapter huoZengLiWuAdapter;
    View sex_layout, birth_layout, starSign_layout, hobby_layout, profession_layout;

    Banner banner;
    TextView userName, fansNumber, thumbsUpTimes, age, level, location, signature, activeTime, footer_userName,
            idCode, gender, birthDay, starSign, hobby, profession;

    /**
     * Request parameters are reused across loads, so each load overwrites the same personId entry
     * instead of adding a new one.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    /**
     * imageUrl gets the same URLs as localMediaList, but only localMediaList is passed to the
     * banner here.
     */
    List<String> imageUrl = new ArrayList<>();
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * datas and footer_datas are the very list objects the two adapters were built with, so onNext
     * clears and refills them in place rather than assigning new lists.
     */
    List<ProductListBean> datas = new ArrayList<>();
    List<Gift> footer_datas = new ArrayList<>();

    /**
     * Set from the id in the reply, so it stays null until the first successful parse.
     */
    String personId;
    Toolbar toolbar;

    @Override
    public void initView() {
        setToolBarTitle("");
        setToolSubBarTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // mutate() gives the toolbar its own copy of the background drawable, so setting alpha to
        // 0 (fully transparent, out of 255) does not change other views that share the drawable.
        toolbar.getBackground().mutate().setAlpha(0);
        // This activity is both the context and the listener, so replies arrive at onNext and
        // onError below.
        httpManager = new HttpManager(this, this);
        state_layout = (StateLayout) findViewById(R.id.state_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new FuWuJiNengInfoAdapter(R.layout.item_fu_wu_ji_neng_info_layout, datas,true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // RecyclerView only allows this call before the adapter has observers, which is why it
        // comes before setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // 设置item点击事件
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //服务技能信息详情页
                if (TextUtils.isEmpty(personId)) {
                    // Taps before a profile has loaded are ignored, because personId is only set
                    // in onNext.
                    return;
                }
                // Opens the detail screen for the tapped product, passing only its product id.
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(PersonInfoActivity.this, datas.get(i).getProductId());
            }
        });

        // Inflating with recyclerView as parent but attachToRoot false gives the header correct
        // layout params, while the adapter does the attaching.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.head_person_info_alter_layout, recyclerView, false);
        banner = (Banner) headerView.findViewById(R.id.banner);
        userName = (TextView) headerView.findViewById(R.id.userName);
        fansNumber = (TextView) headerView.findViewById(R.id.fansNumber);
        thumbsUpTimes = (TextView) headerView.findViewById(R.id.thumbsUpTimes);
        age = (TextView) headerView.findViewById(R.id.age);
        level = (TextView) headerView.findViewById(R.id.level);
        location = (TextView) headerView.findViewById(R.id.location);
        activeTime = (TextView) headerView.findViewById(R.id.activeTime);
        signature = (TextView) headerView.findViewById(R.id.signature);
        ji_neng = (TextView) headerView.findViewById(R.id.ji_neng);
        // Header and footer views are kept in fields so onNext can fill them later without looking
        // them up again.
        adapter.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this)
                .inflate(R.layout.footer_person_info_layout, recyclerView, false);
        footer_userName = (TextView) footerView.findViewById(R.id.footer_userName);
        idCode = (TextView) footerView.findViewById(R.id.idCode);
        gender = (TextView) footerView.findViewById(R.id.gender);
        birthDay = (TextView) footerView.findViewById(R.id.birthDay);
        starSign = (TextView) footerView.findViewById(R.id.starSign);
        hobby = (TextView) footerView.findViewById(R.id.hobby);
        profession = (TextView) footerView.findViewById(R.id.profession);
        sex_layout = (View) footerView.findViewById(R.id.sex_layout);
        birth_layout = (View) footerView.findViewById(R.id.birth_layout);
        starSign_layout = (View) footerView.findViewById(R.id.starSign_layout);
        hobby_layout = (View) footerView.findViewById(R.id.hobby_layout);
        profession_layout = (View) footerView.findViewById(R.id.profession_layout);
        gift_layout = (TextView) footerView.findViewById(R.id.gift_layout);
        adapter.addFooterView(footerView);

        footer_recyclerView = (RecyclerView) footerView.findViewById(R.id.footer_recyclerView);
        huoZengLiWuAdapter = new HuoZengLiWuAdapter(R.layout.item_huo_zeng_li_wu_layout, footer_datas);

        // The gift list scrolls horizontally inside the footer of the vertical list.
        footer_recyclerView.setLayoutManager(new LinearLayoutManager(PersonInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        footer_recyclerView.setAdapter(huoZengLiWuAdapter);

        headerView.findViewById(R.id.alter_person_info).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, AlterPersonInfoActivity.class);
                PersonInfoActivity.this.startActivity(intent);
            }
        });

        // load comes last because the reply handler writes into every view field found above.
        load();
    }

    /**
     * Offline, it shows the error state with a retry that calls load again, so retries repeat
     * until the network is available. Online, it shows the content state and sends the request.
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
            // The request id comes from the userId stored in shared preferences, not from
            // personId, which is only known once the reply arrives.
            map.put("personId", SharedPreferencesHelper.getIntance(PersonInfoActivity.this).getSharedPreference("userId", "").toString());
            infoApi.setMap(map);
            httpManager.doHttpDeal(infoApi);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Replies are handled only when their method matches infoApi; any other reply is ignored.
        if (mothead.equals(infoApi.getMethod())) {
            try {
                JSONObject json=new JSONObject(resulte);
                // Both levels must be "0": the outer statusCode and the inner resultCode. Any
                // other value leaves the page as it was and does not show the error state.
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject json1=json.getJSONObject("statusData");
                    if ("0".equals(json1.getString("resultCode"))) {
                        JSONObject person=json1.getJSONObject("resultData").getJSONObject("person");
                        personId = person.getString("id");
                        JSONArray picListArray=json1.getJSONObject("resultData").getJSONArray("picList");
                        // Clearing before refilling keeps a repeated load from appending duplicate
                        // pictures.
                        if(!imageUrl.isEmpty()){
                            imageUrl.clear();
                        }
                        if(!localMediaList.isEmpty()){
                            localMediaList.clear();
                        }
                        // Each banner path is urlPrefix followed by picBg; for example, prefix
                        // "p/" and picBg "a.jpg" give "p/a.jpg". With an empty picList, the banner
                        // shows one entry built from the person's urlPrefix and headshot.
                        if(picListArray!=null&&picListArray.length()>0){
                            for (int i = 0; i < picListArray.length(); i++) {
                                imageUrl.add(picListArray.getJSONObject(i).getString("urlPrefix")
                                        +picListArray.getJSONObject(i).getString("picBg"));
                                LocalMedia localMedia=new LocalMedia();
                                localMedia.setPath(picListArray.getJSONObject(i).getString("urlPrefix")
                                        +picListArray.getJSONObject(i).getString("picBg"));
                                localMediaList.add(localMedia);
                            }
                        }else{
                            imageUrl.add(person.getString("urlPrefix").toString()+person.getString("headshot").toString());
                            LocalMedia localMedia=new LocalMedia();
                            localMedia.setPath(person.getString("urlPrefix").toString()+person.getString("headshot").toString());
                            localMediaList.add(localMedia);
                        }
                        SystemUtil.showBanner(PersonInfoActivity.this, banner, localMediaList);
                        // The org.json array is turned back into text so fastjson can map it onto
                        // ProductListBean objects.
                        List<ProductListBean> datas1 = com.alibaba.fastjson.JSONArray.parseArray(json1.getJSONObject("resultData").getJSONArray("productList").toString(), ProductListBean.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(datas1);
                        adapter.notifyDataSetChanged();
                        // The skills heading shows only when at least one product came back.
                        if (datas.isEmpty()) {
                            ji_neng.setVisibility(View.GONE);
                        } else {
                            ji_neng.setVisibility(View.VISIBLE);
                        }
                        // Gifts are parsed and swapped in the same way as products, and the gift
                        // heading is hidden when the list is empty.
                        List<Gift> footer_datas1 = com.alibaba.fastjson.JSONArray.parseArray(json1.getJSONObject("resultData").getJSONArray("giftList").toString(), Gift.class);
                        if (!footer_datas.isEmpty()) {
                            footer_datas.clear();
                        }
                        footer_datas.addAll(footer_datas1);
                        huoZengLiWuAdapter.notifyDataSetChanged();
                        if (footer_datas.isEmpty()) {
                            gift_layout.setVisibility(View.GONE);
                        } else {
                            gift_layout.setVisibility(View.VISIBLE);
                        }

                        // A missing key from here on throws JSONException, which is caught below.
                        // Fields set before the missing key keep their new values, and the later
                        // ones keep their old ones.
                        userName.setText(person.getString("userName"));
                        fansNumber.setText(person.getString("fansNumber"));
                        thumbsUpTimes.setText(person.getString("thumbsUpTimes"));
                        SystemUtil.setSexAge(age, person.getString("age"), person.getString("gender"));
                        SystemUtil.setLevel(level, person.getString("level"),person.getString("levelColor"));
                        location.setText(person.getString("location"));
                        SystemUtil.setOnNewOffLine(activeTime, person.getString("activeTime"));
                        signature.setText(person.getString("signature"));
                        footer_userName.setText(person.getString("userName"));
                        idCode.setText(person.getString("idCode"));
                        // Gender code "1" shows 女 (female) and "2" shows 男 (male); any other value
                        // hides the whole gender row.
                        if("1".equals(person.getString("gender"))){
                            gender.setText("女");
                        }else if("2".equals(person.getString("gender"))){
                            gender.setText("男");
                        }else{
                            sex_layout.setVisibility(View.GONE);
                        }
                        // Each optional detail follows the same rule: an empty value hides its
                        // row, and anything else is shown as text.
                        if(SystemUtil.isEmpty(person.getString("birthDay"))){
                            birth_layout.setVisibility(View.GONE);
                        }else{
                            birthDay.setText(person.getString("birthDay"));
                        }
                        if(SystemUtil.isEmpty(person.getString("starSign"))){
                            starSign_layout.setVisibility(View.GONE);
                        }else{
                            starSign.setText(person.getString("starSign"));
                        }
                        if(SystemUtil.isEmpty(person.getString("hobby"))){
                            hobby_layout.setVisibility(View.GONE);
                        }else{
                            hobby.setText(person.getString("hobby"));
                        }
                        if(SystemUtil.isEmpty(person.getString("profession"))){
                            profession_layout.setVisibility(View.GONE);
                        }else{
                            profession.setText(person.getString("profession"));
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only logged, and the state layout stays on content.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        // A failed request for any method shows the error view, with a retry that runs load again.
        state_layout.switchState(StateLayout.State.ERROR);
        state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                load();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onDestroy runs without initView having created the
        // adapter.
        if (adapter != null) {
            // The player is stopped and reset if it is playing, then released, before
            // super.onDestroy.
            MediaPlayer mediaPlayer = adapter.getmPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                mediaPlayer.release();
            }
        }
        super.onDestroy();
    }
}
