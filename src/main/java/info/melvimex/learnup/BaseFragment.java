/*
 * Forwards the shared screen commands from a fragment to its activity, so progress dialogs and
 * toasts come from one place per screen. The host must be a BaseActivity. start and setViews do
 * nothing here.
 */
package info.melvimex.learnup;

import android.widget.EditText;

import moxy.MvpAppCompatFragment;

/**
 * The BaseView commands for the tab fragments, handed to their BaseActivity host.
 */
public class BaseFragment extends MvpAppCompatFragment implements BaseView {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, and the cast
     * throws ClassCastException if the host is not a BaseActivity.
     */
    private BaseActivity host() {
        return (BaseActivity) requireActivity();
    }

    @Override
    public void start() {
    }

    @Override
    public void hideProgress() {
        // hideProgress may arrive after the fragment has detached, for example when a request ends
        // late; this check skips it then instead of letting requireActivity throw.
        if (getActivity() != null) {
            host().hideProgress();
        }
    }

    @Override
    public void showProgress(String message) {
        host().showProgress(message);
    }

    @Override
    public void showProgress() {
        host().showProgress();
    }

    @Override
    public void showError(String message) {
        host().showError(message);
    }

    @Override
    public void showError(int messageRes) {
        host().showError(messageRes);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setEmptyError(EditText editText) {
        host().setEmptyError(editText);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        host().setSpecificError(editText, error);
    }

    @Override
    public void showMessage(String message) {
        host().showMessage(message);
    }

    @Override
    public void openUrl(String url) {
        host().openUrl(url);
    }
}
