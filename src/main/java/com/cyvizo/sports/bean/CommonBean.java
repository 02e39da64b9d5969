package com.cyvizo.sports.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of a list sheet: a value that tells the rows apart, and the label that the row shows.
 */
public class CommonBean implements Parcelable {
    public static final Parcelable.Creator<CommonBean> CREATOR = new CommonBeanCreator();

    private String title;
    private String name;

    public CommonBean(String title, String name) {
        this.title = title;
        this.name = name;
    }

    CommonBean(Parcel source) {
        this(source.readString(), source.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
    }
}
