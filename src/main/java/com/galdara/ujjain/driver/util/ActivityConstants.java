/*
 * Holds one public, non-final static string used as a base web address.
 */
package com.galdara.ujjain.driver.util;

public class ActivityConstants
{
    public static String MyStaticUrlAddres = "http://api.example/";
}
