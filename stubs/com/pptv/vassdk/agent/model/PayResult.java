// Stand-in for PPTV's game SDK: the outcome its pay screen hands back.
package com.pptv.vassdk.agent.model;

public class PayResult {
	public final boolean paid;
	private final String amount;

	public PayResult(boolean paid, String amount) {
		this.paid = paid;
		this.amount = amount;
	}

	@Override
	public String toString() {
		return (paid ? "paid " : "unpaid ") + amount;
	}
}
