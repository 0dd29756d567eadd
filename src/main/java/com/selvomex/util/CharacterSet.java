package com.selvomex.util;

import com.selvomex.conf.Config;
import com.selvomex.conf.Const;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <font size="7">Character Set</font>
 * <br>
 * The CharacterSet class handles the different representations of characters
 * such as Korean language characters.
 * <p>
 * The database character set is read from the configuration key
 * "enc.db.nls_charset" (default KO16KSC5601).
 * <p>
 *
 */
public class CharacterSet {

    /** Log at this class. */
    private static Log log = LogFactory.getLog(CharacterSet.class);

    /** Character set for database. */
    private static String db_nls_charset = Config.get
    (Const.PROP_ENC_DB_NLS_CHARSET, Const.ENC_KSC5601);

    /**
     * This method converts the character set defined at application, to
     * character set defined at database, if it is needed.
     * For example, KSC5601 to ISO8859_1
     * (only when the database uses US7ASCII or WE8ISO8859P1).
     * @param data string in the application character set
     * @return string in the database character set, or "" if data is null
     */
    public String convertDataToDBData(String data) {

        // case error
        if (null == data) {return "";}

        // If the conversion throws, this empty string is returned instead of the input.
        String ret = "";

        try {

            // Case is ignored when matching names; the configured value is read once when the
            // class loads.
            if (db_nls_charset.equalsIgnoreCase(Const.ENC_KSC5601)) {

                ret = data;

            } else if (db_nls_charset.equalsIgnoreCase(Const.ENC_US7ASCII)
            || db_nls_charset.equalsIgnoreCase(Const.ENC_ISO8859)) {

                // Encodes with the platform default charset, then reads each byte back as one
                // ISO-8859-1 char, so each char carries one original byte.
                ret = new String(data.getBytes(), "8859_1");

            } else {

                ret = data;
            }

        } catch (Exception e) {
            // The error is only logged; the method still returns normally.
            log.error(e);
        }

        return ret;
    }

    /**
     * This method converts the character set defined at database, to
     * character set defined at application, if it is needed.
     * For example, ISO8859_1 to KSC5601
     * (only when the database uses US7ASCII or WE8ISO8859P1).
     * @param data string in the database character set
     * @return string in the application character set, or "" if data is null
     */
    public String convertDataToAppData(String data) {

        // case error
        if (null == data) {return "";}

        String ret = "";

        try {

            if (db_nls_charset.equalsIgnoreCase(Const.ENC_KSC5601)) {

                ret = data;

            } else if (db_nls_charset.equalsIgnoreCase(Const.ENC_US7ASCII)
            || db_nls_charset.equalsIgnoreCase(Const.ENC_ISO8859)) {

                // Reverses convertDataToDBData: each char becomes one byte again, then the bytes
                // are decoded with the platform default charset.
                ret = new String(data.getBytes("8859_1"));

            } else {

                ret = data;
            }

        } catch (Exception e) {
            log.error(e);
        }

        return ret;
    }
}
