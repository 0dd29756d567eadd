package com.selvomex.mail;

import com.selvomex.conf.Config;
import com.selvomex.conf.ConfigurationException;
import com.selvomex.conf.Const;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Builds and sends one MIME message over SMTP. Host, sender and template path are read from Config
 * when the object is built. Every send() attempt clears recipients, subject, body and attachments
 * afterwards.
 */
public class Mail {
	
	private String smtp_host = "";
	private String from = "" ;
	private String template = "";
	private String to = "";
	private String cc = "";
	private String bcc = "";
	private String subject = "";
	private String body = "";
	public static final int NO_TEMPLATE = 0;
	public static final int TEMPLATE = 1;
	private String mime_type = "";
	private String charset = "";
	int type;
	Vector files = null;
	static String defaultCharset = Const.CHARSET_UTF8;
	
	static {
		try {
				// EUC-KR when the message language property matches the Korean constant, ignoring
				// case, else UTF-8. If the property cannot be read, the UTF-8 initial value stays.
				defaultCharset = Config.get(Const.PROP_MSG_LANG).equalsIgnoreCase(Const.LANG_KOR_STR) ? Const.CHARSET_EUC_KR : Const.CHARSET_UTF8;
		}
		catch ( ConfigurationException e )
		{
			e.printStackTrace();
		}
	}
	
	public Mail () throws MailException {
		this (NO_TEMPLATE);
	}
	
	public Mail (int type) throws MailException {
		// Defaults to text/html in the class-wide default charset.
		this (type, "text/html", defaultCharset);
	}
	
	/*
	 * mime_type : text/plain, text/html, multipart, message/rfc822, image/jpeg, etc. 
	 */
	public Mail (int type, String mime_type, String charset) throws MailException {
		this.type = type;
		this.mime_type = mime_type;
		this.charset = charset;
		
		try
		{
			// Any ConfigurationException here aborts construction, so no Mail exists without these
			// three reads having succeeded.
			smtp_host = Config.get(Const.PROP_MAIL_SMTP_HOST);
			from = Config.get(Const.PROP_MAIL_FROM);
			template = Config.get(Const.PROP_MAIL_TEMPLATE);
		}
		catch ( ConfigurationException e)
		{
			throw new MailException ("The properties for mail is not set: " + e.getMessage ())	;
		}
	}
	
	public void setFrom (String from) {
		this.from = from;
	}
	
	public void setTo (String to) {
		this.to = to;
	}
	
	public void setCc (String cc) {
		this.cc = cc;
	}

	public void setBcc (String bcc) {
		this.bcc = bcc;
	}
	
	public void setSubject (String subject) {
		this.subject = subject;
	}
	
	public void setBody (String body) throws MailException {
		
		if (type == NO_TEMPLATE) {
			this.body = body;
		}
		else {
			// For TEMPLATE mails the argument is a template file path, not the text, and the body
			// becomes that file's contents.
			this.body = setTemplate (body);
		}
	}
	
	public String setTemplate (String body) throws MailException {
		BufferedReader br = null;
		
		try {
			// A null or empty argument falls back to the configured template path.
			String tmplPath = (body == null || body.equals("")) ? Config.get(Const.PROP_MAIL_TEMPLATE) : body;
			
			File f = new File (tmplPath);
			// FileReader decodes with the platform default encoding, not the mail charset.
			br = new BufferedReader (new FileReader (f));

			StringBuffer sb = new StringBuffer (1000);
			String line;
			
			while ((line = br.readLine ()) != null) {
				// Every line ends with "\n" whatever the file used, including the last line.
				sb.append (line + "\n");
			}
			
			return sb.toString ();
		}	
		catch (Exception ex) {
			
			throw new MailException ("Failed to set template in setTemplate(): " + ex.getMessage ());
		}	
		finally {
			if (br != null) {
				try {br.close ();} catch (Exception ex) {}
			}
		}
	}
	
	/**
	 * Keeps from, host, type, MIME type and charset, so the same object can send again from the
	 * same sender.
	 */
	public void reset ()
	{
		body = "";
		subject = "";
		bcc = "";
		cc = "";
		to = "";
		files = null;
	}
	
	/**
	 * From, To and Subject are required. Cc and Bcc may stay empty, which parses to no addresses.
	 */
	public void send () throws MailException {
		if ( from == null || from.equals("") )
			throw new MailException ("\"From\" must be set.");
		if ( to == null || to.equals("") )
			throw new MailException ("\"To\" must be set.");
		if ( subject == null || subject.equals("") )
			throw new MailException ("\"Suject\" must be set.");
		
		Properties props = new Properties();
		props.put("mail.smtp.host", smtp_host);
		Session session = Session.getInstance (props, null);
		
		try {
			MimeMessage message = new MimeMessage (session);
			message.setFrom(new InternetAddress(from));		
			
			// To
			InternetAddress[] toAddress = InternetAddress.parse (to);
			message.setRecipients (Message.RecipientType.TO, toAddress);
			
			// Cc
			InternetAddress[] ccAddress = InternetAddress.parse (cc);
			message.setRecipients (Message.RecipientType.CC, ccAddress);
			
			// Bcc
			InternetAddress[] bccAddress = InternetAddress.parse (bcc);
			message.setRecipients (Message.RecipientType.BCC, bccAddress);

			// Subject and body
			message.setSubject (subject, charset);
			
			// Attachments added with attachFile are included here too.
			setContent (message, body, mime_type, charset);

			// Send message
			Transport.send(message);
		}
		catch (AddressException ex) {
			throw new MailException ("Address parsing error: " + ex.getMessage ());
		}
		catch (SendFailedException ex) {
			throw new MailException ("Failed to send mail: " + ex.getMessage ());
		}
		catch (MessagingException ex) {
			throw new MailException ("Error in send(): " + ex.getMessage ());
		}
		catch (MailException ex) {
			throw ex;
		}
		finally {
			// Runs after failures as well, so a failed send also discards recipients, body and
			// attachments. They must be set again before retrying.
			reset ();
		}
	}
	
