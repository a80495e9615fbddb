/*
 * Declares a presenter for ProfileView that adds nothing beyond BasePresenter.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.views.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileView> {

}
