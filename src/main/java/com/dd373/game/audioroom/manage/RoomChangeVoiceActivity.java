/*
 * Displays the activity_room_change_voice layout with no further views, state or event handling.
 */
package com.dd373.game.audioroom.manage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dd373.game.R;

public class RoomChangeVoiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_change_voice);

    }


}
