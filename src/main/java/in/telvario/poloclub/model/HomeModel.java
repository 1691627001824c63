/*
 * Plain holder for one tile's id, name, icon and badge flag, each stored exactly as set.
 */
package in.telvario.poloclub.model;

import android.graphics.drawable.Drawable;

/**
 * One Home tile: name, icon and whether its "new" badge shows. Not Serializable, as it holds a
 * Drawable.
 */
public class HomeModel {

    private String category_id = "";
    private String category_name = "";
    /**
     * Null until setCategory_icon is called, so code drawing the tile must allow for a missing
     * icon.
     */
    private Drawable category_icon;
    /**
     * False by default, so the badge stays hidden unless set to true.
     */
    private boolean newlyAddVisible;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public Drawable getCategory_icon() {
        return category_icon;
    }

    public void setCategory_icon(Drawable category_icon) {
        this.category_icon = category_icon;
    }

    public boolean isNewlyAddVisible() {
        return newlyAddVisible;
    }

    public void setNewlyAddVisible(boolean newlyAddVisible) {
        this.newlyAddVisible = newlyAddVisible;
    }
}
