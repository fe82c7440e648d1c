/*
 * Collects pushed course messages for one course, drops repeats, queues them and hands them to
 * listeners through per-course events; it also builds and sends outgoing chat messages. onPushMsg
 * checks each entry's key against seenPairs, then appends it to pendingPairs and trims the queue
 * once it reaches its limit. flushPendingPairs drains a small batch into delayed notify tasks, and
 * removeExpiredPairs forgets old keys so the seen map stays bounded. Both run from the two
 * UI-thread tasks scheduled in the constructor and cancelled by stop(), and listeners subscribe to
 * event names built from the course id.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbcoursemsg.PbCourseMsg;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MsgSession {
	private final String logTag = "MsgSession";

	public MsgSession(int courseId) {
        this.courseId = courseId;
		// Event names embed the course id, e.g. course 42 gives "ev_MsgSession_42", so listeners
		// are registered per course.
		msgComeEventName = MsgComeEventListener.eventPrefix + courseId;
		selfMsgComeEventName = SelfMsgComeEventListener.selfEventPrefix + courseId;

		// These are first-run delays: flushTask is posted 1.4 s and cleanupTask 15 s after
		// construction, and stop() removes both from the UI handler.
		ThreadMgr.getInstance().getUIThreadHandler().postDelayed(flushTask, 1400);
		ThreadMgr.getInstance().getUIThreadHandler().postDelayed(cleanupTask, 15 * 1000);
	}

	public void addOnSelfMsgComeListener(SelfMsgComeEventListener l) {
		EventMgr.getInstance().addEventObserver(selfMsgComeEventName, l);
	}

	public void delOnSelfMsgComeListener(SelfMsgComeEventListener l) {
		EventMgr.getInstance().delEventObserver(selfMsgComeEventName, l);
	}

	public void addOnMsgComeListener(MsgComeEventListener l) {
		EventMgr.getInstance().addEventObserver(msgComeEventName, l);
	}

	public void delOnMsgComeListener(MsgComeEventListener l) {
		EventMgr.getInstance().delEventObserver(msgComeEventName, l);
	}

	public void stop() {
		ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(flushTask);
		ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(cleanupTask);
	}

	/**
	 * Dedup key for pushed entries: a non-zero seq decides identity, otherwise the uid does; e.g.
	 * seq 5 against seq 7 gives d = -2, so compare returns -1.
	 */
	protected class SeqPair {
		public long seq;
		public long uid;

		@Override
		public boolean equals(Object o) {
			if (o instanceof SeqPair) {
				SeqPair seqPair = (SeqPair) o;
				return compare(seqPair) == 0;
			}

			return false;
		}

		// 与compare保持一致：seq非0时按seq，否则按uid
		@Override
		public int hashCode() {
			long key = seq != 0 ? seq : uid;
			return (int) (key ^ (key >>> 32));
		}

		public int compare(SeqPair another) {
			if (seq != 0) {
				long d = seq - another.seq;
				if (d == 0) {
					return 0;
				} else if (d < 0) {
					return -1;
				} else if (d > 0) {
					return 1;
				}
			} else {
				long d = uid - another.uid;
				if (d == 0) {
					return 0;
				} else if (d < 0) {
					return -1;
				} else if (d > 0) {
					return 1;
				}
			}

			return 0;
		}
	}

	protected class MsgPair {
		public SeqPair seqPair;
		public PbCoursePushMsg.MsgEntry entry;
	}

	/**
	 * Carries a caller-chosen token with the send-result callback; sendMsg hands the listener to
	 * SendMsgResultCallback.
	 */
	public static abstract class OnMsgEventListener {
		protected long token = 0;

		protected OnMsgEventListener(long token) {
			this.token = token;
		}

		public abstract void onSendMsgResult(int nRet, String strErrMsg);
	}

	public static abstract class MsgComeEventListener extends EventObserver {
		protected static final String eventPrefix = "ev_MsgSession_";

		public MsgComeEventListener(EventObserverHost host) {
			super(host);
		}

		@Override
		public void onEvent(String strEventID, Object eventObj) {
			if (eventObj == null) {
				return;
			}
			MsgPair pair = (MsgPair) eventObj;
			if (pair.entry == null) {
				return;
			}

			// The MsgPack is built from the body first and its routing fields are then overwritten
			// from the message head, so head values replace anything the body conversion set.
			MsgItemDef.MsgPack msgPack = UtilMsg.transPbMsgToMsgPack(pair.entry.msg_body.get());
			LogUtils.d("MsgComeEvent", msgPack.toString());
			msgPack.courseId = pair.entry.msg_msg_head.get().uint32_course_id.get(); // course_id
			msgPack.roomId = pair.entry.msg_msg_head.get().uint32_room_id.get(); // room_id
			msgPack.toUin = pair.entry.msg_msg_head.get().uint64_to_uin.get(); // to_uid
			msgPack.fromUin = pair.entry.msg_msg_head.get().uint64_from_uin.get(); // from_uid
			msgPack.msgTime = pair.entry.msg_msg_head.get().uint32_msg_time.get(); // msg_time
            msgPack.uidType = pair.entry.msg_msg_head.get().uint32_uid_type.get(); //uid_type
			// In debug builds an event whose ID differs from the prefix plus the head's course id
			// throws, which exposes entries dispatched to the wrong course; release builds skip
			// the check.
			if (BuildDef.debug && (eventPrefix+msgPack.courseId).compareTo(strEventID) != 0) {
				LogUtils.d("MsgComeEvent", "recv err msg come event course_id:"+msgPack.courseId);
				throw new RuntimeException();
			}
			onRecvMsgCome(msgPack.courseId, msgPack , pair.entry.msg_msg_head.get().rpt_sub_termid.get());
		}

		public abstract void onRecvMsgCome(int nCourseId, MsgItemDef.MsgPack msg , List<Integer> subTermIds);
	}

	public static abstract class SelfMsgComeEventListener extends EventObserver {
		public static final String selfEventPrefix = "ev_SlefMsgSession_";

		public SelfMsgComeEventListener(EventObserverHost host) {
			super(host);
		}

		@Override
		public void onEvent(String strEventID, Object eventObj) {
			if (eventObj == null) {
				return;
			}
			MsgItemDef.MsgPack msg = (MsgItemDef.MsgPack) eventObj;
			onRecvMsgCome(msg.courseId, msg);
		}

		public abstract void onRecvMsgCome(int nCourseId, MsgItemDef.MsgPack msg);
	}

	/**
	 * Age in ms after which removeExpiredPairs forgets a seen key.
	 */
	private final int expireMillis = 30 * 1000;
	final String msgComeEventName;
	final String selfMsgComeEventName;
	/**
	 * trimPendingPairs starts dropping once the queue holds 500 entries, and batchSize caps how
	 * many entries one flush dispatches.
	 */
	private final int pendingLimit = 500;
	private final int batchSize = 10;
	private int courseId;

	/**
	 * Outgoing request sequence, starting at 1 and incremented by each sendMsg call.
	 */
	private int nextMsgSeq = 1;
	private List<MsgPair> pendingPairs = new LinkedList<MsgSession.MsgPair>();
	/**
	 * Maps each seen key to the time in ms it was first seen; onPushMsg reads it for dedup and
	 * removeExpiredPairs prunes it.
	 */
	private Map<SeqPair, Long> seenPairs = new HashMap<MsgSession.SeqPair, Long>();

	public void onPushMsg(PbCoursePushMsg.MsgEntry entry) {
		SeqPair seqPair = new SeqPair();
		seqPair.seq = entry.msg_msg_head.uint32_msg_seq.get();
		seqPair.uid = entry.msg_msg_head.uint64_msg_uid.get();

		// A repeat of a key still in the map is dropped, and the first arrival's timestamp is kept
		// rather than refreshed.
		if (seenPairs.containsKey(seqPair)) {
			return;
		}
		seenPairs.put(seqPair, System.currentTimeMillis());

		MsgPair pair = new MsgPair();
		pair.seqPair = seqPair;
		pair.entry = entry;

		addPendingPair(pair);
		trimPendingPairs();
	}

	private Runnable cleanupTask = new com.tencent.k12.module.coursemsg.misc.MsgSessionInitTask(this);
	Runnable flushTask = new com.tencent.k12.module.coursemsg.misc.MsgSessionPollTask(this);

	/**
	 * Removes keys older than 30 s; e.g. a key stored at t and checked at t+31000 ms gives 31000 >
	 * 30000, so it is removed and a later push with the same key is accepted again.
	 */
	final void removeExpiredPairs() {
		long now = System.currentTimeMillis();

		Iterator<Map.Entry<SeqPair, Long>> itr = seenPairs.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<SeqPair, Long> entry = itr.next();
			if (entry == null) {
				continue;
			}
			if ((now - entry.getValue()) > expireMillis) {
				itr.remove();
			}
		}
	}

	private void addPendingPair(MsgPair pair) {
		if (pendingPairs != null) {
			pendingPairs.add(pair);
		}
	}

	/**
	 * Does nothing below 500 entries. Otherwise each message from a non-org sender, met while the
	 * queue is still above 500, removes the head; e.g. at 501 the first such message removes one
	 * entry and the rest leave the queue at 500. At exactly 500 nothing is removed.
	 */
	private void trimPendingPairs() {
		int size = pendingPairs.size();
		if (size < pendingLimit) {
			return;
		}

		for (int i = 0; i < pendingPairs.size(); i++) { // 每遇到一条普通用户的消息，丢弃队首的一条
			MsgPair msgPair = pendingPairs.get(i);
			if (msgPair == null) {
				continue;
			}
			long fromId = msgPair.entry.msg_msg_head.get().uint64_from_uin.get();
			if (!UserRole.isOrgUser(courseId, fromId)) {
				if (pendingPairs.size() > pendingLimit) {
					pendingPairs.remove(0);
				}
			}
		}
	}

	/**
	 * Dispatches at most 10 entries per call in FIFO order, each wrapped in an EventNotifyTask
	 * posted to the UI handler 140 ms later; any remaining entries wait for the next call.
	 */
	final void flushPendingPairs() {
		for (int i = 0; i < batchSize; i++) {
			if (pendingPairs.size() <= 0) {
				break;
			}

			MsgPair pair = pendingPairs.remove(0);
			EventNotifyTask notifyTask = new EventNotifyTask(this, pair);
			ThreadMgr.getInstance().getUIThreadHandler().postDelayed(notifyTask, 140);
		}
	}

	/**
	 * Wraps the converted body in a routing head (this session's course id, target, room, the
	 * single sub-term id and the current video room id) and a one-package content head, then sends
	 * it as the authenticated "ChatMsg" command; the result reaches l through
	 * SendMsgResultCallback.
	 */
	public void sendMsg(@EduCourseMode int eduCourseMode, MsgItemDef.MsgPack msg , OnMsgEventListener l) {
		PbCourseMsg.MsgBody pbChatMsg = UtilMsg.translateMsgPackToPbMsg(msg);

		PbCourseMsg.Education pbMsgRoutingHead = new PbCourseMsg.Education();
		pbMsgRoutingHead.uint32_course_id.set(courseId);
		pbMsgRoutingHead.uint64_to_uin.set(msg.toUin);
		pbMsgRoutingHead.uint32_room_id.set((int) msg.roomId);
		pbMsgRoutingHead.rpt_sub_termid.add((msg.subTermId));
		pbMsgRoutingHead.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbCourseMsg.RoutingHead pbRoutingHead = new PbCourseMsg.RoutingHead();
		pbRoutingHead.msg_edu.set(pbMsgRoutingHead);

		PbCourseMsg.ContentHead pbContentHead = new PbCourseMsg.ContentHead();
		pbContentHead.uint32_pkg_num.set(1);
		pbContentHead.uint32_pkg_index.set(0);
		pbContentHead.uint32_auto_reply.set(0);
		pbContentHead.uint32_div_seq.set(0);

		PbCourseMsg.ReqBody body = new PbCourseMsg.ReqBody();
		body.msg_routing_head.set(pbRoutingHead);
		body.msg_content_head.set(pbContentHead);
		body.msg_body.set(pbChatMsg);
		body.uint32_msg_seq.set(nextMsgSeq++);
		// Per-request random value in the range 0 to 9999999.
		body.uint32_msg_rand.set((int) (Math.random() * 10000000));
		body.uint32_uid_type.set(KernelUtil.getLoginType());

		if(eduCourseMode == 8) { // 该课程模式下带上群直播房间号
            body.uint32_group_live_room_id.set(msg.groupLiveRoomId);
            LogUtils.d(logTag , "ChatMsg %s" , msg.groupLiveRoomId);
        }

        LogUtils.d(logTag , "send course msg");
		new WnsProxyPBMsgHelper<PbCourseMsg.ReqBody, PbCourseMsg.RspBody>()
			.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ChatMsg", 0, body, PbCourseMsg.RspBody.class, new SendMsgResultCallback(this,l));
	}
}
