/*
 * Serializable, mutable record of one management entry (id, name, designation and photo), all
 * strings with direct getters and setters.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class ManagementModel implements Serializable{

    private String management_id="";
    private String management_name="";
    /**
     * The field, getter and setter all use the spelling managemetn_designation, so callers must
     * use getManagemetn_designation and setManagemetn_designation exactly as written.
     */
    private String managemetn_designation="";
    /**
     * The photo is kept only as a text value and, like the other fields, reads as "" until its
     * setter is called.
     */
    private String management_photo="";

    public String getManagement_id() {
        return management_id;
    }

    public void setManagement_id(String management_id) {
        this.management_id = management_id;
    }

    public String getManagement_name() {
        return management_name;
    }

    public void setManagement_name(String management_name) {
        this.management_name = management_name;
    }

    public String getManagemetn_designation() {
        return managemetn_designation;
    }

    public void setManagemetn_designation(String managemetn_designation) {
        this.managemetn_designation = managemetn_designation;
    }

    public String getManagement_photo() {
        return management_photo;
    }

    public void setManagement_photo(String management_photo) {
        this.management_photo = management_photo;
    }
}
