package com.selvomex.conf;

import java.io.File;
import java.io.InputStream;

/**
 * 
 * FILE을 CLASS의 Path를 Loading 하여 찾는다.
 *
 */
public class ClassPathFileFinder {

	private String filename;

	public ClassPathFileFinder(){
	}

	public ClassPathFileFinder(String filename){
		this.filename = filename;
	}

	public File find() throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("filename is not Setting");

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return new File(cl.getResource(filename).getFile());
	}

	public File find(String filename) throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("name is null");

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return new File(cl.getResource(filename).getFile());
	}

	public InputStream getResourceAsStream() throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("filename is not Setting");
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl.getResourceAsStream(filename);
	}

	public InputStream getResourceAsStream(String filename) throws ConfigurationException{
		if(filename == null || filename.equals(""))
			throw new ConfigurationException("name is null");

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl.getResourceAsStream(filename);
	}

}
