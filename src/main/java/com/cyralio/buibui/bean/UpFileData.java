/*
 * Gson binds the reply's "data" object to res; getFilename reads the joined names through it and
 * returns null when the reply had no data.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Upload answer: data.filename, the stored names joined by ",".
 */
public class UpFileData extends BaseData {

    @SerializedName("data")
    public Res res;

    public String getFilename() {
        return res == null ? null : res.filename;
    }

    public class Res implements Serializable {

        public String filename;

        public String getFilename() {
            return filename;
        }
    }
}
