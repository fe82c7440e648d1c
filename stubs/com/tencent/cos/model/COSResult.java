package com.tencent.cos.model;

import com.tencent.cos.network.HttpResponse;

/**
 * Stand-in for COS's result base: a is the return code (0 for success), b the message.
 */
public class COSResult {
    public int a;
    public String b;

    public void getResponse(HttpResponse response) {
        this.a = response.getRet();
        this.b = response.getMsg();
    }
}
