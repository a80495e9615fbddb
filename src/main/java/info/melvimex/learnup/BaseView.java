package info.melvimex.learnup;

import android.widget.EditText;

import moxy.MvpView;

/**
 * Commands every screen offers its presenter; BaseActivity and BaseFragment implement them all.
 */
public interface BaseView extends MvpView {
    void start();

    void hideProgress();

    void showProgress(String message);

    void showProgress();

    void showError(String message);

    void showError(int messageRes);

    void setViews();

    void setEmptyError(EditText editText);

    void setSpecificError(EditText editText, String error);

    void showMessage(String message);

    void openUrl(String url);
}
