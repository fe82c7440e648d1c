package com.alibaba.fastjson;

/**
 * Outcome of a FastJson access: result 0 is success, any other value an error code with an
 * optional message (e.g. 3 the text is not json, 7 missing, 8 wrong type).
 */
public class FastJsonMsg {
    private final int result;
    private final String message;

    public FastJsonMsg(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FastJsonMsg{result=" + result + ", message=" + message + "}";
    }
}
