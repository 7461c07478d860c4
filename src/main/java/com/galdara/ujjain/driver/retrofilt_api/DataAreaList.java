/*
 * Plain wrapper around a DataArea list, without Gson annotations; the getter returns the stored
 * list itself.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import java.util.ArrayList;

public class DataAreaList {
    ArrayList<DataArea> dataAreaArrayList;

    public ArrayList<DataArea> getDataAreaArrayList() {
        return dataAreaArrayList;
    }

    public void setDataAreaArrayList(ArrayList<DataArea> dataAreaArrayList) {
        this.dataAreaArrayList = dataAreaArrayList;
    }
}
