/*
 * Checks the payment beans and the SDK's RadioGroup without a server. MolPayment and Payment must
 * keep their fields and product lists through a Parcel round trip. The describe methods join each
 * card's products into lines, and formatPrice turns a quantity into a gold amount. RadioGroup must
 * keep a single button checked across the buttons of the inflated Google Play layout.
 */
package com.lormebex.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.lormebex.sdk.view.RadioGroup;

import gt.ninja.online.gpcharge.global.thai.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the payment screens: parcels, descriptions, prices and the SDK's RadioGroup. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

	/**
	 * productId and amount share a value. The note "sku"+amount lets a product be recognised after
	 * a round trip.
	 */
	private static Product product(float price, int amount) {
		Product p = new Product();
		p.productId = amount;
		p.price = price;
		p.unit = " Gold";
		p.amount = amount;
		p.note = "sku" + amount;
		return p;
	}

	/**
	 * setDataPosition(0) rewinds the parcel after writing. Without it, createFromParcel would
	 * start reading at the end of the data.
	 */
	private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	@Test
	public void molPaymentKeepsEachCardsProductsThroughAParcel() {
		MolPayment mol = new MolPayment();
		mol.type = 1;
		mol.title = "MOL";
		mol.subtitle = "THB";
		mol.extraInfo = "x";
		mol.products.add(product(50, 500));
		mol.twelveCallProducts.add(product(50, 500));
		mol.twelveCallProducts.add(product(90, 1000));
		mol.trueMoneyProducts.add(product(150, 1700));
		mol.zestProducts.add(product(500, 6000));

		MolPayment copy = roundTrip(mol, MolPayment.CREATOR);
		assertEquals("MOL", copy.title);
		assertEquals("x", copy.extraInfo);
		assertEquals("sku500", copy.products.get(0).note);
		// The price is a float, so 50 prints as "50.0", followed by the subtitle, then "=" and the
		// amount with its unit. An empty card list, here molpoint, describes as "".
		assertEquals("50.0THB=500 Gold\n90.0THB=1000 Gold", copy.describeTwelveCall());
		assertEquals("150.0THB=1700 Gold", copy.describeTrueMoney());
		assertEquals("", copy.describeMolPoint());
		assertEquals("500.0THB=6000 Gold", copy.describeZest());
		// productsByType is rebuilt on the copy, keyed by the card type constants, and holds the
		// same lists as the per-card fields.
		assertEquals(copy.trueMoneyProducts, copy.productsByType.get(MolPayment.TYPE_TRUEMONEY));
		assertEquals(2, copy.productsByType.get(MolPayment.TYPE_12CALL).size());

		Payment paypal = new Payment();
		paypal.type = 2;
		paypal.minQuantity = 5;
		paypal.unitPrice = 100;
		paypal.unitSuffix = " Gold";
		paypal.products.add(product(1.99f, 200));
		Payment paypalCopy = roundTrip(paypal, Payment.CREATOR);
		assertEquals(5, paypalCopy.minQuantity);
		assertEquals(1.99f, paypalCopy.products.get(0).price, 0);
	}

	@Test
	public void priceIsEmptyBelowTheMinimumAndExactForLargeAmounts() {
		Payment paypal = new Payment();
		paypal.minQuantity = 5;
		paypal.unitPrice = 100;
		paypal.unitSuffix = " Gold";
		// 4 is under minQuantity 5 and gives "". 5 × 100 gives "500 Gold". 30000000 × 100 =
		// 3000000000 is above the int maximum of 2147483647, so the exact output needs the product
		// computed wider than int.
		assertEquals("", paypal.formatPrice(4));
		assertEquals("500 Gold", paypal.formatPrice(5));
		assertEquals("3000000000 Gold", paypal.formatPrice(30000000));
	}

	@Test
	public void radioGroupKeepsOneNestedButtonChecked() {
		RadioGroup choices = (RadioGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.fragment_gp, null).findViewById(R.id.choices);
		List<Integer> told = new ArrayList<>();
		choices.setOnCheckedChangeListener((group, checkedId) -> told.add(checkedId));
		RadioButton first = (RadioButton) choices.findViewById(R.id.choice1);
		RadioButton last = (RadioButton) choices.findViewById(R.id.choice6);

		first.performClick();
		last.performClick();
		assertFalse(first.isChecked());
		assertTrue(last.isChecked());
		assertEquals(R.id.choice6, choices.getCheckedRadioButtonId());
		choices.check(R.id.choice1);
		assertTrue(first.isChecked());
		assertFalse(last.isChecked());

		choices.clearCheck();
		assertFalse(first.isChecked());
		assertEquals(-1, choices.getCheckedRadioButtonId());
		// The listener hears every change in order: two clicks, then check(choice1), then
		// clearCheck reported as -1.
		assertEquals(List.of(R.id.choice1, R.id.choice6, R.id.choice1, -1), told);
	}
}
