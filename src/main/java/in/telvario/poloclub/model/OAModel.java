/*
 * Plain holder for one entry's location, contact details, rtype, rterrif, date and flag, all
 * strings stored exactly as set with no parsing or checks. Being Serializable, instances can be
 * placed in a Bundle or Intent.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

/**
 * Serializable affiliate club entry as the server sends it. Every string starts empty.
 */
public class OAModel implements Serializable {

    /**
     * A setter given null replaces the empty default, and the matching getter then returns null.
     */
    private String id = "";
    private String city = "";
    private String address = "";
    private String email = "";
    /**
     * Phone and fax are text, so leading zeros and symbols such as + are kept.
     */
    private String phone = "";
    private String fax = "";
    private String rtype = "";
    private String rterrif = "";
    /**
     * Text in whatever form it was set; nothing here parses it as a date.
     */
    private String date = "";
    private String flag = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getRterrif() {
        return rterrif;
    }

    public void setRterrif(String rterrif) {
        this.rterrif = rterrif;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
