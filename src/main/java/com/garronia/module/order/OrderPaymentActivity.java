/*
 * Collects a customer's proof of a bank transfer for one order, received as the "order" extra, and
 * submits it through PaymentConfirmTask. The user types the amount sent, picks the receiving
 * account on BankListActivity (request 1000), sets the payment date and time in a reusable dialog,
 * and may attach a photo from the gallery or a camera app (request 2000). The fields bank,
 * paymentDate/paymentTime and attachedBitmap hold that state, and updateViews redraws each section
 * from them, showing a placeholder button while a value is null. The bank and the date and time
 * strings survive recreation through the saved instance state, and paymentDate is parsed again
 * from them on restore.
 */
package com.garronia.module.order;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.ShoppingBank;
import com.garronia.single_theme.AbstractActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderPaymentActivity extends AbstractActivity {
    protected String tag = OrderPaymentActivity.class.getSimpleName();
    private View unattachedLayout, attachedLayout, bankAccountLayout, paymentDateTimeLayout;
    private Button selectBankButton, paymentDateTimeButton;
    private TextView orderNumberLabel, totalPriceLabel, statusLabel, bankBranchLabel, bankAccountNameLabel, bankAccountNoLabel, paymentDateLabel,
            paymentTimeLabel;
    private NetworkImageView bankImage;
    private EditText moneyInput;
    private ImageView statusIcon, attachedImage;
    private DecimalFormat priceFormat;
    /**
     * The order read from the launching intent in onCreate. It is only read for display, and
     * updateOrderView skips its section while it is null.
     */
    Order order;
    private PaymentConfirmTask submitTask;
    /**
     * Raw text of the amount field, captured by confirmPaymentAction once the field is non-empty.
     * It is kept as a string, not parsed here.
     */
    String moneyAmount;
    /**
     * A non-null value marks the date and time as chosen; confirmPaymentAction refuses to submit
     * while it is null.
     */
    Date paymentDate;
    /**
     * dateString and paymentTime are what gets saved and restored. onRestoreInstanceState rebuilds
     * paymentDate from them in the form "yyyy-MM-dd HH:mm".
     */
    String paymentTime, dateString;
    /**
     * Created on first use by selectDateTimeAction and then reused, so a later open shows the same
     * dialog instance again.
     */
    Dialog dateTimeDialog;
    /**
     * The bank account returned by BankListActivity, or restored from "bank_selected". A null
     * value shows the select-bank button instead of the account details.
     */
    ShoppingBank bank;
    private File attachmentFile;

    // camera file and picker variable
    boolean imageAttached = false;
    /**
     * A camera app writes its photo to this file through EXTRA_OUTPUT, and onActivityResult reads
     * it back when the result carries no content Uri.
     */
    private String attachmentPath = MyApplication.getInstance().storageRoot + "/attachment.jpg";
    /**
     * Downsampled preview of the attachment. A null value makes updateAttachmentView show the
     * unattached layout.
     */
    Bitmap attachedBitmap = null;

    /**
     * Outcome of the last PaymentConfirmTask, written on its worker thread and read (then
     * cleared) on the main thread when it finishes.
     */
    volatile boolean hasApiError = false;
    volatile boolean hasConnectionError = false;
    volatile ApiError apiError;

    /**
     * Decodes the image in two passes over two separate streams. The first pass reads only its
     * size and the second decodes it at a power-of-two reduction, so a large photo never loads at
     * full resolution. It throws FileNotFoundException when the Uri cannot be opened, and
     * onActivityResult turns that into an alert.
     */
    private Bitmap decodeSampledBitmap(Uri selectedImage)
            throws FileNotFoundException {
        // Minimum length, in pixels, that both sides must keep after scaling.
        int REQUIRED_SIZE = 400;
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and returns
        // no pixels.
        o.inJustDecodeBounds = true;
        InputStream boundsStream = getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(boundsStream, null, o);
        } finally {
            closeQuietly(boundsStream);
        }

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // It halves while both halved sides stay at or above 400. For a 3000x2000 image: 1500x1000
        // gives scale 2, then 750x500 gives scale 4, and 375 is below 400, so it stops at 4 and
        // decodes about 750x500. If the bounds could not be read, the sides are -1, -1/2 is 0, and
        // scale stays 1.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // The first stream has already been consumed by the bounds pass, so a fresh one is opened
        // for the pixel decode.
        InputStream pixelStream = getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(pixelStream, null, o2);
        } finally {
            closeQuietly(pixelStream);
        }
    }

    /**
     * Closes a stream and swallows any IOException, and does nothing for null. Both finally blocks
     * in decodeSampledBitmap can therefore close without masking the decode's own result or
     * exception.
     */
    private static void closeQuietly(InputStream in) {
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Redraws every section from the current fields. It must not run before initViews, because the
     * section methods dereference the view fields that initViews looks up.
     */
    final void updateViews() {
        updateOrderView();
        updateBankView();
        updateDateTimeView();
        updateAttachmentView();
    }

    private void updateAttachmentView () {
        if (attachedBitmap == null) {
            attachedLayout.setVisibility(View.GONE);
            unattachedLayout.setVisibility(View.VISIBLE);
        } else {
            attachedLayout.setVisibility(View.VISIBLE);
            unattachedLayout.setVisibility(View.GONE);
            attachedImage.setImageBitmap(attachedBitmap);
        }
    }

    /**
     * The date is shown as, for example, "Mar 05, 2024"; the time label shows the paymentTime
     * string as stored, unformatted.
     */
    private void updateDateTimeView() {
        if (paymentDate == null) {
            paymentDateTimeButton.setVisibility(View.VISIBLE);
            paymentDateTimeLayout.setVisibility(View.GONE);
        } else {
            paymentDateTimeButton.setVisibility(View.GONE);
            paymentDateTimeLayout.setVisibility(View.VISIBLE);
            paymentDateLabel.setText(DateFormat.format("MMM dd, yyyy", paymentDate));
            paymentTimeLabel.setText(paymentTime);
        }
    }

    private void updateBankView() {
        if (bank == null) {
            bankAccountLayout.setVisibility(View.GONE);
            selectBankButton.setVisibility(View.VISIBLE);
        } else {
            bankAccountLayout.setVisibility(View.VISIBLE);
            selectBankButton.setVisibility(View.GONE);
            // Each label reads as "<localized caption>: <value>"; the logo loads asynchronously
            // through the app's shared Volley ImageLoader.
            bankBranchLabel.setText(String.format("%s: %s", getString(R.string.acc_branch), bank.branch));
            bankAccountNoLabel.setText(String.format("%s: %s", getString(R.string.acc_no_abbr), bank.accountNo));
            bankAccountNameLabel.setText(String.format("%s: %s", getString(R.string.acc_name), bank.accountName));
            bankImage.setImageUrl(bank.imageUrl, MyApplication.getInstance().getImageLoader());
        }
    }

    private void updateOrderView() {
        if (order != null) {
            // Zero-pads the order number to six digits, so order 42 is shown as "000042".
            orderNumberLabel.setText(String.format(Locale.getDefault(), "%s: %06d", getString(R.string.order_number_abbr), order.orderNumber));
            // The payable total is subtotal + shippingFee - discount, e.g. 1000 + 50 - 100 =
            // 950, shown as "950.00" with priceFormat.
            totalPriceLabel.setText(
                    String.format(Locale.getDefault(), "%s%s", app.shopSettings.currencySymbol,
                            priceFormat.format(order.amountDue()))
            );
            // Each known status code picks its own label text, colour and icon. A code not listed
            // here leaves the status label and icon as they were.
            if (order.status == 0) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_waited_for_check_stock)));
                // On API 23 and above the colour is read through ContextCompat; older versions use
                // Resources.getColor, which takes no theme.
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_orange));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_orange));
                }
                statusIcon.setImageResource(R.drawable.icon_status_waited_for_check_stock);
            } else if (order.status == 1) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_unpaid)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_orange));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_orange));
                }
                statusIcon.setImageResource(R.drawable.icon_status_unpaid);
            } else if (order.status == 3) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_payment_reviewing)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_orange));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_orange));
                }
                statusIcon.setImageResource(R.drawable.icon_status_review_payment);
            } else if (order.status == 7) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_deleted)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_cancelled));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_cancelled));
                }
                statusIcon.setImageResource(R.drawable.icon_status_deleted);
            } else if (order.status == 8) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_expired)));
                // Expired is the one status that uses a fixed black colour instead of a colour
                // resource.
                statusLabel.setTextColor(Color.BLACK);
                statusIcon.setImageResource(R.drawable.icon_status_expired);
            } else if (order.status == 6) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_cancelled)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_cancelled));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_cancelled));
                }
                statusIcon.setImageResource(R.drawable.icon_status_cancelled);
            } else if (order.status == 4) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_prepare_shipping)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_prepare_shipping));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_prepare_shipping));
                }
                statusIcon.setImageResource(R.drawable.icon_status_prepare_shipping);
            } else if (order.status == 2) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_payment_rejected)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_cancelled));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_cancelled));
                }
                statusIcon.setImageResource(R.drawable.icon_status_payment_reject);
            } else if (order.status == 5) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_shipped)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_shipped));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_shipped));
                }
                statusIcon.setImageResource(R.drawable.icon_status_shipped);
            } else if (order.status == 99) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_ordered)));
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_ordered));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_ordered));
                }
                statusIcon.setImageResource(R.drawable.icon_status_ordered);
            } else if (order.status == 9) {
                statusLabel.setText(String.format("%s: %s", getString(R.string.status),
                        getString(R.string.status_processing_payment)));
                statusIcon.setImageResource(R.drawable.icon_processing_payment);
                if (Build.VERSION.SDK_INT >= 23) {
                    statusLabel.setTextColor(ContextCompat.getColor(this, R.color.order_status_prepare_shipping));
                } else {
                    statusLabel.setTextColor(getResources().getColor(R.color.order_status_prepare_shipping));
                }
            }
        }
    }

    /**
     * When the camera permission is missing it only asks for it, and onRequestPermissionsResult
     * opens the picker afterwards under the same request code 9002. When the permission is already
     * granted, the picker opens straight away.
     */
    private void ensureCameraPermission() {
        int permCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9002);
        } else {
            launchImagePicker();
        }
    }

    /**
     * Builds one chooser whose main choice is a gallery pick. Camera apps are added to it only
     * when the camera permission is held, and the title gains " or Take a photo" in that case.
     */
    private void launchImagePicker() {
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final PackageManager packageManager = getPackageManager();
        String title = "";
        // Without the permission no camera entries are added, so the chooser offers only the
        // gallery pick.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                // Each camera app gets its own copy of the capture intent, bound to that app's
                // activity, so it can sit in the chooser's extra list as a separate entry.
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                // A capture with EXTRA_OUTPUT writes to this file instead of returning the image
                // in the result, which is why onActivityResult falls back to attachmentPath when
                // the data has no Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + attachmentPath));
                cameraIntents.add(intent);
            }
            title = " or Take a photo";
        }
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Pick image" + title);
        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        // Request code 2000 is the one onActivityResult handles as an image pick.
        startActivityForResult(chooserIntent, 2000);
    }

    /*
    * Event Listener
    * */
    public void attachImageAction(View view) {
        // Tapping attach first checks the camera permission, since the chooser only includes
        // camera apps when it is granted.
        ensureCameraPermission();
    }

    /**
     * Validates in a fixed order: amount, then bank, then date. Only the first failure is shown,
     * and the task starts only when all three are present.
     */
    public void confirmPaymentAction(View view) {
        if(TextUtils.isEmpty(moneyInput.getText().toString())) {
            showAlert("Invalid Form!", "Please enter your transferring money");
        }
        else {
            moneyAmount = moneyInput.getText().toString();
            if(bank == null) {
                showAlert("Invalid Form!", "You didn't select the bank account that you transfer to");
            }
            else {
                if(paymentDate == null)
                    showAlert("Invalid Form!", "Please specify the payment date and time");
                else {
                    // A task still pending or running is cancelled before a new one replaces it,
                    // so only the newest submission keeps a reference in submitTask.
                    if(submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED)
                        submitTask.cancel(true);
                    submitTask = new PaymentConfirmTask(this);
                    submitTask.execute();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // The fonts are loaded from bundled assets. The Thai font files cover Latin text as well.
        super.initViews();
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        Typeface fontSemiBold = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        // The pattern gives grouping and exactly two decimals: 1234.5 becomes "1,234.50" and 0.5
        // becomes "0.50".
        priceFormat = new DecimalFormat("###,###,##0.00");

        moneyInput = (EditText) findViewById(R.id.txtMoney);
        Button confirmButton = (Button) findViewById(R.id.btnConfirmPayment);
        confirmButton.setTypeface(fontBold);
        statusIcon = (ImageView) findViewById(R.id.imgOrderStatus);
        statusLabel = (TextView) findViewById(R.id.lblOrderStatus);
        orderNumberLabel = (TextView) findViewById(R.id.lblOrderNumber);
        totalPriceLabel = (TextView) findViewById(R.id.lblOrderTotalPrice);
        statusLabel.setTypeface(fontSemiBold);
        orderNumberLabel.setTypeface(fontBold);
        totalPriceLabel.setTypeface(fontBold);

        selectBankButton = (Button) findViewById(R.id.btnSelectBank);
        bankAccountLayout = findViewById(R.id.layoutBankAccount);
        bankImage = (NetworkImageView) findViewById(R.id.imgBankImage);
        bankBranchLabel = (TextView) findViewById(R.id.lblBankBranch);
        bankAccountNoLabel = (TextView) findViewById(R.id.lblBankAccNo);
        bankAccountNameLabel = (TextView) findViewById(R.id.lblBankAccName);

        paymentDateTimeButton = (Button) findViewById(R.id.btnPaymentDateTime);
        paymentDateTimeLayout = findViewById(R.id.layoutPaymentDateTime);
        paymentDateLabel = (TextView) findViewById(R.id.lblPaymentDate);
        paymentTimeLabel = (TextView) findViewById(R.id.lblPaymentTime);

        unattachedLayout = findViewById(R.id.layoutUnattach);
        attachedLayout = findViewById(R.id.layoutAttached);
        attachedImage = (ImageView) findViewById(R.id.imgAttached);

        TextView paymentInfoLabel = (TextView) findViewById(R.id.lblLabelPaymentInfo);
    }

    /**
     * Request 1000 returns the chosen bank from BankListActivity, and request 2000 returns the
     * attachment. A result other than RESULT_OK leaves the current state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            // bank selected
            if (resultCode == RESULT_OK) {
                // BankListActivity hands back the account under the "bank" key as a Parcelable.
                bank = data.getExtras().getParcelable("bank");
                updateViews();
            }
        }
        else if(requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri;
                // A gallery pick returns a content Uri. A camera capture with EXTRA_OUTPUT may
                // return no data at all, so the file at attachmentPath is used instead.
                if (data == null || data.getData() == null) {
                    selectedImageUri = Uri.parse("file:///" + attachmentPath);
                } else {
                    selectedImageUri = data.getData();
                }
                if(selectedImageUri == null) return;
                try {
                    attachedBitmap = decodeSampledBitmap(selectedImageUri);
                    imageAttached = true;
                    // The image is set at once, and updateViews then makes the attached layout
                    // visible.
                    attachedImage.setImageBitmap(attachedBitmap);
                    updateViews();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showAlert("Attachment failed", "The selected image could not be opened");
                }
            }
        }
        // The superclass is called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        // When splashShown is set, no order is read, no views are found and updateViews is not
        // called.
        if(!splashShown) {
            Bundle extras = getIntent().getExtras();
            // A missing "order" extra leaves order null, and updateOrderView then skips the order
            // section.
            order = extras.getParcelable("order");
            initViews();

            setToolbarTitle(getString(R.string.confirm_payment_title));
            updateViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any submission still pending or running is cancelled so it does not finish after the
        // activity is gone.
        if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED)
            submitTask.cancel(true);
        // A dialog still showing is dismissed so its window does not outlive the activity's.
        if (dateTimeDialog != null && dateTimeDialog.isShowing()) dateTimeDialog.dismiss();
        if (attachmentFile != null && attachmentFile.exists()) attachmentFile.delete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9002: {
                // The picker opens whether or not the permission was granted. launchImagePicker
                // checks the permission again itself and leaves out the camera apps when it is
                // denied.
                launchImagePicker();
            } break;
            default:
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The keys here must match those written in onSaveInstanceState. The attachment bitmap and
        // the order are not part of the saved state.
        bank = savedInstanceState.getParcelable("bank_selected");
        dateString = savedInstanceState.getString("date_selected_string");
        paymentTime = savedInstanceState.getString("time_selected");
        try {
            // dateString and paymentTime together must fit "yyyy-MM-dd HH:mm", the form
            // DateTimeConfirmListener writes. If they do not, or nothing was saved, both are
            // cleared and paymentDate is not set.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            paymentDate = dateTimeFormat.parse(dateString + " " + paymentTime);
        } catch (ParseException e) {
            dateString = "";
            paymentTime = "";
            e.printStackTrace();
        }
        // The restored bank and date are drawn straight away, since onRestoreInstanceState runs
        // after onCreate has already drawn the screen once.
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Order payment");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // paymentDate itself is not saved; it is rebuilt from the two strings when the state is
        // restored.
        savedInstanceState.putParcelable("bank_selected", bank);
        savedInstanceState.putString("date_selected_string", dateString);
        savedInstanceState.putString("time_selected", paymentTime);
    }

    public void selectBankAction(View view) {
        // The "selectable" flag is passed so that BankListActivity returns the tapped account, and
        // the result comes back under request code 1000.
        Intent selectBankIntent = new Intent(this, BankListActivity.class);
        selectBankIntent.putExtra("selectable", true);
        startActivityForResult(selectBankIntent, 1000);
    }

    /*
    * Event Listener for dialog
    * */
    public void selectDateTimeAction(View view) {
        // The dialog is built only once, and later taps show the same dialog. The OK listener
        // (DateTimeConfirmListener) receives this activity so it can write the chosen date and
        // time back into its fields.
        if(dateTimeDialog == null) {
            dateTimeDialog = new Dialog(this);
            dateTimeDialog.setContentView(R.layout.datetime_dialog);
            dateTimeDialog.setTitle("Payment date and time");

            Button okBtn = (Button) dateTimeDialog.findViewById(R.id.btnOK);
            Button cancelBtn = (Button) dateTimeDialog.findViewById(R.id.btnCancel);
            Typeface fontBold = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
            okBtn.setTypeface(fontBold);
            cancelBtn.setTypeface(fontBold);
            okBtn.setOnClickListener(new DateTimeConfirmListener(this));
            cancelBtn.setOnClickListener(new DialogDismissListener(this));
        }
        // Showing it again after a dismiss keeps the same content view and listeners.
        dateTimeDialog.show();
    }
}
