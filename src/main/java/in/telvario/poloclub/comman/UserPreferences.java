package in.telvario.poloclub.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import in.telvario.poloclub.model.UserModel;

/**
 * Keeps the signed-in member's data in SharedPreferences as JSON.
 */
public class UserPreferences {

    private static final String PREFS = "user_prefs";
    private static final String KEY_USER = "user_data";

    /**
     * Returns the stored member, or a blank UserModel when nothing is stored.
     */
    public static UserModel getUserData(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        UserModel model = json == null ? null : new Gson().fromJson(json, UserModel.class);
        return model == null ? new UserModel() : model;
    }

    public static void setUserData(Context context, UserModel model) {
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(model)).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
