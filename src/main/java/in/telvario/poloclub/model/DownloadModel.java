/*
 * Serializable, mutable record of five string values for an article (id, title, date, description
 * and document), each exposed through a getter and setter that do no checking.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

public class DownloadModel implements Serializable {
    /**
     * Every field starts as an empty string, so unset values read as "" rather than null, while
     * setters store whatever they receive, null included.
     */
    private String artical_id = "";
    private String articaltitle = "";
    private String articaldate = "";
    private String articaldesc = "";
    private String articaldoc = "";

    public String getArtical_id() {
        return artical_id;
    }

    public void setArtical_id(String artical_id) {
        this.artical_id = artical_id;
    }

    public String getArticaltitle() {
        return articaltitle;
    }

    public void setArticaltitle(String articaltitle) {
        this.articaltitle = articaltitle;
    }

    public String getArticaldate() {
        return articaldate;
    }

    /**
     * The date is kept as raw text; nothing here parses it or checks its format.
     */
    public void setArticaldate(String articaldate) {
        this.articaldate = articaldate;
    }

    public String getArticaldesc() {
        return articaldesc;
    }

    public void setArticaldesc(String articaldesc) {
        this.articaldesc = articaldesc;
    }

    public String getArticaldoc() {
        return articaldoc;
    }

    public void setArticaldoc(String articaldoc) {
        this.articaldoc = articaldoc;
    }
}
