/*
 * Shows a card button that, when tapped, signs out any earlier Facebook session, starts a new
 * login through the bound LoginButton with the email permission, and closes the soft keyboard.
 * After a successful login it asks the Graph API for the user's profile fields and passes the JSON
 * and access token to the listener given to setListener. The login result reaches the SDK only
 * because onActivityResult forwards it to the CallbackManager made on each tap, so activity
 * results must be delivered to this fragment. Views are bound in onCreateView and released in
 * onDestroy.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import info.melvimex.learnup.R;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookAuthHelper extends Fragment{
    @BindView(R.id.facebook_btn)
    CardView facebookButton;
    @BindView(io.learnup.app.R.id.login_button)
    LoginButton loginButton;
    private static final String EMAIL = "email";
    /**
     * Recreated on every tap in facebookLogin and null before the first tap, which is why
     * onActivityResult checks it.
     */
    private CallbackManager callbackManager;
    /**
     * Must be set before a login succeeds, because facebookDatas calls it without a null check.
     */
    FacebookCredentialsListener listener;
    private Unbinder unbinder;

    public interface FacebookCredentialsListener {
        void credentialsFetched(JSONObject object, AccessToken accessToken);
    }

    public void setListener(FacebookCredentialsListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.facebook_auth_layout, container, false);
        // Binding fills facebookButton and loginButton, which the click listener below needs; the
        // returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, v);

        facebookButton.setOnClickListener(v1 -> {
            facebookLogin();
            closeKeyboard();
        });

        return v;
    }

    private void closeKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null && getActivity().getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    private void facebookLogin() {

        // Logging out first makes each tap start a fresh login instead of reusing the current
        // session.
        facebookSignOut();

        callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions(Arrays.asList(EMAIL));
        // Ties the login flow to this fragment, so its result comes back through this fragment's
        // onActivityResult.
        loginButton.setFragment(FacebookAuthHelper.this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile.getCurrentProfile();
                // The callback forwards only when the response carried a JSON object, so a failed
                // Graph request produces no listener call.
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        (object, response) -> {
                            if (response.getJSONObject() != null) {
                                facebookDatas(object, loginResult.getAccessToken());
                            }
                        });

                Bundle parameters = new Bundle();
                // Only these fields come back in the JSON object that is passed on to the
                // listener.
                parameters.putString("fields", "id,name,email,gender,birthday,first_name,last_name");
                request.setParameters(parameters);
                // Runs in the background; the callback above fires later, after onSuccess has
                // returned.
                request.executeAsync();
            }

            // Cancellation is ignored, so the listener gets no call.
            @Override
            public void onCancel() {
                // cancelled.
            }

            // Login errors are also ignored and never reach the listener.
            @Override
            public void onError(FacebookException error) {

            }
        });
        // Starts the SDK login from code, as if the LoginButton itself had been tapped.
        loginButton.performClick();
    }

    private void facebookDatas(JSONObject object, AccessToken accessToken) {
        listener.credentialsFetched(object,accessToken);
    }

    private void facebookSignOut() {
        LoginManager.getInstance().logOut();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the unbinder can only be used once.
        unbinder.unbind();
    }
}
