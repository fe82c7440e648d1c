// Stand-in for the JCE (TAF) runtime: bytes that are not the JCE data asked for.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
