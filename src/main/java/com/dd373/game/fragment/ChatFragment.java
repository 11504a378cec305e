/*
 * Shows chat rooms in a two-column grid under a header that holds an advertising banner and a
 * horizontal row of categories, and loads all three over HTTP through one HttpManager. Every
 * response returns to onNext, which tells them apart by the API's method name and fills the shared
 * lists behind the adapters. Paging state (pageIndex, pageCount, loadMore) and the selected
 * category (categoryId, pos) are fields shared by pull-to-refresh, category clicks, visibility
 * changes and load-more. Each of these resets or advances that state before submitting a request.
 * The first load starts from onCreateView through loadHeadPic, which requests the banner and then
 * calls load for categories and rooms.
 */
package com.dd373.game.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.adapter.CategoryChatAdapter;
import com.dd373.game.adapter.ChatRoomListAdapter;
import com.dd373.game.bean.BannerImage;
import com.dd373.game.bean.Category;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.bean.Room;
import com.netease.nim.uikit.httpapi.GetAdvertiseApi;
import com.netease.nim.uikit.httpapi.GetCategorylistApi;
import com.netease.nim.uikit.httpapi.QueryroomlistApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener so that both the success and the failure callbacks of every
 * request submitted through httpManager come back here.
 */
public class ChatFragment extends Fragment implements HttpOnNextListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Toolbar toolbar;
    RecyclerView category_recyclerView;
    CategoryChatAdapter categoryChatAdapter;
    /**
     * Reused for every category-list request; only pull-to-refresh changes its progress setting in
     * this class.
     */
    GetCategorylistApi getCategorylistApi = new GetCategorylistApi();
    List<Category> category_datas = new ArrayList<>();

    RecyclerView recyclerView;
    ChatRoomListAdapter adapter;
    /**
     * One request object serves every room page; map is overwritten with categoryId, pageSize and
     * pageIndex before each submission, so it carries the latest paging values.
     */
    QueryroomlistApi api = new QueryroomlistApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * Backing list of the room adapter; item clicks read the room to join with
     * datas.get(position).
     */
    List<Room> datas = new ArrayList<>();
    HttpManager httpManager;
    StateLayout state_layout;
    SwipeRefreshLayout swipeRefreshLayout;

    Banner banner;
    GetAdvertiseApi getAdvertiseApi = new GetAdvertiseApi();
    List<String> imageUrl = new ArrayList<>();
    /**
     * Filled from the advertise response and handed to SystemUtil.showBannerChat.
     */
    List<BannerImage> bannerList = new ArrayList<>();

    /**
     * 1-based number of the room page requested next; onError steps it back when a load-more page
     * fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Number of room pages, worked out in onNext from totalRecords; -1 means the total is below
     * one page, which makes load-more end at once.
     */
    private int pageCount = -1;
    /**
     * True only while a further page is being appended; onNext uses it to choose between replacing
     * datas and appending to it.
     */
    private boolean loadMore = false;
    /**
     * Id of the selected category, sent with every room request; it stays empty until a category
     * is chosen.
     */
    private String categoryId = "";
    /**
     * Index of the selected category in category_datas; kept across reloads of the category list
     * so the same position stays checked.
     */
    private int pos = 0;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance(String param1, String param2) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 可见时按MainActivity选中的分类重新加载房间列表
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            Log.e("sss", "setUserVisibleHint: --->" + categoryId);
            String categoryName = ((MainActivity)getActivity()).getCategoryName();
            Log.e("sss", "setUserVisibleHint: --->" + categoryName);
            if (!TextUtil.isEmpty(categoryName)) {
                if (category_datas.size()>0) {
                    // Checks the category whose name equals the one MainActivity reports and
                    // stores its index in pos; if none matches, all are unchecked but pos keeps
                    // its old value, so that earlier position's rooms are requested.
                    for (int i = 0; i < category_datas.size(); i++) {
                        if (categoryName.equals(category_datas.get(i).getName())) {
                            category_datas.get(i).setChecked(true);
                            pos=i;
                        }else{
                            category_datas.get(i).setChecked(false);
                        }
                    }
                    // Guards against a pos left over from a longer list, for example after
                    // categories were reloaded or filtered.
                    if (pos >= category_datas.size()) {
                        return;
                    }
                    categoryId = category_datas.get(pos).getId();
                    // Same reset as a category click: page 1, replace mode, and load-more off
                    // until the first page arrives and onNext turns it back on.
                    api.setShowProgress(true);
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    categoryChatAdapter.notifyDataSetChanged();
                    map.put("categoryId", categoryId);
                    map.put("pageSize", pageSize);
                    map.put("pageIndex", pageIndex);
                    api.setMap(map);
                    httpManager.doHttpDeal(api);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // HttpManager is bound to the host activity; the cast requires the host to be an
        // RxAppCompatActivity and throws ClassCastException otherwise.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        state_layout = view.findViewById(R.id.state_layout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // Pull-to-refresh reloads banner, categories and rooms from page 1 without a progress
        // dialog; the spinner is stopped by onNext or onError.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategorylistApi.setShowProgress(false);
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                loadHeadPic();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new ChatRoomListAdapter(R.layout.item_chat_room_layout, datas);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_chat_room_layout, recyclerView, false);
        banner = head.findViewById(R.id.banner);
        adapter.addHeaderView(head);
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Joining is refused with a toast while the NIM client reports UNLOGIN.
                if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
                    IToast.show("聊天系统未登录");
                    return;
                }
                // On API 24 and above the chat-room permissions are requested first, and the room
                // is joined only on success; failure shows a permission tip. Lower versions join
                // directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    RxPermissionManager.requestChatRoomPermissions(rxPermissions, new RxPermissionConsumer() {
                        @Override
                        public void success() {
                            AppCommonUtils.requestJoinChatRoom((RxAppCompatActivity) getActivity(), datas.get(position).getRoomIdcode());
                        }

                        @Override
                        public void failure() {
                            CheckUtils.checkPermissionTip(getActivity());
                        }
                    });
                } else {
                    AppCommonUtils.requestJoinChatRoom((RxAppCompatActivity) getActivity(), datas.get(position).getRoomIdcode());
                }

            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // The condition comes down to pageCount != -1 and pageIndex < pageCount. With
                // pageCount 3, pages 2 and 3 are fetched; at pageIndex 3 loadMoreEnd is called.
                // With pageCount -1 no further page is ever requested.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                    // 加载中
                    loadMore = true;
                    ++pageIndex;
                    load();
                } else {
                    // 加载完毕
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        category_recyclerView = head.findViewById(R.id.category_recyclerView);
        categoryChatAdapter = new CategoryChatAdapter(R.layout.item_chartroom_category_layout, category_datas);
        category_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        category_recyclerView.setAdapter(categoryChatAdapter);
        categoryChatAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Single selection: only the tapped category stays checked and pos follows it, so
                // later category reloads keep this choice.
                for (int j = 0; j < category_datas.size(); j++) {
                    if (j == i) {
                        category_datas.get(j).setChecked(true);
                        pos = i;
                    } else {
                        category_datas.get(j).setChecked(false);
                    }
                }
                // Switching category restarts paging at page 1 in replace mode and requests only
                // the room list, not banner or categories.
                categoryId = category_datas.get(i).getId();
                api.setShowProgress(true);
                ChatFragment.this.adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                categoryChatAdapter.notifyDataSetChanged();
                map.put("categoryId", categoryId);
                map.put("pageSize", pageSize);
                map.put("pageIndex", pageIndex);
                api.setMap(map);
                httpManager.doHttpDeal(api);
            }
        });
        // Applies the translucent status-bar colour to the toolbar.
        SystemUtil.setOrChangeTranslucentColor(toolbar, getActivity());
        loadHeadPic();
        return view;
    }

    /**
     * Forwards the uri to the attached activity; does nothing after onDetach has cleared
     * mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onNext(String resulit, String method) {
        // Any successful response stops the refresh spinner, whichever request it belongs to.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(getCategorylistApi.getMethod())) {
            try {
                JSONObject jb = new JSONObject(resulit);
                String statusCode = jb.getString("statusCode");
                // Data is used only when both statusCode and resultCode are "0"; result codes 4002
                // and 10009 send the user to LoginActivity, and any other code is ignored.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jb.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        org.json.JSONArray resultData = statusData.getJSONArray("resultData");
                        // resultData is turned back into text and parsed into Category objects
                        // with fastjson.
                        List<Category> categoryList = JSONArray.parseArray(resultData.toString(), Category.class);
                        if (!category_datas.isEmpty()) {
                            category_datas.clear();
                        }
                        category_datas.addAll(categoryList);
                        // Checked state is applied after this removal, so pos refers to the list
                        // as it is shown.
                        if (App.isSubmit()) {
                            // Walks backwards so that removing the category named 派单 does not
                            // shift indices still to be checked; this runs only when
                            // App.isSubmit() is true.
                            for (int i = category_datas.size() - 1; i >= 0; i--) {
                                if (category_datas.get(i).getName().equals("派单")) {
                                    category_datas.remove(i);
                                }
                            }
                        }
                        // Re-applies the selection from pos; if pos is not below the new size, no
                        // category ends up checked.
                        for (int i = 0; i < category_datas.size(); i++) {
                            if (i == pos) {
                                category_datas.get(pos).setChecked(true);
                            } else {
                                category_datas.get(i).setChecked(false);
                            }
                        }
                        categoryChatAdapter.notifyDataSetChanged();
                    } else if ("4002".equals(statusData.getString("resultCode")) || "10009".equals(statusData.getString("resultCode"))) {
                        // Login is restarted and the host activity finished, so this fragment's UI
                        // ends with it.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(api.getMethod())) {
            try {
                JSONObject jb = new JSONObject(resulit);
                String statusCode = jb.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jb.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Rooms arrive in resultData.pageResult and the total count in
                        // resultData.totalRecords.
                        org.json.JSONArray resultData = statusData.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = statusData.getJSONObject("resultData").getInt("totalRecords");
                        // Page count is the ceiling of totalRecords / pageSize: 25 records with
                        // pageSize 10 leave remainder 5, so pageCount is 3; 20 records leave
                        // remainder 0, so pageCount is 2; 7 records fall below one page and give
                        // -1.
                        if (totalRecords >= pageSize) {
                            int remainder = totalRecords % pageSize;
                            if (remainder == 0) {
                                if (totalRecords >= remainder) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<Room> roomList = JSONArray.parseArray(resultData.toString(), Room.class);
                        // The first page replaces the old rooms; a load-more page is appended to
                        // them.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        // When App.isSubmit() is true, rooms whose category name is 派单 are
                        // dropped, matching the category filter above.
                        if (App.isSubmit()) {
                            for (int i = 0; i < roomList.size(); i++) {
                                if (!roomList.get(i).getCategoryName().equals("派单")) {
                                    datas.add(roomList.get(i));
                                }
                            }
                        } else {
                            datas.addAll(roomList);
                        }

                        adapter.notifyDataSetChanged();
                        // Ends the current load-more cycle; load-more is enabled again only after
                        // a first page, since every reset turns it off.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // With no rooms, an empty view is shown while the header with banner and
                        // categories stays visible.
                        if (datas.isEmpty()) {
                            adapter.setHeaderWithEmptyEnable(true);
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    } else if ("4002".equals(statusData.getString("resultCode")) || "10009".equals(statusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getAdvertiseApi.getMethod())) {
            try {
                JSONObject jb = new JSONObject(resulit);
                String statusCode = jb.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jb.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        org.json.JSONArray resultData = statusData.getJSONArray("resultData");
                        if (!bannerList.isEmpty()) {
                            bannerList.clear();
                        }
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        // Old banner entries are cleared first, so an empty or null result leaves
                        // the banner with an empty list.
                        List<BannerImage> bannerImages = JSONArray.parseArray(resultData.toString(), BannerImage.class);
                        if (bannerImages != null && !bannerImages.isEmpty()) {
                            bannerList.addAll(bannerImages);
                        }
                        SystemUtil.showBannerChat(getActivity(), banner, bannerList);
                    } else if ("4002".equals(statusData.getString("resultCode")) || "10009".equals(statusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed request stops the spinner. A failed load-more page is marked as failed and
        // pageIndex goes back, so a retry asks for the same page.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod()) && loadMore) {
            --pageIndex;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Without a network the error state is shown and its retry calls this method again; otherwise
     * the banner is requested and load fetches categories and rooms.
     */
    private void loadHeadPic() {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    loadHeadPic();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(getAdvertiseApi);
            load();
        }
    }

    /**
     * Each call requests the category list and then the current room page, so load-more pages also
     * reload the categories. The offline retry resets paging to page 1 in replace mode before
     * trying again.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(getCategorylistApi);
            map.put("categoryId", categoryId);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
