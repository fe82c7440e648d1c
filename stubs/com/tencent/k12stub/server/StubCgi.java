package com.tencent.k12stub.server;

import com.tencent.k12stub.server.StubWeb.Answer;
import com.tencent.k12stub.server.StubWeb.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's web CGIs (served by StubWeb): each answer is computed from the request and
 * StubData, with the JSON shape ("retcode", "msg", "result") the app's clients read.
 * - /cgi-proxy/mobile/send_verify_code: an SMS code for the number, kept in StubServer's SMS inbox.
 * - /cgi-bin/exam/upload_pic: keeps the photo of the multipart form and answers its URL on this stand-in.
 * - the carrier number lookup of one-tap login (OEDMobileVerify): get_uplink_url names the carrier's gateway
 *   (carrier.k12stub.invalid) for the SIM's carrier; the gateway, reached over mobile data, answers a token for
 *   the SIM's number (StubData.PHONE); get_login_token takes the gateway's answer and gives the number and token.
 * - base_pull (reliable push, EduPushFetcher): the room's messages (cmd 187) after the room sequence the client gives:
 *   the classmates' words and the teacher's picture.
 * - get_home_data (HomeDataFetcher): the user's grade, courses, lessons to come or to replay, and the lesson live now.
 * - the VOD token (QCloudVodAuthInfo, both forms of get_token): a sign for the recorded video of a lesson of the term.
 * - tinylog's get_presignurl, the upload it names (kept on this stand-in, logs()) and report_state.
 */
final class StubCgi {

    static void register() {
        StubWeb.cgi("/cgi-proxy/mobile/send_verify_code", StubCgi::sendVerifyCode);
        StubWeb.cgi("/cgi-bin/exam/upload_pic", StubCgi::uploadPic);
        StubWeb.cgi("/cgi-proxy/common_phone/get_uplink_url", StubCgi::uplinkUrl);
        StubWeb.cgi("/gateway/token", StubCgi::carrierToken);
        StubWeb.cgi("/cgi-proxy/common_phone/get_login_token", StubCgi::loginToken);
        StubWeb.cgi("/base_pull", StubCgi::basePull);
        StubWeb.cgi("/cgi-bin/home/get_home_data", StubCgi::homeData);
        StubWeb.cgi("/cgi-bin/qcloud/get_token", StubCgi::vodToken);
        StubWeb.cgi("/cgi-proxy/video/get_token", StubCgi::vodToken);
        StubWeb.cgi("/cgi-proxy/tinylog/get_presignurl", StubCgi::presignUrl);
        StubWeb.cgi("/cgi-proxy/tinylog/upload", StubCgi::logUpload);
        StubWeb.cgi("/cgi-proxy/tinylog/report_state", StubCgi::reportState);
    }

