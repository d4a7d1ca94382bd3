package lab.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared waiting line feeds the cashiers, and a cashier takes a new customer only when it has
 * none.
 */
public class CheckoutSingleQueueModel extends CheckoutQueueModel {
	/**
	 * A variable to hold the single queue.
	 */
	private CheckoutLine theQueue;
	
	/**
	 * Constructs a single queue model.
	 * @param nCustomers the number of customers
	 * @param nCashiers the number of cashiers
	 */
	public CheckoutSingleQueueModel(int nCustomers, int nCashiers) {
		super(nCustomers, nCashiers);
		// Assigned after the super constructor, which already ran reset without it.
		theQueue = new CheckoutLine();
	}
	
	@Override
	public List<CheckoutLine> getCheckoutLines() {
		// Builds a new list on each call: the waiting line at index 0, then the cashiers.
		List<CheckoutLine> withQueue = new ArrayList<CheckoutLine>();
		withQueue.add(theQueue);
		withQueue.addAll(super.getCheckoutLines());
		return withQueue;
	}

	@Override
	protected void doUpdate() {
		dequeueCashiers();
		enqueueCustomers();
		
		// Done only when no arrivals remain and the waiting line and all cashiers are empty.
		boolean done = getCustomerQueue().isEmpty();
		for(CheckoutLine line : getCheckoutLines()) {
			done = done && !line.hasCustomers();
		}
		setDone(done);

	}
	
	private void dequeueCashiers() {
		List<CheckoutLine> lines = this.getCheckoutLines();
		// Starts at 1 to skip the waiting line, which is not a Cashier.
		for (int i = 1; i < lines.size(); i++) 
		{
			Cashier c = (Cashier) lines.get(i);
			c.update(getCurrentTime());
		}
	}

	private void enqueueCustomers() {
		// enqueue from the customer queue into the single checkout line
		boolean done = false;
		while (!done && !getCustomerQueue().isEmpty()) {
			Customer c = getCustomerQueue().peek();
			if (c.getQueueArrivalTime() <= getCurrentTime()) {
				getCustomerQueue().dequeue();
				theQueue.addCustomer(c);
			}
			else {
				done = true;
			}
		}
		
		// move any customers in the checkout line to available cashiers
		done = false;
		// Hand-off stops when no cashier is free or the waiting line yields no one.
		Cashier available = getNextCashier();
		while (!done && available != null) {
			Queue<Customer> next = theQueue.update(0);
			if (next.isEmpty()) {
				done = true;
			}
			else {
				available.addCustomer(next.dequeue());
				// The cashier just filled now has a customer, so the search returns another one or
				// null.
				available = getNextCashier();
			}
		}		
	}
	
	/**
	 * Returns the first idle cashier in list order, or null if all are busy.
	 */
	private Cashier getNextCashier() {
		Cashier available = null;
		
		List<CheckoutLine> lines = getCheckoutLines();
		for (int i = 1; i < lines.size(); i++) {
			Cashier c = (Cashier) lines.get(i);
			if (!c.hasCustomers()) {
				// found one...break and return the available cashier
				available = c;
				break;
			}
		}
		
		return available;
	}
}
