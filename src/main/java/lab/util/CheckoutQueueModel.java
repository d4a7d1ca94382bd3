/*
 * Base for the checkout simulations: reset builds the arrival-ordered customer queue and the
 * cashier lines, and update steps an integer clock one tick at a time, calling the subclass's
 * doUpdate until it marks the run done. The seeded generator is created once and never re-created,
 * so each reset continues its sequence rather than repeating the first run's customers.
 */
package lab.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class CheckoutQueueModel {
	private static final long DEFAULT_SEED = 10;
	private static final double DEFAULT_ARRIVAL_RATE = 0.5;

	private long seed = DEFAULT_SEED;
	private double arrivalRate = DEFAULT_ARRIVAL_RATE;
	
	private int nCustomers;
	private int nCheckoutLines;
	private int currentTime;
	
	private Random rng = new Random(seed);
	
	private Queue<Customer> customers;
	private List<CheckoutLine> checkoutLines;
	
	private boolean isDone;
	
	public CheckoutQueueModel(int nCustomers, int nCheckoutLines) {
		this.nCustomers = nCustomers;
		this.nCheckoutLines = nCheckoutLines;
		reset();
	}

	public final void reset() {
	    //reset the current time
		this.currentTime = 0; 
		
		//create a new queue of customers
		customers = new Queue<>();

		// add nCustomers
		double arrivalTime = timeToNextArrival();
		for (int i = 0; i < nCustomers; i++) {
			customers.enqueue(new Customer(arrivalTime, rng));
			// Arrival times are running sums of non-negative exponential gaps, so the queue ends
			// up sorted by arrival.
			arrivalTime += timeToNextArrival();
		}

		//create new checkout lines
		checkoutLines = new ArrayList<>();
		for (int i = 0; i < nCheckoutLines; i++) {
		    checkoutLines.add(new Cashier());
		}
		
		//reset the isDone flag
		this.isDone = false;
	}
	
	public boolean isDone() {
		return this.isDone;
	}
	
	protected void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
	public List<CheckoutLine> getCheckoutLines() {
		return this.checkoutLines;
	}
	
	public final int getCurrentTime() {
		return currentTime;
	}
	
	protected final void setCurrentTime(int time) {
	    if (time < 0) {
	        throw new IllegalArgumentException("time must be greater than zero");
	    }
	    if (time < this.currentTime) {
	        throw new IllegalArgumentException("new time is less than the current time");
	    }
	    
	    this.currentTime = time;
	}
	
	protected final Queue<Customer> getCustomerQueue() {
		return customers;
	}
	
	public final void update(double time) {
	    if (!this.isDone()) {
	    	// Keeps the flooring cast below within int range.
	    	if (time > Integer.MAX_VALUE) {
	    		throw new IllegalArgumentException("time greater than Integer.MAX_VALUE");
	    	}
	    	
    	    final int tUpdate = (int) Math.floor(time);
    	    final int tNow = getCurrentTime();
    	    // Ticks run from the current time up to floor(time) inclusive, e.g. a fresh model
    	    // given update(20.7) runs ticks 0 to 20, stopping early once doUpdate sets done.
    	    for(int t = tNow; t <= tUpdate && !isDone(); t++) {
    	        setCurrentTime(t);
    	        doUpdate();
    	    }
	    }
	}
	
	protected abstract void doUpdate();
	
	private double timeToNextArrival() {
		double u = rng.nextDouble();
		// Inverse-transform sample with mean 1/arrivalRate = 2: u = 0.5 gives ln(0.5)/-0.5 ≈ 1.39,
		// and since u lies in [0,1) the gap is never negative.
		return (Math.log(1 - u) / -arrivalRate);
	}
}
