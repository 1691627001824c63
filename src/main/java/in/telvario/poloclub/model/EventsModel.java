/*
 * Holds one event's texts as strings, stored as given with no parsing or checks. Being
 * Serializable, instances can be placed in a Bundle or Intent.
 */
package in.telvario.poloclub.model;

import java.io.Serializable;

/**
 * Serializable event entry as the server sends it. Every string starts empty.
 */
public class EventsModel implements Serializable {

    /**
     * A setter given null replaces the empty default, and the matching getter then returns null.
     */
    private String event_id = "";
    private String evnttitle = "";
    /**
     * Kept as text in whatever form it was set; nothing here parses it as a date.
     */
    private String eventdate = "";
    private String evntdesc = "";
    private String bigimage = "";
    private String smallimage = "";

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvnttitle() {
        return evnttitle;
    }

    public void setEvnttitle(String evnttitle) {
        this.evnttitle = evnttitle;
    }

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getEvntdesc() {
        return evntdesc;
    }

    public void setEvntdesc(String evntdesc) {
        this.evntdesc = evntdesc;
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
