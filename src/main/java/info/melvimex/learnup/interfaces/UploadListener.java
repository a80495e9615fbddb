package info.melvimex.learnup.interfaces;

/**
 * Reports upload progress and completion with the resulting S3 key.
 */
public interface UploadListener {
	void onProgress(float progress);
	void onCompleted(String s3Key);
	void onStarted();
}
