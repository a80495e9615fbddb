/*
 * Full-screen screen that lists course material from InventoryPresenter. onCreate passes an
 * optional courseId extra to the presenter, attaches the view and requests the inventory. The
 * presenter answers through setCourseMaterial, which shows the list in an InventoryFragment inside
 * frameLayout.
 */
package info.melvimex.learnup.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.fragments.InventoryFragment;
import info.melvimex.learnup.models.CourseMaterial;
import info.melvimex.learnup.presenters.InventoryPresenter;
import info.melvimex.learnup.views.InventoryView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

public class InventoryActivity extends BaseActivity implements InventoryView {

    @InjectPresenter
    InventoryPresenter presenter;

    /**
     * Holds the most recent fragment created by setCourseMaterial.
     */
    InventoryFragment inventoryFragment;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inventory_view);

        // The course id reaches the presenter only when the extra is present and non-empty;
        // otherwise the presenter keeps whatever id it already had.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("courseId"))) {
            presenter.setCourseId(getIntent().getStringExtra("courseId"));
        }

        presenter.start(this);
        // The result comes back asynchronously through setCourseMaterial rather than as a return
        // value.
        presenter.getInventory();
    }

    @Override
    public void setCourseMaterial(ArrayList<CourseMaterial> courseMaterialArrayList) {

        // The course id is read from the intent again here and passed as an empty string when it
        // is absent. The second argument is fixed at false.
        inventoryFragment = new InventoryFragment(courseMaterialArrayList, false,  !TextUtils.isEmpty(getIntent().getStringExtra("courseId")) ? getIntent().getStringExtra("courseId") : "");
        inventoryFragment.setInteractionEnabled(true);
        // replace swaps out any fragment already in frameLayout, so a repeated callback shows only
        // the latest list.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, inventoryFragment).commit();
    }

}
