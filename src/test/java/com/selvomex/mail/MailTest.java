package com.selvomex.mail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import junit.framework.TestCase;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailTest extends TestCase {
    private GreenMail smtp;

    protected void setUp() {
        smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    protected void tearDown() {
        smtp.stop();
    }

    private MimeMultipart content(MimeMessage message) throws Exception {
        return (MimeMultipart) message.getContent();
    }

    public void testPlainBodyWithCcBccAndAttachment() throws Exception {
        File file = File.createTempFile("report", ".txt");
        FileWriter w = new FileWriter(file);
        w.write("attached text");
        w.close();

        // NO_TEMPLATE with text/plain and utf-8 sends the body as given; the body holds non-ASCII
        // characters so the transfer encoding can be checked.
        Mail mail = new Mail(Mail.NO_TEMPLATE, "text/plain", "utf-8");
        mail.setTo("to@example.com");
        mail.setCc("cc@example.com");
        mail.setBcc("bcc@example.com");
        mail.setSubject("Hello");
        mail.setBody("plain body \u00e9t\u00e9");
        mail.attachFile(file.getPath());
        mail.send();

        // GreenMail stores one copy per recipient, so the to, cc and bcc addresses together yield
        // three messages.
        assertTrue(smtp.waitForIncomingEmail(5000, 3));
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(3, received.length);
        MimeMessage m = received[0];
        assertEquals("Hello", m.getSubject());
        // No setFrom call was made, yet the message still carries a default sender.
        assertEquals("selvomex@localhost", m.getFrom()[0].toString());
        assertEquals("to@example.com", m.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("cc@example.com", m.getRecipients(Message.RecipientType.CC)[0].toString());
        // The BCC header is not present in the delivered message.
        assertNull(m.getRecipients(Message.RecipientType.BCC));
        assertEquals("plain body \u00e9t\u00e9", content(m).getBodyPart(0).getContent());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        m.writeTo(raw);
        byte[] bytes = raw.toByteArray();
        // Every raw byte must be non-negative as a signed byte, meaning none has its high bit set,
        // so the non-ASCII body went out encoded as 7-bit text.
        for (int i = 0; i < bytes.length; i++) {
            assertTrue("8-bit byte sent", bytes[i] >= 0);
        }
        assertEquals(file.getName(), content(m).getBodyPart(1).getFileName());
        assertEquals("attached text", content(m).getBodyPart(1).getContent());
    }

    public void testTemplateBody() throws Exception {
        Mail mail = new Mail(Mail.TEMPLATE);
        mail.setTo("to@example.com");
        mail.setSubject("Template");
        // With TEMPLATE, an empty body still yields the template's text in the first body part.
        mail.setBody("");
        mail.send();
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        String body = (String) content(smtp.getReceivedMessages()[0]).getBodyPart(0).getContent();
        assertTrue(body.indexOf("This mail was sent by selvomex.") > -1);
    }

    public void testMissingFromToOrSubject() throws Exception {
        String[] missing = { "from", "to", "subject" };
        for (int i = 0; i < missing.length; i++) {
            Mail mail = new Mail();
            // Each pass omits one field: pass 0 sets an empty from, pass 1 leaves out to, and pass
            // 2 leaves out subject. Every send must throw MailException, and nothing reaches the
            // server.
            if (i == 0) mail.setFrom("");
            if (i != 1) mail.setTo("to@example.com");
            if (i != 2) mail.setSubject("s");
            try {
                mail.send();
                fail(missing[i]);
            } catch (MailException e) {
            }
        }
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
