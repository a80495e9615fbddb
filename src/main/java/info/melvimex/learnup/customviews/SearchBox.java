/*
 * A search bar that sends each text edit to an optional Delegate. It hides or shows itself through
 * dismiss and show, and tells the delegate after each. Every constructor inflates the same layout
 * into this view and attaches the listeners, so the delegate can be set at any time afterward.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import info.melvimex.learnup.R;

public class SearchBox extends ConstraintLayout {

    View mainView;
    EditText txtSearch;
    Button btnCancel;

    public interface Delegate{
        void viewClosed(SearchBox searchBox);
        void viewOpened(SearchBox searchBox);
        void searchText(String text);
    }

    /**
     * Stays null until setDelegate is called. Every callback checks it first, so events that
     * happen before then are dropped.
     */
    Delegate delegate = null;
    public SearchBox setDelegate(Delegate d){
        this.delegate = d;
        return this;
    }

    public SearchBox(Context context) {
        super(context);

        inflate(context);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context);
    }

    private void inflate(final Context context) {

        // Because the layout is attached to this view, the returned mainView is this SearchBox
        // itself, so hiding it hides the whole box.
        mainView = LayoutInflater.from(context).inflate(R.layout.view_searchbox, this);

        txtSearch = mainView.findViewById(R.id.txtSearch);
        btnCancel = mainView.findViewById(R.id.btnCancel);

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including with an empty string when the field is
                // cleared.
                if(delegate != null) delegate.searchText(s.toString());
            }
        });

        // Cancel only hides the box and leaves the typed text in place.
        btnCancel.setOnClickListener(v -> dismiss());
    }

    public void dismiss() {
        mainView.setVisibility(View.GONE);
        txtSearch.clearFocus();
        if(delegate != null) delegate.viewClosed(this);
    }

    public void show() {
        // The view is made visible before focus is requested, since a view that is gone cannot
        // take focus.
        mainView.setVisibility(View.VISIBLE);
        txtSearch.requestFocus();
        if(delegate != null) delegate.viewOpened(this);
    }
}
