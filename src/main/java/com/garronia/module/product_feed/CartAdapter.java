/*
 * Adapter of the cart's expandable list. The groups are the sections ProductCartActivity.buildRows
 * numbered (cartRow, shippingRow, brandRow, summaryRow, pointRow, couponRow); every group is always
 * expanded and its children are read straight from MyApplication's cart state:
 * - cartRow: one row per cart item (tap: quantity dialog; bin: remove);
 * - shippingRow: the chosen shipping country (tap: country list);
 * - brandRow: one row per shipping method, the chosen one checked (tap: choose it);
 * - summaryRow: items total and quantity, shipping cost, point discount (when points are used)
 *   and the net price;
 * - pointRow: the points used and the points that can still be redeemed (tap: redeem screen);
 * - couponRow: the checkout button.
 * With an empty cart the only group says so.
 */
package com.garronia.module.product_feed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.ShippingMethod;

import java.text.DecimalFormat;
import java.util.Locale;

class CartAdapter extends BaseExpandableListAdapter {

    /**
     * Child view types, one per row layout. getChildTypeCount returns 8 to cover them, and
     * getChildView dispatches on them. The list recycles a view only into a row of the same type.
     */
    private static final int TYPE_ITEM = 0, TYPE_COUNTRY = 1, TYPE_METHOD = 2, TYPE_PRODUCT_SUMMARY = 3,
            TYPE_SUMMARY = 4, TYPE_DISCOUNT = 5, TYPE_POINT = 6, TYPE_BUTTON = 7;

    /**
     * Supplies the section row numbers, the theme colours, the shop settings and the actions the
     * rows start (delete, checkout, redeemable points).
     */
    final ProductCartActivity activity;
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private final Typeface boldTypeface;
    private final Typeface regularTypeface;
    /**
     * Two decimals with digit grouping, e.g. 1234.5 becomes "1,234.50"; the separator symbols
     * follow the default locale.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("###,###,##0.00");

    CartAdapter(ProductCartActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fonts are loaded from the assets once per adapter and then set on views as they are
        // inflated or bound.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * The activity marks an empty cart by setting cartRow to 999; the adapter then shows no child
     * rows and every header shows the empty-cart text.
     */
    private boolean isEmptyCart() {
        return activity.cartRow == 999;
    }

    private String money(double value) {
        // The shop's currency symbol goes in front of the formatted amount, e.g. a symbol of "$"
        // and 25 give "$25.00".
        return activity.app.shopSettings.currencySymbol + priceFormat.format(value);
    }

