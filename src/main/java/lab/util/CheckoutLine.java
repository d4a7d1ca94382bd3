package lab.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of customers, served front to back.
 */
public class CheckoutLine {
	private final Queue<Customer> queue = new Queue<>();
	
	/**
	 * Hands on the customer at the front: a plain line releases one customer per call.
	 * @param currentTime the simulation time, not used by a plain line
	 * @return a queue with the front customer, or an empty queue if the line is empty
	 */
	public Queue<Customer> update(double currentTime) {
		Queue<Customer> next = new Queue<>();
		if (hasCustomers()) {
			next.enqueue(queue.dequeue());
		}
		return next;
	}
	
	public Queue<Customer> getQueue() {
		return queue;
	}
	
	/**
	 * @return the customer at the front, or null if the line is empty
	 */
	public Customer getCurrentCustomer() {
		return queue.peek();
	}
	
	/**
	 * Adds a customer at the back of the line.
	 * @param c the customer
	 */
	public void addCustomer(Customer c) {
		queue.enqueue(c);
	}
	
	public boolean hasCustomers() {
		return !queue.isEmpty();
	}
	
	public int getNumberOfCustomers() {
		return queue.size();
	}
	
	/**
	 * @return the customers, front to back
	 */
	public List<Customer> getCustomersAsList() {
		List<Customer> list = new ArrayList<>();
		for (Customer c : queue) {
			list.add(c);
		}
		return list;
	}
}
