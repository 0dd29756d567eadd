/*
 * Opens a JMS topic connection and session. connect looks up a topic connection factory through
 * the service locator under the name from getTopicJndiName. It then creates a connection, assigns
 * the client ID from getClientID, and opens a non-transacted, auto-acknowledging session. The
 * class also implements the JMS message listener callback.
 */
package com.selvomex.jms;

import com.selvomex.context.ContextException;
import com.selvomex.context.ServiceLocator;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AsyncService implements MessageListener {
	// instance data
	private TopicConnectionFactory tfactory;
	private TopicConnection tconnection;
	private TopicSession tsession;
	private TopicSubscriber tsubscriber;
	private TopicPublisher tpublisher;
	private Topic topic;
	private	String clientId;
	
	private static Log log 
		= LogFactory.getLog( AsyncService.class );
	
	private void connect() throws ContextException, JMSException {
		String id = null;
		try {
			tconnection = ((TopicConnectionFactory)ServiceLocator.getInstance().getService( getTopicJndiName() )).createTopicConnection();
			clientId = getClientID(); 
			// JMS only accepts a client ID before anything else is done on a new connection, so
			// this must stay ahead of createTopicSession.
			tconnection.setClientID(clientId);
			tsession = tconnection.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);
			}catch ( ContextException e){
				e.printStackTrace();
				throw e;
			} catch (JMSException e) {
				e.printStackTrace();
				// Closes the connection if session creation fails, so it does not stay open.
				if (tconnection != null) tconnection.close();
				throw e;
			}
    }
	
	private String getTopicJndiName(){
		return null;
	}
	private String getClientID(){
		return null;
	}

	public void onMessage(Message msg) {
	}
}
