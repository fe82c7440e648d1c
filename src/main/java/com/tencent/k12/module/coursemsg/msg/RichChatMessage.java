/*
 * A ChatMessage built with argument 6 that holds nested messages in richItems. Because it is a
 * ChatMessage, ChatAdapter filters it and counts it as unread like plain chat.
 */
package com.tencent.k12.module.coursemsg.msg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RichChatMessage extends ChatMessage {

    public RichChatMessage() {
        super(6);
    }

    @Override
    public String toString() {
        // Prints the nested items in order through Arrays.toString, or the parent's text if
        // richItems has been set to null.
        if (richItems != null) {
            return Arrays.toString(richItems.toArray());
        } else {
            return super.toString();
        }
    }
    
    public List<BaseMessage> richItems = new ArrayList<BaseMessage>();
    
}
