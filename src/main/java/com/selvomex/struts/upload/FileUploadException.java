package com.selvomex.struts.upload;

/**
 * Checked exception for invalid upload settings and I/O failures.
 */
public class FileUploadException extends Exception {

	/**
	 * Constructor
	 */
	public FileUploadException() {
		super();
	}

	/**
	 * Constructor
	 * @param message error message of exception
	 */
	public FileUploadException(String message) {
		super(message);
	}

}
