package com.galdara.ujjain.driver.retrofilt_api;

/**
 * One area of AreaReponse and DataAreaList; nothing reads its fields.
 */
public class DataArea {
}