    static Answer result(int retcode, String msg, Object result) {
        JSONObject o = new JSONObject();
        try {
            o.put("retcode", retcode).put("msg", msg).putOpt("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Answer.json(o.toString());
    }

    /** OEDMobileVerifyMgr: a six-digit code by SMS (or voice) to an 11-digit number. */
    private static Answer sendVerifyCode(Request r) throws JSONException {
        JSONObject req = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
        String phone = req.optString("phone_number");
        if (!phone.matches("1\\d{10}")) {
            return result(1001, "invalid phone number", null);
        }
        StubServer.INSTANCE.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
        return result(0, "", null);
    }

    /** PhotoUploadHelper: the file part of the form, named by the photo's tag. */
    private static Answer uploadPic(Request r) throws JSONException {
        String type = String.valueOf(r.headers.get("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = r.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        if (b < 0 || name < 0) {
            return result(1002, "no file", null);
        }
        String boundary = "\r\n--" + type.substring(b + 9).replaceAll("[\\]\"]", "");
        String tag = text.substring(name + 10, text.indexOf('"', name + 10));
        int from = text.indexOf("\r\n\r\n", name) + 4;
        int to = text.indexOf(boundary, from);
        String url = "https://upload.example/pic/" + StubData.UID + "/" + tag + ".jpg";
        StubWeb.file(url, "image/jpeg", Arrays.copyOfRange(body, from, to));
        return result(0, "", new JSONObject().put("url", url));
    }

    /** The carrier's token for the number in one lookup. */
    static String carrierToken(String phone, String msgId) {
        return Integer.toHexString((phone + ":" + msgId).hashCode());
    }

    /** The gateway of the SIM's carrier (carrier_type 1 to 3); another carrier has no one-tap login. */
    private static Answer uplinkUrl(Request r) throws JSONException {
        String carrier = String.valueOf(r.param("carrier_type"));
        if (!carrier.matches("[123]")) {
            return result(1003, "carrier not supported", null);
        }
        String msgId = Long.toHexString(new Random().nextLong());
        String gateway = "https://carrier.k12stub.invalid/gateway/token?carrier=" + carrier + "&msg_id=" + msgId;
        return result(0, "", new JSONObject().put("channel", Integer.parseInt(carrier)).put("v_type", Integer.parseInt(carrier))
                .put("msg_id", msgId).put("url", URLEncoder.encode(gateway, StandardCharsets.UTF_8)));
    }

    /** The carrier's gateway: the number of the SIM whose data connection asks, as a token. */
    private static Answer carrierToken(Request r) throws JSONException {
        return Answer.json(new JSONObject().put("result", 0).put("carrier", r.param("carrier")).put("msg_id", r.param("msg_id"))
                .put("token", carrierToken(StubData.PHONE, r.param("msg_id"))).toString());
    }

    /** The number behind the gateway's answer, if its token is the gateway's. */
    private static Answer loginToken(Request r) throws JSONException {
        JSONObject gateway = new JSONObject(new String(Base64.getMimeDecoder().decode(String.valueOf(r.param("callback_data"))),
                StandardCharsets.UTF_8));
        String token = gateway.optString("token");
        if (!token.equals(carrierToken(StubData.PHONE, gateway.optString("msg_id")))) {
            return result(1004, "token not valid", null);
        }
        int carrier = gateway.optInt("carrier");
        return result(0, "", new JSONObject().put("phone_number", StubData.PHONE).put("token_info", token)
                .put("carrier_type", carrier).put("channel", carrier).toString());
    }

    /**
     * The messages said so far in the room (the live lesson's term) after the client's room sequence: the
     * classmates' words, then the teacher's picture (element type 3, named by its file id alone).
     */
    private static Answer basePull(Request r) throws JSONException {
        JSONObject req = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
        StubData.Lesson live = StubData.lesson(StubData.VOTE_LESSON_ID);
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        int words = StubData.CLASS_CHAT.length;
        for (int i = 0; i <= words; i++) {
            long at = live.begin - (i < words ? StubData.CLASS_CHAT_SECONDS[i] : StubData.CLASS_CHAT_PIC_SECONDS);
            if (req.optLong("room_id") != live.course.termId || i + 1 <= req.optLong("room_seq") || at > now) {
                continue;
            }
            JSONObject head = new JSONObject().put("uint32_course_id", live.course.termId).put("uint32_room_id", live.course.termId)
                    .put("uint64_from_uin", String.valueOf(i < words ? StubData.CLASSMATE_UINS[i] : StubData.TEACHER_ID)).put("uint64_to_uin", "0")
                    .put("uint32_msg_time", at).put("uint32_msg_seq", i + 1).put("rpt_sub_termid", new JSONArray());
            JSONObject content = i < words
                    ? new JSONObject().put("uint32_elem_type", 1).put("msg_text", new JSONObject().put("bytes_str", StubData.CLASS_CHAT[i]))
                    : new JSONObject().put("uint32_elem_type", 3).put("msg_not_online_image", new JSONObject()
                            .put("bytes_pic_md5", StubData.CLASS_CHAT_PIC_ID).put("uint32_pic_width", StubData.CLASS_CHAT_PIC_SIZE[0])
                            .put("uint32_pic_height", StubData.CLASS_CHAT_PIC_SIZE[1]));
            JSONArray elems = new JSONArray().put(content).put(new JSONObject().put("uint32_elem_type", 18).put("msg_add_info",
                    new JSONObject().put("str_nick_name", i < words ? StubData.CLASSMATE_NAMES[i] : StubData.TEACHER_NAME)));
            JSONObject body = new JSONObject().put("rpt_msg_entry", new JSONArray().put(new JSONObject().put("msg_msg_head", head)
                    .put("msg_body", new JSONObject().put("msg_rich_text", new JSONObject().put("rpt_msg_elems", elems)))));
            list.put(new JSONObject().put("room_seq", i + 1).put("room_seq_str", String.valueOf(i + 1)).put("cmd", 187).put("timestamp", at)
                    .put("body", Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.UTF_8))));
        }
        return result(0, "", new JSONObject().put("time_interval", 5).put("msg_list", list));
    }

    /** The user's home data: grade, courses bought, whether lessons are to come or can be replayed, the live lesson. */
    private static Answer homeData(Request r) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject result = new JSONObject().put("grade", StubData.grade).put("order_num", StubData.COURSES.length)
                .put("has_msg", 0).put("coupon_num", 0).put("has_bind_parent", 0);
        for (StubData.Course c : StubData.COURSES) {
            for (StubData.Lesson l : c.lessons) {
                if (l.begin > now) {
                    result.put("has_preclass", 1);
                } else if (l.end <= now) {
                    result.put("has_playback", 1);
                } else {
                    result.put("live_class", new JSONObject().put("title", c.name + " " + l.name).put("start_time", l.begin)
                            .put("end_time", l.end).put("jump_url", "tencentk12://openpage/livecourse?courseid=" + c.id + "&lessonid=" + l.id));
                }
            }
        }
        return result(0, "", result);
    }

