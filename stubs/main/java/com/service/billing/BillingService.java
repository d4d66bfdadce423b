package com.service.billing;

/**
 * Stand-in for the store's in-app billing service (outside code). It answers every purchase as unpaid;
 * only a test's own call to setPaid(true) makes it answer paid.
 */
public class BillingService {

	/** Told the answer of one purchase request. */
	public interface PurchaseListener {
		void onPurchaseResult(int productId, boolean paid);
	}

	static boolean paid = false;

	/** For tests only: the answer that later purchases get. */
	public static void setPaid(boolean paid) {
		BillingService.paid = paid;
	}

	/** Asks for product productId and tells the listener the answer. */
	public static void purchase(int productId, PurchaseListener listener) {
		listener.onPurchaseResult(productId, paid);
	}
}
