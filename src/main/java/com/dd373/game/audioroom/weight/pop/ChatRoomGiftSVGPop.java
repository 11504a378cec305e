/*
 * Plays an SVGA gift animation from a URL in a transparent, centered, high-priority popup that
 * does not take focus. goShowSvgPop parses the URL asynchronously; on success it plays the
 * animation and opens the popup if it is not already open. The popup is dismissed on a parse
 * error, a malformed URL, or when playback finishes. The parser and image view are created in
 * onViewCreated, so that must have run before goShowSvgPop is called.
 */
package com.dd373.game.audioroom.weight.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dd373.game.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import razerdp.basepopup.BasePopupWindow;

public class ChatRoomGiftSVGPop extends BasePopupWindow {

    private Context mContent;

    private SVGAImageView mSVGAView;
    private SVGAParser parser;


    public ChatRoomGiftSVGPop(Context context) {
        super(context);
        this.mContent = context;
        setPriority(Priority.HIGH);
        setContentView(R.layout.layout_chatroom_giftsvg_pop);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        // Touches outside do not dismiss the popup, while outside touchability is enabled so
        // touches can pass to the views behind it.
        setOutSideDismiss(false);
        setOutSideTouchable(true);
    }
    @Override
    public void onViewCreated(@NonNull View view) {
        // Non-focusable, so the popup does not take key or input focus from the screen underneath.
        getPopupWindow().setFocusable(false);
        mSVGAView = view.findViewById(R.id.image);
        if (parser==null){
            parser = new SVGAParser(mContent);
        }
    }

    /**
     * Every touch is intercepted by the popup and then reported as unhandled in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return false;
    }


    public void goShowSvgPop(String svgUrl){

        try {
            parser.parse(new URL(svgUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    mSVGAView.setImageDrawable(drawable);
                    mSVGAView.startAnimation();

                    // Only shows when not already visible, so back-to-back gifts reuse the open
                    // popup and just swap the drawable.
                    if (!isShowing())showPopupWindow();
                }

                @Override
                public void onError() {
                    dismiss();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dismiss();
        }

        // Only onFinished acts: it closes the popup when playback ends; the other callbacks are
        // left empty.
        mSVGAView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
               dismiss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

    }
}
