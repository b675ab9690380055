/*
 * Holds the attribute array and the index constants used together to read the autofit text view's
 * styled attributes.
 */
package me.grantland.widget;

public final class AutofitTextStyles {

	/** Indices into the {@code AutofitTextView} styleable attribute array. */
	public static final class Styleable {
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;

		/**
		 * Order matters: each index constant above selects its entry here, so minTextSize at 0
		 * pairs with the first.
		 */
		public static final int[] AutofitTextView = {
			2130969020,
			2130969075,
			2130969135
		};
	}
}
