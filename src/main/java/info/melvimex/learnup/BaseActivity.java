/*
 * Provides the shared screen commands for activities. It keeps one progress dialog in a field,
 * shows errors and messages as toasts, puts errors on EditText inputs and opens links with a view
 * intent. Both login paths run cacheLogin before goHome, so the token and user are stored before
 * the home screen starts and the old task is cleared. Two small helpers convert dp to pixels and
 * hide the keyboard for the focused view.
 */
package info.melvimex.learnup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import info.melvimex.learnup.models.LoginResponse;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.utils.ViewUtils;

import moxy.MvpAppCompatActivity;

/**
 * The BaseView commands for every screen, and the log-in step shared by the login and signup
 * screens.
 */
public class BaseActivity extends MvpAppCompatActivity implements BaseView {
    /**
     * The one progress dialog this activity has open, or null; showProgress replaces it and
     * hideProgress clears it, so at most one is tracked at a time.
     */
    private ProgressDialog progressDialog;

    @Override
    public void start() {
    }

    @Override
    public void hideProgress() {
        // The null check lets hideProgress be called more than once, or before any showProgress,
        // without effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next hideProgress skip a dialog that is already closed.
            progressDialog = null;
        }
    }

    @Override
    public void showProgress(String message) {
        // Dismisses any dialog already showing; otherwise a second call would leave the first
        // dialog on screen with nothing holding it.
        hideProgress();
        // No title, and indeterminate is true, so it shows a spinner with no percentage.
        progressDialog = ProgressDialog.show(this, null, message, true);
    }

    @Override
    public void showProgress() {
        // A null message gives a spinner with no text.
        showProgress(null);
    }

    @Override
    public void showError(String message) {
        // Errors use LENGTH_LONG, while showMessage uses LENGTH_SHORT, so errors stay on screen
        // longer.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(int messageRes) {
        showError(getString(messageRes));
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setEmptyError(EditText editText) {
        editText.setError(getString(R.string.error_empty));
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        editText.setError(error);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openUrl(String url) {
        // The system picks the app that handles ACTION_VIEW for the URI's scheme, for example a
        // browser for an http link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Keeps the token and the user where RequestBuilder and CacheHelper.isUserLoggedIn read them,
     * then opens a fresh home screen.
     */
    public void login(LoginResponse response) {
        // Caching comes first so the home screen's first requests already find the token.
        cacheLogin(response);
        MixpanelHelper.getInstance(this).logUser(response);
        goHome(new Intent(this, HomeActivity.class));
    }

    /**
     * As login, for a new account (SignupPresenter has already told Mixpanel): the home screen
     * greets the user (DiscoverFragment reads showHelloDialog).
     */
    public void loginFromSignup(LoginResponse response) {
        cacheLogin(response);
        goHome(new Intent(this, HomeActivity.class).putExtra("showHelloDialog", true));
    }

    /**
     * Both login paths store the token under the key "token" and the user through updateUser.
     */
    private void cacheLogin(LoginResponse response) {
        CacheHelper cacheHelper = CacheHelper.getInstance(this);
        cacheHelper.putObject("token", response.token);
        cacheHelper.updateUser(response.user);
    }

    private void goHome(Intent intent) {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from home
        // does not return to the login or signup screen.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Closes this screen as well.
        finish();
    }

    public int dpTopixel(int dp) {
        return ViewUtils.dpTopixel(this, dp);
    }

    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus; then there is no window token to pass,
        // and nothing is done.
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
