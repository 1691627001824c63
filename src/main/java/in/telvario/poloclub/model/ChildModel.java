/*
 * Serializable, mutable holder for a user id, a child name and a child birth date, each read and
 * replaced through a plain getter and setter with no validation.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class ChildModel implements Serializable{

    /**
     * Empty-string defaults make the getters return "" instead of null until a setter runs; a
     * setter given null stores null.
     */
    private String userid = "";
    private String child_name = "";
    private String child_bdate = "";


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_bdate() {
        return child_bdate;
    }

    public void setChild_bdate(String child_bdate) {
        this.child_bdate = child_bdate;
    }
}
