/*
 * Keeps the 29 views of the account screen as final fields, plus a view model slot, for a concrete
 * binding to fill. The views fall into groups: a header with avatar, name, arrow and settings; an
 * order row with five entries and a badge for four of them; a wallet row of three container and
 * text pairs; and a scrolling area with links, a list and a back-to-top button. The constructor
 * only stores what it is given, so all lookup and casting happen in the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.module.main.viewmodel.MineViewModel;

public abstract class AbstractMineBinding extends ViewDataBinding {
    /**
     * Only a subclass setter writes this; no field below reads it.
     */
    public MineViewModel mViewModel;

    /**
     * A FrameLayout rather than a text view, so it can hold more than one child.
     */
    @NonNull
    public final FrameLayout flCustomerService;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final ImageView ivToTop;
    @NonNull
    public final LinearLayout llWalletCoupon;
    @NonNull
    public final LinearLayout llWalletLitchi;
    @NonNull
    public final LinearLayout llWalletPoint;
    @NonNull
    public final NestedScrollView nsvScroll;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View orderContainer;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCouponCenter;
    @NonNull
    public final TextView tvCustomerName;
    @NonNull
    public final TextView tvFoot;
    @NonNull
    public final TextView tvHelp;
    /**
     * Each of the order entries pay, send, receive and after sales has a matching badge field;
     * tvOrderAll has none.
     */
    @NonNull
    public final TextView tvOrderAfterSales;
    @NonNull
    public final TextView tvOrderAfterSalesBadge;
    @NonNull
    public final TextView tvOrderAll;
    @NonNull
    public final TextView tvOrderPay;
    @NonNull
    public final TextView tvOrderPayBadge;
    @NonNull
    public final TextView tvOrderReceive;
    @NonNull
    public final TextView tvOrderReceiveBadge;
    @NonNull
    public final TextView tvOrderSend;
    @NonNull
    public final TextView tvOrderSendBadge;
    /**
     * Each wallet text view pairs with the LinearLayout of the same suffix above, for coupon,
     * litchi and point.
     */
    @NonNull
    public final TextView tvWalletCoupon;
    @NonNull
    public final TextView tvWalletLitchi;
    @NonNull
    public final TextView tvWalletPoint;
    /**
     * Like orderContainer, typed only as View.
     */
    @NonNull
    public final View walletContainer;

    /**
     * Parameters run in alphabetical order of field name, from flCustomerService to
     * walletContainer, not in layout order, so a subclass must reorder its array slots to match.
     */
    public AbstractMineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flCustomerService
        , ImageView ivArrow
        , ImageView ivAvatar
        , ImageView ivSetting
        , ImageView ivToTop
        , LinearLayout llWalletCoupon
        , LinearLayout llWalletLitchi
        , LinearLayout llWalletPoint
        , NestedScrollView nsvScroll
        , View orderContainer
        , RecyclerView rvList
        , TextView tvAddress
        , TextView tvCouponCenter
        , TextView tvCustomerName
        , TextView tvFoot
        , TextView tvHelp
        , TextView tvOrderAfterSales
        , TextView tvOrderAfterSalesBadge
        , TextView tvOrderAll
        , TextView tvOrderPay
        , TextView tvOrderPayBadge
        , TextView tvOrderReceive
        , TextView tvOrderReceiveBadge
        , TextView tvOrderSend
        , TextView tvOrderSendBadge
        , TextView tvWalletCoupon
        , TextView tvWalletLitchi
        , TextView tvWalletPoint
        , View walletContainer
    ) {
        // No observable fields are tracked when the subclass passes 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.flCustomerService = flCustomerService;
        this.ivArrow = ivArrow;
        this.ivAvatar = ivAvatar;
        this.ivSetting = ivSetting;
        this.ivToTop = ivToTop;
        this.llWalletCoupon = llWalletCoupon;
        this.llWalletLitchi = llWalletLitchi;
        this.llWalletPoint = llWalletPoint;
        this.nsvScroll = nsvScroll;
        this.orderContainer = orderContainer;
        this.rvList = rvList;
        this.tvAddress = tvAddress;
        this.tvCouponCenter = tvCouponCenter;
        this.tvCustomerName = tvCustomerName;
        this.tvFoot = tvFoot;
        this.tvHelp = tvHelp;
        this.tvOrderAfterSales = tvOrderAfterSales;
        this.tvOrderAfterSalesBadge = tvOrderAfterSalesBadge;
        this.tvOrderAll = tvOrderAll;
        this.tvOrderPay = tvOrderPay;
        this.tvOrderPayBadge = tvOrderPayBadge;
        this.tvOrderReceive = tvOrderReceive;
        this.tvOrderReceiveBadge = tvOrderReceiveBadge;
        this.tvOrderSend = tvOrderSend;
        this.tvOrderSendBadge = tvOrderSendBadge;
        this.tvWalletCoupon = tvWalletCoupon;
        this.tvWalletLitchi = tvWalletLitchi;
        this.tvWalletPoint = tvWalletPoint;
        // The assignments follow the parameter list one to one; adding a view means adding a
        // parameter, a field and a line here in step.
        this.walletContainer = walletContainer;
    }
}
