/*
 * Process-wide properties holder, created eagerly as a static singleton whose constructor loads
 * the file. The file name comes from the app.config system property, defaulting to FILE_ENV, and
 * ClassPathFileFinder resolves it on the classpath. get can first reload when the file's timestamp
 * is newer, then reads and trims the value. Any load failure is logged and leaves prop null, so
 * get throws ConfigurationException until a later load succeeds.
 */
package com.selvomex.conf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * [전문명] Configuration FACTORY
 * [설명]
 * 내부 PROPERTIES
 * 외부 REFRESH
 *
 */
public class Configuration implements Conf {

	private static Log log = LogFactory.getLog(Configuration.class);

	/**
	 * Built during class initialization, so the file has been read before getInstance first
	 * returns.
	 */
	private static Configuration config = new Configuration();

	/**
	 * Timestamp of the last successful load, set only by loadProperties.
	 */
	private long lastModifiedDate;

	private Properties prop;

	private Configuration(){
		load();
	}

	public static Conf getInstance(){
		return config;
	}

	public void loadLastModified(){
		try{
			File file = getFile();
			// Reloads only when the file is strictly newer; an unchanged or older timestamp keeps
			// the current properties.
			if(file.lastModified() > config.lastModifiedDate){
				loadProperties(file);
			}
		}catch(Exception e){
			// Clearing prop makes get report "Properties is NULL" instead of serving the earlier
			// values.
			this.prop = null;
			log.error(e);
		}
	}

	public void refresh(){
		load();
	}

	private void loadProperties(File file) throws FileNotFoundException, IOException{
		// loaded apart, so that readers never see a half-loaded set
		Properties prop = new Properties();
		FileInputStream in = new FileInputStream(file);
		try{
			prop.load(in);
		}finally{
			in.close();
		}
		this.prop = prop;
		// Set after the swap, so a failed read leaves the old timestamp and a later call retries.
		this.lastModifiedDate = file.lastModified();
	}

	private File getFile() throws ConfigurationException{
		String key = System.getProperty(Const.KEY_ENV_FILE, Const.FILE_ENV);
		return new ClassPathFileFinder(key).find();
	}

	private void load(){
		try{
			File file = getFile();
			loadProperties(file);
			System.out.println("app-config LOAD : " + file.getName());
		}catch(Exception e){
			this.prop = null;
			log.error(e);
		}
	}

	public Properties getProp() {
		return prop;
	}

	public void setProp(Properties prop) {
		this.prop = prop;
	}

	public String get(String key) throws ConfigurationException{
		// Only the exact text "true" enables this, and then every lookup reads the file's
		// timestamp.
		if("true".equals(System.getProperty(Const.KEY_ENV_CHECK_LASTMODIFIED)))
			loadLastModified();
		checkProp();
		String value = prop.getProperty(key);
		if(value == null)
			throw new MatchedKeyNotFoundException("Not Found matched key(" + key + ")." +
					"\nplease check properties");
		// Leading and trailing whitespace is removed. A key present with an empty value returns
		// normally; only an absent key throws MatchedKeyNotFoundException.
		return value.trim();
	}

	private void checkProp() throws ConfigurationException {
		if(getProp() == null)
			throw new ConfigurationException("Properties is NULL");
	}

	/**
	 * 호스트명에 따라 사용할 설정 파일명을 결정한다.
	 */
	public static String getConfigEnvName() {
		String key = Const.FILE_ENV;
		try {
			InetAddress ip = InetAddress.getLocalHost();
			String hostname = ip.getHostName();
			// Lower-cased so that matching against the lower-case host fragments ignores case.
			hostname = hostname.toLowerCase();
			// The dev fragment is tested first; if the host lookup fails, the default FILE_ENV is
			// kept.
			if (hostname.indexOf(Const.HOST_NAME_DEV) > -1) {
				key = Const.FILE_ENV_DEV;
			} else if (hostname.indexOf(Const.HOST_NAME_REAL) > -1) {
				key = Const.FILE_ENV_REAL;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}
}
