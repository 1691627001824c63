/*
 * Serializable, mutable holder keyed by one user id that carries that user's birth date, wife
 * name, wife birth date and anniversary date as unchecked strings.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class GeneralInfoModel implements Serializable{

    private String user_id = "";
    /**
     * The three dates are plain text with no parsing, so their format is whatever the caller
     * supplies, and each reads as "" rather than null until set.
     */
    private String user_bdate = "";
    private String user_wifename = "";
    private String user_wifebdate = "";
    private String user_annidate = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_bdate() {
        return user_bdate;
    }

    public void setUser_bdate(String user_bdate) {
        this.user_bdate = user_bdate;
    }

    public String getUser_wifename() {
        return user_wifename;
    }

    public void setUser_wifename(String user_wifename) {
        this.user_wifename = user_wifename;
    }

    public String getUser_wifebdate() {
        return user_wifebdate;
    }

    public void setUser_wifebdate(String user_wifebdate) {
        this.user_wifebdate = user_wifebdate;
    }

    public String getUser_annidate() {
        return user_annidate;
    }

    public void setUser_annidate(String user_annidate) {
        this.user_annidate = user_annidate;
    }
}
