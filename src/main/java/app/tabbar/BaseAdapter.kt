/*
 * Abstract RecyclerView adapter base, generic over T, adding no members.
 */
package app.tabbar

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

}
