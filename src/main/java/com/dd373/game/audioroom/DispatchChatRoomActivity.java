/*
 * Supplies a new DispatchChatRoomFragment to BaseChatRoomActivity through getChatRoomFragment, the
 * only behavior this subclass adds.
 */
package com.dd373.game.audioroom;

import com.dd373.game.audioroom.fragment.BaseChatRoomFragment;
import com.dd373.game.audioroom.fragment.DispatchChatRoomFragment;

public class DispatchChatRoomActivity extends BaseChatRoomActivity {
    @Override
    public BaseChatRoomFragment getChatRoomFragment() {
        return new DispatchChatRoomFragment();
    }
}
