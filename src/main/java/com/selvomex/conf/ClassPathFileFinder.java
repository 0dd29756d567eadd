/*
 * Finds a named resource through the current thread's context class loader, as a File decoded from
 * the resource URL or as an InputStream. The name comes from the constructor or from the argument
 * of the one-argument overloads. find throws ConfigurationException for an empty name or a missing
 * resource, while getResourceAsStream returns null for a missing one.
 */
package com.selvomex.conf;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 
 * FILE을 CLASS의 Path를 Loading 하여 찾는다.
 *
 */
public class ClassPathFileFinder {

	/**
	 * Used only by the no-argument find and getResourceAsStream; the one-argument overloads ignore
	 * it.
	 */
	private String filename;

	public ClassPathFileFinder(){
	}

	public ClassPathFileFinder(String filename){
		this.filename = filename;
	}

	public File find() throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("filename is not Setting");

		return find(filename);
	}

	public File find(String filename) throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("name is null");

		// The context loader, rather than this class's loader, decides which classpath is
		// searched.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL url = cl.getResource(filename);
		if(url == null)
			throw new ConfigurationException(filename + " is not found in classpath");
		// For example, a URL path "/a%20b+c.properties" decodes to "/a b+c.properties"; without
		// the %2B step URLDecoder would turn the plus into a space.
		try{
			// the URL escapes spaces and other characters: decode them, keeping '+'
			return new File(URLDecoder.decode(url.getFile().replaceAll("\\+", "%2B"), "UTF-8"));
		}catch(UnsupportedEncodingException e){
			throw new ConfigurationException(e.getMessage());
		}
	}

	public InputStream getResourceAsStream() throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("filename is not Setting");
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// ClassLoader returns null when the resource is absent; the caller must check for null and
		// close the stream.
		return cl.getResourceAsStream(filename);
	}

	public InputStream getResourceAsStream(String filename) throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("name is null");

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl.getResourceAsStream(filename);
	}

}
