/*
 * Signs a user in by email and password and stores the user for other screens. submit checks both
 * fields, and login sends them through Retrofit. A non-empty reply stores its first user as JSON
 * under "user" in SessionManager, then MainActivity opens and this screen finishes.
 * ItemDetailActivity reads that same key to decide whether the cart can be used. Skip and sign-up
 * leave without storing anything, and both finish this screen so back does not return to it.
 */
package berikan.id;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.SessionManager;

import berikan.id.model.User;
import berikan.id.network.ApiClient;
import berikan.id.network.CallbackServicePresenter;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements CallbackServicePresenter {
    public EditText emailInput, passwordInput;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(this);
        Button loginButton = findViewById(R.id.btLogin);
        TextView signUpView = findViewById(R.id.tvSignUp);
        TextView skipView = findViewById(R.id.tvSkip);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping opens the main screen with no user stored in the session.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        signUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                finish();
            }
        });
    }

    public void login(String email, String pass) {
        ApiClient.createRequest().doLogin(email, pass).enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                Log.e("data", new Gson().toJson(response.body()));
                // An error status gives a null body and a wrong login gives an empty list; both
                // show the same toast and keep the user here.
                if (response.body() != null && response.body().size() > 0) {
                    // Only the first user in the list is kept, and it overwrites any user stored
                    // before.
                    session.put("user", new Gson().toJson(response.body().get(0)));
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "username/password salah", Toast.LENGTH_SHORT).show();

                }
            }

            // A network failure tells the user there is no connection.
            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                Toast.makeText(LoginActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void submit() {
        String email = emailInput.getText().toString(), pass = passwordInput.getText().toString();
        // Fields are not trimmed, so input of only spaces passes this check and is sent to the
        // server.
        if (email.isEmpty() || pass.isEmpty()) {
            Toast.makeText(this, "Mohon isi semua kolom", Toast.LENGTH_SHORT).show();
        } else {
            login(email, pass);
        }

    }

    /**
     * Only request id 0 navigates on. The login flow above never calls this method.
     */
    @Override
    public void onGetDataSuccess(int requestId, String body) {
        if (requestId == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onGetDataFailure(int requestId, String code, String message) {
        // Only the message is shown; the code argument is not used and nothing navigates.
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();

    }
}
