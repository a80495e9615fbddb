package info.melvimex.learnup.interfaces;

/**
 * Reports upload progress and completion with the resulting S3 key, or the failure's message.
 */
public interface UploadListener {
	void onProgress(float progress);
	void onCompleted(String s3Key);
	void onStarted();
	/**
	 * Called instead of onCompleted when the upload could not be signed or sent.
	 */
	default void onFailed(String message) {
	}
}
