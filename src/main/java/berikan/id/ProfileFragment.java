/*
 * Edits the logged-in user's profile. onCreateView binds the four inputs and the save button. When
 * the session holds a user, loadProfile fetches the server record by id, keeps it in user and
 * fills the inputs. saveProfile sends name, phone and address but not email. On a reply whose code
 * isn't "failed", it copies those values into user and writes the whole object back to the session
 * as JSON.
 */
package berikan.id;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.util.SessionManager;

import berikan.id.model.User;
import berikan.id.model.base.Base;
import berikan.id.network.ApiClient;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile tab: shows the logged-in user as the server has it and saves changed name, phone and
 * address, keeping the stored "user" in step.
 */
public class ProfileFragment extends Fragment {

    public EditText fullnameInput, emailInput, phoneInput, addressInput;
    public SessionManager session;
    /**
     * Set only by loadProfile, so it stays null until the server answers; while it is null,
     * saveProfile does nothing.
     */
    public User user;

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void loadProfile(String userId) {
        ApiClient.createRequest().getProfile(userId).enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                // A missing body or empty list leaves both user and the inputs unchanged. Only the
                // first record is used.
                if (response.body() != null && response.body().size() > 0) {
                    user = response.body().get(0);
                    fullnameInput.setText(user.getFullname());
                    emailInput.setText(user.getEmail());
                    phoneInput.setText(user.getMobile());
                    addressInput.setText(user.getAddress());
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {

            }
        });
    }

    public void saveProfile() {
        // Before the profile has loaded there is no id to send, so the save is skipped without any
        // message.
        if (user == null) return;
        // The values are captured now, so edits typed while the request is in flight are not the
        // ones copied into user.
        final String fullname = fullnameInput.getText().toString();
        final String phone = phoneInput.getText().toString();
        final String address = addressInput.getText().toString();
        ApiClient.createRequest().doUpdateProfile(user.getId(), fullname, phone, address).enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Call<Base> call, Response<Base> response) {
                // Any code other than "failed", including null, counts as success. An error status
                // yields a null body and shows the failure toast.
                if (response.body() != null && !"failed".equals(response.body().getCode())) {
                    user.setFullname(fullname);
                    user.setMobile(phone);
                    user.setAddress(address);
                    // The full fetched record is stored, so the session "user" gains every field
                    // the server returned, not only the id it held before.
                    session.put("user", new Gson().toJson(user));
                    Toast.makeText(getContext(), "Profil berhasil disimpan", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Profil gagal disimpan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Base> call, Throwable t) {
                // Reached when no reply arrived at all, as distinct from a save the server
                // refused.
                Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        fullnameInput = rootView.findViewById(R.id.etFullname);
        emailInput = rootView.findViewById(R.id.etEmail);
        phoneInput = rootView.findViewById(R.id.etPhone);
        addressInput = rootView.findViewById(R.id.etAddress);
        session = new SessionManager(getContext());
        rootView.findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });

        String userData = session.get("user");
        // Only the id is read from the stored user; every shown value comes from the server.
        if (!userData.isEmpty()) loadProfile(new Gson().fromJson(userData, User.class).getId());

        return rootView;
    }
}