    /**
     * Prices arrive as text. Null or unparsable text counts as 0 so one bad price does not break
     * the row, e.g. "12.50" gives 12.5 and "" gives 0.
     */
    private static double parsePrice(String price) {
        try {
            return price == null ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sum of price times quantity over the cart items. */
    double itemsTotal() {
        // e.g. items priced "10.00" with quantity 3 and "4.50" with quantity 2 give 30 + 9 = 39.
        double total = 0;
        if (MyApplication.cartItems != null) {
            for (CartItem item : MyApplication.cartItems) {
                // An item with no product adds nothing to the money total.
                if (item.product != null) {
                    total += parsePrice(item.product.price) * item.quantity;
                }
            }
        }
        return total;
    }

    int totalQuantity() {
        int quantity = 0;
        if (MyApplication.cartItems != null) {
            for (CartItem item : MyApplication.cartItems) {
                // Unlike itemsTotal, items with no product still count toward the quantity here.
                quantity += item.quantity;
            }
        }
        return quantity;
    }

    /** Price of the shipping method the cart has chosen, 0 when none matches. */
    double shippingCost() {
        if (MyApplication.cart != null && MyApplication.shippingMethods != null) {
            for (ShippingMethod method : MyApplication.shippingMethods) {
                // The first method whose id equals the cart's shippingMethodId gives the price.
                // With no cart, no method list or no match, the cost is 0.
                if (method.id == MyApplication.cart.shippingMethodId) {
                    return method.price;
                }
            }
        }
        return 0;
    }

    /** Money the redeemed points are worth: usedPoints / pointsPerUnit. */
    double pointDiscount() {
        // A positive pointsPerUnit is required, so there is no division by zero. e.g. 250 used
        // points at 100 points per unit are worth 2.5.
        if (MyApplication.cart != null && MyApplication.cart.usedPoints > 0 && MyApplication.pointSetting != null
                && MyApplication.pointSetting.getPointsPerUnit() > 0) {
            return (double) MyApplication.cart.usedPoints / MyApplication.pointSetting.getPointsPerUnit();
        }
        return 0;
    }

    private boolean hasDiscountRow() {
        // The summary gets its extra discount row only when the used points are worth more than 0.
        return pointDiscount() > 0;
    }

    @Override
    public int getGroupCount() {
        return activity.rowCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Checked first, so an empty cart shows no children whatever the other row fields hold.
        if (isEmptyCart()) {
            return 0;
        }
        // Groups are matched against the row numbers the activity assigned; a group matching none
        // of them has no children.
        if (groupPosition == activity.cartRow) {
            return MyApplication.cartItems == null ? 0 : MyApplication.cartItems.size();
        } else if (groupPosition == activity.shippingRow) {
            return 1;
        } else if (groupPosition == activity.brandRow) {
            return MyApplication.shippingMethods == null ? 0 : MyApplication.shippingMethods.size();
        } else if (groupPosition == activity.summaryRow) {
            // Summary children are the product summary, the shipping cost, the point discount when
            // there is one, and the net price: 4 rows with a discount, 3 without.
            return hasDiscountRow() ? 4 : 3;
        } else if (groupPosition == activity.pointRow) {
            return 1;
        } else if (groupPosition == activity.couponRow) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups carry no data object; getGroupView reads everything from the activity and the
        // cart state instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only cart items and shipping methods back their rows with an object; every other child
        // returns null.
        if (groupPosition == activity.cartRow && MyApplication.cartItems != null) {
            return MyApplication.cartItems.get(childPosition);
        }
        if (groupPosition == activity.brandRow && MyApplication.shippingMethods != null) {
            return MyApplication.shippingMethods.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, not tied to a cart item, which is why hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // Must stay equal to the number of TYPE_ values above (0 to 7), or getChildType would
        // return a type the list cannot hold.
        return 8;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (groupPosition == activity.cartRow) {
            return TYPE_ITEM;
        } else if (groupPosition == activity.shippingRow) {
            return TYPE_COUNTRY;
        } else if (groupPosition == activity.brandRow) {
            return TYPE_METHOD;
        } else if (groupPosition == activity.summaryRow) {
            // In the summary, position 0 is the product summary and position 2 is the discount
            // when there is one. Every other position is TYPE_SUMMARY, which getChildView splits
            // into shipping cost and net price.
            if (childPosition == 0) {
                return TYPE_PRODUCT_SUMMARY;
            }
            return (hasDiscountRow() && childPosition == 2) ? TYPE_DISCOUNT : TYPE_SUMMARY;
        } else if (groupPosition == activity.pointRow) {
            return TYPE_POINT;
        }
        // couponRow falls through to here and gets the checkout button.
        return TYPE_BUTTON;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PairTextHolder holder;
        // A recycled view is reused only when its tag is a PairTextHolder; otherwise the header
        // layout is inflated and its holder and fonts are set up once.
        if (convertView == null || !(convertView.getTag() instanceof PairTextHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_header, parent, false);
            holder = new PairTextHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblTitle);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.titleView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);
            convertView.setTag(holder);
        } else {
            holder = (PairTextHolder) convertView.getTag();
        }
        // Colours are set on every bind, not only when the view is inflated, so a reused header
        // gets the current theme colours as well.
        holder.titleView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.detailColor);

        String title = "";
        String detail = "";
        // The empty state wins over the row numbers, so no section title shows while the cart is
        // empty.
        if (isEmptyCart()) {
            title = activity.getString(R.string.shopping_cart);
            detail = activity.getString(R.string.cart_empty);
        } else if (groupPosition == activity.cartRow) {
            title = activity.getString(R.string.cart_items);
        } else if (groupPosition == activity.shippingRow) {
            title = activity.getString(R.string.shipping_country);
        } else if (groupPosition == activity.brandRow) {
            title = activity.getString(R.string.cart_shipping_method);
        } else if (groupPosition == activity.summaryRow) {
            title = activity.getString(R.string.cart_summary);
        } else if (groupPosition == activity.pointRow) {
            title = activity.getString(R.string.redeem_point);
        }
        holder.titleView.setText(title);
        // couponRow has no title, and no non-empty group has a detail. An empty text hides its
        // view so no blank line is left.
        holder.titleView.setVisibility(title.length() == 0 ? View.GONE : View.VISIBLE);
        holder.detailView.setText(detail);
        holder.detailView.setVisibility(detail.length() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
            case TYPE_ITEM:
                return itemView(childPosition, convertView, parent);
            case TYPE_COUNTRY:
                return countryView(convertView, parent);
            case TYPE_METHOD:
                return methodView(childPosition, convertView, parent);
            case TYPE_PRODUCT_SUMMARY:
                return productSummaryView(convertView, parent);
            case TYPE_DISCOUNT:
                return discountView(convertView, parent);
            case TYPE_SUMMARY:
                // A TYPE_SUMMARY row is the net price when it is the group's last child and the
                // shipping cost otherwise. Net is items + shipping - points, e.g. 39 + 5 - 2.5 =
                // 41.5, printed in bold.
                boolean net = childPosition == getChildrenCount(groupPosition) - 1;
                return summaryView(net ? activity.getString(R.string.net_price) : activity.getString(R.string.cart_shipping_cost),
                        net ? itemsTotal() + shippingCost() - pointDiscount() : shippingCost(), net, convertView, parent);
            case TYPE_POINT:
                return pointView(convertView, parent);
            default:
                return buttonView(convertView, parent);
        }
    }

