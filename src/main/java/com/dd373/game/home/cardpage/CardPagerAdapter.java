/*
 * Pages through matched-companion cards. addCardItem appends EscortBeanItem data. instantiateItem
 * inflates one card per page and records its CardView in mViews at the page's index, and
 * destroyItem puts null back in that slot. ShadowTransformer reads these CardViews and
 * getBaseElevation to animate shadows and scale, so mViews and mData must stay the same length and
 * order.
 */
package com.dd373.game.home.cardpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.dd373.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配成功的陪玩师卡片，每页一张 CardView
 */
public class CardPagerAdapter extends PagerAdapter {

    /**
     * The largest card elevation is this many times the base; for example, a base of 2 px gives a
     * maximum of 16 px.
     */
    public static final float MAX_ELEVATION_FACTOR = 8;

    private final Activity mActivity;
    private final List<CardView> mViews = new ArrayList<>();
    private final List<EscortBeanItem> mData = new ArrayList<>();
    private float mBaseElevation;

    public CardPagerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void addCardItem(ArrayList<EscortBeanItem> items) {
        for (EscortBeanItem item : items) {
            // A null slot for each item keeps mViews aligned with mData by index before any page
            // is built.
            mViews.add(null);
            mData.add(item);
        }
        notifyDataSetChanged();
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * The card shown at position, or null while that page is not instantiated.
     */
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_match_escort_card, container, false);
        container.addView(view);
        EscortBeanItem item = mData.get(position);
        TextView voiceLength = view.findViewById(R.id.tv_card_voice_length);
        // The string is shown as given, followed by an "s"; for example, "15" shows as "15s".
        voiceLength.setText(item.getVoiceLength() + "s");
        CardView cardView = view.findViewById(R.id.card_view);
        // The first card built supplies the base elevation from its layout, and later cards reuse
        // it. A layout elevation of 0 keeps the base at 0, so every shadow the transformer sets is
        // 0 as well.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Set in advance so that the elevation ShadowTransformer sets, at most base × 8, never
        // goes above this maximum.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for destroyed pages, and
        // ShadowTransformer checks for that before touching a card.
        mViews.set(position, null);
    }
}
