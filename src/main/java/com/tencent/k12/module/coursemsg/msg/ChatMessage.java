package com.tencent.k12.module.coursemsg.msg;

/**
 * A text (type 0) or picture (type 1) chat row built from one MsgItem.
 */
public class ChatMessage extends BaseMessage {

    public ChatMessage(int msgType) {
        super(msgType);
    }

    public MsgItemDef.MsgItem item;

    // sender
    public String fromUin;
    public String nickName;
    // 2 teacher, 1 assistant, otherwise the member role
    public int role;
    public String extData;
    public String toUin;
    public int uidType;
    public int uinType;

    public int msgTime;
    public boolean isSent;
    public boolean isSendFailed;

    // picture rows: urls once known, and whether their fetch has started
    public String picUrl;
    public String thumbPicUrl;
    public boolean picRequested;

    // note rows: the screenshot file and its note id
    public String localPath;
    public long noteId;

}
