/*
 * Connects the app's network, push, data-report, event and JS-call traffic to a desktop debugging
 * tool over a socket link. The server starts only in debug builds, and only after setInAppProgress
 * has been called. Commands from the PC arrive through PCCommandListener and handlePcCommand,
 * which fill shared static tables: rspMapConfig maps command names to response classes,
 * virtualServerCmds lists commands to forward, and the modify-rule and replay maps describe field
 * edits and canned responses. OnSendPB and OnRevcPB read these tables to dump, rewrite or replace
 * packets. The tables are plain static fields with no locking.
 */
package com.tencent.k12.kernel.protocol;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.qq.jce.wup.UniAttribute;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AndroidDebugAndDevelopHelper {

    /**
     * Per-command lists of "path:value" rules applied to outgoing packets; this stays null until a
     * replay_and_modify_send command carries rules.
     */
    static Map<String, List<String>> sendModifyRules ;
    /**
     * Per-command rule lists for received packets; this stays null until a replay_and_modify_recv
     * command carries rules.
     */
    static Map<String, List<String>> recvModifyRules ;

    private final static boolean DEBUG = false;

    /**
     * Raw response bytes per command, decoded from Base64; when an entry exists, OnRevcPB uses it
     * in place of the real response.
     */
    static Map<String, byte[]> replayPackets ;

    private static boolean inAppProgress = false;
    /**
     * RunSocketServer returns early until this flag is set, so nothing listens before the app
     * marks itself in progress.
     */
    public static void setInAppProgress() {
        inAppProgress = true;
    }

    public interface IPCCommandListener {
        void OnRecvPCCommand(String cmd, String arg);
    }

    /**
     * Entries hold listeners weakly, so registering does not keep a listener alive; an entry whose
     * referent was collected stays here until it is removed.
     */
    static List<WeakReference<IPCCommandListener>> pcCommandListeners = new ArrayList<>();

    public static void RegeditPCCommandListener(IPCCommandListener listener) {
        pcCommandListeners.add(new WeakReference<>(listener));
    }

    /**
     * Compares by identity and removes every matching entry, so a listener registered twice is
     * fully dropped; passing null removes entries already cleared by the collector, because get()
     * then returns null.
     */
    public static void UnRegeditPCCommandListener(IPCCommandListener listener) {
        Iterator<WeakReference<IPCCommandListener>> it = pcCommandListeners.iterator();
        while (it.hasNext()) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
    }

    public static void SendMessageTOPC(String msg) {
        // The message is posted to the UI thread with a 200 ms delay rather than sent inline.
        ThreadMgr.postToUIThread(new MessageOutputTask(msg), 200);
    }

    // 虚拟server的命令字表
    static Set<String>  virtualServerCmds =  new HashSet<>();
    static byte[]       virtualServerRsp = null;
    static int          virtualServerRspCode = 0;
    static boolean      waitingVirtualServerRsp = false;
    static Object       rspLock = new Object();

    /**
     * Clears the previous response, then blocks the caller on rspLock for up to 6 seconds. It
     * returns whatever virtualServerRsp holds when the wait ends, or null if nothing was stored.
     * An interrupt only prints the stack trace, and the current value is still returned.
     */
    public static byte[] GetVirtualServerRsp() {
        virtualServerRsp = null;
        try {
            waitingVirtualServerRsp = true;
            synchronized (rspLock) {
                rspLock.wait(6 * 1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        byte[] ret = virtualServerRsp;
        virtualServerRsp = null;
        return ret;
    }

    public static int GetVirtualServerRspCode() {
        return virtualServerRspCode;
    }

    /**
     * Returns true only when the server is running, a PC is connected, a response map is loaded
     * and cmdName is in virtualServerCmds; otherwise it returns false. Before that decision, send
     * rules may rewrite packet fields, and a dump of the packet is listed on the PC in warning
     * colour.
     */
    public static boolean OnSendPB(String cmdName,int seqno,Object packet,byte[] packBuf,String context) {
        // The first call only starts the server and reports false, so the packet goes out
        // normally.
        if (!serverRunning) {
            RunSocketServer();
            return false;
        }
        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return false;
        }
        if (rspMapConfig.isEmpty()) {
            return false;
        }
        String debugString = "【send wns code:" + seqno + "callback:" + context;
        boolean bModify = false;
        // A null buffer selects the send-rule table; a non-null result means rules existed for
        // this command and the packet was re-serialized.
        byte[] modifyBuf = modifyPacket(cmdName,null,packet);
        bModify = (null != modifyBuf);
        if (bModify) {
            debugString = " send_modifyed!";
        }

        debugString += "】\n";
        String sendMsg = ObjectDumper.typeToString("", packet);

        AndroidToWindowsTransfer.insertToList("wns",context,cmdName, AndroidToWindowsTransfer.ITEM_COLOR.COLOR_WARRING, false,debugString + sendMsg);

        // Builds the prefix "req <cmd> " followed by the packed bytes; for cmd "a.b" (prefix "req
        // a.b ", 8 bytes) and a 3-byte body, the array is 11 bytes long.
        if (virtualServerCmds.contains(cmdName)) {
            byte[] out = ("req " + cmdName + " ").getBytes();
            byte[] sendPacket = new byte[out.length + packBuf.length];
            for (int i = 0; i < sendPacket.length; i ++) {
                if (i < out.length) {
                    sendPacket[i] = out[i];
                } else {
                    sendPacket[i] = packBuf[i-out.length];
                }
            }
            LogUtils.i(TAG,"请求virtual server 回复: " + cmdName);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the bytes the caller should use: the original buffer when nothing is set up or it
     * cannot be decoded, a replayed buffer, or a buffer re-serialized after receive rules.
     */
    public static byte[] OnRevcPB(String cmd,int code,byte[] recvBuf,String context,long usedTime) {
        if (!serverRunning) {
            RunSocketServer();
            return recvBuf;
        }
        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return recvBuf;
        }

        // A null or empty response is still reported, using a text message in place of a decoded
        // object.
        if (recvBuf == null || recvBuf.length<=0) {
            postRecvReport(cmd,"recvBuf 为空,无法解包",code,context,usedTime,recvBuf);
            return recvBuf;
        }

        byte[] buf = recvBuf;

        boolean bUseReplayPacket = false;
        // The assignment inside the condition sets buf to null when the map has no entry for cmd,
        // which is why the else branch restores recvBuf.
        if ((AndroidDebugAndDevelopHelper.replayPackets != null) && ((buf = AndroidDebugAndDevelopHelper.replayPackets.get(cmd)) != null)) {
            bUseReplayPacket = true;
            LogUtils.i(TAG,"replay pb:" + cmd);
        } else {
            buf = recvBuf;
        }
        // 首先检测此命令字的特殊回包结构
        String clsName = rspMapConfig.get(cmd);
        // Falls back to the last dot-separated segment and takes any config key that contains it
        // as a substring; e.g. "svc.GetInfo" matches "x.GetInfo" or "GetInfoEx". With several
        // matches, the last one in HashMap iteration order wins.
        if (clsName == null) {
            // 先使用末尾命令字进行匹配
            String[] tmp = cmd.split("\\.");
            if (tmp.length > 1) {
                String tailCmd = tmp[tmp.length - 1];
                for (String k : rspMapConfig.keySet()) {
                    if (k.indexOf(tailCmd) != -1) {
                        clsName = rspMapConfig.get(k);
                    }
                }
            }

            if (clsName == null) {
                SendMessageTOPC("cmd 【" + cmd + "】no_map_rsp_PBObject!");
                LogUtils.i(TAG,"cmd " + cmd + "no map rsp PBObject!");
                reportRecv(cmd, code, "\n找不到该命令的回包配置，无法解包",context, usedTime, buf.length);
                return buf;
            }
        }

        String rawClsName = clsName;
        Object instance = null;
        // Up to three attempts. After a failure, the last dot of the configured name becomes '$',
        // so "a.b.Outer.Inner" is retried as "a.b.Outer$Inner"; later attempts retry that same
        // name.
        for(int i=0;i<3;i++) {
            try {
                instance = Class.forName(clsName).newInstance();
                break;
            } catch (Exception e) {
                // 捕获异常之后寻找嵌套类的标识。pb的嵌套类getName()返回的是.形式的引用，而newInstance需要$符号
                int dot = rawClsName.lastIndexOf('.');
                if (dot > 0) {
                    clsName = clsName.substring(0,dot) + "$" + clsName.substring(dot + 1, clsName.length());
                }
            }
        }

        if (instance == null) {
            SendMessageTOPC("【错误！】解析[" + cmd + "]时无法创建名为"
                    + rawClsName + "的实例。请检查并修复<回包配置>该项目，然后重新连接再试。");
            reportRecv(cmd, code, "\n无法根据类名" + rawClsName + "创建类实例，无法解包。详情请查看输出",context, usedTime, buf.length);
            return buf;
        }

        Method m = null;
        if(instance != null){
            try {
                // The response class must expose a public mergeFrom(byte[]); without it the buffer
                // is returned undecoded and nothing is reported.
                m = instance.getClass().getMethod("mergeFrom", new Class[] { byte[].class });
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
        }

        if (m == null) {
            return buf;
        }

        // Decode errors are swallowed, so a partly filled instance can still be rewritten and
        // reported.
        try {
            m.invoke(instance, new Object[] { buf });
        } catch (Exception e) {
        }

        byte[] result = null;
		result = modifyPacket(cmd, buf, instance);
		// Real timing is reported only when the bytes were neither rewritten by rules nor
		// replayed; otherwise the time is -2 to mark the packet as altered.
		if ((buf == result) && bUseReplayPacket == false) {
			postRecvReport(cmd,instance,code,context,usedTime,result);
		} else {
			postRecvReport(cmd,instance,code,context,-2,result);
		}
        return result;
    }

    private static void postRecvReport(String cmd,Object packet,int code,String context,long usedTime,byte[] packBuf) {
        RawDataReceiveTask task = new RawDataReceiveTask(cmd,code,packet,context,usedTime,packBuf);
        // Formatting and listing happen on ThreadMgr's sub-thread handler, not on the calling
        // thread.
        ThreadMgr.getInstance().getSubThreadHandler().post(task);
    }

    /**
     * Lists each key=value pair, then appends the Base64 of the encoded attribute after "[raw]:";
     * flag 0 is Base64.DEFAULT, which wraps lines. Each value must be a CharSequence, or the cast
     * throws.
     */
    public static void onRevcCSPush(String cmdName, UniAttribute uniAttribute)
    {

        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        Set<String> keySet = uniAttribute.getKeySet();
        Iterator<String> it = keySet.iterator();
        while(it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            sb.append((CharSequence) uniAttribute.get(key));
            sb.append("\n");
        }

        sb.append("\n\n[raw]:");

        String rawData = Base64.encodeToString(uniAttribute.encode(), 0);
        sb.append(rawData);

        AndroidToWindowsTransfer.insertToList("wns",null,"CSPUSH:" + cmdName, AndroidToWindowsTransfer.ITEM_COLOR.COLOR_EXTRA,false, sb.toString());
    }

    public static void onDataReport(String cmd,Map<String, String> param)
    {
        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Writes one key=value pair per line, in the map's iteration order.
        Iterator<String> it = param.keySet().iterator();
        while(it.hasNext()) {
            String key = it.next();
            sb.append(key);
            sb.append("=");
            sb.append(param.get(key));
            sb.append("\n");
        }

        String msg = sb.toString();
        AndroidToWindowsTransfer.insertToList("data_report",null,cmd, AndroidToWindowsTransfer.ITEM_COLOR.COLOR_NORMAL, false, msg);
    }

    /**
     * The direction comes from recvBuf: null means send. It returns recvBuf unchanged (null for
     * sends) when the table is missing, the command has no rules, or toByteArray is absent;
     * otherwise it returns the re-serialized bytes. Rules run in stored order, so a later rule for
     * the same field wins.
     */
    private static byte[] modifyPacket(String cmdName, byte[] recvBuf, Object packet) {
        byte[] result = recvBuf;
        if (recvBuf != null && AndroidDebugAndDevelopHelper.recvModifyRules == null){
            return result;
        }

        if (recvBuf == null && AndroidDebugAndDevelopHelper.sendModifyRules == null) {
            return result;
        }

        List<String> modifyRules = null;
        if (recvBuf != null) {
            modifyRules =  AndroidDebugAndDevelopHelper.recvModifyRules.get(cmdName);
        } else {
            modifyRules = AndroidDebugAndDevelopHelper.sendModifyRules.get(cmdName);
        }

        if (modifyRules == null){
            return result;
        }

        for(String rule : modifyRules){
            applyFieldModify(packet,rule);
        }
        Method m = null;
        byte[] modifyResult = null;
        try{
            m= packet.getClass().getMethod("toByteArray");
            modifyResult = (byte[]) m.invoke(packet);
        }catch (Exception e){
            // 某些pb类不带这个接口
            LogUtils.e(TAG,"modify pb call toByteArray faile!");
            return result;
        }
        result = modifyResult;
        return result;
    }

    /**
     * A rule is "path:value", where path is public field names joined by dots, each optionally
     * indexed as name[i]. For example, "body.items[2].name:abc" reads field body, then items,
     * calls get(2), reads field name, then calls set("abc"). Only the text between the first and
     * second colon is used as the value.
     */
    private  static  void applyFieldModify(Object target,String rule){
        String []elements = rule.split(":");
        if(elements.length<2){
            // 配置不正确。
            return;
        }

        String []fieldNames = elements[0].split("\\.");

        // Covers a path made only of dots, which splits to an empty array.
        if(fieldNames.length == 0){
            fieldNames = new String[]{elements[0]};
        }

        Field curField = null;
        Object curObject = target;
        for(String fieldName : fieldNames){
            if (fieldName.isEmpty()){
                continue;
            }

            try {
                int leftBraceIndex = fieldName.indexOf('[');

                // Requires at least one character before '['; a segment starting with '[' is
                // looked up as a plain field name.
                if (leftBraceIndex > 0){
                    Field repeatedField = curObject.getClass().getField(fieldName.substring(0,leftBraceIndex));
                    curObject = repeatedField.get(curObject);

                    leftBraceIndex += 1;
                    int rightBraceIndex = fieldName.indexOf(']');
                    String indexStr =
                            fieldName.substring(leftBraceIndex, rightBraceIndex);
                    Method get = curObject.getClass().getMethod("get",int.class);
                    // 使用索引代替它
                    curObject = get.invoke(curObject,Integer.valueOf(indexStr));
                    continue;
                }
                curField = curObject.getClass().getField(fieldName);
                curObject = curField.get(curObject);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if(curObject == null){
            return;
        }

        // Tries set(String), then set(int), then set(long). "5000000000" fails Integer.valueOf and
        // succeeds as a long; a non-numeric value for a non-string field ends in the assertion.
        Method m;
        try {
            // 尝试调用字符串赋值
            m = curObject.getClass().getMethod("set", String.class);
            Object targetObject = curObject;
            m.invoke(targetObject, elements[1]);

        } catch (Exception e1) {
            try {
                // 尝试调用Integer赋值
                m = curObject.getClass().getMethod("set", int.class);
                m.invoke(curObject, Integer.valueOf(elements[1]));
            } catch (Exception e2) {

                try {
                    // 尝试调用long赋值
                    m = curObject.getClass().getMethod("set", long.class);
                    m.invoke(curObject, Long.valueOf(elements[1]));
                } catch (Exception e3) {
                    // 其他类型不支持
                    LogUtils.assertCondition(false,TAG, "unsupport type:" + curObject.getClass());
                    return;
                }
            }
        }
    }

    static PowerManager.WakeLock 	wakeLock;
    static boolean serverRunning = false;
    /**
     * Maps full command names to class names of their response messages; loadRspConfig clears and
     * refills it.
     */
    static Map<String, String> rspMapConfig = new HashMap<String, String>();

    /**
     * The list colour is normal for code 0 and the error colour otherwise; obj may be a plain
     * message string instead of a decoded packet.
     */
    static void reportRecv(String cmd, int code,Object obj, String context,long usedtime,long buflen){
        String time = cmd + "【recv wns code:"+ code + " use time:" + usedtime + " packege len:" + buflen + "】\n";
        String sendMsg = ObjectDumper.typeToString("",obj);
        // usedtime and buflen are shown as text in the header line only.
        AndroidToWindowsTransfer.insertToList("wns",context, cmd,
                code == 0? AndroidToWindowsTransfer.ITEM_COLOR.COLOR_NORMAL : AndroidToWindowsTransfer.ITEM_COLOR.COLOR_ERROR, true,time + sendMsg);
    }

    public static void onEvenMgrNotify(String key,Object param)
    {
        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return;
        }

        // Dumps the event parameter under the label "info" to the event_mgr list.
        String sendMsg = ObjectDumper.typeToString("info",param);
        AndroidToWindowsTransfer.insertToList("event_mgr",null,key, AndroidToWindowsTransfer.ITEM_COLOR.COLOR_NORMAL, false, sendMsg);
    }

    public static void onJSCall(String key,String func,String url,boolean bToELder)
    {

        if (!AndroidToWindowsTransfer.isConnectedTOPC()) {
            return;
        }

        AndroidToWindowsTransfer.ITEM_COLOR color;
        // The same flag picks the colour and is passed on as insertToList's boolean argument.
        if (bToELder) { // 发往长者
            color = AndroidToWindowsTransfer.ITEM_COLOR.COLOR_NORMAL;
        } else {
            color = AndroidToWindowsTransfer.ITEM_COLOR.COLOR_EXTRA3;
        }

        AndroidToWindowsTransfer.insertToList("js_call",url,key, color, bToELder, func);
    }

    public static void RunSocketServer() {
        if(!BuildDef.debug){
            return;
        }

        if (!inAppProgress) {
            return;
        }

        if (serverRunning) {
            return;
        }
        // The flag is set before starting, so repeated calls from OnSendPB and OnRevcPB do not
        // start the server again.
        serverRunning = true;

        AndroidToWindowsTransfer.RunSocketServerOnce(new PCCommandListener(),null);
    }


    /**
     * Expects one "command className" pair per line, separated by a single space. "a.b.Cmd
     * com.x.Rsp" is accepted; "a b c" is reported to the PC unless the line is four characters or
     * shorter.
     */
    private static void loadRspConfig(String cmds) {
        rspMapConfig.clear();
        String retStr = cmds;

        String[] mapItems = retStr.split("\n");
        for (String item : mapItems) {
            String[] session = item.split(" ");
            if (session.length == 2) {
                rspMapConfig.put(session[0], session[1]);
            } else {
                if (item.length() > 4) {
                    SendMessageTOPC("无法解析回包配置: " + item);
                }
            }
        }
        LogUtils.i(TAG,"初始化回包解包配置表完毕。成功配置的表项数:" + rspMapConfig.size());

        // The greeting includes the number of table entries that were just loaded.
        sendHelloToPC();
    }

    private static void sendHelloToPC() {
        // Without phone permission, no greeting is sent.
        if (! PermissionsDispatcher.checkSelfPermission(AppRunTime.getInstance().getApplication(), PermissionsDispatcher.PHONE_PERMISSIONS)){

        }
        else{
            try {
                Application app = AppRunTime.getInstance().getApplication();
                // Reads the device id through TelephonyManager, which is why the phone permission
                // check comes first.
                TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();

                String info = "Hello From APP! appVer:["
                        + VersionUtils.getVersionName()
                        + "] RecvConfigCount:["
                        + rspMapConfig.size()
                        + "] Imei: "
                        + deviceId
                        + "\n";

                SendMessageTOPC(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String TAG = "ADDHelper";

    /**
     * Routes PC commands. rsp_map reloads the response table. map replaces the virtual-server
     * command set with space-separated names. The replay and modify commands add entries to their
     * tables. replay_cs_push posts an EmptyTask. Any other command goes to the UI thread as a
     * PCCommandDispatchTask.
     */
    static void handlePcCommand(String cmd, String arg) {
        if (cmd.equals("rsp_map")) {
            loadRspConfig(arg);
        } else if (cmd.equals("map")) {// 配置虚拟server命令字
            virtualServerCmds.clear();
            String[] items = arg.split(" ");
            for(String item:items) {
                virtualServerCmds.add(item);
            }
            LogUtils.i(TAG,"初始化virtual server 命令字个数:" + virtualServerCmds.size());
            SendMessageTOPC("virtual server transpond cmd count:" + virtualServerCmds.size());
        } else if(cmd.equals("replay_and_modify_send")){
            String[] items = arg.split(" ");
            String cmdName = items[0];
            // modify 可选参数，判断一下是否存在。
            if(items.length > 1 && items[1].indexOf(':') > 0){
                // 初始化发送修改包配置。
                String[] rules = items[1].split(";");
                if(AndroidDebugAndDevelopHelper.sendModifyRules == null){
                    AndroidDebugAndDevelopHelper.sendModifyRules = new HashMap<String, List<String>>();
                }
                List<String> ruleList = new ArrayList<String>();
                ruleList.addAll(Arrays.asList(rules));
                List<String> oldRuleList = AndroidDebugAndDevelopHelper.sendModifyRules.get(cmdName);
                if (oldRuleList != null){
                    oldRuleList.addAll(ruleList);
                }else{
                    oldRuleList = ruleList;
                }
                AndroidDebugAndDevelopHelper.sendModifyRules.put(cmdName,oldRuleList);
                LogUtils.i(TAG,"modify send package:" + cmdName );
                SendMessageTOPC("成功设置 modify send package:" + cmdName );
            }
        } else if (cmd.equals("replay_and_modify_recv")) {
            String[] items = arg.split(" ");
            String cmdName = items[0];
            // replay 可选参数。判断一下是否存在
            if(items.length > 2){
                if (AndroidDebugAndDevelopHelper.replayPackets == null) {
                    AndroidDebugAndDevelopHelper.replayPackets = new HashMap<String, byte[]>();
                }

                // 初始化此回包的replay数据包。
                String base64Buf = items[items.length-1];
                byte[] base64Bytes = base64Buf.getBytes();

                // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
                AndroidDebugAndDevelopHelper.replayPackets.put(cmdName,Base64.decode(base64Bytes, Base64.DEFAULT));

                LogUtils.i(TAG,"replay package:" + cmdName);
            }
            // modify 可选参数，判断一下是否存在。
            if(items.length > 1 && items[1].indexOf(':') > 0){
                // 初始化接收修改包配置。
                String[] rules = items[1].split(";");
                if(AndroidDebugAndDevelopHelper.recvModifyRules == null){
                    AndroidDebugAndDevelopHelper.recvModifyRules = new HashMap<String, List<String>>();
                }
                List<String> ruleList = new ArrayList<String>();
                ruleList.addAll(Arrays.asList(rules));
                List<String> oldRuleList = AndroidDebugAndDevelopHelper.recvModifyRules.get(cmdName);
                if (oldRuleList != null){
                    oldRuleList.addAll(ruleList);
                }else{
                    oldRuleList = ruleList;
                }
                AndroidDebugAndDevelopHelper.recvModifyRules.put(cmdName,oldRuleList);
                LogUtils.i(TAG,"modify package:" + cmdName);
            }

            // The confirmation is sent even when neither replay nor rules were accepted.
            SendMessageTOPC("成功设置modify/replay recv package:" + cmdName );
        } else if (cmd.equals("replay_cs_push")) {
            ThreadMgr.postToUIThread(new EmptyTask());
        } else {
            PCCommandDispatchTask task = new PCCommandDispatchTask(cmd, arg);
            ThreadMgr.postToUIThread(task);
        }

    }
}
