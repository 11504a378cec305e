/*
 * Waiting line for the seats, with a button to join it or leave it. The constructor registers the
 * pop as ChatRoomQueueProvider's queue callback; each queue change calls getRoomQueueData, and
 * refresh() copies the provider's line into the list, then sets the title, the empty text and the
 * button from whether the user is in it. The button leaves the line, shows a toast when the user
 * is not qualified, or calls GoWheat. getAudioTest decides that qualification and refreshes when
 * the answer comes. onDismiss drops the registration, but only while the provider still holds this
 * pop.
 */
package com.dd373.game.audioroom.weight.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.WheatMangerHelper;
import com.dd373.game.audioroom.interfaces.IQueueDataPopChangeCallback;
import com.dd373.game.audioroom.interfaces.IUserIsReceiveOrderCallBack;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Waiting line for the seats, shown when none is free: the users queued in order, and a button to
 * join the line or leave it. Joining goes through WheatMangerHelper.GoWheat (with no free seat the
 * request puts the user in the line). The list follows the room's queue while the pop is open.
 */
public class ChatRoomQueuePop extends BasePopupWindow implements IQueueDataPopChangeCallback {

    private final Activity mContext;
    private final boolean isGuest;
    private final WheatMangerHelper wheatMangerHelper;
    /**
     * Owned here and shared with the adapter, so refresh() clears and refills it in place rather
     * than replacing it.
     */
    private final List<MikePlaceBean> lineList = new ArrayList<>();
    private BaseQuickAdapter<MikePlaceBean, BaseViewHolder> adapter;
    private TextView tvTitle;
    private TextView tvEmpty;
    private Button btQueue;
    /**
     * Whether the user may go up to audition (试音); true until the check says otherwise.
     */
    private boolean canAudition = true;

    public ChatRoomQueuePop(Activity activity, boolean isGuest, WheatMangerHelper wheatMangerHelper) {
        super(activity);
        this.mContext = activity;
        this.isGuest = isGuest;
        this.wheatMangerHelper = wheatMangerHelper;
        setContentView(R.layout.layout_chatroom_queue_pop);
        setPopupGravity(Gravity.BOTTOM);
        // The provider keeps one callback; a pop built later takes its place.
        ChatRoomQueueProvider.getInstance().setIQueueDataPopChangeCallback(this);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        tvTitle = contentView.findViewById(R.id.tv_queue_title);
        tvEmpty = contentView.findViewById(R.id.tv_queue_empty);
        btQueue = contentView.findViewById(R.id.bt_queue);
        RecyclerView rvQueue = contentView.findViewById(R.id.rv_queue);
        rvQueue.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<MikePlaceBean, BaseViewHolder>(R.layout.item_chatroom_queue_line, lineList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, MikePlaceBean item) {
                // Rank shown from the row position: the first row shows "1".
                holder.setText(R.id.tv_queue_rank, String.valueOf(holder.getAdapterPosition() + 1));
                UserInfo user = item.getUser();
                // With no user the name is blank and no head picture is loaded.
                holder.setText(R.id.tv_queue_name, user == null ? "" : user.getNickName());
                if (user != null) {
                    GlideUtils.loadImageView(mContext, user.getAvatar(), (ImageView) holder.getView(R.id.civ_queue_head));
                }
            }
        };
        rvQueue.setAdapter(adapter);
        btQueue.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Decided from lineList as of the last refresh(): a user found in it leaves the
                // line.
                if (getSelfInLine() != null) {
                    wheatMangerHelper.goCancelLineQueue();
                } else if (!canAudition) {
                    ICommonToast.show("不具备该资质，无法上麦试音。");
                    return;
                } else {
                    // Passed as given, with isGuest choosing the kind of seat shown on the button.
                    wheatMangerHelper.GoWheat("1", isGuest);
                }
                // Closed before any answer comes; the line reaches the provider through its queue
                // callback.
                dismiss();
            }
        });
        // refresh() does nothing until the adapter exists, so the list is first filled here.
        refresh();
    }

    /**
     * In a dispatch room a user (not a guest) may join the line only when qualified to audition;
     * asks the server and keeps the answer for the button.
     */
    public void getAudioTest() {
        // Guests and rooms that are not dispatch rooms skip the check and may always join.
        if (isGuest || !wheatMangerHelper.getIsDispatchChatRoom()) {
            canAudition = true;
            return;
        }
        // The answer comes back later; it is kept in canAudition and the button is redrawn.
        wheatMangerHelper.getUserIsReceiveOrderUpWheat(new IUserIsReceiveOrderCallBack() {
            @Override
            public void isReceiveOrder(boolean isReceiveOrder) {
                canAudition = isReceiveOrder;
                // Does nothing if the view has not been created yet; onViewCreated then uses the
                // stored answer.
                refresh();
            }
        }, 1);
    }

    @Override
    public void getRoomQueueData(List<Entry<String, String>> queueDataList) {
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        lineList.clear();
        lineList.addAll(ChatRoomQueueProvider.getInstance().getLineInfoList());
        adapter.notifyDataSetChanged();
        // The title counts the users in line: with 3 queued it reads "排麦列表(3)".
        tvTitle.setText("排麦列表(" + lineList.size() + ")");
        tvEmpty.setText("暂无排麦");
        tvEmpty.setVisibility(lineList.isEmpty() ? View.VISIBLE : View.GONE);
        // A user in line can always leave, whatever canAudition says.
        if (getSelfInLine() != null) {
            btQueue.setText("取消排麦");
            btQueue.setEnabled(true);
        } else {
            btQueue.setText(isGuest ? "排嘉宾位" : "排麦");
            // A user not in line can join only when qualified; canAudition is true unless the
            // check said no.
            btQueue.setEnabled(canAudition);
        }
    }

    private MikePlaceBean getSelfInLine() {
        // The match is on user id; with no own user or no id the user counts as not in line.
        UserInfo self = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        if (self == null || self.getUserId() == null) {
            return null;
        }
        for (MikePlaceBean bean : lineList) {
            if (bean != null && bean.getUser() != null && self.getUserId().equals(bean.getUser().getUserId())) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cleared only if still this pop, so a newer pop's registration is not wiped.
        if (ChatRoomQueueProvider.getInstance().getIQueueDataPopChangeCallback() == this) {
            ChatRoomQueueProvider.getInstance().setIQueueDataPopChangeCallback(null);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom, where the pop sits, and back out the same way.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }
}
