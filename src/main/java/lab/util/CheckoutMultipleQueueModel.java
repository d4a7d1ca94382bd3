/*
 * Runs one tick of the multiple-queue simulation: cashiers serve their lines first, then each
 * customer whose arrival time has come joins a randomly chosen line, and the run is done once no
 * customer waits anywhere.
 */
package lab.util;

import java.util.Random;

public class CheckoutMultipleQueueModel extends CheckoutQueueModel {
	
	public CheckoutMultipleQueueModel(int nCustomers, int nCashiers) {
		super(nCustomers, nCashiers);
	}

	@Override
	public void doUpdate() {
		dequeueCashiers();
		enqueueCustomers();
		
		boolean done = getCustomerQueue().isEmpty();
		for (CheckoutLine line : getCheckoutLines()) {
			done = done && !line.hasCustomers();
		}
		setDone(done);
	}

	private void dequeueCashiers() {
		for (CheckoutLine c : getCheckoutLines()) {
			c.update(getCurrentTime());
		}
	}

	private void enqueueCustomers() {
		boolean done = false;
		while (!done && !getCustomerQueue().isEmpty()) {
			Customer c = getCustomerQueue().peek();
			// Customers were queued in increasing arrival order, so the first future arrival ends
			// this tick's intake.
			if (c.getQueueArrivalTime() <= getCurrentTime()) {
				getCustomerQueue().dequeue();
				getNextCashier().addCustomer(c);
			}
			else {
				done = true;
			}
		}
	}
	
	private Cashier getNextCashier() {
		Cashier next = null;
		int n = getCheckoutLines().size();
		Random r = new Random();
		// The cast holds because reset fills the lines only with Cashier objects; the unseeded
		// Random makes line choice differ between runs.
		next = (Cashier)getCheckoutLines().get(r.nextInt(n));
		
		return next;
	}
}
