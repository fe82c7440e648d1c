package oicq.wlogin_sdk.tools;

/** Stand-in for the QQ WTLogin SDK's ErrMsg. */
public class ErrMsg {
    private final int type;
    private final String message;

    public ErrMsg(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
