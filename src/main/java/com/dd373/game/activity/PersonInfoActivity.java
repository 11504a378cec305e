package com.dd373.game.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuJiNengAdapter;
import com.dd373.game.adapter.HuoZengLiWuAdapter;
import com.dd373.game.base.BaseWhiteActivity;
import com.dd373.game.click.NoDoubleBannerClickListener;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.personcenter.AlterPersonInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.Product;
import com.netease.nim.uikit.httpapi.UserCenterInfoApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile page for the stored user: a picture banner and stats in the header, service products as
 * list items, and personal details and received gifts in the footer.
 */
public class PersonInfoActivity extends BaseWhiteActivity implements HttpOnNextListener {

    Toolbar toolbar;

    HttpManager httpManager;
    UserCenterInfoApi infoApi = new UserCenterInfoApi();
    Map<String, Object> map = new HashMap<>();

    StateLayout state_layout;

    RecyclerView recyclerView;

    Banner banner;
    TextView userName;
    TextView fansNumber;
    TextView thumbsUpTimes;
    TextView age;
    TextView level;
    TextView location;
    TextView isOnline;
    TextView activeTime;
    TextView signature;


    TextView footer_userName;//用户名
    TextView idCode;//编号
    TextView gender;//性别
    TextView birthDay;//出生日期
    TextView starSign;//星座
    TextView hobby;//兴趣爱好
    TextView profession;//备注


    List<String> imageUrl = new ArrayList<>();
    private List<LocalMedia> localMediaList = new ArrayList<>();


    FuWuJiNengAdapter adapter;
    List<Product> datas = new ArrayList<>();

    View sex_layout;
    View birth_layout;
    View starSign_layout;
    View hobby_layout;
    View profession_layout;


    RecyclerView footer_recyclerView;
    HuoZengLiWuAdapter huoZengLiWuAdapter;
    List<Gift> footer_datas = new ArrayList<>();
    TextView gift_layout;

