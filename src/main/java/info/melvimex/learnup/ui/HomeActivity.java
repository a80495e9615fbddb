package info.melvimex.learnup.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.fragments.DiscoverFragment;
import info.melvimex.learnup.fragments.JourneyFragment;
import info.melvimex.learnup.fragments.NotificationsFragment;
import info.melvimex.learnup.fragments.SettingsFragment;
import info.melvimex.learnup.models.InAppProducts;
import info.melvimex.learnup.models.StoreProducts;
import info.melvimex.learnup.models.UnreadNotifsEvent;
import info.melvimex.learnup.presenters.HomePresenter;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.NavigationBar;
import info.melvimex.learnup.views.HomeView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: four tabs (0 discover, 1 journey, 2 inbox, 3 account) under a NavigationBar.
 * All tab fragments live side by side and a switch only shows one and hides the others, so each
 * keeps its state. They are all resumed together, which is why their onResume refreshes only
 * when getCurrentPosition() is their own tab. The account tab (SettingsFragment) needs a
 * signed-in user; without one it is not created and a tap on it opens sign-up, as the discover
 * screen's account action does.
 */
public class HomeActivity extends BaseActivity implements HomeView, NavigationBar.NavigationBarListener {
    private static final String[] TAGS = {"discover", "journey", "inbox", "account"};

    /**
     * The store's products (SKU and price), which replace the server's prices where a SKU
     * matches a product id.
     */
    public static ArrayList<InAppProducts> iapProducts = new ArrayList<>();

    @InjectPresenter
    HomePresenter presenter;

    private NavigationBar navigationBar;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setListener(this);
        showTab(0);
        presenter.start(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Also reached after log-out or joining a team (CLEAR_TOP into this singleTask activity): the
     * tabs after discover are made again for the now-current user and the badge is cleared, as in
     * a fresh home; without a user, discover is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment discover = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        if (discover != null) {
            ((DiscoverFragment) discover).onNewIntent(intent);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < TAGS.length; i++) {
            Fragment tab = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (tab != null) {
                transaction.remove(tab);
            }
        }
        transaction.commitNow();
        navigationBar.haveUnreadNotif(false);
        showTab(CacheHelper.getInstance(this).isUserLoggedIn() ? currentPosition : 0);
    }

    @Override
    public void onNavigationClicked(int position) {
        if (position == 3 && !CacheHelper.getInstance(this).isUserLoggedIn()) {
            navigationBar.selectItem(currentPosition);
            startActivity(new Intent(this, SignupActivity.class));
        } else {
            showTab(position);
        }
    }

    /**
     * Adds the missing tab fragments the user may have, removes the account tab without a user,
     * and shows only the one at position.
     */
    private void showTab(int position) {
        boolean loggedIn = CacheHelper.getInstance(this).isUserLoggedIn();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAGS[i]);
            if (i == 3 && !loggedIn) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
                continue;
            }
            if (fragment == null) {
                fragment = newTab(i);
                transaction.add(R.id.fragment_container, fragment, TAGS[i]);
            }
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        currentPosition = position;
        navigationBar.selectItem(position);
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return new DiscoverFragment();
            case 1:
                return new JourneyFragment();
            case 2:
                return new NotificationsFragment();
            default:
                return new SettingsFragment();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onIapFetched(ArrayList<StoreProducts> storeProducts) {
        iapProducts.clear();
        for (StoreProducts product : storeProducts) {
            iapProducts.add(new InAppProducts(product.getSku(), product.getPrice()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNotifsEvent(UnreadNotifsEvent event) {
        navigationBar.haveUnreadNotif(event.isHaveUnreadNotification());
    }
}
