/*
 * Advances a cashier's queue to a given time and returns the customers whose checkout finished by
 * then, in the order they left.
 */
package lab.util;

/**
 * A cashier is a special type of checkout line.
 */
public class Cashier extends CheckoutLine {
	@Override
	public Queue<Customer> update(double currentTime) {
		Queue<Customer> processed = new Queue<>();
		
		boolean done = false;
		while (!done && !getQueue().isEmpty()) {
			
			Customer c = getCurrentCustomer();
			double time = c.getCashierArrivalTime();
			
			if (time < 0) {
				c.setCashierArrivalTime(currentTime);
			}
			
			time = c.getDepartureTime();
			if (time <= currentTime) {
				processed.enqueue(getQueue().dequeue());
				if (!getQueue().isEmpty()) {
					c = getCurrentCustomer();
					// The next customer starts when the previous one left, not at currentTime: a
					// departure of 90 makes this one's departure 90 plus its checkout time.
					c.setCashierArrivalTime(time);
				}
			}
			else {
				done = true;
			}
		}
		
		return processed;
	}
}
