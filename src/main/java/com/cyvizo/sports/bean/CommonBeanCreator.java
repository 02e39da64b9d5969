/*
 * Rebuilds CommonBean objects from a Parcel through the CommonBean(Parcel) constructor, and
 * allocates typed arrays of the requested size for unparceling.
 */
package com.cyvizo.sports.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonBeanCreator implements Parcelable.Creator<CommonBean> {

    @Override
    public CommonBean createFromParcel(Parcel source) {
        return new CommonBean(source);
    }

    @Override
    public CommonBean[] newArray(int size) {
        return new CommonBean[size];
    }

}
