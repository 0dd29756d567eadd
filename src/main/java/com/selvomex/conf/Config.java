/*
 * Static typed access to the Configuration singleton. The one-argument getters throw on a missing
 * key or a bad number unless the matching ignore flag, read from the same properties, is true;
 * getBoolean simply returns false. The two-argument getters catch any exception and return the
 * given default. The int, long and float getters parse as double and then narrow.
 */
package com.selvomex.conf;

public class Config {

	/**
	 * On a missing key it returns the initial empty value when the NullString ignore flag is true,
	 * and rethrows otherwise; if the flag key itself is absent, that lookup throws instead.
	 */
	public static String get(String key) throws ConfigurationException{
		Conf c = Configuration.getInstance();
		String value = "";
		try{
			value = c.get(key);
		}catch(MatchedKeyNotFoundException e){
			if(toBoolean(c.get(Const.KEY_CONVERT_CONFIG_NULLSTRING_IGNORE)))
				;
			else
				throw e;
		}
		return value;
	}

	private static boolean toBoolean(String flag){
		// Boolean's constructor gives true only for "true", ignoring case; null and any other text
		// give false.
		return new Boolean(flag).booleanValue();
	}

	public static int getInt(String key) throws ConfigurationException{
		// The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3; values beyond the int
		// range clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (int)getDouble(key);
	}

	/**
	 * A missing key gives false with no flag check, but a ConfigurationException for unloaded
	 * properties still propagates.
	 */
	public static boolean getBoolean(String key) throws ConfigurationException{
		Conf c = Configuration.getInstance();
		boolean value = false;
		try{
			value = new Boolean(c.get(key)).booleanValue();
		}catch(MatchedKeyNotFoundException e){
		}
		return value;
	}

	public static double getDouble(String key) throws ConfigurationException{
		double value = 0;
		Conf c = Configuration.getInstance();
		try{
			value = Double.parseDouble(c.get(key));
		}catch(NumberFormatException e){
			// A malformed number and a missing key are both governed by the NumberFormatException
			// ignore flag; when it is true the result stays 0.
			if(toBoolean(c.get(Const.KEY_CONVERT_CONFIG_NUMBERFORMATEXCEPTION_IGNORE)))
				;
			else
				throw e;
		}catch(MatchedKeyNotFoundException e){
			if(toBoolean(c.get(Const.KEY_CONVERT_CONFIG_NUMBERFORMATEXCEPTION_IGNORE)))
				;
			else
				throw e;
		}
		return value;
	}

	public static float getFloat(String key) throws ConfigurationException{
		return (float) getDouble(key);
	}

	public static long getLong(String key) throws ConfigurationException{
		return (long) getDouble(key);
	}

	public static String get(String key, String defaultValue){
		Conf c = Configuration.getInstance();
		String value = "";
		try{
			value = c.get(key);
		}catch(Exception e){
			value = defaultValue;
		}
		return value;
	}

	/**
	 * With defaultValue 5, an absent key returns 5 and a value of "7.8" returns 7.
	 */
	public static int getInt(String key, int defaultValue){
		return (int)getDouble(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
		Conf c = Configuration.getInstance();
		boolean value = defaultValue;
		try{
			value = new Boolean(c.get(key)).booleanValue();
		}catch(Exception e){
		}
		return value;
	}

	public static double getDouble(String key, double defaultValue){
		double value = 0;
		Conf c = Configuration.getInstance();
		try{
			value = Double.parseDouble(c.get(key));
		}catch(Exception e){
			value = defaultValue;
		}
		return value;
	}

	public static float getFloat(String key, float defaultValue){
		return (float) getDouble(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue){
		return (long) getDouble(key, defaultValue);
	}
}
