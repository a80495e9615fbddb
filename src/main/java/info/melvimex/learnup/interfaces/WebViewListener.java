/*
 * Callback receiving an action string from a web view.
 */
package info.melvimex.learnup.interfaces;

public interface WebViewListener {
	public void onAction(String action);
}
