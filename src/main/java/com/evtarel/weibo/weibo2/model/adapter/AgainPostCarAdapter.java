/*
 * Holds a car's number, authorization status and id as strings so they can be passed between
 * Android components as a Parcelable. writeToParcel writes the three fields in a fixed order, and
 * CREATOR rebuilds an instance through the no-argument constructor and the setters, reading the
 * fields back in that same order.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 重新发布车辆信息的实体
 *
 */
public class AgainPostCarAdapter implements Parcelable {
    String carNumber;
    String authStatus;
    String carId;

    @Override
    public String toString() {
        return "AgainPostCarAdapter{" +
                "carNumber='" + carNumber + '\'' +
                ", authStatus='" + authStatus + '\'' +
                ", carId='" + carId + '\'' +
                '}';
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNumber() {

        return carNumber;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getCarId() {
        return carId;
    }

    protected AgainPostCarAdapter(Parcel in) {
    }

    public AgainPostCarAdapter() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order carNumber, authStatus, carId must match the read order in
        // createFromParcel; changing either side alone would put values into the wrong fields.
        dest.writeString(carNumber);
        dest.writeString(authStatus);
        dest.writeString(carId);
    }
    public static final Creator<AgainPostCarAdapter> CREATOR = new Creator<AgainPostCarAdapter>() {
        @Override
        public AgainPostCarAdapter createFromParcel(Parcel in) {
            // The instance is built through the public constructor and setters rather than the
            // Parcel constructor.
            AgainPostCarAdapter apca = new AgainPostCarAdapter();
            apca.setCarNumber(in.readString());
            apca.setAuthStatus(in.readString());
            apca.setCarId(in.readString());
            return apca;
        }

        @Override
        public AgainPostCarAdapter[] newArray(int size) {
            return new AgainPostCarAdapter[size];
        }
    };
}
