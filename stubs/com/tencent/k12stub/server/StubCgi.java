package com.tencent.k12stub.server;

import com.tencent.k12stub.server.StubWeb.Answer;
import com.tencent.k12stub.server.StubWeb.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the app's web CGIs (served by StubWeb): each answer is computed from the request and
 * StubData, with the JSON shape ("retcode", "msg", "result") the app's clients read.
 * - /cgi-proxy/mobile/send_verify_code: an SMS code for the number, kept in StubServer's SMS inbox.
 * - /cgi-bin/exam/upload_pic: keeps the photo of the multipart form and answers its URL on this stand-in.
 */
final class StubCgi {

    static void register() {
        StubWeb.cgi("/cgi-proxy/mobile/send_verify_code", StubCgi::sendVerifyCode);
        StubWeb.cgi("/cgi-bin/exam/upload_pic", StubCgi::uploadPic);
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

    private StubCgi() {
    }
}
