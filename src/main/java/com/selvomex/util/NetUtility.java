package com.selvomex.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <font size="7">Net Utility</font>
 * <p>
 * The NetUtility class contains methods to use the network functions.
 * <p>
 *
 */
public class NetUtility {

  /** Log at this class. */
  private static Log log = LogFactory.getLog(NetUtility.class);

  /**
   * This method translates a URL x-www-form-urlencoded String to a plain
   * String.
   * @param param String to decode
   * @return plain String
   * @throws UtilException if decoding fails
   */
  public static String urlDecode(String param) throws UtilException {
    try {
      // Uses the platform default charset; malformed % escapes throw and are wrapped below.
      return URLDecoder.decode(param);
    } catch (Exception e) {
      // Only the message is kept; the original exception is not attached as the cause.
      throw new UtilException("Failed to url-decode: " + e.getMessage());
    }
  }

  /**
   * This method translates a URL x-www-form-urlencoded.
   * @param param String to encode
   * @return URL x-www-form-urlencoded string
   */
  public static String urlEncode(String param) {
    return URLEncoder.encode(param);
  }

  /**
   * This method returns the contents of the given url by String.
   * @param url URL to get contents
   * @return contents of the given url
   * @throws UtilException if url is null or empty, or reading fails
   */
  public static String getContentFromURL(String url) throws UtilException {
    // case error
    if (null == url || url.equals("")) {
      throw new UtilException("Parameter 'url' can not be null or \"\".");
    }

    BufferedReader in = null;
    StringBuffer sb = new StringBuffer(200);

    try {
      URL infoUrl = new URL(url);

      in = new BufferedReader(new InputStreamReader(infoUrl.openStream()));

      // Reads in blocks of 4096 chars until read returns -1 at end of stream; decoding uses the
      // platform default charset.
      char[] buffer = new char[4096];
      int bytesRead = 0;

      while ((bytesRead = in.read(buffer)) != -1) {
        sb.append(buffer, 0, bytesRead);
      }

      return sb.toString();
    } catch (Exception e) {
      log.error(e);
      throw new UtilException(e.getMessage());
    } finally {
      // close reader
      if (null != in) {
        // Close failures are ignored so they cannot replace the returned content or the exception
        // already thrown.
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
  }
}
