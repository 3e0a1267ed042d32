/*
 * Holds the recipient, subject and version text for the feedback email. Being Serializable lets it
 * travel in a fragment argument Bundle, and each field stays null until its setter is called.
 */
package app.articles;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
    public String emailTo;
    public String subject;
    public String versionInfo;

    public void setEmailTo(String emailTo){
        this.emailTo = emailTo;
    }

    public void setSubject(String subject){
        this.subject = subject;
    }

    public void setVersionInfo(String versionInfo){
        this.versionInfo = versionInfo;
    }

    public String getEmailTo(){
        return emailTo;
    }

    public String getSubject(){
        return subject;
    }

    public String getVersionInfo(){
        return versionInfo;
    }

}
