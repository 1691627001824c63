/*
 * Serializable, mutable record of a gallery item's id, title, image value and hyperlink, all kept
 * as strings with plain getters and setters.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class GallaryModel implements Serializable {

    private String galimg_id = "";
    private String gallary_title = "";
    /**
     * Image and hyperlink are stored only as text; nothing here loads, resolves or validates them,
     * and both read as "" until set.
     */
    private String gall_image = "";
    private String hyperlink = "";

    public String getGalimg_id() {
        return galimg_id;
    }

    public void setGalimg_id(String galimg_id) {
        this.galimg_id = galimg_id;
    }

    public String getGallary_title() {
        return gallary_title;
    }

    public void setGallary_title(String gallary_title) {
        this.gallary_title = gallary_title;
    }

    public String getGall_image() {
        return gall_image;
    }

    public void setGall_image(String gall_image) {
        this.gall_image = gall_image;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }
}
