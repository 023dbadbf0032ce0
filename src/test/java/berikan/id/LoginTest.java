/*
 * Robolectric tests of login and registration, covering the forms' local checks, the server's
 * replies and the links between the login, registration and main screens. The static helpers fill
 * the form fields, press the button and return the activity. Each test can then wait for the
 * activity to finish or for a toast, which is how it knows an asynchronous request has returned.
 */
package berikan.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import berikan.id.model.User;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    static LoginActivity logIn(String email, String pass) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.emailInput.setText(email);
        login.passwordInput.setText(pass);
        login.findViewById(R.id.btLogin).performClick();
        return login;
    }

    /**
     * The fields must come in the order of ids: full name, phone, email, address, password,
     * confirmation. Passing fewer than six values throws ArrayIndexOutOfBoundsException.
     */
    static RegistActivity register(String... fields) {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        int[] ids = {R.id.etFullname, R.id.etPhone, R.id.etEmail, R.id.etAddress, R.id.etPassword, R.id.etPasswordConfirm};
        for (int i = 0; i < ids.length; i++) ((EditText) regist.findViewById(ids[i])).setText(fields[i]);
        regist.findViewById(R.id.btRegist).performClick();
        return regist;
    }

    /**
     * Returns the short class name of the intent the activity launched next, such as
     * ".MainActivity".
     */
    static String opened(android.app.Activity activity) {
        return next(activity).getComponent().getShortClassName();
    }

    @Test
    public void logInStoresTheUserAndOpensMain() throws Exception {
        LoginActivity login = logIn("budi@example.com", "rahasia123");
        // The login screen finishing is the sign that the reply arrived. The stored "user" JSON is
        // then decoded to check the full name the server sent.
        waitFor(login::isFinishing);
        assertEquals("Budi Santoso", new Gson().fromJson(session().get("user"), User.class).getFullname());
        assertEquals(".MainActivity", opened(login));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("budi@example.com", "salah");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("username/password salah", ShadowToast.getTextOfLatestToast());
        // A refused login must leave the "user" session entry as the empty string, the same value
        // seen after skipping login.
        assertEquals("", session().get("user"));
    }

    @Test
    public void linksOpenTheirScreens() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Skipping finishes the login screen and opens main without storing a user.
        login.findViewById(R.id.tvSkip).performClick();
        assertTrue(login.isFinishing());
        assertEquals(".MainActivity", opened(login));
        assertEquals("", session().get("user"));
        login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvSignUp).performClick();
        assertEquals(".RegistActivity", opened(login));

        // The registration screen offers the same two links: skip goes to main, and its sign-up
        // link leads back to login.
        RegistActivity regist = start(RegistActivity.class, new Intent());
        regist.findViewById(R.id.tvSkip).performClick();
        assertEquals(".MainActivity", opened(regist));
        regist = start(RegistActivity.class, new Intent());
        regist.findViewById(R.id.tvSignUp).performClick();
        assertEquals(".LoginActivity", opened(regist));
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        // A newly registered account must log in at once with the same email and password. This
        // shows the server kept the account.
        RegistActivity regist = register("Andi Wijaya", "0811223344", "andi@example.com", "Jl. Sudirman 1", "andi1234", "andi1234");
        waitFor(regist::isFinishing);
        assertEquals(".LoginActivity", opened(regist));
        LoginActivity login = logIn("andi@example.com", "andi1234");
        waitFor(login::isFinishing);
        assertEquals("Andi Wijaya", new Gson().fromJson(session().get("user"), User.class).getFullname());
    }

    @Test
    public void refusedRegistrationStaysOnTheForm() throws Exception {
        // This email belongs to the account used by the login tests, so registration is refused
        // with the duplicate message.
        RegistActivity regist = register("Budi", "0811", "budi@example.com", "Jl. A", "a1", "a1");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email sudah terdaftar!", ShadowToast.getTextOfLatestToast());
        // With error replies on, the failure is a server error with its own toast. Neither form
        // may finish.
        errorReplies();
        RegistActivity failed = register("Andi", "0811", "andi3@example.com", "Jl. A", "a1", "a1");
        settle();
        assertEquals("Terjadi kesalahan pada server", ShadowToast.getTextOfLatestToast());
        assertTrue(!regist.isFinishing() && !failed.isFinishing());
    }

    @Test
    public void formChecksShowTheirMessagesInOrder() {
        // These checks run before any request, so no wait is needed. The form with both a bad
        // email and mismatched passwords reports only the email, which shows the checks go empty
        // fields, then email, then password match.
        logIn("budi@example.com", "");
        assertEquals("Mohon isi semua kolom", ShadowToast.getTextOfLatestToast());
        RegistActivity regist = register("Andi", "0811", "", "Jl. A", "a1", "a1");
        assertEquals("Mohon isi semua kolom", ShadowToast.getTextOfLatestToast());
        regist = register("Andi", "0811", "bukan-email", "Jl. A", "a1", "b2");
        assertEquals("Mohon isi email yang valid", ShadowToast.getTextOfLatestToast());
        regist = register("Andi", "0811", "andi2@example.com", "Jl. A", "a1", "b2");
        assertEquals("Password dan pass confirm tidak sama", ShadowToast.getTextOfLatestToast());
        assertTrue(!regist.isFinishing());
    }
}
