/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.entity;

/** An update failure: 2000 check network error, 2003 already checking, 2004 no new version, 2005 empty answer,
 * 2006 parse error, 3000 prompt failed, 4000 download failed, 4001 no storage permission, 5000 install failed,
 * 6000 cancelled, 7000/7001 install clicked. */
public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }

    @Override public String toString() { return "UpdateError{code=" + code + ", message=" + getMessage() + "}"; }
}
