// Stand-in for the host app: one upload to object storage.
package com.yy.appbase.service.oos;

public class UploadObjectRequest {
    /** Where the object is stored once uploaded. */
    public String mUrl;
}
