package com.tencent.wns.data;

import com.tencent.wns.config.Operator;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Stand-in for the WNS SDK's CustomizeServer: a server address set by the app. */
public class CustomizeServer implements Serializable, Parcelable {

    private String type;
    private String accAddress;
    private Operator operator;
    private byte[] bizBuf;

    public void setType(String type) {
        this.type = type;
    }

    public void setAccAddress(String accAddress) {
        this.accAddress = accAddress;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void setBizBuf(byte[] bizBuf) {
        this.bizBuf = bizBuf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<CustomizeServer> CREATOR = new Creator<CustomizeServer>() {
        @Override
        public CustomizeServer createFromParcel(Parcel in) {
            return (CustomizeServer) in.readSerializable();
        }

        @Override
        public CustomizeServer[] newArray(int size) {
            return new CustomizeServer[size];
        }
    };
}
