/*
 * Keeps the four views of the classify screen as final fields, plus a view model slot, so that a
 * concrete binding can map the layout and hand the views in through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.module.main.viewmodel.ClassifyViewModel;

public abstract class AbstractClassifyBinding extends ViewDataBinding {
    /**
     * Only a subclass setter writes this, and nothing here reads it, so it stays null until that
     * setter runs.
     */
    public ClassifyViewModel mViewModel;

    @NonNull
    public final RecyclerView rvLeft;
    @NonNull
    public final RecyclerView rvRight;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final View viewTop;

    /**
     * Each view is stored exactly as passed, so a subclass must give the views in this parameter
     * order.
     */
    public AbstractClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvLeft
        , RecyclerView rvRight
        , TextView tvSearch
        , View viewTop
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvLeft = rvLeft;
        this.rvRight = rvRight;
        this.tvSearch = tvSearch;
        this.viewTop = viewTop;
    }
}
