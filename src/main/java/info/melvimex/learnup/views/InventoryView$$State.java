/*
 * Relays every InventoryView call from a presenter to the attached views, and also records each
 * call as a ViewCommand in the inherited viewCommands queue. Each public method builds the command
 * for its call and hands it to beforeApply. It then forwards the arguments to each view in views
 * and finally calls afterApply. Every command uses OneExecutionStateStrategy, so a command stays
 * queued until it has reached a view once. A call made while no view is attached is kept and later
 * replayed through the nested command's apply method when a view attaches.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.CourseMaterial;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class InventoryView$$State extends MvpViewState<InventoryView> implements InventoryView {
  @Override
  public void setCourseMaterial(ArrayList<CourseMaterial> courseMaterials) {
    // The command is built before knowing whether any view is attached, because it has to exist to
    // be queued either way.
    SetCourseMaterialCommand command = new SetCourseMaterialCommand(courseMaterials);
    // beforeApply must run ahead of the hasNotView check: under OneExecutionStateStrategy it adds
    // the command to the queue, so a list set while the screen is detached is not lost.
    viewCommands.beforeApply(command);

    // With no attached view the method returns before afterApply, which leaves the command queued
    // for replay instead of calling any view directly.
    if (hasNotView()) return;

    // Every attached view gets the same ArrayList instance, so a change one view makes to it is
    // visible to the others and to the queued command.
    for (InventoryView view : views) {
      view.setCourseMaterial(courseMaterials);
    }

    // afterApply is reached only after all views have run the call; under
    // OneExecutionStateStrategy it drops the command from the queue so it is not replayed on the
    // next attach.
    viewCommands.afterApply(command);
  }

  @Override
  public void start() {
    StartCommand command = new StartCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.start();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand command = new HideProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress(String str) {
    // The progress text travels in ShowProgressCommand.message, so a replay shows the same text
    // that was passed here, null included.
    ShowProgressCommand command = new ShowProgressCommand(str);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.showProgress(str);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress() {
    // The no-argument overload uses its own command class, ShowProgress1Command, so the two
    // showProgress forms stay distinct when replayed.
    ShowProgress1Command command = new ShowProgress1Command();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(String errorMessage) {
    ShowErrorCommand command = new ShowErrorCommand(errorMessage);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.showError(errorMessage);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(int errorMessage) {
    // The int overload of showError is recorded as ShowError1Command; both overloads share the tag
    // "showError" and differ only by command class and payload type.
    ShowError1Command command = new ShowError1Command(errorMessage);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.showError(errorMessage);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setViews() {
    SetViewsCommand command = new SetViewsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setEmptyError(EditText editText) {
    // SetEmptyErrorCommand keeps the EditText reference itself, so a replay acts on that same
    // widget object.
    SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setSpecificError(EditText editText, String error) {
    SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.setSpecificError(editText, error);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showMessage(String result) {
    ShowMessageCommand command = new ShowMessageCommand(result);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.showMessage(result);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openUrl(String url) {
    OpenUrlCommand command = new OpenUrlCommand(url);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (InventoryView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Each nested command stores the arguments of one call in final fields and re-issues that call
   * in apply; the constructor passes a tag and OneExecutionStateStrategy, which decides how the
   * queue treats the command.
   */
  public class OpenUrlCommand extends ViewCommand<InventoryView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.openUrl(url);
    }
  }

  public class ShowMessageCommand extends ViewCommand<InventoryView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class SetSpecificErrorCommand extends ViewCommand<InventoryView> {
    public final EditText editText;

    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<InventoryView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetViewsCommand extends ViewCommand<InventoryView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.setViews();
    }
  }

  public class ShowError1Command extends ViewCommand<InventoryView> {
    /**
     * Holds the int passed to showError(int) unchanged; the field name message is shared with the
     * String variant, but the type differs.
     */
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowErrorCommand extends ViewCommand<InventoryView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowProgress1Command extends ViewCommand<InventoryView> {
    ShowProgress1Command() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<InventoryView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class HideProgressCommand extends ViewCommand<InventoryView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class StartCommand extends ViewCommand<InventoryView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.start();
    }
  }

  public class SetCourseMaterialCommand extends ViewCommand<InventoryView> {
    /**
     * The field keeps the caller's ArrayList without copying it, so changes made to that list
     * after the call show up if the command is replayed.
     */
    public final ArrayList<CourseMaterial> courseMaterials;

    SetCourseMaterialCommand(ArrayList<CourseMaterial> courseMaterials) {
      super("setCourseMaterial", OneExecutionStateStrategy.class);
      this.courseMaterials = courseMaterials;
    }

    @Override
    public void apply(InventoryView mvpView) {
      mvpView.setCourseMaterial(courseMaterials);
    }
  }
}
