/*
 * Adds one callback to BaseView for delivering a list of store products, and the annotation queues
 * each call until it is delivered once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.StoreProducts;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface HomeView extends BaseView {
    void onIapFetched(ArrayList<StoreProducts> storeProducts);
}