    /** A play sign, valid for an hour, for the video of a lesson that is over in the term. */
    private static Answer vodToken(Request r) throws JSONException {
        String file = r.param("fileId") != null ? r.param("fileId") : r.param("file_id");
        long now = System.currentTimeMillis() / 1000;
        for (StubData.Course c : StubData.COURSES) {
            for (StubData.Lesson l : c.lessons) {
                if (String.valueOf(c.termId).equals(r.param("term_id")) && String.valueOf(StubData.videoFileId(l)).equals(file) && l.end <= now) {
                    String t = Long.toHexString(now + 3600);
                    String us = Long.toHexString(new Random().nextLong());
                    return result(0, "", new JSONObject().put("t", t).put("us", us).put("exper", 3600)
                            .put("sign", Integer.toHexString((file + t + us).hashCode())));
                }
            }
        }
        return result(0, "", new JSONObject().put("err_code", StubServer.NOT_FOUND).put("err_msg", "no video " + file));
    }

    /** The log files uploaded, by key, and the names reported as done. */
    static final Map<String, byte[]> LOGS = new ConcurrentHashMap<String, byte[]>();
    static final Set<String> LOGS_REPORTED = ConcurrentHashMap.newKeySet();

    /** Where to put the log file of the key. */
    private static Answer presignUrl(Request r) throws JSONException {
        String key = new JSONObject(new String(r.body, StandardCharsets.UTF_8)).optString("key");
        if (key.isEmpty()) {
            return result(1005, "no key", null);
        }
        return result(0, "", new JSONObject().put("httpMethod", "PUT")
                .put("url", "https://api.example/cgi-proxy/tinylog/upload?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8)));
    }

    private static Answer logUpload(Request r) {
        LOGS.put(r.param("key"), r.body);
        return new Answer(200, "text/plain", new byte[0]);
    }

    /** A log file reported as uploaded: known if a key ends with its name. */
    private static Answer reportState(Request r) throws JSONException {
        String name = new JSONObject(new String(r.body, StandardCharsets.UTF_8)).optString("logFileName");
        for (String key : LOGS.keySet()) {
            if (!name.isEmpty() && key.endsWith(name)) {
                LOGS_REPORTED.add(name);
                return result(0, "", null);
            }
        }
        return result(StubServer.NOT_FOUND, "no such log: " + name, null);
    }

    private StubCgi() {
    }
}
