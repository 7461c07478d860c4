package com.galdara.ujjain.driver.imagepicker.model;

import java.util.ArrayList;

/**
 * A named group of pictures: those of one MediaStore bucket.
 */
public class Folder {

    private final String folderName;
    private final ArrayList<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
