/*
 * Checks that the token put into a course's sign request reaches the server unchanged. Through
 * reflection the test swaps AccountMgr's static token callback and the OkHttp client held by
 * QCloudVodAuthInfo for ones it controls, and the finally block restores both. The callback yields
 * a token whose encoding contains a plus sign. An interceptor on the client records the token
 * query parameter and answers an empty 200 without any network, so the comparison covers only how
 * the url is built.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.AccountMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QCloudVodAuthInfoTest {

    /** The sign request of a course carries the term's encoded token as the server reads it back from the query. */
    @Test
    public void theCourseSignRequestCarriesTheTokenUnchanged() throws Exception {
        // Private static field accessed through reflection; its old value is kept so the finally
        // block can put it back for other tests.
        Field tokenSource = AccountMgr.class.getDeclaredField("authTokenCallback");
        tokenSource.setAccessible(true);
        Object oldTokenSource = tokenSource.get(null);
        // The client lives in a nested holder class, looked up by its binary name with $.
        Field clientField = Class.forName(QCloudVodAuthInfo.class.getName() + "$OkHttpClientHolder").getDeclaredField("client");
        clientField.setAccessible(true);
        OkHttpClient oldClient = (OkHttpClient) clientField.get(null);
        final String[] sentToken = new String[1];
        try {
            AccountMgr.setAuthTokenCallback(new AccountMgr.AuthTokenCallback() {
                // The term id becomes part of the token, so the encoded value depends on the id
                // passed below.
                @Override public String getAuthToken(int type) { return "uin=10001;term_id=" + type + ";ext=ab~"; }
                @Override public String getAuthCookie(int type) { return ""; }
            });
            // "...ab~" encodes to a '+' in its last four characters
            String token = QCloudVodAuthInfo.getEncodeAuthTokenInfo(1101);
            assertTrue(token.contains("+"));
            // A new client built from the old one plus an interceptor that ends the call itself.
            // The interceptor stores the token parameter as parsed from the request url and
            // returns a built 200 response with an empty body.
            clientField.set(null, oldClient.newBuilder().addInterceptor(chain -> {
                sentToken[0] = chain.request().url().queryParameter("token");
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(null, "")).build();
            }).build());
            // Either callback counts down, so the wait ends on success or failure alike; the
            // assertion that follows checks what was sent, not the outcome.
            CountDownLatch answered = new CountDownLatch(1);
            QCloudVodAuthInfo.getQCloudSafeSign(EduVodSDKMgr.ProductType.COURSE, 1101, "5285890781541010002",
                    new QCloudVodAuthInfo.IOnGetQCloudSafeSign() {
                        @Override public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign safeSign) { answered.countDown(); }
                        @Override public void onGetFailure(int errCode, String error) { answered.countDown(); }
                    });
            // Fails if neither callback arrives within 10 seconds.
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals(token, sentToken[0]);
        } finally {
            clientField.set(null, oldClient);
            tokenSource.set(null, oldTokenSource);
        }
    }
}
