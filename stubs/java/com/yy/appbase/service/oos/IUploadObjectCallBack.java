// Stand-in for the host app: the result of an object storage upload.
package com.yy.appbase.service.oos;

public interface IUploadObjectCallBack {
    void onSuccess(UploadObjectRequest request);

    void onFailure(UploadObjectRequest request, int code, Exception e);
}
