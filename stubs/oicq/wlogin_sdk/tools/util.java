package oicq.wlogin_sdk.tools;

/** Stand-in for the QQ WTLogin SDK's util. */
public final class util {

    public static boolean LOGCAT_OUT = true;

    /** No QQ session exists here, so none is ever to be kicked. */
    public static boolean shouldKick(int ret) {
        return false;
    }

    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static void printException(Exception e) {
        if (LOGCAT_OUT) {
            e.printStackTrace();
        }
    }
}
