package info.melvimex.learnup.models;

/**
 * An error body ({"msg": ...}) as ErrorHandler parses it.
 */
public class RetrofitError extends Error {

    public RetrofitError(String msg) {
        super(msg);
    }

    public String getMsg() {
        return msg;
    }
}
