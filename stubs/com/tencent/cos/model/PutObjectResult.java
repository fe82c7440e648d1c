package com.tencent.cos.model;

import com.tencent.cos.network.HttpResponse;

/**
 * Stand-in for COS's upload result: j is the URL of the stored object.
 */
public class PutObjectResult extends COSResult {
    public String j;

    @Override
    public void getResponse(HttpResponse response) {
        super.getResponse(response);
        this.j = response.getSourceUrl();
    }
}
