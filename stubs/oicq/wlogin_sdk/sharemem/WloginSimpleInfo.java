package oicq.wlogin_sdk.sharemem;

/** Stand-in for the QQ WTLogin SDK's WloginSimpleInfo: nick and gender of a QQ account. */
public class WloginSimpleInfo {
    public byte[] _nick = new byte[0];
    public byte[] _gender = new byte[1];
}
