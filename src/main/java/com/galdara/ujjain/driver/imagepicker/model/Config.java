/*
 * Carries the picker's settings from the builder to the camera or gallery screen as a Parcelable.
 * The colours, titles, modes, limit, save path and preselected pictures are written to the Parcel
 * and read back field by field. The protected constructor must read the same sequence that
 * writeToParcel writes.
 */
package com.galdara.ujjain.driver.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Everything ImagePicker's builder sets, handed to the picker screens as one extra.
 */
public class Config implements Parcelable {

    public static final String EXTRA_CONFIG = "ImagePickerConfig";
    public static final String EXTRA_IMAGES = "ImagePickerImages";

    /**
     * The gallery screen passes these to Color.parseColor, so each must be a string that method
     * accepts, such as "#212121".
     */
    public String toolbarColor = "#212121", statusBarColor = "#000000", toolbarTextColor = "#FFFFFF",
            toolbarIconColor = "#FFFFFF", progressBarColor = "#4CAF50", backgroundColor = "#212121";
    /**
     * Of these flags only folderMode defaults to true.
     */
    public boolean cameraOnly, multipleMode, folderMode = true, showCamera;
    public String folderTitle = "Albums", imageTitle = "Galleries", doneTitle = "Done";
    /**
     * The gallery enforces this only in multiple mode, where taps beyond it are refused.
     */
    public int maxSize = 1;
    public String savePath = "ImagePicker";
    public ArrayList<Image> selectedImages = new ArrayList<>();

    public Config() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or reordering a field
     * in one method without the other shifts every later value.
     */
    protected Config(Parcel in) {
        toolbarColor = in.readString();
        statusBarColor = in.readString();
        toolbarTextColor = in.readString();
        toolbarIconColor = in.readString();
        progressBarColor = in.readString();
        backgroundColor = in.readString();
        // Booleans travel as one byte, 1 or 0. Any nonzero byte reads back as true.
        cameraOnly = in.readByte() != 0;
        multipleMode = in.readByte() != 0;
        folderMode = in.readByte() != 0;
        showCamera = in.readByte() != 0;
        folderTitle = in.readString();
        imageTitle = in.readString();
        doneTitle = in.readString();
        maxSize = in.readInt();
        savePath = in.readString();
        selectedImages = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarColor);
        dest.writeString(statusBarColor);
        dest.writeString(toolbarTextColor);
        dest.writeString(toolbarIconColor);
        dest.writeString(progressBarColor);
        dest.writeString(backgroundColor);
        dest.writeByte((byte) (cameraOnly ? 1 : 0));
        dest.writeByte((byte) (multipleMode ? 1 : 0));
        dest.writeByte((byte) (folderMode ? 1 : 0));
        dest.writeByte((byte) (showCamera ? 1 : 0));
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(doneTitle);
        dest.writeInt(maxSize);
        dest.writeString(savePath);
        dest.writeTypedList(selectedImages);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
