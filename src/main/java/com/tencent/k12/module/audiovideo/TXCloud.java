/*
 * Holds five integer app identifiers and one string service identifier as public compile-time
 * constants, so Java inlines their values wherever they are referenced.
 */
package com.tencent.k12.module.audiovideo;

public class TXCloud {

    public static final int appIdOne = 1400078915;

    public static final int appIdTwo = 1400010146;

    public static final int appIdThree = 1400152126;

    public static final int appIdFour = 1400170334;

    public static final int appIdFive = 1400438201;

    public static final String serviceId = "103";


}