    private View itemView(int position, View convertView, ViewGroup parent) {
        ProductDetailHolder holder;
        // The tag check keeps a view of another layout from being bound as an item row; such a
        // view is replaced by a fresh cell_cart_item.
        if (convertView == null || !(convertView.getTag() instanceof ProductDetailHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_item, parent, false);
            holder = new ProductDetailHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            holder.priceView = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.lblNormalPrice);
            holder.brandView = (TextView) convertView.findViewById(R.id.lblQuantity);
            holder.discountView = (TextView) convertView.findViewById(R.id.lblTotal);
            holder.stockView = (TextView) convertView.findViewById(R.id.lblStock);
            holder.nameView.setTypeface(boldTypeface);
            holder.priceView.setTypeface(regularTypeface);
            holder.oldPriceView.setTypeface(regularTypeface);
            holder.brandView.setTypeface(regularTypeface);
            holder.discountView.setTypeface(boldTypeface);
            holder.stockView.setTypeface(regularTypeface);
            // The strike-through flag is added once at inflation and stays on the recycled view.
            holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ProductDetailHolder) convertView.getTag();
        }

        // The child position indexes MyApplication.cartItems, the same list getChildrenCount
        // counted.
        final CartItem item = MyApplication.cartItems.get(position);
        double price = parsePrice(item.product.price);
        double normalPrice = parsePrice(item.product.normalPrice);

        holder.image.setDefaultImageResId(R.drawable.noimage_3column);
        // With no image or an empty thumbnail URL, a null URL is set, which clears a picture left
        // from a recycled row so the default image shows.
        if (item.product.image != null && item.product.image.thumbnailUrl.length() > 0) {
            holder.image.setImageUrl(item.product.image.thumbnailUrl, imageLoader);
        } else {
            holder.image.setImageUrl(null, imageLoader);
        }
        holder.nameView.setText(item.product.name);
        holder.nameView.setTextColor(activity.app.titleColor);
        holder.priceView.setText(money(price));
        holder.priceView.setTextColor(activity.app.priceColor);
        holder.oldPriceView.setText(money(normalPrice));
        // The normal price shows, struck through, only when it is above the selling price, e.g.
        // 15.00 next to 12.00.
        holder.oldPriceView.setVisibility(normalPrice > price ? View.VISIBLE : View.GONE);
        holder.brandView.setText(String.format(Locale.getDefault(), "%s: %d",
                activity.getString(R.string.cart_quantity), item.quantity));
        holder.brandView.setTextColor(activity.app.detailColor);
        // The line total is price times quantity, e.g. 12.00 times 3 gives 36.00.
        holder.discountView.setText(money(price * item.quantity));
        holder.discountView.setTextColor(activity.app.priceColor);

        // Counted stock that the cart already exceeds is pointed out on the line.
        if (activity.app.shopSettings.stockEnabled == 1 && item.product.stockType == 2
                && item.quantity > item.product.stock) {
            // The message shows the stock count, so the user sees how far the cart quantity is
            // over it.
            holder.stockView.setText(activity.getString(R.string.cart_out_of_stock_item, item.product.stock));
            holder.stockView.setVisibility(View.VISIBLE);
        } else {
            holder.stockView.setVisibility(View.GONE);
        }

        ImageView deleteButton = (ImageView) convertView.findViewById(R.id.btnDelete);
        // The listener is set again on every bind, so a recycled row deletes the item it shows
        // now, held in the final item variable.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.confirmDeleteItem(item);
            }
        });
        return convertView;
    }

    private View countryView(View convertView, ViewGroup parent) {
        LabelPairHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof LabelPairHolder)) {
            convertView = inflater.inflate(R.layout.cell_item_single_label_with_chevron, parent, false);
            holder = new LabelPairHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblName);
            holder.titleView.setTypeface(regularTypeface);
            convertView.setTag(holder);
        } else {
            holder = (LabelPairHolder) convertView.getTag();
        }
        // Falls back to the raw country code when no loaded country has that code, and to "" when
        // there is no cart.
        String name = MyApplication.cart != null ? MyApplication.cart.shippingCountryCode : "";
        if (MyApplication.countries != null && MyApplication.cart != null) {
            for (Country country : MyApplication.countries) {
                if (country.getCode().equals(MyApplication.cart.shippingCountryCode)) {
                    name = country.getName();
                    break;
                }
            }
        }
        holder.titleView.setText(name);
        holder.titleView.setTextColor(activity.app.titleColor);
        return convertView;
    }

    private View methodView(int position, View convertView, ViewGroup parent) {
        TextImageHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof TextImageHolder)) {
            convertView = inflater.inflate(R.layout.cell_shipping_choice, parent, false);
            holder = new TextImageHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.imgRadio);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.priceView = (TextView) convertView.findViewById(R.id.lblCost);
            // The holder's fields are reused for this layout: oldPriceView holds the delivery
            // duration and priceView the cost.
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.lblDuration);
            holder.nameView.setTypeface(boldTypeface);
            holder.detailView.setTypeface(regularTypeface);
            holder.priceView.setTypeface(regularTypeface);
            holder.oldPriceView.setTypeface(regularTypeface);
            convertView.setTag(holder);
        } else {
            holder = (TextImageHolder) convertView.getTag();
        }
        ShippingMethod method = MyApplication.shippingMethods.get(position);
        boolean chosen = MyApplication.cart != null && MyApplication.cart.shippingMethodId == method.id;
        // The radio image is set on every bind, so only the method whose id matches the cart's
        // shippingMethodId is shown as chosen.
        holder.image.setImageResource(chosen ? android.R.drawable.radiobutton_on_background
                : android.R.drawable.radiobutton_off_background);
        holder.nameView.setText(method.name);
        holder.nameView.setTextColor(activity.app.titleColor);
        holder.detailView.setText(method.detail);
        holder.detailView.setTextColor(activity.app.detailColor);
        holder.priceView.setText(money(method.price));
        holder.priceView.setTextColor(activity.app.priceColor);
        holder.oldPriceView.setText(method.duration);
        holder.oldPriceView.setTextColor(activity.app.detailColor);
        return convertView;
    }

    private View productSummaryView(View convertView, ViewGroup parent) {
        FourTextHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof FourTextHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_product_summary, parent, false);
            holder = new FourTextHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblLabelTotalItemPrice);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblTotalItemPrice);
            holder.extraView = (TextView) convertView.findViewById(R.id.lblLabelTotalQuantity);
            holder.footerView = (TextView) convertView.findViewById(R.id.lblTotalQuantity);
            holder.titleView.setTypeface(regularTypeface);
            holder.detailView.setTypeface(regularTypeface);
            holder.extraView.setTypeface(regularTypeface);
            holder.footerView.setTypeface(regularTypeface);
            convertView.setTag(holder);
        } else {
            holder = (FourTextHolder) convertView.getTag();
        }
        holder.titleView.setText(R.string.cart_items_total);
        // Recomputed from the cart state on every bind, so the totals follow quantity changes once
        // the list is redrawn.
        holder.detailView.setText(money(itemsTotal()));
        holder.extraView.setText(R.string.cart_quantity);
        holder.footerView.setText(String.valueOf(totalQuantity()));
        holder.titleView.setTextColor(activity.app.titleColor);
        holder.extraView.setTextColor(activity.app.titleColor);
        holder.detailView.setTextColor(activity.app.priceColor);
        holder.footerView.setTextColor(activity.app.detailColor);
        return convertView;
    }

    private View summaryView(String label, double value, boolean bold, View convertView, ViewGroup parent) {
        PairTextHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof PairTextHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_summary, parent, false);
            holder = new PairTextHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblLabelTotalPrice);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblTotalPrice);
            convertView.setTag(holder);
        } else {
            holder = (PairTextHolder) convertView.getTag();
        }
        // Fonts are set on each bind because this one layout serves both the regular shipping-cost
        // row and the bold net-price row.
        holder.titleView.setTypeface(bold ? boldTypeface : regularTypeface);
        holder.detailView.setTypeface(bold ? boldTypeface : regularTypeface);
        holder.titleView.setText(label);
        holder.titleView.setTextColor(activity.app.titleColor);
        holder.detailView.setText(money(value));
        holder.detailView.setTextColor(activity.app.priceColor);
        return convertView;
    }

    private View discountView(View convertView, ViewGroup parent) {
        ThreeTextHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ThreeTextHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_discount, parent, false);
            holder = new ThreeTextHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblLabel);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDiscount);
            holder.extraView = (TextView) convertView.findViewById(R.id.lblLabelDesc);
            holder.titleView.setTypeface(regularTypeface);
            holder.detailView.setTypeface(regularTypeface);
            holder.extraView.setTypeface(regularTypeface);
            convertView.setTag(holder);
        } else {
            holder = (ThreeTextHolder) convertView.getTag();
        }
        holder.titleView.setText(R.string.cart_point_discount);
        holder.titleView.setTextColor(activity.app.titleColor);
        // The discount is shown as a negative amount, e.g. "-$2.50" for 250 points at 100 per
        // unit.
        holder.detailView.setText("-" + money(pointDiscount()));
        holder.detailView.setTextColor(activity.app.priceColor);
        // This row exists only when pointDiscount() is above 0, which requires a cart, so the cart
        // is present here.
        holder.extraView.setText(activity.getString(R.string.cart_points_used, MyApplication.cart.usedPoints));
        holder.extraView.setTextColor(activity.app.detailColor);
        return convertView;
    }

    private View pointView(View convertView, ViewGroup parent) {
        LabelPairHolder holder;
        // Besides the holder type, the view must contain lblTotalPoint, because LabelPairHolder
        // also tags the country rows, which use another layout.
        if (convertView == null || !(convertView.getTag() instanceof LabelPairHolder)
                || convertView.findViewById(R.id.lblTotalPoint) == null) {
            convertView = inflater.inflate(R.layout.cell_cart_point_summary, parent, false);
            holder = new LabelPairHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblPointLabel);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblTotalPoint);
            holder.titleView.setTypeface(regularTypeface);
            holder.detailView.setTypeface(boldTypeface);
            convertView.setTag(holder);
        } else {
            holder = (LabelPairHolder) convertView.getTag();
        }
        // The count of points that can still be redeemed comes from the activity; the used points
        // go in the bold detail in the accent colour.
        holder.titleView.setText(activity.getString(R.string.cart_points_available, activity.redeemablePoints()));
        holder.titleView.setTextColor(activity.app.titleColor);
        holder.detailView.setText(activity.getString(R.string.cart_points_used, MyApplication.cart.usedPoints));
        holder.detailView.setTextColor(activity.app.accentColor);
        return convertView;
    }

    private View buttonView(View convertView, ViewGroup parent) {
        ButtonHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ButtonHolder)) {
            convertView = inflater.inflate(R.layout.cell_cart_button, parent, false);
            holder = new ButtonHolder(this);
            holder.button = (Button) convertView.findViewById(R.id.btnCheckout);
            holder.button.setTypeface(boldTypeface);
            convertView.setTag(holder);
        } else {
            holder = (ButtonHolder) convertView.getTag();
        }
        holder.button.setText(R.string.cart_checkout);
        // The click listener is set on every bind and only calls activity.checkout(), which
        // decides what happens next.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.checkout();
            }
        });
        return convertView;
    }
}
