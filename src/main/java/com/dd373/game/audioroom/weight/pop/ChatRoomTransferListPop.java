/*
 * Builds a centered popup that lists the seats a seated user can be moved to and, on a tap, chains
 * two server calls to move them. onViewCreated copies the qualifying seats from the shared
 * ChatRoomQueueProvider list into freeSeats, which also backs the adapter, so a tapped position
 * indexes straight into it. transfer sends the down request for fromPlace's seat, and sends the up
 * request for the chosen seat only when the first answer's StatusData.ResultCode is "0". Results
 * arrive on the main thread. The popup closes as soon as the transfer starts, so failures show
 * only as toasts.
 */
package com.dd373.game.audioroom.weight.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.DownMicQueueApi;
import com.netease.nim.uikit.httpapi.UpMicQueueApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lets a manager move the user of a seat to another free seat: the free seats (empty, not locked;
 * not the host seat 0, whose holder is the room's compere) are listed; tapping one takes the user
 * down from the old seat and then up to the chosen one.
 */
public class ChatRoomTransferListPop extends BasePopupWindow {

    private final Context mContext;
    /**
     * Seat whose user is moved. Its number is left out of the list and sent in the down request.
     * Its user is read once for the title and again when a seat is tapped.
     */
    private final MikePlaceBean fromPlace;
    /**
     * Filled once in onViewCreated and given to the adapter as its data. The click handler indexes
     * it by adapter position, so it must hold the same seats in the same order as shown.
     */
    private final List<MikePlaceBean> freeSeats = new ArrayList<>();

    public ChatRoomTransferListPop(Context context, MikePlaceBean mikePlaceBean) {
        super(context);
        this.mContext = context;
        this.fromPlace = mikePlaceBean;
        setContentView(R.layout.layout_chatroom_queue_pop);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        TextView tvTitle = contentView.findViewById(R.id.tv_queue_title);
        TextView tvEmpty = contentView.findViewById(R.id.tv_queue_empty);
        RecyclerView rvSeats = contentView.findViewById(R.id.rv_queue);
        TextView btCancel = contentView.findViewById(R.id.bt_queue);

        // The list is a snapshot taken when the view is made, and later seat changes do not reach
        // it. A seat qualifies when it has no user and status 0 or 6, is not seat "0", and is not
        // the source seat. Example: with the user on "2", an empty seat "3" with status 6 is
        // listed, but seat "4" with status 3 is not.
        for (MikePlaceBean seat : ChatRoomQueueProvider.getInstance().getAllMeetingList()) {
            boolean free = seat.getUser() == null && (seat.getMicStatus() == 0 || seat.getMicStatus() == 6);
            if (free && !"0".equals(seat.getMicSeat()) && !seat.getMicSeat().equals(fromPlace.getMicSeat())) {
                freeSeats.add(seat);
            }
        }
        UserInfo user = fromPlace.getUser();
        // With no user on the source seat the name part is empty, leaving only the surrounding
        // text.
        tvTitle.setText("将" + (user == null ? "" : user.getNickName()) + "切换到");
        tvEmpty.setText("暂无空闲麦位");
        // The empty hint shows only when no seat passed the filter.
        tvEmpty.setVisibility(freeSeats.isEmpty() ? View.VISIBLE : View.GONE);

        rvSeats.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<MikePlaceBean, BaseViewHolder> adapter = new BaseQuickAdapter<MikePlaceBean, BaseViewHolder>(R.layout.item_chatroom_queue_line, freeSeats) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, MikePlaceBean item) {
                holder.setText(R.id.tv_queue_rank, seatName(item.getMicSeat()));
                // Listed seats can only be status 0 or 6, so status 6, an empty seat with speaking
                // forbidden, is the one case that gets its own label.
                holder.setText(R.id.tv_queue_name, item.getMicStatus() == 6 ? "空麦位(禁言)" : "空麦位");
                ((ImageView) holder.getView(R.id.civ_queue_head)).setImageResource(R.mipmap.app);
            }
        };
        rvSeats.setAdapter(adapter);
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The transfer starts before the popup is dismissed. The Subscriber in transfer is
                // neither kept nor unsubscribed, so its toasts can still appear after the popup is
                // gone.
                transfer(freeSeats.get(position).getMicSeat());
                dismiss();
            }
        });
        btCancel.setText("取消");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Seat "9" gets the guest seat label. Any other value is the number followed by the seat
     * suffix, e.g. "3" becomes "3号麦".
     */
    private static String seatName(String micSeat) {
        return "9".equals(micSeat) ? "嘉宾位" : micSeat + "号麦";
    }

    /**
     * Down from the old seat without moving anyone up into it, then up to the new seat as a
     * manager's move (type "1"). A refusal of either step is shown as the server's message.
     */
    private void transfer(String toSeat) {
        final UserInfo user = fromPlace.getUser();
        // If the source seat has no user by the time of the tap, nothing is sent.
        if (user == null) {
            return;
        }
        // Both requests target the room that ChatManagerUtils holds at the moment of the tap.
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        final String chatRoomId = baseInfoBean.getId();

        DownMicQueueApi downMicQueueApi = new DownMicQueueApi();
        Map<String, Object> downMap = new HashMap<>();
        downMap.put("ChatRoomId", chatRoomId);
        downMap.put("MicSeat", fromPlace.getMicSeat());
        downMap.put("AutoUpMic", false);
        downMap.put("DownMicType", "2");
        downMicQueueApi.setMap(downMap);

        final UpMicQueueApi upMicQueueApi = new UpMicQueueApi();
        Map<String, Object> upMap = new HashMap<>();
        upMap.put("ChatRoomId", chatRoomId);
        upMap.put("UserId", user.getUserId());
        // The whole UserInfo is sent as a JSON string built by fastjson, next to the plain UserId.
        upMap.put("UserInfo", JSON.toJSONString(user));
        upMap.put("MicSeat", toSeat);
        upMap.put("UpMicType", "1");
        upMicQueueApi.setMap(upMap);

        // Errors from each call go through onErrorResumeNext with ExceptionFunc, so they continue
        // as whatever that function emits. flatMap gates the second call: the up request is sent
        // only when isSuccess accepts the down response.
        downMicQueueApi.getObservable(HttpManager.getBaseRetrofit(downMicQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .flatMap(response -> {
                    if (isSuccess(response)) {
                        return upMicQueueApi.getObservable(HttpManager.getBaseRetrofit(upMicQueueApi))
                                .onErrorResumeNext(new ExceptionFunc());
                    }
                    // A refused or unreadable down response is passed on unchanged, so onNext
                    // reports the down step. Example: a down answer with ResultCode "5" skips the
                    // up request, and its ResultMsg is toasted.
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only when an error still ends the stream. A null message falls
                        // back to the fixed failure text.
                        e.printStackTrace();
                        IToast.show(e.getMessage() == null ? "切换失败" : e.getMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            // Only a ResultCode other than "0" is shown, so success stays silent.
                            // A body missing StatusData, ResultCode or ResultMsg is only logged,
                            // and the user sees nothing.
                            JSONObject statusObject = new JSONObject(response).getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * True only when the body parses and StatusData.ResultCode is exactly "0". Any JSONException,
     * whether from bad JSON or a missing key, gives false, which stops the up request. onNext then
     * meets the same parse failure and only logs it.
     */
    private static boolean isSuccess(String response) {
        try {
            return "0".equals(new JSONObject(response).getJSONObject("StatusData").getString("ResultCode"));
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales the popup in from its center when shown.
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }
}
