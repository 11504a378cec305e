/*
 * Builds a seven-column grid the first time show is called. The grid has twenty emoticon cells
 * followed by one delete cell. An item click maps the position through keyAt and passes the
 * resulting key to whichever listener show set most recently. Later calls to show only replace the
 * listener and make the panel visible again.
 */
package com.dd373.game.audioroom.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;

/**
 * Emoji panel of the room's input bar: a grid of emoticon tags ("[name]") with a delete key at
 * the end. A tap hands the tag, or "/DEL" for the delete key, to the listener given to show().
 * The room offers no stickers, so setWithSticker only records the wish.
 */
public class EmoticonRoomPickerView extends LinearLayout {

    /**
     * Key reported for the delete cell.
     */
    public static final String DELETE_KEY = "/DEL";

    /**
     * Holds twenty tags. With the delete cell the grid has 21 cells, which fill three full rows of
     * seven.
     */
    private static final String[] EMOTICONS = {
            "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[流泪]", "[生气]", "[惊讶]",
            "[得意]", "[再见]", "[鼓掌]", "[点赞]", "[握手]", "[爱心]", "[玫瑰]",
            "[礼物]", "[蛋糕]", "[啤酒]", "[咖啡]", "[太阳]", "[月亮]"
    };

    private boolean withSticker;
    private IEmoticonSelectedListener listener;
    /**
     * Stays null until the first show, and that null check keeps the grid from being added twice.
     */
    private GridView gridView;

    public EmoticonRoomPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmoticonRoomPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * Fills the panel (once) and sends later taps to the listener.
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (gridView == null) {
            gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(new EmoticonAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener field is read at click time, so taps go to the listener passed
                    // in the latest show call, and to no one if that listener was null.
                    if (EmoticonRoomPickerView.this.listener != null) {
                        EmoticonRoomPickerView.this.listener.onEmojiSelected(keyAt(position));
                    }
                }
            });
            addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setVisibility(VISIBLE);
    }

    private static String keyAt(int position) {
        // Positions 0 to 19 return their tag; for example, position 3 gives the fourth tag.
        // Position 20, the last cell, and anything past it return DELETE_KEY.
        return position < EMOTICONS.length ? EMOTICONS[position] : DELETE_KEY;
    }

    private class EmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra one is the delete cell, which is placed after all the tags.
            return EMOTICONS.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return keyAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because every cell this adapter creates is a TextView.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Converts 40dp to pixels for the current screen; at a density of 2.0 the cell is
                // 80 pixels tall.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            String key = keyAt(position);
            // The delete cell shows a word label, while the listener still receives DELETE_KEY.
            textView.setText(DELETE_KEY.equals(key) ? "删除" : key);
            return textView;
        }
    }
}
