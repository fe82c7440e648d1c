/*
 * Runs a text-command debug link between the app and a PC helper over a socket.
 * RunSocketServerOnce sets up the send handler and starts a thread running ServerListenTask, and
 * receiveLoop reads frames from a socket, each a 4-byte little-endian length followed by UTF-8
 * text. The first frame must be the hello text; only then is pcSocket set and onConnectedToPC
 * called. Later frames are split at the first space into a command and its data for the
 * IPCCommandListener. The outgoing init_, insert and send methods build space-separated commands
 * and post them to ioHandler, and they are dropped while pcSocket is null.
 */
package com.tencent.k12.kernel.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.InvalidParameterException;

public class AndroidToWindowsTransfer {

    static int rejectedCount = 0; //拒绝过的非授权连接
    /**
     * Set only by a successful handshake, and cleared when a body read ends early, when dispatch
     * fails or throws, or when a handshake is rejected; postBytes drops sends while it is null.
     */
    static Socket pcSocket = null;
    static boolean started = false;
    private static Handler ioHandler = null;
    private static IPCCommandListener commandListener = null; // 回调接口，用于处理收到的命令

    private static final String TAG = "ADDHelperBase";

    // 是否链接上PC端
    public static boolean isConnectedTOPC() {
        // Tells only whether pcSocket is set, not whether that socket is still open.
        if (pcSocket != null) {
            return true;
        } else {
            return false;
        }
    }

    public static void RunSocketServerOnce(IPCCommandListener l, Handler handler) {
        if (started) {
            return;
        }
        commandListener = l;
        started = true;
        if (handler == null) // 默认创建一个handler
        {
            // Without a caller handler, a new ADD_IO thread runs the posted SendBytesTask work off
            // the caller's thread.
            HandlerThread handlerThread = new HandlerThread("ADD_IO");
            handlerThread.start();
            ioHandler = new Handler(handlerThread.getLooper());
        } else {
            ioHandler = handler;
        }
        // 启动侦听线程
        Thread thread = new Thread(new ServerListenTask());
        thread.start();
    }

