package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the WNS SDK's Client: the app's identity handed to the WNS service. */
public class Client implements Parcelable {

    private int appId;
    private String build;
    private String qua;
    private String version;
    private int release;

    public Client() {
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setQUA(String qua) {
        this.qua = qua;
    }

    public String getQUA() {
        return qua;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(build);
        dest.writeString(qua);
        dest.writeString(version);
        dest.writeInt(release);
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            Client client = new Client();
            client.appId = in.readInt();
            client.build = in.readString();
            client.qua = in.readString();
            client.version = in.readString();
            client.release = in.readInt();
            return client;
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
