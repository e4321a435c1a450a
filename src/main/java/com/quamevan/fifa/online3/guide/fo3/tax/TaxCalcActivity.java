/*
 * Live tax calculator screen: every edit of the price field and every toggle of the four
 * checkboxes reruns calc, which reads the price, computes the tax, adds back the ticked discount
 * and coupon refunds and writes each figure into its TextView. initView must run after
 * setContentView so findViewById finds the views, and it wires the listeners that drive calc. The
 * two coupon boxes are kept mutually exclusive, while both discount boxes may be ticked together.
 * Ads are requested once at creation when Keys.isADS is set.
 */
package com.quamevan.fifa.online3.guide.fo3.tax;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.ads.AdNative;
import com.quamevan.fifa.online3.guide.fo3.R;
import com.quamevan.fifa.online3.guide.fo3.common.CommonActivity;
import com.quamevan.fifa.online3.guide.fo3.common.Keys;

public class TaxCalcActivity extends CommonActivity {
    /**
     * Implement fo3 tax loyalty calculator
     */

    CheckBox cbDiscount20, cbDiscount30, cbCoupon20, cbCoupon30;

    EditText txtPrice;
    /**
     * Output fields; calc blanks all of them when the price is under 1000 or not a number.
     */
    TextView txtPriceRs, txtTaxRs, txtSum, txtDiscount20Rs, txtDiscount30Rs, txtCoupon20Rs, txtCoupon30Rs;


    @Override
    protected void onCreate(Bundle savedInstance) {

        // The layout is set before super.onCreate, so the views already exist when the base class
        // and setTitleTB run and when initView looks them up.
        setContentView(R.layout.activity_tax);
        super.onCreate(savedInstance);
        super.setTitleTB("Fo3 Tax Calculator");

        initView();

        startAds();
    }

    /**
     * Reads the price and recomputes every output; it runs on each keystroke and checkbox toggle,
     * so it must cope with partial input such as an empty field.
     */
    void calc() {

        double priceRs = getValue(txtPrice);
        double taxRs = 0;
        double sum;

        // Written as a negated comparison so that NaN, which parseDouble accepts, also blanks the
        // outputs, along with prices below 1000 and unparsable text.
        if (!(priceRs >= 1000)) {
            txtDiscount20Rs.setText("");
            txtDiscount30Rs.setText("");
            txtCoupon20Rs.setText("");
            txtCoupon30Rs.setText("");
            txtSum.setText("");
            txtPriceRs.setText("");
            txtTaxRs.setText("");
            return;
        }

        // Two brackets: 30% up to 500000, then 40% on the excess; 150000 is 30% of 500000, so the
        // tax is continuous, e.g. 600000 gives 150000 + 100000 * 0.4 = 190000.
        if (priceRs <= 500000){

            taxRs += priceRs * 0.3;

        } else {

            taxRs = 150000 + (priceRs-500000) * 0.4;
        }

        if (taxRs <= 0) {
            return;
        }

        txtTaxRs.setText("-" + getMsg(taxRs));

        // Each ticked box refunds a floored share of the tax, not of the price; with price 2000,
        // tax 600 and only the 20% discount ticked, the refund is 120 and the sum 1520.
        double disRs20 = 0, disRs30 = 0, couRs20 = 0, couRs30 = 0;

        if (cbDiscount20.isChecked()) {
            disRs20 = Math.floor(taxRs * 0.2);
            txtDiscount20Rs.setText("+" + getMsg(disRs20));
        } else {
            txtDiscount20Rs.setText("");
        }

        if (cbDiscount30.isChecked()) {
            disRs30 = Math.floor(taxRs * 0.3);
            txtDiscount30Rs.setText("+" + getMsg(disRs30));
        } else {
            txtDiscount30Rs.setText("");
        }

        if (cbCoupon20.isChecked()) {
            couRs20 = Math.floor(taxRs * 0.2);
            txtCoupon20Rs.setText("+" + getMsg(couRs20));
        } else {
            txtCoupon20Rs.setText("");
        }

        if (cbCoupon30.isChecked()) {
            couRs30 = Math.floor(taxRs * 0.3);
            txtCoupon30Rs.setText("+" + getMsg(couRs30));
        } else {
            txtCoupon30Rs.setText("");
        }

        // Net amount: price minus tax plus every refund; unticked boxes contribute their initial
        // 0.
        sum = priceRs - taxRs + disRs20 + disRs30 + couRs20 + couRs30;

        txtPriceRs.setText(getMsg(priceRs));
        txtSum.setText(getMsg(sum));

    }

    void startAds() {

        // Ads are requested only when Keys.isADS is true; otherwise the placeholder is left as the
        // layout defines it.
        if (!Keys.isADS) return;

        loadAdNA();
    }

    void loadAdNA() {
        AdNative.refreshAd(true, true, this, getString(R.string.ad_id_na_1), R.id.fl_adplaceholder);
    }


    void initView() {

        txtPriceRs = (TextView) findViewById(R.id.txtPriceRs);
        txtTaxRs = (TextView) findViewById(R.id.txtTaxRs);
        txtSum = (TextView) findViewById(R.id.txtSum);
        txtDiscount20Rs = (TextView) findViewById(R.id.txtDiscount20Rs);
        txtDiscount30Rs = (TextView) findViewById(R.id.txtDiscount30Rs);
        txtCoupon20Rs = (TextView) findViewById(R.id.txtCoupon20Rs);
        txtCoupon30Rs = (TextView) findViewById(R.id.txtCoupon30Rs);

        cbDiscount20 = (CheckBox) findViewById(R.id.cbDiscount20);
        cbDiscount20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                calc();
            }

        });


        cbDiscount30 = (CheckBox) findViewById(R.id.cbDiscount30);
        cbDiscount30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                calc();
            }

        });


        cbCoupon20 = (CheckBox) findViewById(R.id.cbCoupon20);
        cbCoupon20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking the other coupon fires its listener and a nested calc; the calc below
                // then runs again with the same state, so at most one coupon refund is applied.
                if (isChecked) {
                    cbCoupon30.setChecked(false);
                }

                calc();
            }

        });

        cbCoupon30 = (CheckBox) findViewById(R.id.cbCoupon30);
        cbCoupon30.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cbCoupon20.setChecked(false);
                }

                calc();
            }

        });


        txtPrice = (EditText) findViewById(R.id.txtPrice);
        txtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            /* nothing */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            /* nothing */
            }

            // Recalculates after the edit is applied, when getText already holds the new value.
            @Override
            public void afterTextChanged(Editable s) {

                calc();
            }
        });


    }

    /**
     * Any parse failure, such as an empty field or a lone minus sign, leaves 0, which calc treats
     * as below the 1000 floor.
     */
    double getValue(EditText editText) {

        double value = 0;

        try {
            value = Double.parseDouble(editText.getText().toString());
        } catch (Exception ex) {
        }

        return value;
    }

    /**
     * Rounds to a whole number and groups thousands per the default locale, e.g. 1520.4 becomes
     * 1,520 where the separator is a comma.
     */
    String getMsg(double value) {
        return String.format("%1$,.0f", value);
    }


    /**
     * Both menu overrides only defer to CommonActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
