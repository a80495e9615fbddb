/*
 * Callback that delivers an SRBatch once one is found.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.SRBatch;

public interface SRCardResponseListener {
	void onSRCardsFound(SRBatch srBatch);
}
