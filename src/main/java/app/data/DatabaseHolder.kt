/*
 * Opens AppDatabase with the application context on first access only.
 */
package app.data

import app.net.context.NetAppContext
import com.valrinex.litchi.lib.net.local.AppDatabase

/**
 * 数据库
 */
class DatabaseHolder{
    val database by lazy { AppDatabase.getInstance(NetAppContext.appContext()) }
}
