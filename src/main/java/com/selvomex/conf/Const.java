/*
 * Shared string constants. They include the system-property names and file names Configuration
 * uses to find and reload its properties file, and the property keys whose boolean values Config
 * reads to decide whether lookup and number-parse failures are swallowed. There are also language,
 * charset, mail and database encoding names.
 */
package com.selvomex.conf;

public class Const {

	/**
	 * System property whose value, when set, replaces FILE_ENV as the classpath resource
	 * Configuration loads.
	 */
	public static final String KEY_ENV_FILE 						= "app.config"; 
	public static final String FILE_ENV 							= "app-config.properties";
	public static final String FILE_ENV_DEV 						= "app-config-dev.properties";
	public static final String FILE_ENV_REAL 						= "app-config-real.properties";
	/**
	 * Fragments searched for in the lower-cased local host name by Configuration.getConfigEnvName;
	 * HOST_NAME_DEV selects FILE_ENV_DEV and HOST_NAME_REAL selects FILE_ENV_REAL.
	 */
	public static final String HOST_NAME_DEV 						= "ec-wastest";
	public static final String HOST_NAME_REAL 						= "ec-was0";
	/**
	 * A system property, not a file key; only the value "true" makes every Configuration.get check
	 * the file's modification time.
	 */
	public static final String KEY_ENV_CHECK_LASTMODIFIED 			= "check.config.file.lastmodified";
	/**
	 * Read through Configuration from the properties file itself, so Config's failure handling
	 * depends on these keys being present there; "true" in any case turns the failure into a
	 * default.
	 */
	public static final String KEY_CONVERT_CONFIG_NULLSTRING_IGNORE 			= "convert.config.NullString.ignore";
	/**
	 * Config applies this one flag to both missing numeric keys and unparsable numbers.
	 */
	public static final String KEY_CONVERT_CONFIG_NUMBERFORMATEXCEPTION_IGNORE 	= "convert.config.NumberFormatException.ignore";
	public static final String KEY_CONVERT_UTIL_NULLSTRING_IGNORE 				= "convert.util.NullString.ignore";
	public static final String KEY_CONVERT_UTIL_NUMBERFORMATEXCEPTION_IGNORE 	= "convert.util.NumberFormatException.ignore";
	public static final String KEY_CONVERT_REQUET_NUMBERFORMATEXCEPTION_IGNORE 	= "convert.request.NumberFormatException.ignore";
	public static final String PROP_MSG_LANG 					= "msg.lang";
	public static final String LANG_KOR_STR 					= "KO";
	public static final String LANG_ENG_STR 					= "EN";
	public static final String LANG_JPN_STR 					= "JA";
	public static final String LANG_CHN_STR 					= "ZH";
	public static final String CHARSET_8859_1 					= "iso-8859-1";
	public static final String CHARSET_EUC_KR 					= "euc-kr";
	public static final String CHARSET_UTF8 					= "utf-8";
	public static final String CHARSET_GB2312 					= "gb2312";
	public static final String CHARSET_MS949 					= "MS949";
	public static final String CHARSET_BIG5 					= "big5"; 
	public static final String PROP_MAIL_SMTP_HOST 				= "mail.smtp.host";
	public static final String PROP_MAIL_FROM 					= "mail.from";
	public static final String PROP_MAIL_TEMPLATE 				= "mail.template";
	public static final String PROP_ENC_DB_NLS_CHARSET 			= "enc.db.nls_charset";
	public static final String ENC_UTF8 						= "UTF8";
	public static final String ENC_US7ASCII 					= "US7ASCII";
	public static final String ENC_KSC5601 						= "KO16KSC5601";
	public static final String ENC_ISO8859 						= "WE8ISO8859P1";
}
