/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
