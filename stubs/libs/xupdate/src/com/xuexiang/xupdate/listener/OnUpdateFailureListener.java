/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
