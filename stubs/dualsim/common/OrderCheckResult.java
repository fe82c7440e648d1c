package dualsim.common;

/** Stand-in for the Tencent dual-SIM SDK's OrderCheckResult: whether the SIM is a King Card. */
public class OrderCheckResult {
    public int errCode;
    public int subErrCode;
    public boolean isKingCard;
    public int requestParamType;
    public String requestParamValue;
}
