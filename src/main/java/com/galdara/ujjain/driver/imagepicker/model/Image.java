/*
 * Represents one picture as an id, file name and path that can be passed between screens in a
 * Parcel.
 */
package com.galdara.ujjain.driver.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture on the device: its MediaStore id, file name and file path.
 */
public class Image implements Parcelable {

    private final long id;
    private final String name;
    private final String path;

    /**
     * The gallery loader passes the MediaStore row id here. The camera path passes 0, because its
     * file has no row.
     */
    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    /**
     * Reads id, name and path in the same order that writeToParcel writes them.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
