package com.galdara.ujjain.driver.imagepicker.ui.common;

/** Marker interface for views. */
public interface MvpView {

}
