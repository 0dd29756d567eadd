package com.selvomex.util;

import java.util.Locale;

/**
 * <font size="7">System Utility</font>
 * <p>
 * This class contains various methods for manipulating server system.
 * <p>
 * 
 */
public class SystemUtility {

    /** Newline separator. */
    public static final String newline = System.getProperty("line.separator");

    /** newline separator. */
    public static final String lineSeparator = newline;

    /** File separator. */
    public static final String fileSeparator = System.getProperty("file.separator");

    /** Path separator. */
    public static final String pathSeparator = System.getProperty("path.separator");


    /** Default locale. */
    public static Locale locale = new Locale(System.getProperty("user.language", Locale.getDefault().getLanguage()),
            System.getProperty("user.region", System.getProperty("user.country", Locale.getDefault().getCountry())));
}
