package in.telvario.poloclub.comman;

import com.belretia.sdk.Environment;

import in.telvario.poloclub.MainActivity;

/**
 * Payment helpers shared by MainActivity and the payment screens.
 */
public class Utils {

    public enum PaymentType {
        LOAD_MONEY, PG_PAYMENT
    }

    public enum DPRequestType {
        SEARCH_AND_APPLY
    }

    /**
     * Sets the merchant keys in Constants for Constants.environment: production uses the plain
     * keys, any other environment the same keys with the environment name appended.
     */
    public static void updateMerchantSignatures(MainActivity activity) {
        String suffix = Constants.environment == Environment.PRODUCTION
                ? "" : "-" + Constants.environment.name().toLowerCase();
        Constants.SIGNUP_ID = "poloclub-signup" + suffix;
        Constants.SIGNUP_SECRET = "poloclub-signup-secret" + suffix;
        Constants.SIGNIN_ID = "poloclub-signin" + suffix;
        Constants.SIGNIN_SECRET = "poloclub-signin-secret" + suffix;
        Constants.VANITY = "poloclub" + suffix;
    }
}
