/*
 * Shows the member registration form: a toolbar titled MEMBER REGISTRATION, six text inputs and a
 * register button, all styled with the light and dark typefaces inherited from the base activity.
 * onCreate inflates the layout, Init binds the views, and setUp configures the toolbar, fonts and
 * the button's click listener.
 */
package in.telvario.poloclub;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.telvario.poloclub.comman.MasterActivity;

import java.lang.reflect.Field;

public class RegisterActivity extends MasterActivity {

    private Toolbar register_toolbar;
    /**
     * One field per form input, each bound by Init from activity_register.
     */
    private EditText input_membership_number, input_surname, input_first_name, input_middle_name, input_mobile, input_email;
    private LinearLayout RegisterParent;
    private Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Init finds the toolbar, inputs and button in activity_register before setUp uses them.
        Init();
        setUp();
    }

    private void setUp() {

        setSupportActionBar(register_toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The home button is enabled, but the Up arrow stays hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("MEMBER REGISTRATION");

        try {
            // Same reflection as the main screen's toolbar: the private title TextView is fetched
            // so it can be recolored, given the dark typeface and centered. A missing or
            // inaccessible field is ignored, and the title keeps its default look.
            Field titleField = register_toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView toolBarTitle = (TextView) titleField.get(register_toolbar);
            // set title color on Toolbar
            toolBarTitle.setTextColor(getResources().getColor(R.color.colorBlack));
            // set font style on Toolbar
            toolBarTitle.setTypeface(getTypefaceDark());
            toolBarTitle.setGravity(Gravity.CENTER);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Inputs use the light typeface; the button uses the dark one.
        input_surname.setTypeface(getTypefaceLight());
        input_first_name.setTypeface(getTypefaceLight());
        input_middle_name.setTypeface(getTypefaceLight());
        input_membership_number.setTypeface(getTypefaceLight());
        input_mobile.setTypeface(getTypefaceLight());
        input_email.setTypeface(getTypefaceLight());
        btnRegister.setTypeface(getTypefaceDark());

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Each id must exist in activity_register; findViewById returns null for a missing id, and
     * setUp's use of that view would then throw.
     */
    private void Init() {
        register_toolbar = (Toolbar) findViewById(R.id.register_toolbar);
        input_membership_number = (EditText) findViewById(R.id.input_membership_number);
        input_surname = (EditText) findViewById(R.id.input_surname);
        input_first_name = (EditText) findViewById(R.id.input_first_name);
        input_middle_name = (EditText) findViewById(R.id.input_middle_name);
        input_mobile = (EditText) findViewById(R.id.input_mobile);
        input_email = (EditText) findViewById(R.id.input_email);
        RegisterParent = (LinearLayout) findViewById(R.id.RegisterParent);
        btnRegister = (Button) findViewById(R.id.btnRegister);
    }

}
