/*
 * Carries a temporary credential set of access key id, access key secret, security token and
 * expiration, all as Strings. It is Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel writes the four values in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Objects are built either empty and filled
 * by setters, or with the four-argument constructor.
 */
package com.mivorix.mechanism.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StsTokenInfo implements Parcelable {

    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String accessKeyId;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public StsTokenInfo() {
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String toString() {
        return "StsTokenInfo{" +
                "AccessKeySecret='" + accessKeySecret + '\'' +
                ", SecurityToken='" + securityToken + '\'' +
                ", Expiration='" + expiration + '\'' +
                ", AccessKeyId='" + accessKeyId + '\'' +
                '}';
    }

    /**
     * All four arguments are Strings, so nothing checks the order secret, token, expiration, id;
     * swapping two still compiles.
     */
    public StsTokenInfo(String accessKeySecret, String securityToken, String expiration, String accessKeyId) {
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
        this.accessKeyId = accessKeyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor below. Parcel stores values by
        // position, not by name, so writing securityToken first would load it into
        // accessKeySecret.
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.securityToken);
        dest.writeString(this.expiration);
        dest.writeString(this.accessKeyId);
    }

    protected StsTokenInfo(Parcel in) {
        this.accessKeySecret = in.readString();
        this.securityToken = in.readString();
        this.expiration = in.readString();
        this.accessKeyId = in.readString();
    }

    public static final Creator<StsTokenInfo> CREATOR = new Creator<StsTokenInfo>() {
        @Override
        public StsTokenInfo createFromParcel(Parcel source) {
            return new StsTokenInfo(source);
        }

        @Override
        public StsTokenInfo[] newArray(int size) {
            return new StsTokenInfo[size];
        }
    };
}
