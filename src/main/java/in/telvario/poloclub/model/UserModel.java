/*
 * Mutable holder for the member's profile; every field is a String with a getter and setter that
 * store and return it unchanged, with no checks or conversion. UserPreferences writes it as JSON
 * through Gson and reads it back, and Gson names the JSON keys after these fields, so renaming a
 * field stops an already stored value from loading into it. A key missing from the stored JSON
 * leaves its field at the initial value below, since Gson builds the object through the implicit
 * no-argument constructor.
 */
package in.telvario.poloclub.model;

/**
 * The signed-in member, as stored by UserPreferences. Text fields start blank; the password and
 * profile status start at "0" (password not changed, profile not completed) until the server
 * says otherwise.
 */
public class UserModel {

    /**
     * A null set on any field is left out of the JSON under Gson's default settings, so after a
     * save and reload that field reads its initial value again.
     */
    private String userid = "";
    /**
     * The name is kept in three parts; nothing here joins them into a full name.
     */
    private String fname = "";
    private String mname = "";
    private String lname = "";
    private String mem_type = "";
    /**
     * Text, so leading zeros in the number stay as entered.
     */
    private String user_membershipno = "";
    private String emailid = "";
    /**
     * Phone numbers are text, so spaces, leading zeros and a leading + are kept.
     */
    private String user_mobno = "";
    private String user_phoff = "";
    private String user_phhome = "";
    private String user_emergency_name = "";
    private String user_emergency_contact = "";
    /**
     * Two address lines, kept separate exactly as set.
     */
    private String user_address1 = "";
    private String user_address2 = "";
    private String user_city = "";
    private String user_pincode = "";
    private String user_state = "";
    private String user_country = "";
    /**
     * Dates here are text in whatever form they were set; sorting or comparing them needs parsing
     * elsewhere.
     */
    private String user_bdate = "";
    private String user_annidate = "";
    private String user_wifename = "";
    private String user_wifebdate = "";
    /**
     * A String, so arithmetic needs parsing first; parsing the empty initial value with
     * Double.parseDouble throws NumberFormatException.
     */
    private String balance = "";
    private String verify = "";
    /**
     * Unlike the fields above it starts at "0", so a UserModel returned when nothing is stored, or
     * loaded from JSON without this key, reads "0" here.
     */
    private String passwordstatus = "0";
    /**
     * Same "0" start as passwordstatus, with the same effect for a fresh or partly stored object.
     */
    private String profileStatus = "0";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getMem_type() {
        return mem_type;
    }

    public void setMem_type(String mem_type) {
        this.mem_type = mem_type;
    }

    public String getUser_membershipno() {
        return user_membershipno;
    }

    public void setUser_membershipno(String user_membershipno) {
        this.user_membershipno = user_membershipno;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getUser_mobno() {
        return user_mobno;
    }

    public void setUser_mobno(String user_mobno) {
        this.user_mobno = user_mobno;
    }

    public String getUser_phoff() {
        return user_phoff;
    }

    public void setUser_phoff(String user_phoff) {
        this.user_phoff = user_phoff;
    }

    public String getUser_phhome() {
        return user_phhome;
    }

    public void setUser_phhome(String user_phhome) {
        this.user_phhome = user_phhome;
    }

    public String getUser_emergency_name() {
        return user_emergency_name;
    }

    public void setUser_emergency_name(String user_emergency_name) {
        this.user_emergency_name = user_emergency_name;
    }

    public String getUser_emergency_contact() {
        return user_emergency_contact;
    }

    public void setUser_emergency_contact(String user_emergency_contact) {
        this.user_emergency_contact = user_emergency_contact;
    }

    public String getUser_address1() {
        return user_address1;
    }

    public void setUser_address1(String user_address1) {
        this.user_address1 = user_address1;
    }

    public String getUser_address2() {
        return user_address2;
    }

    public void setUser_address2(String user_address2) {
        this.user_address2 = user_address2;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_pincode() {
        return user_pincode;
    }

    public void setUser_pincode(String user_pincode) {
        this.user_pincode = user_pincode;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public String getUser_country() {
        return user_country;
    }

    public void setUser_country(String user_country) {
        this.user_country = user_country;
    }

    public String getUser_bdate() {
        return user_bdate;
    }

    public void setUser_bdate(String user_bdate) {
        this.user_bdate = user_bdate;
    }

    public String getUser_annidate() {
        return user_annidate;
    }

    public void setUser_annidate(String user_annidate) {
        this.user_annidate = user_annidate;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPasswordstatus() {
        return passwordstatus;
    }

    /**
     * Accepts any string; nothing here limits the value to "0" or any other code.
     */
    public void setPasswordstatus(String passwordstatus) {
        this.passwordstatus = passwordstatus;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }
}
