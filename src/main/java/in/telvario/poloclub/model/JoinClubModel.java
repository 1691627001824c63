/*
 * Plain holder for one membership type's id, name and icon, each stored exactly as set.
 */
package in.telvario.poloclub.model;

import android.graphics.drawable.Drawable;

/**
 * One membership type with its icon. Not Serializable, as it holds a Drawable.
 */
public class JoinClubModel {

    /**
     * A setter given null replaces the empty default.
     */
    private String membership_id = "";
    private String membership_name = "";
    /**
     * Null until setMembership_icon is called; the two strings start empty instead.
     */
    private Drawable membership_icon;

    public void setMembership_id(String membership_id) {
        this.membership_id = membership_id;
    }

    public String getMembership_name() {
        return membership_name;
    }

    public void setMembership_name(String membership_name) {
        this.membership_name = membership_name;
    }

    public Drawable getMembership_icon() {
        return membership_icon;
    }

    public void setMembership_icon(Drawable membership_icon) {
        this.membership_icon = membership_icon;
    }
}
