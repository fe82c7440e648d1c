/*
 * Carries the login identity fields that K12LoginInfoDB saves to and loads from the login table,
 * with no checks of its own; unset strings stay null and unset ints stay 0.
 */
package com.tencent.k12.kernel.login2.info;

public class K12LoginInfo
{
    private String uidUin;
    private int uidType;
    private int uidOriginUidType;
    private String uidAppId;
    private String uidA2;

    public String getUidUin()
    {
        return uidUin;
    }

    public void setUidUin(String uidUin)
    {
        this.uidUin = uidUin;
    }

    public String getUidAppId()
    {
        return uidAppId;
    }

    public void setUidAppId(String uidAppId)
    {
        this.uidAppId = uidAppId;
    }

    public int getUidType()
    {
        return uidType;
    }

    public void setUidType(int uidType)
    {
        this.uidType = uidType;
    }

    public int getUidOriginUidType()
    {
        return uidOriginUidType;
    }

    public void setUidOriginUidType(int uidOriginUidType)
    {
        this.uidOriginUidType = uidOriginUidType;
    }

    public String getUidA2()
    {
        return uidA2;
    }

    public void setUidA2(String uidA2)
    {
        this.uidA2 = uidA2;
    }

    /**
     * Prints all five fields, with only uidA2 wrapped in quotes.
     */
    public String toString()
    {
        return "LoginInfo{uidUin=" + uidUin + ", uidType=" + uidType + ", uidOriginUidType=" + uidOriginUidType + ", uidAppId=" + uidAppId + ", uidA2='" + uidA2 + '\'' + '}';
    }
}
