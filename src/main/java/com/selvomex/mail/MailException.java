package com.selvomex.mail;

/**
 * Customized exception class for mail delivery.
 *
 */
public class MailException extends Exception {

	/**
	 * Default Constructor
	 */
	public MailException () {}

	/**
	 * Constructor with detailed description
	 * 
	 * @param detail Message describing exception
	 */
	public MailException (String detail) {
		// Mail passes only the cause's message text, not the cause itself.
		super (detail);
	}
}
