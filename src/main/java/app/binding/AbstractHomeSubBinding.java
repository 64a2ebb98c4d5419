/*
 * Keeps the seven views of a home sub-page as final fields, plus a view model slot. A concrete
 * binding maps its layout into an array and passes each slot, cast to the matching type, through
 * the constructor, which only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.module.main.viewmodel.HomeSubViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AbstractHomeSubBinding extends ViewDataBinding {
    /**
     * Filled by a subclass setter only; the fields below do not depend on it.
     */
    public HomeSubViewModel mViewModel;

    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final ImageView ivToTop;
    @NonNull
    public final RelativeLayout rlTop;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvSearch;

    /**
     * The views arrive in this parameter order, which is neither alphabetical nor layout order; a
     * subclass must cast each array slot to the type at the same position, or construction fails
     * with a ClassCastException.
     */
    public AbstractHomeSubBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivRight
        , ImageView ivToTop
        , RelativeLayout rlTop
        , RecyclerView rvList
        , SmartRefreshLayout refreshLayout
        , Toolbar toolbar
        , TextView tvSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRight = ivRight;
        this.ivToTop = ivToTop;
        this.rlTop = rlTop;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.tvSearch = tvSearch;
    }
}
