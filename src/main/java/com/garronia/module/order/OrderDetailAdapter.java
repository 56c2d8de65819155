/*
 * Supplies the rows of the order detail screen's expandable list. Each group and row is chosen by
 * comparing positions with index fields on OrderDetailActivity (statusGroup, costSummaryGroup,
 * totalRow and the like), and every value shown is read straight from the activity's order, item
 * list, totals and shop settings, not from getChild or getGroup. Most row kinds reuse a recycled
 * view when its tag already holds the matching view holder; otherwise they inflate a layout, look
 * up its views once and set the fonts. Only the items, shipping and cost groups get a visible
 * header, and each group is expanded as its header is drawn. The action row wires its buttons to
 * listener classes that call back into the activity through the activity field.
 */
package com.garronia.module.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.OrderItem;

import java.text.DecimalFormat;
import java.util.Locale;

class OrderDetailAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Read by every binding branch for positions and data, and by the button listeners through
	 * adapter.activity, so it must be set before the list asks for any row.
	 */
	final OrderDetailActivity activity;
	private Context context;
    private LayoutInflater inflater;
    /**
     * Taken from the application singleton, so item images load through the same Volley loader
     * used elsewhere in the app.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private DecimalFormat priceFormat;
    
    /**
     * The context is used only for the inflater and for the empty group header view; strings,
     * colours and assets come from the activity.
     */
    public OrderDetailAdapter(OrderDetailActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fonts are loaded from the app's assets once per adapter and applied to each view
        // when its holder is created, not on every bind.
        this.boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
        // Grouped with exactly two decimals: 1234.5 gives "1,234.50". The integer part
        // keeps one digit, so 0.5 gives "0.50". Separators follow the default locale.
        this.priceFormat = new DecimalFormat("###,###,##0.00");
    }
	
	/**
	 * Returns null because row data is not looked up through the adapter; getChildView reads the
	 * activity's fields directly.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Every child reports id 0, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Picks the row kind with an if/else chain over the activity's group fields, so if two of
	 * those fields held the same value, the earlier branch would win. Groups or child positions
	 * that no branch covers fall through and return convertView unchanged.
	 */
	@Override
 	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The status row always inflates a new view and ignores convertView, so it needs no view
		// holder.
		if(groupPosition == activity.statusGroup) {
			View v = inflater.inflate(R.layout.cell_order_item_v2, parent, false);
			ImageView icon = (ImageView) v.findViewById(R.id.imgStatus);
			TextView orderPrice = (TextView) v.findViewById(R.id.lblPrice);
			TextView orderNumber = (TextView) v.findViewById(R.id.lblOrderNumber);
			TextView orderStatus = (TextView) v.findViewById(R.id.lblOrderStatus);
			// INVISIBLE, not GONE, so the hidden price still takes up its space in the shared
			// order cell layout.
			orderPrice.setVisibility(View.INVISIBLE);
			orderNumber.setTypeface(boldTypeface);
			orderStatus.setTypeface(regularTypeface);
			// The order number is zero-padded to six digits: 42 becomes "000042" after the
			// localized abbreviation.
			orderNumber.setText(String.format(Locale.getDefault(), "%s: %06d", activity.getString(R.string.order_number_abbr), activity.order.orderNumber));
			
			// Each known status sets its own text, icon and colour. Statuses 0, 1 and 3 use the
			// orange colour; 2, 6 and 7 use the cancelled colour; 8 uses plain black; 4 and 9
			// share the prepare-shipping colour; 5 and 99 each have their own. Any other value
			// keeps whatever text and icon the layout defines.
			if(activity.order.status == 0) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_waited_for_check_stock)));
		        // On API 23 and above the colour is resolved through ContextCompat; older releases
		        // use Resources.getColor. Both give the same colour value.
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_orange));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_orange));
				}
		        icon.setImageResource(R.drawable.icon_status_waited_for_check_stock);
		        
			} else if(activity.order.status == 1) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_unpaid)));
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_orange));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_orange));
				}
		        icon.setImageResource(R.drawable.icon_status_unpaid);
		        
			} else if(activity.order.status == 3) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_payment_reviewing)));
				icon.setImageResource(R.drawable.icon_status_review_payment);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_orange));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_orange));
				}
		        
			} else if(activity.order.status == 7) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_deleted)));
				icon.setImageResource(R.drawable.icon_status_deleted);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_cancelled));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_cancelled));
				}
			} else if(activity.order.status == 8) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_expired)));
				icon.setImageResource(R.drawable.icon_status_expired);
				orderStatus.setTextColor(Color.BLACK);
				
			} else if(activity.order.status == 6) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_cancelled)));
				icon.setImageResource(R.drawable.icon_status_cancelled);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_cancelled));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_cancelled));
				}
			} else if(activity.order.status == 4) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_prepare_shipping)));
				icon.setImageResource(R.drawable.icon_status_prepare_shipping);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_prepare_shipping));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_prepare_shipping));
				}
			} else if(activity.order.status == 2) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_payment_rejected)));
				icon.setImageResource(R.drawable.icon_status_payment_reject);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_cancelled));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_cancelled));
				}
			} else if(activity.order.status == 5) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_shipped)));
				icon.setImageResource(R.drawable.icon_status_shipped);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_shipped));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_shipped));
				}
			} else if(activity.order.status == 99) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_ordered)));
				icon.setImageResource(R.drawable.icon_status_ordered);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_ordered));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_ordered));
				}
			} else if(activity.order.status == 9) {
				orderStatus.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_processing_payment)));
				icon.setImageResource(R.drawable.icon_processing_payment);
		        if (android.os.Build.VERSION.SDK_INT >= 23) {
				    orderStatus.setTextColor (ContextCompat.getColor(activity, R.color.order_status_prepare_shipping));
				} else {
					orderStatus.setTextColor (activity.getResources().getColor(R.color.order_status_prepare_shipping));
				}
			}
			
			return v;
			
		} else if(groupPosition == activity.productSummaryGroup) {
	        
	        // A recycled view is reused only if its tag is a ProductSummaryViewHolder. A view of
	        // another row kind, or no view at all, causes a fresh inflate.
	        View view = convertView;
	        ProductSummaryViewHolder viewHolder;
	
	        if (view != null && view.getTag() instanceof ProductSummaryViewHolder) {
	            viewHolder = (ProductSummaryViewHolder) view.getTag();
	
	        } else {
	            view = this.inflater.inflate(R.layout.cell_cart_product_summary, parent, false);
	            viewHolder = new ProductSummaryViewHolder(this);
	            viewHolder.totalQuantity = (TextView) view.findViewById(R.id.lblTotalQuantity);
	            viewHolder.totalItemPrice = (TextView) view.findViewById(R.id.lblTotalItemPrice);
	            viewHolder.labelTotalQuantity = (TextView) view.findViewById(R.id.lblLabelTotalQuantity);
	            viewHolder.labelTotalItemPrice = (TextView) view.findViewById(R.id.lblLabelTotalItemPrice);
	            viewHolder.totalQuantity.setTypeface(this.regularTypeface);
	            viewHolder.totalItemPrice.setTypeface(this.regularTypeface);
	            viewHolder.labelTotalQuantity.setTypeface(this.boldTypeface);
	            viewHolder.labelTotalItemPrice.setTypeface(this.boldTypeface);
	        }
	
	        // The tag is set on every bind, so a newly inflated view carries its holder the next
	        // time the list recycles it.
	        view.setTag(viewHolder);
	        // Quantity and item total come from the activity's precomputed fields, not from
	        // summing the item list here.
	        viewHolder.totalQuantity.setText(String.valueOf(activity.totalQuantity));
	        // The currency symbol from the shop settings is placed directly before the formatted
	        // amount, so 1234.5 gives the symbol followed by "1,234.50".
	        viewHolder.totalItemPrice.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(activity.totalItemPrice)));
	
	        return view;
        	
        } else if(groupPosition == activity.shippingGroup) {
        	
	        // Child 0 of the shipping group is the chosen method; child 1 is the tracking code.
	        // How many of them exist is set by the activity's shippingRowCount.
	        if(childPosition == 0) {
		        View view = convertView;
		        ShippingChoiceViewHolder viewHolder;
		
		        if (view != null && view.getTag() instanceof ShippingChoiceViewHolder) {
		            viewHolder = (ShippingChoiceViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_shipping_choice, parent, false);
		            viewHolder = new ShippingChoiceViewHolder(this);
		            viewHolder.name = (TextView) view.findViewById(R.id.lblName);
		            viewHolder.detail = (TextView) view.findViewById(R.id.lblDetail);
		            viewHolder.duration = (TextView) view.findViewById(R.id.lblDuration);
		            viewHolder.cost = (TextView) view.findViewById(R.id.lblCost);
		            viewHolder.radio = (ImageView) view.findViewById(R.id.imgRadio);

		            viewHolder.name.setTypeface(this.boldTypeface);
		            viewHolder.detail.setTypeface(this.regularTypeface);
		            viewHolder.cost.setTypeface(this.boldTypeface);
		            viewHolder.duration.setTypeface(this.regularTypeface);
		        }
		        viewHolder.name.setText(activity.shippingMethod.name);
		        viewHolder.detail.setText(activity.shippingMethod.detail);
		        // The detail text is set but then always hidden, so only name, duration and cost
		        // are visible.
		        viewHolder.detail.setVisibility(View.GONE);
		        
		        // A null duration hides its view. The visibility is set in both branches because a
		        // recycled row may still show the previous state.
		        if(activity.shippingMethod.duration != null) {
			        viewHolder.duration.setText(activity.shippingMethod.duration);	
			        viewHolder.duration.setVisibility(View.VISIBLE);
		        } else {
			        viewHolder.duration.setVisibility(View.GONE);
		        }
		        
		        // The shipping fee is turned into text with String.valueOf, not with priceFormat,
		        // so it keeps Java's default number text rather than the two-decimal grouped form.
		        viewHolder.cost.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, String.valueOf(activity.order.shippingFee)));
		        // The radio is always shown as selected, since this row only displays the method
		        // the order already uses.
		        viewHolder.radio.setImageResource(R.drawable.radio_selected);
		
		        view.setTag(viewHolder);
		        return view;
	        } else if (childPosition == 1) {
		        View view = convertView;
		        TrackingCodeViewHolder viewHolder;
		
		        if (view != null && view.getTag() instanceof TrackingCodeViewHolder) {
		            viewHolder = (TrackingCodeViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_shipping_tracking_code, parent, false);
		            viewHolder = new TrackingCodeViewHolder(this);
		            viewHolder.trackingLabel = (TextView) view.findViewById(R.id.lblTrackingLabel);
		            viewHolder.trackingCode = (TextView) view.findViewById(R.id.lblTrackingCode);

		            viewHolder.trackingLabel.setTypeface(this.boldTypeface);
		            viewHolder.trackingCode.setTypeface(this.regularTypeface);
		        }
		        
		        // Commas in the tracking code become line breaks, so "A1,B2" is shown on two
		        // lines.
		        viewHolder.trackingCode.setText(activity.order.trackingCode.replace(",","\n"));
		        
		        return view;
	        }
        	
        } else if(groupPosition == activity.costSummaryGroup) {
	        
	        View view = convertView;
	        
	        // The total, net price and payment fee rows share the cell_cart_summary layout and
	        // CartSummaryViewHolder, so a view recycled from one of them can be rebound as
	        // another. For that reason each of these branches sets its own label on every bind.
	        if(childPosition == activity.totalRow) {
		        CartSummaryViewHolder viewHolder;
		
		        if (view != null && view.getTag() instanceof CartSummaryViewHolder) {
		            viewHolder = (CartSummaryViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_cart_summary, parent, false);
		            viewHolder = new CartSummaryViewHolder(this);
		            viewHolder.totalPrice = (TextView) view.findViewById(R.id.lblTotalPrice);
		            viewHolder.labelTotalPrice = (TextView) view.findViewById(R.id.lblLabelTotalPrice);
		            // The layout's original label text is saved in the label's tag when the view
		            // is created, so the total row can restore it after the same view has been
		            // relabelled as net price or payment fee.
		            viewHolder.labelTotalPrice.setTag(viewHolder.labelTotalPrice.getText());
		
		            viewHolder.totalPrice.setTypeface(this.boldTypeface);
		            viewHolder.labelTotalPrice.setTypeface(this.boldTypeface);
		        }
		
		        // Restores the saved original label text; without this, a reused view would keep
		        // showing "net price" or "payment fee".
		        viewHolder.labelTotalPrice.setText((CharSequence) viewHolder.labelTotalPrice.getTag());
		        view.setTag(viewHolder);
		        // Total is item total plus shipping fee: 1000 + 50 gives the symbol followed by
		        // "1,050.00". Discount and payment fee are not part of it.
		        viewHolder.totalPrice.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(activity.totalItemPrice + activity.order.shippingFee)));
		        return view;
		        
	        } else if(childPosition == activity.discountRow) {
		        DiscountViewHolder viewHolder;
		
		        // The discount row has its own layout and holder, so it only reuses views from
		        // other discount rows.
		        if (view != null && view.getTag() instanceof DiscountViewHolder) {
		            viewHolder = (DiscountViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_cart_discount, parent, false);
		            viewHolder = new DiscountViewHolder(this);
		            viewHolder.label = (TextView) view.findViewById(R.id.lblLabel);
		            viewHolder.labelDesc = (TextView) view.findViewById(R.id.lblLabelDesc);
		            viewHolder.discount = (TextView) view.findViewById(R.id.lblDiscount);

		            viewHolder.label.setTypeface(this.boldTypeface);
		            viewHolder.labelDesc.setTypeface(this.regularTypeface);
		            viewHolder.discount.setTypeface(this.boldTypeface);
		            // The description line is hidden once, when the view is created; nothing here
		            // ever shows it again.
		            viewHolder.labelDesc.setVisibility(View.GONE);
		        }

		        view.setTag(viewHolder);
		        // The discount is shown as a positive amount with no minus sign, so a discount of
		        // 100 gives the symbol followed by "100.00".
		        viewHolder.discount.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(activity.order.discount)));
		        
		        return view;
		        
	        } else if(childPosition == activity.netPriceRow) {
		        CartSummaryViewHolder viewHolder;
		
		        if (view != null && view.getTag() instanceof CartSummaryViewHolder) {
		            viewHolder = (CartSummaryViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_cart_summary, parent, false);
		            viewHolder = new CartSummaryViewHolder(this);
		            viewHolder.totalPrice = (TextView) view.findViewById(R.id.lblTotalPrice);
		            viewHolder.labelTotalPrice = (TextView) view.findViewById(R.id.lblLabelTotalPrice);
		            viewHolder.labelTotalPrice.setTag(viewHolder.labelTotalPrice.getText());
		
		            viewHolder.totalPrice.setTypeface(this.boldTypeface);
		            viewHolder.labelTotalPrice.setTypeface(this.boldTypeface);
		        }
		        
			    // The label is set from a string resource on every bind, overriding whatever label
			    // a recycled summary view was showing.
			    viewHolder.labelTotalPrice.setText(R.string.net_price);
		        view.setTag(viewHolder);
		        
			    // subtotal + shippingFee - discount, underlined over the whole text: 1000 + 50 -
			    // 100 gives "950.00". This uses order.subtotal, while the total row uses
			    // activity.totalItemPrice, and the payment fee is not added.
			    SpannableString productName = new SpannableString(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(activity.order.subtotal + activity.order.shippingFee - activity.order.discount)));
			    // Flag 0 is passed as the span flags; the underline covers the whole text from
			    // index 0 to its length.
			    productName.setSpan(new UnderlineSpan(), 0, productName.length(), 0);
		        viewHolder.totalPrice.setText(productName);
		        return view;
	        } else if(childPosition == activity.paymentFeeRow) {
		        CartSummaryViewHolder viewHolder;
		
		        if (view != null && view.getTag() instanceof CartSummaryViewHolder) {
		            viewHolder = (CartSummaryViewHolder) view.getTag();
		
		        } else {
		            view = this.inflater.inflate(R.layout.cell_cart_summary, parent, false);
		            viewHolder = new CartSummaryViewHolder(this);
		            viewHolder.totalPrice = (TextView) view.findViewById(R.id.lblTotalPrice);
		            viewHolder.labelTotalPrice = (TextView) view.findViewById(R.id.lblLabelTotalPrice);
		            viewHolder.labelTotalPrice.setTag(viewHolder.labelTotalPrice.getText());
		
		            viewHolder.totalPrice.setTypeface(this.boldTypeface);
		            viewHolder.labelTotalPrice.setTypeface(this.boldTypeface);
		        }
		        
			    viewHolder.labelTotalPrice.setText(R.string.payment_fee);
		        view.setTag(viewHolder);
		        
		        // A leading plus marks the fee as added, so a fee of 30 gives "+", then the
		        // symbol, then "30.00".
		        viewHolder.totalPrice.setText(String.format("+%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(activity.order.fee)));
		        return view;
	        }
	        
    	} else if(groupPosition == activity.pointSummaryGroup) {
	        
	        View view = convertView;
	        PointSummaryViewHolder viewHolder;
	
	        if (view != null && view.getTag() instanceof PointSummaryViewHolder) {
	            viewHolder = (PointSummaryViewHolder) view.getTag();
	
	        } else {
	            view = this.inflater.inflate(R.layout.cell_cart_point_summary, parent, false);
	            viewHolder = new PointSummaryViewHolder(this);
	            viewHolder.totalPoint = (TextView) view.findViewById(R.id.lblTotalPoint);
	            viewHolder.pointLabel = (TextView) view.findViewById(R.id.lblPointLabel);
	            
	            viewHolder.pointLabel.setTypeface(this.boldTypeface);
	            viewHolder.totalPoint.setTypeface(this.boldTypeface);
	        }
	
	        view.setTag(viewHolder);
	        viewHolder.pointLabel.setText(R.string.earned_point);
	        // This local format has no decimal places and hides the priceFormat field: 12345
	        // points show as "12,345", and fractional values are rounded by DecimalFormat's
	        // default half-even mode.
	        DecimalFormat priceFormat = new DecimalFormat("###,###,###");
	        // The localized point unit is appended after a single space.
	        viewHolder.totalPoint.setText(priceFormat.format(activity.order.earnedPoint) + " " + activity.getString(R.string.point_unit));
	
	        return view;
	        
	    } else if(groupPosition == activity.orderItemsGroup) {

	        // Item rows are the only rows whose count depends on data, so the list recycles their
	        // views most often.
	        View view = convertView;
	        OrderItemViewHolder viewHolder;
	
	        // Reuse the recycled row when it already carries an order item holder
	        if (view != null && view.getTag() instanceof OrderItemViewHolder) {
	            viewHolder = (OrderItemViewHolder) view.getTag();
	
	        } else {
	            view = this.inflater.inflate(R.layout.cell_list_orderitem, parent, false);
	            viewHolder = new OrderItemViewHolder(this);
	            viewHolder.itemImage = (NetworkImageView) view.findViewById(R.id.imgItem);
	            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
	            viewHolder.name = (TextView) view.findViewById(R.id.lblName);
	            viewHolder.quantity = (TextView) view.findViewById(R.id.lblQuantity);
	            viewHolder.total = (TextView) view.findViewById(R.id.lblTotal);
	            viewHolder.itemPrice = (TextView) view.findViewById(R.id.lblItemPrice);
	            viewHolder.multiply = (TextView) view.findViewById(R.id.lblMultiply);
	            // The progress bar is hidden once at creation and never shown afterwards.
	            viewHolder.progressBar.setVisibility(View.GONE);
	            
	            viewHolder.multiply.setTypeface(this.boldTypeface);
	            viewHolder.itemPrice.setTypeface(this.boldTypeface);
	            viewHolder.name.setTypeface(this.regularTypeface);
	            viewHolder.quantity.setTypeface(this.boldTypeface);
	            viewHolder.total.setTypeface(this.boldTypeface);
	            
	        }
	        view.setTag(viewHolder);
	        // childPosition indexes the activity's orderItems list directly. The cast is needed
	        // because the list is read without a type argument, and it assumes the positions match
	        // getChildrenCount for this group.
	        OrderItem orderItem = (OrderItem) activity.orderItems.get(childPosition);
	        
	        viewHolder.name.setText(orderItem.product.name);
	        // Scale mode 1 fits the whole image inside the view; any other value crops the image
	        // to fill the view.
	        if(orderItem.product.imageScaleMode == 1) {
	            viewHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        } else {
	            
	            viewHolder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        }
	        // The product price is stored as a string and parsed on every bind. Text that is not a
	        // number makes Double.parseDouble throw NumberFormatException while the row is drawn.
	        viewHolder.itemPrice.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format(Double.parseDouble(orderItem.product.price))));
	        
	        viewHolder.quantity.setText(String.valueOf(orderItem.quantity));
	        // Line total is quantity times unit price: 3 × 25.5 gives the symbol followed by
	        // "76.50".
	        viewHolder.total.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, this.priceFormat.format( orderItem.quantity * Double.parseDouble(orderItem.product.price))));
	        
	        if(orderItem.product.image != null) {
		        viewHolder.itemImage.setImageUrl(orderItem.product.image.url, this.imageLoader);
	        } else {
		        // With no image, the placeholder is set as the default, the URL is cleared so a
		        // recycled row stops showing or loading the previous item's image, and the
		        // placeholder is then set directly so it shows at once.
		        viewHolder.itemImage.setDefaultImageResId(R.drawable.noimage_3column);
		        viewHolder.itemImage.setImageUrl(null, this.imageLoader);
		        viewHolder.itemImage.setImageResource(R.drawable.noimage_3column);
	        }
	        
	        return view;
    	} else if(groupPosition == activity.actionGroup) {
	        
	        View view = convertView;
	        ActionButtonsViewHolder viewHolder;
	
	        if (view != null && view.getTag() instanceof ActionButtonsViewHolder) {
	            viewHolder = (ActionButtonsViewHolder) view.getTag();
	
	        } else {
	            view = this.inflater.inflate(R.layout.cell_order_action_btn, parent, false);
	            viewHolder = new ActionButtonsViewHolder(this);
	            viewHolder.confirmButton = (Button) view.findViewById(R.id.btnConfirm);
	            viewHolder.paymentButton = (Button) view.findViewById(R.id.btnPayment);
	            viewHolder.cancelButton = (Button) view.findViewById(R.id.btnCancel);
	            viewHolder.cancelPaymentButton = (Button) view.findViewById(R.id.btnCancelPayment);

	            viewHolder.confirmButton.setTypeface(this.boldTypeface);
	            viewHolder.paymentButton.setTypeface(this.boldTypeface);
	            viewHolder.cancelButton.setTypeface(this.boldTypeface);
	            viewHolder.cancelPaymentButton.setTypeface(this.boldTypeface);
	        }
	
	        view.setTag(viewHolder);
	        // The payment button text is reset on every bind before visibility is worked out.
	        viewHolder.paymentButton.setText(R.string.make_a_payment);
	        
	        // All four buttons are hidden first because a recycled row keeps its old visibility.
	        // Only the branches below turn buttons back on, so statuses other than 0 to 3 show no
	        // buttons.
	        viewHolder.confirmButton.setVisibility(View.GONE);
	        viewHolder.cancelButton.setVisibility(View.GONE);
	        viewHolder.cancelPaymentButton.setVisibility(View.GONE);
	        viewHolder.paymentButton.setVisibility(View.GONE);
	        
	        // Statuses 1 and 2 always show cancel. Confirm (report a bank transfer) shows only when
	        // the shop takes transfers. Payment (card or PayPal) shows only if at least one of them
	        // is switched on and its minimum is met by the amount due.
	        if(activity.order.status == 1 || activity.order.status == 2) {
	        	// Transfers count as enabled only when the setting equals 1 exactly.
	        	if(activity.app.shopSettings.transferEnabled == 1) {
	        		viewHolder.confirmButton.setVisibility(View.VISIBLE);
	        	}
	        	viewHolder.cancelButton.setVisibility(View.VISIBLE);
	        	
	        	boolean paymentbyCard = false;
	        	boolean paymentbyPaypal = false;
	            // The same test as the payment method screen: subtotal + shipping - discount,
	            // inclusive, so 900 + 100 - 0 passes a minimum of 1000.
	            if(activity.app.shopSettings.creditCardMode == 1 && activity.order.amountDue() >= activity.app.shopSettings.creditCardMinAmount) {
	            	paymentbyCard = true;
				}
	            if(activity.app.shopSettings.paypalMode == 1 && activity.order.amountDue() >= activity.app.shopSettings.paypalMinAmount) {

	            	paymentbyPaypal = true;
				}
	            
	            if(paymentbyCard || paymentbyPaypal) {
	            	viewHolder.paymentButton.setVisibility(View.VISIBLE);
	            }
	        	
	        } else if(activity.order.status == 3) {	// Payment under review
	        	// Under review, the only action offered is withdrawing the reported payment.
	        	viewHolder.cancelPaymentButton.setVisibility(View.VISIBLE);
	        	
	        } else if(activity.order.status == 0){
	        	// Status 0 offers cancel only; no payment can be made before the stock check.
	        	viewHolder.cancelButton.setVisibility(View.VISIBLE);
	        }
	        
	        // New listeners are created on every bind, including for hidden buttons, so a reused
	        // view's buttons always act on this adapter's activity.
	        viewHolder.confirmButton.setOnClickListener(new ConfirmClickListener(this));
	        
	        viewHolder.paymentButton.setOnClickListener(new PaymentClickListener(this));
	        
	        viewHolder.cancelButton.setOnClickListener(new CancelClickListener(this));
	        
	        viewHolder.cancelPaymentButton.setOnClickListener(new CancelPaymentClickListener2(this));
	
	        return view;
    	}
        // Returned for any group or child position that no branch above handles; that view may be
        // null.
        return convertView;
	}
	
	

	@Override
	public int getChildrenCount(int groupPosition) {
		// The starting value is overwritten by every branch, including the final else, which gives
		// 0 for a position that matches no group.
		int cnt = 1;
		
		if(groupPosition == activity.statusGroup) {		// Header
			cnt = 1;
		} else if(groupPosition == activity.productSummaryGroup) {	// Product summary
			cnt = 1;
		} else if(groupPosition == activity.shippingGroup) {	// Shipping method
			// Shipping and cost summary row counts come from the activity, and the row index
			// fields used in getChildView must fall inside them.
			cnt = activity.shippingRowCount;
		} else if(groupPosition == activity.costSummaryGroup) {	// Cost summary
			cnt = activity.costSummaryRowCount;
		} else if(groupPosition == activity.pointSummaryGroup) {	// Point summary
			cnt = 1;
		} else if(groupPosition == activity.orderItemsGroup) {	// Order items
			// A list that is not loaded yet counts as zero items, so the item group draws no rows
			// instead of failing.
			cnt = activity.orderItems == null ? 0 : activity.orderItems.size();
		} else if(groupPosition == activity.actionGroup) {
			cnt = 1;
		} else {
			cnt = 0;
		}
		return cnt;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count also comes from the activity, which defines which group fields are in
		// use.
		return activity.groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		( (ExpandableListView) parent).expandGroup(groupPosition);
		View view;
		// Header views are always inflated fresh and ignore convertView.
		if(groupPosition == activity.orderItemsGroup) {
			view = this.inflater.inflate(R.layout.view_group_order_summary, parent, false);
			TextView order_summary = (TextView) view.findViewById(R.id.lblSummary);
			ImageView icon = (ImageView) view.findViewById(R.id.img);
			// The item count comes from order.itemCount, not the list size, and the word "items"
			// is fixed English text: 3 gives the order items label followed by "(3 items)".
			String message = String.format(Locale.getDefault(), "%s (%d items)", activity.getString(R.string.order_items), activity.order.itemCount);
			order_summary.setTextColor(ContextCompat.getColor(activity, R.color.black_gray));
			icon.setImageResource(R.drawable.box_package);
			order_summary.setText(message);
		} else if(groupPosition == activity.shippingGroup) {
			view = this.inflater.inflate(R.layout.view_group_order_summary, parent, false);
			TextView order_summary = (TextView) view.findViewById(R.id.lblSummary);
			ImageView icon = (ImageView) view.findViewById(R.id.img);
			String message = activity.getString(R.string.shipping);
			order_summary.setTextColor(ContextCompat.getColor(activity, R.color.black_gray));
			icon.setImageResource(R.drawable.truck);
			order_summary.setText(message);
		} else if(groupPosition == activity.costSummaryGroup) {
			view = this.inflater.inflate(R.layout.view_group_order_summary, parent, false);
			TextView order_summary = (TextView) view.findViewById(R.id.lblSummary);
			ImageView icon = (ImageView) view.findViewById(R.id.img);
			String message = activity.getString(R.string.cost_summary);
			order_summary.setTextColor(ContextCompat.getColor(activity, R.color.black_gray));
			icon.setImageResource(R.drawable.wallet);
			order_summary.setText(message);
		} else {
			// All other groups get an empty View, so their rows appear with no visible header.
			view = new View(context);
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// False because every id is 0, so the list must not match rows by id.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child can be selected; buttons in the action row handle their own taps.
		return false;
	}
        
}
