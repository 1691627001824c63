/*
 * Holds one news item's texts as strings, stored as given with no parsing or checks. Being
 * Serializable, instances can be placed in a Bundle or Intent.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

/**
 * Serializable news entry as the server sends it. Every string starts empty.
 */
public class NewsModel implements Serializable {

    /**
     * A setter given null replaces the empty default, and the matching getter then returns null.
     */
    private String newsid = "";
    private String newstitle = "";
    /**
     * Kept as text in whatever form it was set; nothing here parses it as a date.
     */
    private String newsdate = "";
    private String newsdesc = "";
    private String bigimage = "";
    private String smallimage = "";

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsdate() {
        return newsdate;
    }

    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }

    public String getNewsdesc() {
        return newsdesc;
    }

    public void setNewsdesc(String newsdesc) {
        this.newsdesc = newsdesc;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public void setSmallimage(String smallimage) {
        this.smallimage = smallimage;
    }
}
