/*
 * Builds and sends a plain-text message through JavaMail, acting as its own Authenticator so the
 * session asks this object for the login. Callers construct it with the login and set the sender,
 * recipients, subject and body through the setters. They then call send, which reads all of those
 * fields, so they should be set first.
 */
package com.elrimex.mobileweb.ui.activities;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP with login. The server is smtp.gmail.com:465 over SSL unless
 * the system properties elrimex.smtp.host / elrimex.smtp.port name another one, which is then
 * spoken to without SSL.
 */
public class GMailSender extends Authenticator {

    private String _user;
    private String _pass;
    private String _from;
    private String[] _to;
    private String _subject;
    private String _body;

    public GMailSender(String user, String password) {
        _user = user;
        _pass = password;
    }

    /**
     * Returns true once the server has accepted the mail; failures are thrown.
     */
    public boolean send() throws Exception {
        String host = System.getProperty("elrimex.smtp.host");
        String port = System.getProperty("elrimex.smtp.port");
        // SSL is on only when neither property is set. For example, setting just the port keeps
        // the default host but switches SSL off.
        boolean ssl = host == null && port == null;

        Properties props = new Properties();
        props.put("mail.smtp.host", host != null ? host : "smtp.gmail.com");
        props.put("mail.smtp.port", port != null ? port : "465");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", String.valueOf(ssl));

        // Passing this as the Authenticator makes the session call getPasswordAuthentication when
        // mail.smtp.auth requires a login.
        Session session = Session.getInstance(props, this);
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(_from));
        // Each address string is parsed into an InternetAddress; a malformed one throws before
        // anything is sent.
        InternetAddress[] addressTo = new InternetAddress[_to.length];
        for (int i = 0; i < _to.length; i++) {
            addressTo[i] = new InternetAddress(_to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        msg.setSubject(_subject);
        msg.setSentDate(new Date());
        msg.setText(_body);
        // Transport.send connects with the session properties, authenticates and delivers the
        // message in one call.
        Transport.send(msg);
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(_user, _pass);
    }

    public void set_from(String from) {
        _from = from;
    }

    public void set_to(String[] to) {
        _to = to;
    }

    public void set_subject(String subject) {
        _subject = subject;
    }

    public void setBody(String body) {
        _body = body;
    }
}
