/*
 * Drives ProtocolManager through a fake executor that replies on the spot, so each test can check
 * what was sent and what reached the listener. A request is built by fetchRequest, given to the
 * manager with execute or executeWithCache, and handed to the Transport registered under
 * WnsRequest.PROTOCOL. Transport keeps the outgoing bytes and authority and answers with preset
 * bytes and a result code, or with an error. Result records whichever listener method ran. The
 * last test checks, apart from the manager, that an OfflineRequest rebuilt from its cache keeps
 * the fields set on it.
 */
package com.tencent.edu.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.proto.pb.PbFetchMissPushMsg;
import com.tencent.edu.proto.wns.AuthType;
import com.tencent.edu.proto.wns.WnsRequest;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IRequestExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolManagerTest {

    /** Answers every request with the bytes it was given, or with a transport error. */
    static class Transport implements IRequestExecutor {
        /**
         * Holds the body of the last request so a test can decode it and check the fields that
         * went out.
         */
        byte[] sent;
        String authority;
        byte[] answer;
        int resultCode;
        int errorCode;

        @Override
        public void execute(ICSRequest request, IExecuteListener listener) {
            sent = request.getByteData();
            authority = request.getAuthority();
            // The error branch is checked first, so once errorCode is non-zero the answer and
            // resultCode are never used.
            if (errorCode != 0) {
                listener.onError(errorCode, "timeout");
            } else {
                listener.onReceived(resultCode, "", answer);
            }
        }
    }

    /**
     * Records what the manager passed to the listener; onError fills only errorCode, so the other
     * fields show whether onReceived ran.
     */
    static class Result<T> implements ICSRequestListener<T> {
        /**
         * Starts at Integer.MIN_VALUE, a code no reply in these tests uses, so an unchanged value
         * proves onReceived was never called.
         */
        int code = Integer.MIN_VALUE;
        String msg;
        T response;
        int errorCode;

        @Override
        public void onReceived(int resultCode, String resultMsg, T response) {
            code = resultCode;
            msg = resultMsg;
            this.response = response;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
        }
    }

    /**
     * JUnit creates a new test instance for every test method, so each test starts with its own
     * manager that has no executor registered and a Transport with all-zero settings.
     */
    private final ProtocolManager manager = new ProtocolManager();
    private final Transport transport = new Transport();

    @Before
    public void setUp() {
        // Runs before every test so the framework has an application attached before the manager
        // is used.
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "test", false);
    }

    /**
     * Builds the same kind of request every time, with only the max sequence number changing; the
     * response class tells the manager what type to decode the reply bytes into.
     */
    private static WnsRequest<PbFetchMissPushMsg.FetchMissPushMsgRsp> fetchRequest(long maxSeq) {
        PbFetchMissPushMsg.FetchMissPushMsgReq req = new PbFetchMissPushMsg.FetchMissPushMsgReq();
        req.int64_max_msg_seq_no.set(maxSeq);
        return new WnsRequest<>(AuthType.WithAuth, "FetchMissPushMsg", req, PbFetchMissPushMsg.FetchMissPushMsgRsp.class);
    }

    @Test
    public void wnsRequestIsEncodedSentAndItsResponseDecoded() throws Exception {
        PbFetchMissPushMsg.PushBizMsg msg = new PbFetchMissPushMsg.PushBizMsg();
        msg.int64_msg_seq_no.set(42);
        PbFetchMissPushMsg.FetchMissPushMsgRsp rsp = new PbFetchMissPushMsg.FetchMissPushMsgRsp();
        rsp.push_biz_msg.add(msg);
        transport.answer = rsp.toByteArray();
        manager.registerExecutor(WnsRequest.PROTOCOL, transport);

        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> result = new Result<>();
        // Nothing is idled or awaited after this call, so the test expects the listener to have
        // run before execute returns.
        manager.execute(fetchRequest(7), result, null);

        // The authority the executor sees is expected to be the command name with a leading "1".
        assertEquals("1FetchMissPushMsg", transport.authority);
        PbFetchMissPushMsg.FetchMissPushMsgReq sent = new PbFetchMissPushMsg.FetchMissPushMsgReq();
        // Parsing the captured bytes back shows that the request body, not just its command,
        // reached the executor.
        sent.mergeFrom(transport.sent);
        assertEquals(7, sent.int64_max_msg_seq_no.get());
        assertEquals(0, result.code);
        assertEquals(42, result.response.push_biz_msg.get().get(0).int64_msg_seq_no.get());
    }

    /**
     * Encodes a response holding one message whose sequence number is seq; tests read that number
     * back to tell which reply the listener got.
     */
    private static byte[] answerWithSeq(long seq) {
        PbFetchMissPushMsg.PushBizMsg msg = new PbFetchMissPushMsg.PushBizMsg();
        msg.int64_msg_seq_no.set(seq);
        PbFetchMissPushMsg.FetchMissPushMsgRsp rsp = new PbFetchMissPushMsg.FetchMissPushMsgRsp();
        rsp.push_biz_msg.add(msg);
        return rsp.toByteArray();
    }

    @Test
    public void aReplyWithAnErrorCodeIsNotServedFromTheCacheAsASuccess() {
        manager.registerExecutor(WnsRequest.PROTOCOL, transport);
        transport.resultCode = 1001;
        transport.answer = answerWithSeq(42);
        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> failed = new Result<>();
        // Both calls ask for the same command with the same sequence number 5 and the same 60
        // passed to executeWithCache.
        manager.executeWithCache(fetchRequest(5), failed, null, 60);
        assertEquals(1001, failed.code);

        transport.resultCode = 0;
        transport.answer = answerWithSeq(43);
        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> retried = new Result<>();
        // If the 1001 reply had been cached, this identical request would be answered with
        // sequence 42 and code 1001 instead of 43 and 0.
        manager.executeWithCache(fetchRequest(5), retried, null, 60);
        assertEquals(0, retried.code);
        assertEquals(43, retried.response.push_biz_msg.get().get(0).int64_msg_seq_no.get());
    }

    @Test
    public void failuresReachTheListener() {
        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> unknown = new Result<>();
        // No executor is registered yet, so the manager has to answer on its own; the test expects
        // code -1 and a message naming the protocol.
        manager.execute(fetchRequest(1), unknown, null);
        assertEquals(-1, unknown.code);
        assertEquals("not support protocol:wns", unknown.msg);

        manager.registerExecutor(WnsRequest.PROTOCOL, transport);
        // These two bytes do not parse as a response, so the listener is expected to get code
        // -9001 and no response object.
        transport.answer = new byte[]{(byte) 0xff, 0x01};
        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> undecodable = new Result<>();
        manager.execute(fetchRequest(1), undecodable, null);
        assertEquals(-9001, undecodable.code);
        assertNull(undecodable.response);

        // Once errorCode is set, the call fails in the transport before any reply bytes are read.
        transport.errorCode = -504;
        Result<PbFetchMissPushMsg.FetchMissPushMsgRsp> transportError = new Result<>();
        manager.execute(fetchRequest(1), transportError, null);
        assertEquals(-504, transportError.errorCode);
        // code still holding the sentinel shows that a transport error reaches only onError and is
        // not turned into a reply.
        assertEquals(Integer.MIN_VALUE, transportError.code);
    }

    @Test
    public void anOfflineRecordKeepsItsAccountBesideItsRequestId() {
        OfflineRequest record = new OfflineRequest();
        record.setUin("10001");
        record.setToken("FetchMissPushMsg_7");
        // Rebuilding from getCache must keep both the account and the request id, so the two
        // fields travel together in the cached form.
        OfflineRequest stored = new OfflineRequest(record.getCache());
        assertEquals("10001", stored.getUin());
        assertEquals("FetchMissPushMsg_7", stored.getToken());
    }
}
