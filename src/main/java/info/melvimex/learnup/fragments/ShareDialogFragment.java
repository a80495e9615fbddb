/*
 * Shows a full-screen dialog that fills three text views with an author name, a plain-text message
 * and a course title. On share, it renders the content view into a PNG in the app cache and hands
 * the file's FileProvider URI to a delegate. Callers set values through the chained setters before
 * the view is created, because onViewCreated reads those fields only once. Exit only dismisses,
 * and share dismisses whether or not the image was written.
 */
package info.melvimex.learnup.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import info.melvimex.learnup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareDialogFragment extends AppCompatDialogFragment {

    /**
     * Receives the content URI of the rendered image; it is called only when the PNG was written
     * without an IOException.
     */
    public interface Delegate {
        void shareClicked(Uri fileUri);
    }

    @BindView(R.id.txtAuthorName)
    TextView txtAuthorName;

    @BindView(R.id.txtContent)
    TextView txtContent;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.viewContent)
    View viewContent;

    @BindView(R.id.viewExit)
    View viewExit;

    public ShareDialogFragment() {
    }

    private String shareText;

    private Delegate delegate;

    private String authorName;

    private String courseTitle;

    public ShareDialogFragment setDelegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public ShareDialogFragment setShareText(String shareText) {
        // Stores the HTML-rendered text with its markup dropped, so the TextView shows plain
        // characters; for example "<b>Hi</b>" becomes "Hi".
        this.shareText = Html.fromHtml(shareText).toString();
        return this;
    }

    public ShareDialogFragment setAuthorName(String authorName) {
        this.authorName = authorName;
        return this;
    }

    public ShareDialogFragment setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
        return this;
    }

    public void onStart() {
        if (getDialog() == null)
            return;
        // Animations are set before super.onStart shows the dialog, so the entry animation applies
        // to this showing.
        getDialog().getWindow().setWindowAnimations(R.style.CustomDialogAnimation);
        super.onStart();
        getActivity().getWindow().setBackgroundDrawable(null);
        getView().setBackground(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_course_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first so the fields exist; setter calls made after this point never
        // reach the views.
        ButterKnife.bind(this, view);

        this.txtAuthorName.setText(authorName);
        this.txtContent.setText(shareText);
        this.txtTitle.setText(courseTitle);
    }

    @OnClick(R.id.viewExit)
    public void exitClicked() {
        dismiss();
    }

    @OnClick(R.id.viewShare)
    public void shareClicked() {
        if (delegate != null) {
            // Captures the view as it is currently laid out; its width and height must both be
            // above zero, or Bitmap.createBitmap throws.
            Bitmap b = Bitmap.createBitmap(this.viewContent.getWidth(), this.viewContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            this.viewContent.draw(c);

            try {
                File dir = new File(this.viewContent.getContext().getCacheDir(), "images");
                dir.mkdirs();
                // Every share overwrites the same images/image.png file in the cache directory.
                FileOutputStream out = new FileOutputStream(dir + "/image.png");
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

                // make path for file
                File file = new File(new File(this.viewContent.getContext().getCacheDir(), "images" ), "image.png" );
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                String authority = this.viewContent.getContext().getApplicationContext().getPackageName() + ".fileprovider";
                Uri fileUri = FileProvider.getUriForFile(this.viewContent.getContext(), authority, file );
                delegate.shareClicked(fileUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after success and after failure, and also when no delegate is set.
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Stretches the dialog window to the full screen with no margins.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;

        getDialog().getWindow().setAttributes(params);
    }
}
