/*
 * Media reference made of a kind and a path relative to a fixed host.
 */
package info.melvimex.learnup.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable {

    @Expose
    @SerializedName("kind")
    private String kind;
    @SerializedName("url")
    @Expose
    private String url;

    public Media() {

    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * A null or empty url returns a fixed logo link. Otherwise the stored path is appended to a
     * fixed host, so "/img/a.png" becomes the host followed by "/img/a.png". A path without a
     * leading slash is joined on directly.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "https://courses.example/img/logo.svg";
        }

        return "https://courses.example" + url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
