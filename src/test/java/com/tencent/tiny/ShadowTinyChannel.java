package com.tencent.tiny;

import android.content.SharedPreferences;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbwnsproxy.pbwnsproxy;
import com.tencent.wns.service.ServerHook;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Tiny SDK's native long connection (libTiny), which the JVM can't load: a channel
 * opens at once, and each request is handed to the server stand-in behind ServerHook on a worker
 * thread, its answer or error coming back through the channel's own onMessage / onError. The device's
 * id (GUID) is made at its first use and kept in the app's preferences, one per install.
 */
@Implements(TinyChannel.class)
public class ShadowTinyChannel {
    private static final AtomicLong SEQ = new AtomicLong();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @RealObject
    private TinyChannel realChannel;
    private boolean opened;

    @Implementation
    protected static boolean loadSo() {
        ReflectionHelpers.setStaticField(TinyChannel.class, "soLoaded", true);
        return true;
    }

    @Implementation
    protected long jfCreateChannel(int type) {
        return 1;
    }

    @Implementation
    protected void jfOpen(long channel, String url, String extraHeaders, int appId, String uid, String appVersion,
                          String tinyCacheDir) {
        opened = true;
        WORKER.execute(() -> ReflectionHelpers.callInstanceMethod(realChannel, "onOpen"));
    }

    @Implementation
    protected boolean jfIsOpened(long channel) {
        return opened;
    }

    @Implementation
    protected boolean jfIsConnected(long channel) {
        return opened;
    }

    @Implementation
    protected void jfClose(long channel) {
        opened = false;
    }

    @Implementation
    protected String jfGetGuid(long channel) {
        synchronized (ShadowTinyChannel.class) {
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tiny", 0);
            String guid = prefs.getString("guid", null);
            if (guid == null) {
                guid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("guid", guid).commit();
            }
            return guid;
        }
    }

    @Implementation
    protected long jfSendMsg(long channel, final String cmd, String extraHeader, final byte[] data) {
        final long seqNo = SEQ.incrementAndGet();
        WORKER.execute(() -> {
            try {
                byte[] answer = ServerHook.call(cmd, data);
                if (cmd.startsWith("k12proxy.")) {
                    proxyResult(answer);
                }
                ReflectionHelpers.callInstanceMethod(realChannel, "onMessage", ClassParameter.from(long.class, seqNo),
                        ClassParameter.from(String.class, cmd), ClassParameter.from(byte[].class, answer));
            } catch (ServerHook.Failure f) {
                ReflectionHelpers.callInstanceMethod(realChannel, "onError", ClassParameter.from(long.class, seqNo),
                        ClassParameter.from(String.class, cmd), ClassParameter.from(int.class, 0),
                        ClassParameter.from(int.class, f.code), ClassParameter.from(String.class, f.getMessage()),
                        ClassParameter.from(byte[].class, new byte[0]));
            }
        });
        return seqNo;
    }

    /** The proxy's failed result comes as the channel's error, as the Tiny gateway reports it. */
    private static void proxyResult(byte[] answer) throws ServerHook.Failure {
        pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
        try {
            rsp.mergeFrom(answer);
        } catch (InvalidProtocolBufferMicroException e) {
            throw new ServerHook.Failure(-1, e.getMessage());
        }
        if (rsp.head.uint32_result.get() != 0) {
            throw new ServerHook.Failure(rsp.head.uint32_result.get(), rsp.head.string_err_msg.get());
        }
    }
}
