package in.telvario.poloclub.comman;

import com.belretia.sdk.Environment;

/**
 * Payment SDK settings read by MainActivity when it sets up the payment client.
 */
public class Constants {

    /**
     * Merchant keys passed to the payment client; Utils.updateMerchantSignatures sets them for
     * the current environment before they are used.
     */
    public static String SIGNUP_ID;
    public static String SIGNUP_SECRET;
    public static String SIGNIN_ID;
    public static String SIGNIN_SECRET;
    public static String VANITY;

    public static final Environment environment = Environment.SANDBOX;

    public static final boolean enableLogging = true;
    public static final boolean ENABLE_ONE_TAP_PAYMENT = false;

    // Colours of the SDK's own screens.
    public static final String colorPrimary = "#7A1F1F";
    public static final String colorPrimaryDark = "#5C1616";
    public static final String textColor = "#FFFFFF";
}
