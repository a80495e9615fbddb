/*
 * Request body that carries a file's name and content type to the server, under the JSON keys
 * fileName and contentType.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreSignBody {

    @Expose
    @SerializedName("fileName")
    private String fileName;

    @Expose
    @SerializedName("contentType")
    private String contentType;

    /**
     * Stores both values as given, with no check for null or format.
     */
    public PreSignBody(String fileName, String contentType) {
        this.fileName = fileName;
        this.contentType = contentType;
    }
}
