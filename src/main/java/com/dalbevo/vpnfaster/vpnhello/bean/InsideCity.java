/*
 * A city entry for the country list, holding a smart flag, a name, an IP and a country code, with
 * plain getters and setters. It implements CountryItem, where it always reports item type 1. It
 * also implements Parcelable so it can travel in Intents and Bundles. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order.
 */
package com.dalbevo.vpnfaster.vpnhello.bean;

import android.os.Parcel;
import android.os.Parcelable;

import adapter.CountryItem;

public class InsideCity implements CountryItem, Parcelable {
    private boolean isSmart;
    private String cityName;
    private String cityIp;
    private String countryCode;

    public InsideCity() {
    }

    public String getCityIp() {
        return cityIp;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isSmart() {
        return isSmart;
    }

    public void setCityIp(String cityIp) {
        this.cityIp = cityIp;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSmart(boolean smart) {
        isSmart = smart;
    }

    @Override
    public String toString() {
        return "InsideCity{" +
                "isSmart=" + isSmart +
                ", cityName='" + cityName + '\'' +
                ", cityIp='" + cityIp + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }

    /**
     * Returns the fixed type 1 for every city, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isSmart ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityName);
        dest.writeString(this.cityIp);
        dest.writeString(this.countryCode);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the flag byte, then name, IP and country
     * code. Reordering either side would shift the strings into the wrong fields.
     */
    public InsideCity(Parcel in) {
        this.isSmart = in.readByte() != 0;
        this.cityName = in.readString();
        this.cityIp = in.readString();
        this.countryCode = in.readString();
    }

    /**
     * Parcel looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<InsideCity> CREATOR = new Parcelable.Creator<InsideCity>() {
        @Override
        public InsideCity createFromParcel(Parcel source) {
            return new InsideCity(source);
        }

        @Override
        public InsideCity[] newArray(int size) {
            return new InsideCity[size];
        }
    };
}
