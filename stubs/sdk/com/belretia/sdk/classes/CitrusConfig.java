/* Stand-in for the payment provider's SDK: a small replacement written from the app's calls. */
package com.belretia.sdk.classes;

/** Look of the provider's screens; kept only, the stand-in shows no screens of its own. */
public class CitrusConfig {
    private static CitrusConfig instance;
    private String colorPrimary, colorPrimaryDark, textColorPrimary;
    private boolean oneTapPayment;

    public static synchronized CitrusConfig getInstance() {
        if (instance == null) {
            instance = new CitrusConfig();
        }
        return instance;
    }

    public void setColorPrimary(String colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public void setColorPrimaryDark(String colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public void setTextColorPrimary(String textColorPrimary) {
        this.textColorPrimary = textColorPrimary;
    }

    public void enableOneTapPayment(boolean enable) {
        this.oneTapPayment = enable;
    }
}