	/**
	 * Only the path is stored. The file is read when send() builds the message, so a missing file
	 * fails the send.
	 */
	public void attachFile (String filename) {
		if (files == null) {
			files = new Vector ();
		}
		
		files.add (filename);
	}
	
	/**
	 * The body is always the first part of a multipart, even without attachments. It is followed
	 * by one part per attached file, in the order added.
	 */
	public void setContent (MimeMessage message, String content, String mime_type, String charset) throws MailException {
		try {
	        /*
	          This section shows how to set the mime-type of our message. We will be
	          using the ByteArrayDataSource class to implement JavaMail's DataSource
	          interface.
	        */
	        javax.mail.internet.MimeBodyPart mbp1 = new javax.mail.internet.MimeBodyPart();
	        mbp1.setDataHandler (new DataHandler (new ByteArrayDataSource (content, mime_type, charset)));
	        // Forces base64 for the body, so text in any charset passes through SMTP unchanged.
	        mbp1.setHeader ("Content-Transfer-Encoding", "base64");
	        Multipart mp = new MimeMultipart();
	        mp.addBodyPart (mbp1);
	        
	        if (files != null) {
		        for (int i = 0, size = files.size (); i < size; i++) {
		        	MimeBodyPart mbp2 = new MimeBodyPart();
		        	FileDataSource fds = new FileDataSource ((String) files.elementAt (i));
		        	mbp2.setDataHandler (new DataHandler (fds));
		        	
		        	// file name bytes re-read as ISO-8859-1
		        	mbp2.setFileName (new String (fds.getName ().getBytes (), "8859_1"));
		        	mp.addBodyPart (mbp2);
		        }
	        }

	        message.setContent (mp);
		}
		catch (Exception ex) {
			throw new MailException ("Failed to set data handler or header in setContent(): " + ex.getMessage ());
		}
	}
	
	/**
	 * <p><code>javax.activation.DataSource</code> class that uses a byte 
	 *    array as the data source.</p>
	 *
	 */
	class ByteArrayDataSource implements DataSource {
	   private byte[] data; // internal byte array
	   private String mime_type; // MIME type
	   private String charset; // Encoding
	   
	   /**
	    * Reads the stream byte by byte to its end. The stream is not closed here.
	    */
	   public ByteArrayDataSource (InputStream is, String mime_type, String charset) throws MailException {
		   this.mime_type = mime_type;
		   this.charset = charset;
		   
		   try {
				ByteArrayOutputStream os = new ByteArrayOutputStream ();
				int ch;
				
				while ((ch = is.read ()) != -1) {
					os.write (ch);
				}
				
				data = os.toByteArray ();
		   }
		   catch (IOException ex) {
			   throw new MailException ("Failed to create ByteArrayDataSource: " + ex.getMessage ());
		   }
	   }
	  
	   /**
	    * <p>Constructor takes a byte array.</p>
	    *
	    * @param data the data to use as the data source
	    * @param mime_type the mime type of the data
	    */
	   public ByteArrayDataSource(byte[] data, String mime_type, String charset) {
	      this.data = data;
	      this.mime_type = mime_type;
	      this.charset = charset;
	   }
	 
	   /**
	    * <p>Constructor takes a <code>String</code> and a MIME
	    *    type.</p>
	    *
	    * @param data the string to use as the data source
	    * @param mime_type the mime type of the data
	    */
	   public ByteArrayDataSource (String data, String mime_type, String charset) throws MailException {
		   this.mime_type = mime_type;
		   this.charset = charset;
		   
		   try{
			   // Encodes with the same charset that getContentType() advertises, so the header and
			   // the bytes agree.
			   this.data = data.getBytes (charset);
		   }
		   catch (UnsupportedEncodingException ex) {
			   throw new MailException ("Failed to create ByteArrayDataSource: " + ex.getMessage ());
		   }
	   }
	 
	   /**
	    * <p>Returns an <code>InputStream</code> to read the 
	    *    data.</p>
	    *
	    * @return the <code>InputStream</code>
	    * @exception IOException if an error occurs creating the
	    *     <code>InputStream</code>
	    */
	   public InputStream getInputStream() throws IOException {
	      // Only the byte[] constructor can leave data null.
	      if (data == null) {
	         throw new IOException("No data.");
	      }
	      
	      return new ByteArrayInputStream(data);
	   }
	 
	   /**
	    * <p>This method just throws an <code>IOException</code>
	    *    because this operation is inappropriate for this
	    *    type of <code>DataSource</code></p>
	    *
	    * @exception IOException
	    */
	   public OutputStream getOutputStream() throws IOException {
	      throw new IOException("Can't do this.");
	   }
	 
	   /**
	    * <p>Returns the MIME type of the data in the form of
	    *    a string.</p>
	    *
	    * @return the MIME type
	    */
	   public String getContentType() {
	      // Example: text/html with UTF-8 gives "text/html; charset=UTF-8".
	      return new StringBuffer (mime_type).append ("; charset=").append (charset).toString ();
	   }
	   
	   public String getMIMEType () {
		   return mime_type;
	   }
	   
	   public String getCharset () {
		   return charset;
	   }
	 
	   /**
	    * <p>Returns a string identifying this data source.</p>
	    *
	    * @return the class name of this data source
	    */
	   public String getName() {
	      return this.getClass().getName();
	   }
	}
}
