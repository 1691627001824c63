/*
 * Serializable holder of an invite's id, type, note and two int values, filled in one step by the
 * five-argument constructor and changeable afterwards through per-field setters.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class DummyInviteModel implements Serializable {

    /**
     * The constructor assigns all three string fields, so these empty-string defaults are replaced
     * at once by the arguments, null included.
     */
    private String invite_type = "";
    private String invite_note = "";
    private String invite_id = "";

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    /**
     * No range is checked here or in the setter; the int is stored exactly as given.
     */
    private int invite_image;

    public int getInvite_image() {
        return invite_image;
    }

    public void setInvite_image(int invite_image) {
        this.invite_image = invite_image;
    }

    public String getInvite_note() {
        return invite_note;
    }

    public void setInvite_note(String invite_note) {
        this.invite_note = invite_note;
    }

    private int invite_amt;

    public int getInvite_amt() {
        return invite_amt;
    }

    public void setInvite_amt(int invite_amt) {
        this.invite_amt = invite_amt;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    /**
     * As the only constructor, it makes every caller supply all five values; Java deserialization
     * does not run it, so restored objects keep their saved fields.
     */
    public DummyInviteModel(String invite_id, String invite_type, int invite_image, String invite_note, int invite_amt) {
        this.invite_id = invite_id;
        this.invite_type = invite_type;
        this.invite_image = invite_image;
        this.invite_note = invite_note;
        this.invite_amt = invite_amt;
    }
}