    TextView ji_neng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {

        //初始化toolbar
        setToolBarTitle("");
        setToolSubBarTitle("");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // mutate() gives the toolbar its own copy of the background drawable, so setting alpha to
        // 0 makes only this toolbar transparent over the banner, not other views sharing the same
        // drawable state.
        toolbar.getBackground().mutate().setAlpha(0);

        httpManager = new HttpManager(this, this);

        state_layout = (StateLayout) findViewById(R.id.state_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new FuWuJiNengAdapter(R.layout.item_fu_wu_ji_neng_info_layout, datas, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(PersonInfoActivity.this));
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // personId is only set by a successful response, so item clicks before the profile
                // has loaded are ignored.
                if (TextUtils.isEmpty(personId)) {
                    return;
                }
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(PersonInfoActivity.this, datas.get(position).getProductId(), personId);
            }
        });


        //第一个头覆盖物
        View view = LayoutInflater.from(this).inflate(R.layout.head_person_info_alter_layout, recyclerView, false);

        banner = (Banner) view.findViewById(R.id.banner);
        userName = (TextView) view.findViewById(R.id.userName);
        fansNumber = (TextView) view.findViewById(R.id.fansNumber);
        thumbsUpTimes = (TextView) view.findViewById(R.id.thumbsUpTimes);
        age = (TextView) view.findViewById(R.id.age);
        level = (TextView) view.findViewById(R.id.level);
        location = (TextView) view.findViewById(R.id.location);
        isOnline = (TextView) view.findViewById(R.id.isOnline);
        activeTime = (TextView) view.findViewById(R.id.activeTime);
        signature = (TextView) view.findViewById(R.id.signature);

        ji_neng = (TextView) view.findViewById(R.id.ji_neng);
        banner.setOnBannerListener(new NoDoubleBannerClickListener() {
            @Override
            public void NoDoubleBannerClick(int position) {
                // The banner position indexes localMediaList directly, which relies on both lists
                // being built in step in onNext.
                PictureSelector.create(PersonInfoActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, localMediaList);
            }
        });
        // The header goes above the product items, and the footer below them, inside the same list
        // so that everything scrolls together.
        adapter.addHeaderView(view);

        //第一个足覆盖物
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_person_info_layout, recyclerView, false);
        footer_userName = (TextView) footer.findViewById(R.id.footer_userName);
        idCode = (TextView) footer.findViewById(R.id.idCode);
        gender = (TextView) footer.findViewById(R.id.gender);
        birthDay = (TextView) footer.findViewById(R.id.birthDay);
        starSign = (TextView) footer.findViewById(R.id.starSign);
        hobby = (TextView) footer.findViewById(R.id.hobby);
        profession = (TextView) footer.findViewById(R.id.profession);

        sex_layout = footer.findViewById(R.id.sex_layout);
        birth_layout = footer.findViewById(R.id.birth_layout);
        starSign_layout = footer.findViewById(R.id.starSign_layout);
        hobby_layout = footer.findViewById(R.id.hobby_layout);
        profession_layout = footer.findViewById(R.id.profession_layout);
        gift_layout = (TextView) footer.findViewById(R.id.gift_layout);

        adapter.addFooterView(footer);

        footer_recyclerView = (RecyclerView) footer.findViewById(R.id.footer_recyclerView);

        huoZengLiWuAdapter = new HuoZengLiWuAdapter(R.layout.item_huo_zeng_li_wu_layout, footer_datas);
        // Gifts scroll horizontally inside the footer, separately from the vertical product list.
        footer_recyclerView.setLayoutManager(new LinearLayoutManager(PersonInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        footer_recyclerView.setAdapter(huoZengLiWuAdapter);


        view.findViewById(R.id.alter_person_info).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, AlterPersonInfoActivity.class);
                startActivity(intent);
            }
        });
        // load runs last because onNext writes to the header and footer views, which must already
        // be bound.
        load();
    }


    /**
     * Without network the error state is shown and its retry button calls load again; with network
     * the content state is shown before the request starts.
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
            // The request sends the stored "userId" as personId, or "" when none is stored; put
            // overwrites the value from an earlier attempt.
            map.put("personId",
                    SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString());
            infoApi.setMap(map);
            httpManager.doHttpDeal(infoApi);
        }

    }


    String personId;

    @Override
    public void onNext(String resulte, String method) {
        // Only responses for the profile request are handled; other methods sent to this listener
        // are ignored.
        if (method.equals(infoApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");

                // Both statusCode and resultCode must be "0"; any other value leaves every view as
                // it was, with no message shown.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {

                        JSONObject resultData = statusData.getJSONObject("resultData").getJSONObject("person");
                        // Taken from the response rather than the stored userId; the product
                        // detail page is opened with this value.
                        personId = resultData.getString("id");
                        JSONArray picLists = statusData.getJSONObject("resultData").getJSONArray("picList");


                        // onNext can run again after a retry, so the image lists are emptied
                        // first; otherwise the banner would repeat the previous pictures.
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        if (!localMediaList.isEmpty()) {
                            localMediaList.clear();
                        }
                        if (picLists != null && picLists.length() > 0) {
                            for (int i = 0; i < picLists.length(); i++) {
                                // imageUrl and localMediaList are filled in the same order, so a
                                // banner position indexes the same picture in the preview list.
                                imageUrl.add(picLists.getJSONObject(i).getString("urlPrefix") + picLists.getJSONObject(i).getString("picBg"));

                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(picLists.getJSONObject(i).getString("urlPrefix") + picLists.getJSONObject(i).getString("picBg"));
                                localMediaList.add(localMedia);
                            }
                        } else {
                            imageUrl.add(resultData.getString("urlPrefix") + resultData.getString("headshot"));

                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(resultData.getString("urlPrefix") + resultData.getString("headshot"));
                            localMediaList.add(localMedia);
                        }
                        //设置banner样式
                        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner.setIndicatorGravity(BannerConfig.CENTER);
                        //设置图片加载器
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The cast holds because the banner is given imageUrl, a list of
                                // strings.
                                GlideUtils.loadImageView(context, (String) path, imageView);
                            }
                        });

                        //设置图片集合
                        banner.setImages(imageUrl);
                        //设置轮播时间
                        banner.setDelayTime(3000);
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();


                        JSONArray jsonArray = jsonObject.getJSONObject("statusData").getJSONObject("resultData").getJSONArray("productList");
                        List<Product> returnArrayList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), Product.class);//解析获取item对象List
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(returnArrayList);
                        adapter.notifyDataSetChanged();
                        // The skills heading in the header is shown only when there is at least
                        // one product.
                        if (datas.isEmpty()) {
                            ji_neng.setVisibility(View.GONE);
                        } else {
                            ji_neng.setVisibility(View.VISIBLE);
                        }

                        JSONArray jsonArray2 = jsonObject.getJSONObject("statusData").getJSONObject("resultData").getJSONArray("giftList");
                        List<Gift> returnArrayList2 = com.alibaba.fastjson.JSONArray.parseArray(jsonArray2.toString(), Gift.class);//解析获取item对象List
                        if (!footer_datas.isEmpty()) {
                            footer_datas.clear();
                        }
                        footer_datas.addAll(returnArrayList2);
                        huoZengLiWuAdapter.notifyDataSetChanged();
                        // The gift heading is hidden when the gift list is empty, so the footer
                        // shows no title above an empty horizontal list.
                        if (footer_datas.isEmpty()) {
                            gift_layout.setVisibility(View.GONE);
                        } else {
                            gift_layout.setVisibility(View.VISIBLE);
                        }

                        //用户名
                        userName.setText(resultData.getString("userName"));
                        fansNumber.setText(resultData.getString("fansNumber"));
                        thumbsUpTimes.setText(resultData.getString("thumbsUpTimes"));

                        SystemUtil.setSexAge(age, resultData.getString("age"), resultData.getString("gender"));

                        SystemUtil.setLevel(level, resultData.getString("level"));


                        location.setText(resultData.getString("location"));
                        SystemUtil.setOnOffLine(isOnline, resultData.getString("isOnline"));

                        activeTime.setText(resultData.getString("activeTime"));
                        signature.setText(resultData.getString("signature"));
                        footer_userName.setText(resultData.getString("userName"));


                        idCode.setText(resultData.getString("idCode"));
                        // Gender "1" shows 女 and "2" shows 男; any other code hides the whole
                        // gender row.
                        if ("1".equals(resultData.getString("gender"))) {
                            gender.setText("女");
                        } else if ("2".equals(resultData.getString("gender"))) {
                            gender.setText("男");
                        } else {
                            sex_layout.setVisibility(View.GONE);
                        }
                        // Empty optional fields hide their row instead of showing a blank value;
                        // the same rule applies to star sign, hobby and profession.
                        if (SystemUtil.isEmpty(resultData.getString("birthDay"))) {
                            birth_layout.setVisibility(View.GONE);
                        } else {
                            birthDay.setText(resultData.getString("birthDay"));
                        }


                        if (SystemUtil.isEmpty(resultData.getString("starSign"))) {
                            starSign_layout.setVisibility(View.GONE);
                        } else {
                            starSign.setText(resultData.getString("starSign"));
                        }

                        if (SystemUtil.isEmpty(resultData.getString("hobby"))) {
                            hobby_layout.setVisibility(View.GONE);
                        } else {
                            hobby.setText(resultData.getString("hobby"));
                        }

                        if (SystemUtil.isEmpty(resultData.getString("profession"))) {
                            profession_layout.setVisibility(View.GONE);
                        } else {
                            profession.setText(resultData.getString("profession"));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        // The adapter owns a MediaPlayer; it is stopped if still playing, then reset and released
        // here before the activity is destroyed.
        if (adapter != null) {
            MediaPlayer mPlayer = adapter.getmPlayer();
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
                mPlayer.release();
            }
        }
        super.onDestroy();
    }
}
