/*
 * Serializable holder of a member entry's id, type, note and two int values, set together by the
 * five-argument constructor and editable one field at a time afterwards.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class DummyMemberModel implements Serializable {

    /**
     * These empty-string defaults never survive construction, because the constructor writes all
     * three string fields from its arguments.
     */
    private String member_type = "";
    private String member_note = "";
    private String member_id = "";

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    /**
     * Neither this int nor member_amt below is range-checked; both setters accept any int.
     */
    private int member_image;

    public int getMember_image() {
        return member_image;
    }

    public void setMember_image(int member_image) {
        this.member_image = member_image;
    }

    public String getMember_note() {
        return member_note;
    }

    public void setMember_note(String member_note) {
        this.member_note = member_note;
    }

    private int member_amt;

    public int getMember_amt() {
        return member_amt;
    }

    public void setMember_amt(int member_amt) {
        this.member_amt = member_amt;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Because this is the only constructor, no instance exists without all five values;
     * deserialization bypasses it and restores the saved field values directly.
     */
    public DummyMemberModel(String member_id, String member_type, int member_image, String member_note, int member_amt) {
        this.member_id = member_id;
        this.member_type = member_type;
        this.member_image = member_image;
        this.member_note = member_note;
        this.member_amt = member_amt;
    }
}
