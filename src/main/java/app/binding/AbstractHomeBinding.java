/*
 * Keeps the home screen's tab container, tab strip and pager as final fields, plus a view model
 * slot; a concrete binding supplies the views in constructor order after mapping its layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valrinex.litchi.module.main.viewmodel.HomeViewModel;
import com.valrinex.litchi.module.main.widget.CustomTextTabLayout;

public abstract class AbstractHomeBinding extends ViewDataBinding {
    /**
     * Written only by a subclass setter and never read in this class, so it is null until set.
     */
    public HomeViewModel mViewModel;

    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final CustomTextTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments are assigned in the order given; a swap between same-typed views would go
     * unnoticed by the compiler.
     */
    public AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout tabContainer
        , CustomTextTabLayout tabLayout
        , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
