package info.melvimex.learnup.interfaces;

/**
 * Reports upload progress and completion with the resulting S3 key, or the failure's message.
 */
public interface UploadListener {
	void onProgress(float progress);
	void onCompleted(String s3Key);
	void onStarted();
	default void onFailed(String message) {}
}
