package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMTextElem. */
public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
