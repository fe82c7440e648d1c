package com.tencent.k12stub.server;

import com.tencent.k12stub.server.StubWeb.Answer;
import com.tencent.k12stub.server.StubWeb.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

/**
 * Stand-in for the app's web CGIs (served by StubWeb): each answer is computed from the request and
 * StubData, with the JSON shape ("retcode", "msg", "result") the app's clients read.
 * - /cgi-proxy/mobile/send_verify_code: an SMS code for the number, kept in StubServer's SMS inbox.
 * - /cgi-bin/exam/upload_pic: keeps the photo of the multipart form and answers its URL on this stand-in.
 * - the carrier number lookup of one-tap login (OEDMobileVerify): get_uplink_url names the carrier's gateway
 *   (carrier.k12stub.invalid) for the SIM's carrier; the gateway, reached over mobile data, answers a token for
 *   the SIM's number (StubData.PHONE); get_login_token takes the gateway's answer and gives the number and token.
 */
final class StubCgi {

    static void register() {
        StubWeb.cgi("/cgi-proxy/mobile/send_verify_code", StubCgi::sendVerifyCode);
        StubWeb.cgi("/cgi-bin/exam/upload_pic", StubCgi::uploadPic);
        StubWeb.cgi("/cgi-proxy/common_phone/get_uplink_url", StubCgi::uplinkUrl);
        StubWeb.cgi("/gateway/token", StubCgi::carrierToken);
        StubWeb.cgi("/cgi-proxy/common_phone/get_login_token", StubCgi::loginToken);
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

    private StubCgi() {
    }
}
