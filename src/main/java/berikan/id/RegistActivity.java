/*
 * Runs the registration form: onCreate binds six input fields and three clickable views, and the
 * register button calls submitForm. submitForm checks the fields in a fixed order (all filled,
 * email format, passwords equal) and only then calls registerUser. registerUser sends an
 * asynchronous request and returns at once; moving to the login screen happens later in the
 * Retrofit callback. The input fields are shared state set in onCreate and read in submitForm, so
 * submitForm must not run before onCreate. Two links leave the form without registering, one to
 * the main screen and one to login.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import berikan.id.model.base.Base;
import berikan.id.network.ApiClient;
import berikan.id.network.CallbackServicePresenter;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen: checks the form locally and then sends one register request, moving on to
 * the login screen once the server accepts it.
 */
public class RegistActivity extends AppCompatActivity implements CallbackServicePresenter {

      public static boolean isValidEmail ( CharSequence target ) {
        return !TextUtils.isEmpty ( target ) && Patterns.EMAIL_ADDRESS.matcher ( target ).matches ( );
    }

    /**
     * Each field is null until onCreate assigns it from the layout, so reading one earlier throws
     * a NullPointerException.
     */
    public EditText fullnameInput, phoneInput, emailInput, addressInput, passwordInput, passwordConfirmInput;

    /**
     * The arguments go to doRegist in the same order they arrive (email, fullname, address,
     * password, phone), so callers must not swap them. The method returns before any reply
     * arrives.
     */
    public void registerUser(String email, String fullname, String address, String password, String phone )
    {
        ApiClient.createRequest ( ).doRegist ( email, fullname, address, password, phone ).enqueue ( new Callback<Base> ( ) {
            // Only an accepted registration leads to login. An error status leaves no body, and an
            // email already in use comes back as "Duplicate"; both keep the form with a message.
            @Override public void onResponse ( Call<Base> call, Response<Base> response ) {

                // Logged at error level whatever the outcome; Gson writes a null body as the text
                // "null".
                Log.e ( "data", new Gson ( ).toJson ( response.body ( ) ) );
                Base body = response.body ( );
                // The check is exact and case-sensitive, so only the message "Duplicate" is
                // treated as an email already in use; any other non-null body counts as success.
                if ( body == null || "Duplicate".equals ( body.getMessage ( ) ) ) {
                    Toast.makeText ( RegistActivity.this, body == null ? "Terjadi kesalahan pada server" : "Email sudah terdaftar!", Toast.LENGTH_SHORT ).show ( );
                    return;
                }

                // Finishing after the start removes the form from the back stack, so Back from
                // login does not return to it.
                startActivity ( new Intent ( RegistActivity.this, LoginActivity.class ) );
                finish ( );
            }

            // A network failure keeps the user on the form with a message.
            @Override public void onFailure ( Call<Base> call, Throwable t ) {
                Toast.makeText ( RegistActivity.this, R.string.no_connection, Toast.LENGTH_SHORT ).show ( );
            }
        } );
    }

    public void submitForm() {
        String fullname         = fullnameInput.getText ( ).toString ( );
        String phone            = phoneInput.getText ( ).toString ( );
        String email            = emailInput.getText ( ).toString ( );
        String address          = addressInput.getText ( ).toString ( );
        String password         = passwordInput.getText ( ).toString ( );
        String passwordConfirm  = passwordConfirmInput.getText ( ).toString ( );

        String message = "";

        // An empty field wins over a bad email: empty phone plus email "abc" shows the fill-all
        // message. A field of only spaces is not empty here, because the text is not trimmed.
        if ( fullname.isEmpty () || phone.isEmpty () || email.isEmpty () || address.isEmpty () || password.isEmpty () || passwordConfirm.isEmpty ( ) ) {
            message = "Mohon isi semua kolom";
        } else if ( !isValidEmail ( email ) ) {
            message = "Mohon isi email yang valid";
        } else {
            // Exact, case-sensitive comparison: "Abc" and "abc" do not match.
            if ( password.equals ( passwordConfirm ) ) {
                registerUser ( email, fullname, address, password, phone );
                return;
            } else {
                message = "Password dan pass confirm tidak sama";
            }
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_regist );

        // Each id is looked up in activity_regist; an id missing from that layout gives null and a
        // crash when its listener is set.
        Button button = findViewById ( R.id.btRegist );
        TextView tvSignUp = findViewById ( R.id.tvSignUp );
        TextView tvSkip = findViewById ( R.id.tvSkip );
        fullnameInput           = findViewById(R.id.etFullname);
        phoneInput              = findViewById(R.id.etPhone);
        emailInput              = findViewById(R.id.etEmail);
        addressInput            = findViewById(R.id.etAddress);
        passwordInput           = findViewById(R.id.etPassword);
        passwordConfirmInput    = findViewById(R.id.etPasswordConfirm);

        tvSkip.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {

                // Goes to the main screen without registering, and finish keeps Back from
                // returning to the form.
                startActivity ( new Intent ( RegistActivity.this, MainActivity.class ) );
                finish ( );
            }
        });

        button.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                submitForm ( );
            }
        });

        tvSignUp.setOnClickListener ( new View.OnClickListener ( ) {
            @Override public void onClick ( View v ) {

                // Opens login without sending anything, closing the form as a successful
                // registration does.
                startActivity(new Intent ( RegistActivity.this, LoginActivity.class ) );
                finish ( );
            }
        } );

    }

    /**
     * Only request id 0 navigates; any other id is ignored.
     */
    @Override
    public void onGetDataSuccess(int requestId, String body) {
        if ( requestId == 0 ) {
            // Goes to the main screen, not to login as the register callback does.
            startActivity ( new Intent ( RegistActivity.this, MainActivity.class ) );
            finish ( );
        }
    }

    @Override
    public void onGetDataFailure(int requestId, String code, String message) {
        // Only the message text is shown; the request id and code are ignored.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
