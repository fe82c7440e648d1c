// Stand-in for the JCE (TAF) runtime: a structure that reads and writes its own tagged fields.
package com.qq.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public JceStruct newInit() {
        return null;
    }
}
