/*
 * Holds fixed web page addresses as public string constants, for the privacy policy, the service
 * protocol, children's privacy, third-party SDKs and third-party information.
 */
package com.tencent.k12.kernel;

public class KernelConstants {
    public final static String URL_PRIVACY_POLICY = "https://edu.example/act/privacy_policy.html";

    public final static String URL_SERVICE_PROTOCOL = "https://edu.example/pc/service_protocol.html";

    public final static String URL_CHILDREN_PRIVACY = "https://edu.example/act/docs.html?name=children_privacy";

    public final static String URL_THIRD_SDK = "https://edu.example/act/docs.html?name=third_sdk";

    public final static String URL_THIRD_INFO = "https://edu.example/act/docs.html?name=third_info";

    public final static String URL_PRIVACY = "https://edu.example/act/privacy.html ";
}