    /**
     * Reads frames from one socket until it is closed, each a 4-byte length header followed by
     * that many content bytes; I/O errors from the stream are thrown to the caller.
     */
    static void receiveLoop(Socket socket) throws IOException {
        boolean needHello = true; // 等待握手消息，第一个消息必须是Hello，不然就关闭连接
        InputStream is = socket.getInputStream();
        while (!socket.isClosed()) {
            byte[] readHead = new byte[4]; // 协议的头有4个字节，代表着进一步读取的数据大小
            // One read may return fewer than 4 bytes, or -1 at end of stream; either case closes
            // the socket.
            int readed = is.read(readHead);
            if (readed != 4) {
                Log.e(TAG, "Close Socket for read error :" + readed);
                socket.close();
                break;
            }
            int contentSize = 0; // 将4个字节按小端法解释为整数
            // Byte 3 is shifted in first and byte 0 last, so header bytes 0x10 0x27 0x00 0x00 give
            // 0x00002710 = 10000.
            for (int i = 3; i >= 0; --i) {
                contentSize <<= 8;
                contentSize |= (readHead[i] & 0xFF);
            }

            if (contentSize > 100000) { // 不应该有这么大的Package
                Log.e(TAG, "Close Socket for Package too big! Length:" + contentSize);
                socket.close();
                break;
            }

            byte[] content = new byte[contentSize];
            int offset = 0;
            // A read may return only part of the body, so this loops until contentSize bytes
            // arrive; on -1 it closes the socket, and the break leaves only this inner loop, with
            // the outer loop then ending at its isClosed check.
            while (offset < contentSize) {
                int readCount = is.read(content, offset, contentSize - offset);
                if (readCount == -1) {
                    socket.close();
                    pcSocket = null;
                    break;
                }
                offset += readCount;
            }

            if (needHello) // 收到第一条消息，验证是否是握手
            {
                String notify = new String(content, "UTF-8");
                // An indexOf of 0 means the frame must start with this text; anything after it is
                // accepted.
                if (notify.indexOf("author hello from android debug helper") == 0) {
                    pcSocket = socket; // 赋值表示成功握手
                    needHello = false;
                    if (commandListener != null) {
                        commandListener.onConnectedToPC();
                    }
                    Log.d(TAG, "Accept from trused PC");
                } else {
                    socket.close();
                    Log.d(TAG, "Accept from untrused port,close socket!");
                    pcSocket = null;
                    ++rejectedCount; // 拒绝的连接
                    break;
                }
            } else {
                try {
                    // dispatchPacket returns false only when no listener is set; that, or any
                    // exception from parsing or from the listener callbacks, closes the
                    // connection.
                    if (!dispatchPacket(content)) // 解析消息包
                    {
                        socket.close();
                        pcSocket = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.i(TAG, "windows transfer close socket");
                    socket.close();
                    pcSocket = null;
                }
            }
        }
    }

    // 初始化标题(这个函数遇到空格时会报错，因为不好解析)
    public static void init_SetTitle(String title) {

        // 判断合法性,title不能包含空格
        if (title.indexOf(' ') >= 0) {
            throw new InvalidParameterException("title不能包含空格！");
        }

        // Commands are space-separated text, so the title must be one token; a null title throws
        // NullPointerException at the check above, and nothing is sent before the handshake.
        sendCommand("set_title " + title);
    }

    //初始化控件(这个函数遇到空格时会报错，因为不好解析)
    public static void init_AddControl(String name, CONTROL_TYPE type, boolean defaultValue) {
        // 判断合法性,name不能包含空格
        if (name.indexOf(' ') >= 0) {
            throw new InvalidParameterException("name不能包含空格！");
        }
        String typeName = " unknow";
        if (type == CONTROL_TYPE.TYPE_BUTTON) {
            typeName = " button";
        } else if (type == CONTROL_TYPE.TYPE_CHECKBOX) {
            typeName = " checkbox";
        }
        // A null or unlisted type yields unknow; for example name mute, TYPE_CHECKBOX and true
        // send add_control mute checkbox true.
        sendCommand("add_control " + name + typeName + ((defaultValue ? " true" : " false")));
    }

    //初始化列表分类(这个函数遇到空格时会报错，因为不好解析)
    public static void init_AddListCategory(String name, boolean show) {
        // 判断合法性,name不能包含空格
        if (name.indexOf(' ') >= 0) {
            throw new InvalidParameterException("name不能包含空格！");
        }
        sendCommand("add_list_category " + name + (show ? " 2" : " 1"));
    }

    // 插入包到UI中,包括PB的显示(其中body是用Base64编码过)
    public static void insertPBTrafficToList(String category, String id, String title, ITEM_COLOR color, boolean withShellColor, String subTitle, String UTF8content, byte[] pbBody) {
        if (subTitle == null) {
            subTitle = ".";
        }
        // subTitle cannot be null here after the default above; category, id and UTF8content are
        // not checked for spaces.
        if (title.indexOf(' ') >= 0 || (subTitle != null && subTitle.indexOf(' ') >= 0)) {
            throw new InvalidParameterException("title不能包含空格！");
        }
        // Base64.DEFAULT adds line breaks to the encoded text; an empty pbBody encodes to an empty
        // string, which is replaced so the last field is not blank.
        String base64Buffer = Base64.encodeToString(pbBody, Base64.DEFAULT);
        if (base64Buffer.isEmpty())
        {
            base64Buffer = "<empty>";
        }
        int colorCode = colorCode(color);
        // The field order is category, id, title, color code, shell flag (2 with shell color, 1
        // without), subTitle, UTF8content and the Base64 body.
        sendCommand("insert_to_list_and_content_is_pb_bytes " + category + " " + id + " " + title + " " + colorCode + " " + ((withShellColor ? 2 : 1)) + " " + subTitle + " " + UTF8content + " " + base64Buffer);
    }

    // 插入包到UI中
    public static void insertToList(String category, String id, String title, ITEM_COLOR color, boolean withShellColor, String subTitle) {
        if (title.indexOf(' ') >= 0) {
            throw new InvalidParameterException("title不能包含空格！");
        }
        // Blank fields get placeholders so every slot of the command stays present; title is
        // checked before this defaulting, so a null title throws NullPointerException.
        id = TextUtils.isEmpty(id) ? "null" : id;
        title = TextUtils.isEmpty(title) ? "_" : title;
        subTitle = TextUtils.isEmpty(subTitle) ? "_" : subTitle;

        int colorCode = colorCode(color);
        sendCommand("insert_to_list " + category + " " + id + " " + title + " " + colorCode + " " + ((withShellColor ? 2 : 1)) + " " + subTitle);
    }

    // 获得颜色值
    private static int colorCode(ITEM_COLOR color) {
        int code = 0;
        switch (color) {
            case COLOR_ERROR:
                code = 2;
                break;
            case COLOR_WARRING:
                code = 1;
                break;
            case COLOR_EXTRA:
                code = 3;
                break;
            case COLOR_EXTRA2:
                code = 4;
                break;
            case COLOR_NORMAL:
                code = 0;
                break;
        }
        return code;
    }

    // 向输出窗口发送消息
    public static void sendMessageToOutput(String title) {
        sendCommand("output_message " + title);
    }
    //往PC端发送指令
    public static void sendCmdTOPC(String cmd, String body) {
        sendCommand(cmd + " " + body);
    }
    // 向PC端发送消息
    private static void sendCommand(String cmd) {
        // 发送事件
        try {
            postBytes(cmd.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 发送字节数组
    private static void postBytes(byte[] bytes) {
        // Commands are dropped silently when empty or while pcSocket is null, so commands issued
        // before the handshake are lost.
        if (bytes.length == 0 || pcSocket == null) {
            return;
        }
        ioHandler.post(new SendBytesTask(bytes));
    }

    // 从二进制数据包中解析消息
    private static boolean dispatchPacket(byte[] content) {
        String head = null;
        try {
            head = new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (commandListener == null) {
            Log.e(TAG, "没有callback");
            return false;
        }
        // A frame without a space is logged and ignored while the connection stays open; the text
        // __control_event__ mute check splits into cmd __control_event__ and data mute check.
        int index = head.indexOf(' ');
        if (index == -1) {
            Log.e(TAG, "未识别的命令");
            return true;
        }
        dispatchCommand(head.substring(0, index), head.substring(index + 1, head.length()));
        return true;
    }

    // 处理事件
    private static void dispatchCommand(String cmd, String data) {
        Log.i(TAG, "recv from pc:" + cmd + "data len:" + data.length());
        if (cmd.equals("__control_event__")) {
            // 按钮事件
            String[] array = data.split(" ");
            // Two tokens make a checkbox event: mute check gives (mute, true) and mute off gives
            // (mute, false); any other token count, such as play, passes the whole data with
            // false.
            if (array.length == 2) {
                // checked 事件
                commandListener.onRecvPCControlCommand(array[0], array[1].equals("check"));
            } else {
                commandListener.onRecvPCControlCommand(data, false);
            }
        } else {
            commandListener.onRecvPCCommand(cmd, data);
        }
    }

    // 定义一个回调接口，处理各种命令回调
    public interface IPCCommandListener {
        // 接受到某控件的事件
        void onRecvPCControlCommand(String controlName, boolean isChecked);
        /**
         * Receives every command other than __control_event__, with data being the text after the
         * first space.
         */
        void onRecvPCCommand(String cmd,String data);
        // 已经连接上Pc了
        void onConnectedToPC();
    }

    // 列表项颜色
    public enum ITEM_COLOR {
        COLOR_NORMAL, // 0
        COLOR_WARRING, // 1
        COLOR_ERROR, // 2
        COLOR_EXTRA, // 3
        COLOR_EXTRA2, // 4
        COLOR_EXTRA3, // 0
    }

    // 控件类型-按钮或者checkBox
    public enum CONTROL_TYPE {
        TYPE_BUTTON,
        TYPE_CHECKBOX,
    }
}
