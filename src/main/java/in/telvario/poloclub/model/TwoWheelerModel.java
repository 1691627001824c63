/*
 * Plain holder for one vehicle's name, colour and registration number, each stored as given with
 * no checks; Serializable, so it can travel in a Bundle or Intent.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

/**
 * Serializable holder for one of the member's two-wheelers. Every string starts empty.
 */
public class TwoWheelerModel implements Serializable {

    private String userid = "";
    private String name = "";
    private String color = "";
    /**
     * Kept as text exactly as set, spacing and case included.
     */
    private String regno = "";

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }
}
