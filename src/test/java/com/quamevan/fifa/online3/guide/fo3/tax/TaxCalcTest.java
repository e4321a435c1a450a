/*
 * Robolectric test of the tax calculator screen; each price edit and checkbox change is checked
 * straight after, so the screen recomputes at once. A price of 10,000 is taxed 3,000 and nets
 * 7,000.
 */
package com.quamevan.fifa.online3.guide.fo3.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevan.fifa.online3.guide.fo3.AppTest;
import com.quamevan.fifa.online3.guide.fo3.R;

import org.junit.Test;

public class TaxCalcTest extends AppTest {

    @Test
    public void priceGivesTaxRebatesAndNet() {
        TaxCalcActivity tax = open(TaxCalcActivity.class, null);
        assertEquals("Fo3 Tax Calculator", text(tax, R.id.toolbar_title));
        EditText price = (EditText) tax.findViewById(R.id.txtPrice);

        price.setText("10000");
        assertEquals("10,000", text(tax, R.id.txtPriceRs));
        assertEquals("-3,000", text(tax, R.id.txtTaxRs));
        assertEquals("7,000", text(tax, R.id.txtSum));

        ((CheckBox) tax.findViewById(R.id.cbDiscount30)).setChecked(true);
        ((CheckBox) tax.findViewById(R.id.cbCoupon20)).setChecked(true);
        // The rebates are shares of the tax: 30% and 20% of 3,000 give 900 and 600, so the net is
        // 7,000 + 900 + 600 = 8,500.
        assertEquals("+900", text(tax, R.id.txtDiscount30Rs));
        assertEquals("+600", text(tax, R.id.txtCoupon20Rs));
        assertEquals("8,500", text(tax, R.id.txtSum));

        ((CheckBox) tax.findViewById(R.id.cbCoupon30)).setChecked(true);
        // The two coupons exclude each other; with 30% in place of 20%, the net is 7,000 + 900 +
        // 900 = 8,800.
        assertFalse(((CheckBox) tax.findViewById(R.id.cbCoupon20)).isChecked());
        assertEquals("", text(tax, R.id.txtCoupon20Rs));
        assertEquals("8,800", text(tax, R.id.txtSum));

        price.setText("600000");
        // The tax here is not 30% of the price; each 30% rebate is 57,000, so the net is 410,000 +
        // 114,000.
        assertEquals("-190,000", text(tax, R.id.txtTaxRs));
        assertEquals("524,000", text(tax, R.id.txtSum));

        price.setText("999");
        assertEquals("", text(tax, R.id.txtSum));
        assertEquals("", text(tax, R.id.txtPriceRs));
        assertEquals("", text(tax, R.id.txtDiscount30Rs));
        assertEquals("", text(tax, R.id.txtTaxRs));
    }

    static String text(TaxCalcActivity tax, int id) {
        return ((TextView) tax.findViewById(id)).getText().toString();
    }
}
