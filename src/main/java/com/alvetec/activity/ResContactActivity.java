/*
 * Shows a restaurant's name, address, phone, email and website in a bottom sheet dialog and lets
 * the user call, email or open the site from it. The eight-argument constructor stores the contact
 * strings, and onCreate then binds the views, attaches this class as the click listener and fills
 * the text. setData greys out each action button whose value is missing. onClick sends each button
 * to the helper that builds the matching Intent and starts it through the stored context.
 */
package com.alvetec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvetec.R;

@SuppressWarnings("ALL")
public class ResContactActivity extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Used for screen metrics, permission checks and starting Intents; makePhoneCall also casts it
     * to Activity.
     */
    private Context context;
    private ImageView ivBack;
    private TextView tvHead;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvMobileNo;
    private TextView tvEmailNo;
    private TextView tvWebsite;
    /**
     * Only the eight-argument constructor sets these strings, so with any other constructor they
     * stay null.
     */
    private String restaurantName;
    private String restaurantDesc;
    private String resMobile;
    private String resEmail;
    private String resAddress;
    private String resWebsite;
    private Button call;
    private Button visit;
    private Button mail;


    public ResContactActivity(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ResContactActivity(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ResContactActivity(@NonNull Context context, int theme, String name, String desc, String restaurantMobile, String restaurantEmail, String restaurantAddress, String restaurantWebsite) {
        super(context, theme);
        this.context = context;
        restaurantName = name;
        restaurantDesc = desc;
        resMobile = restaurantMobile;
        resEmail = restaurantEmail;
        resAddress = restaurantAddress;
        resWebsite = restaurantWebsite;
    }

    protected ResContactActivity(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_contact);
        // Back can close the sheet, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The sheet fills the width and 85% of the screen height, so a 2000 px tall screen gives
        // (int) 1700.0 = 1700 px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.85));
        getWindow().setGravity(Gravity.BOTTOM);
        // The views must be found before listeners are attached and text is set, because both
        // steps use these fields.
        getViewId();
        setListner();
        setData();
    }

    private void setData() {

        tvHead.setText("Contact");
        // String concatenation turns a null name or address into the text "null" instead of
        // throwing.
        tvName.setText("" + restaurantName);
        tvDesc.setText("" + resAddress);
        // A null or empty number both show "Not Available" and disable the call button, so
        // makePhoneCall runs only with a non-empty number; the email and website blocks below
        // follow the same rule.
        if (resMobile != null) {
            if (!resMobile.equals(""))
                tvMobileNo.setText("" + resMobile);
            else {
                tvMobileNo.setText("Not Available");
                call.setEnabled(false);
            }
        } else {
            tvMobileNo.setText("Not Available");
            call.setEnabled(false);
        }
        if (resEmail != null) {
            if (!resEmail.equals(""))
                tvEmailNo.setText("" + resEmail);
            else {
                tvEmailNo.setText("Not Available");
                mail.setEnabled(false);
            }
        } else {
            tvEmailNo.setText("Not Available");
            mail.setEnabled(false);
        }
        if (resWebsite != null) {
            if (!resWebsite.equals(""))
                tvWebsite.setText("" + resWebsite);
            else {
                tvWebsite.setText("Not Available");
                visit.setEnabled(false);
            }
        } else {
            tvWebsite.setText("Not Available");
            visit.setEnabled(false);
        }
    }

    private void getViewId() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        tvHead = (TextView) this.findViewById(R.id.tv_head);
        tvName = (TextView) this.findViewById(R.id.tv_name);
        tvDesc = (TextView) this.findViewById(R.id.tv_desc);
        tvMobileNo = (TextView) this.findViewById(R.id.tv_mobile_no);
        tvEmailNo = (TextView) this.findViewById(R.id.tv_email_no);
        tvWebsite = (TextView) this.findViewById(R.id.tv_website);


        call = (Button) this.findViewById(R.id.call);
        visit = (Button) this.findViewById(R.id.visit);
        mail = (Button) this.findViewById(R.id.mail);

    }

    private void setListner() {
        ivBack.setOnClickListener(this);
        call.setOnClickListener(this);
        visit.setOnClickListener(this);
        mail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.call:
                makePhoneCall();
                break;
            case R.id.visit:
                visitWebsite(resWebsite);
                break;
            case R.id.mail:
                sendEmail(resEmail);
                break;
        }
    }

    /**
     * Request code passed with the CALL_PHONE permission request so the result can be matched to
     * it.
     */
    private static final int REQUEST_CALL = 1;

    public void makePhoneCall() {
        String number = resMobile;
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        // Without CALL_PHONE, the context must be an Activity for the cast, and this tap only asks
        // for the permission without placing the call.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        } else {
            context.startActivity(callIntent);
        }
    }

    private void sendEmail(String addresses) {
        Uri uri = Uri.fromParts("mailto", addresses, null);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(Intent.createChooser(intent, "Choose an Email Client"));
    }

    private void visitWebsite(String mWebsite) {
        String url = mWebsite;
        if (!url.contains("http")) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
