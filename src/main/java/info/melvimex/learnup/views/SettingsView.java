/*
 * Declares the callbacks a settings screen takes beyond BaseView; the annotation makes each method
 * declared here use OneExecutionStateStrategy, so a call reaches the screen once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Team;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface SettingsView extends BaseView {
  void setListeners();

  void onUserLogedOut();

  void onUserJoined();

  void onTeamFetched(Team team);
}
