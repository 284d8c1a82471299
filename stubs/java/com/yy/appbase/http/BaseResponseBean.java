// Stand-in for the host app: the server's JSON answer, as HttpUtil parses it.
package com.yy.appbase.http;

public class BaseResponseBean<T> {
    public int code;
    public String message;
    public T data;
}
