package lab.util;

import java.util.Random;

/**
 * Customers enter and leave the checkout station.
 */
public class Customer {
    /**
     * Shared by every customer in every model and across resets, so ids never repeat while it
     * doesn't overflow.
     */
    private static int ID = 0; //identifier counter
    private static final double MEAN_CHECKOUT_TIME = 60.0; //seconds
    private static final double STD_CHECKOUT_TIME = 10.0; //seconds
    
    /**
     * Time of customer arrival in the queue.
     */
    private double queueArrivalTime;
    
    /**
     * The time of arrival at the cashier.
     * This will be set by the checkout line.
     */
    private double cashierArrivalTime;
    
    /**
     * The time it takes to check out the customer
     * at the cashier (in seconds).
     */
    private double checkoutTimeRequired;
    
    /**
     * Unique id.
     */
    private int id;
    
    /**
     * Time customer departs the cashier.
     */
    private double departureTime;
    
    public Customer(double arrivalTime, Random rng) {
        queueArrivalTime = arrivalTime;
        // Normal with mean 60 and standard deviation 10. About 95% of values lie between 40 and
        // 80, but nextGaussian is unbounded.
        checkoutTimeRequired = rng.nextGaussian() * STD_CHECKOUT_TIME + MEAN_CHECKOUT_TIME;
        // -1 marks "not yet at a cashier"; Cashier.update tests for a negative value.
        cashierArrivalTime = -1;
        departureTime = -1;
        id = ID++;
    }
    
    /**
     * Gets the arrival time into the queue.
     * @return the arrival time
     */
    public double getQueueArrivalTime() {
        return queueArrivalTime;
    }
    
    /**
     * The length of time required to check out.
     * @return the time it takes to check out
     */
    public double getCheckoutTimeRequired() {
        return checkoutTimeRequired;
    }

    /**
     * Gets the time at which the customer arrived at the cashier.
     * @return the time arrived at the cashier
     */
    public double getCashierArrivalTime() {
        return cashierArrivalTime;
    }
    
    /**
     * Sets the time at which the customer arrives at the
     * cashier. This will be updated by the checkout line model.
     * The departure time will be computed using the cashier arrival time
     * and the checkout time required. 
     * @param cashierArrivalTime the arrivalTime
     */
    public void setCashierArrivalTime(double cashierArrivalTime) {
        this.cashierArrivalTime = cashierArrivalTime;
        // Departure is derived here. For example, arrival 100 plus 58.3 required gives 158.3.
        // Until the first call it stays -1.
        departureTime = this.cashierArrivalTime + checkoutTimeRequired;
    }
    
    /**
     * Gets the departure time at which the customer leaves the cashier.
     * This is computed using the cashier arrival time and the checkout time
     * that would be required. 
     * @return the time at which the customer departs
     */
    public double getDepartureTime() {
        return departureTime;
    }
    
    /**
     * Gets the unique id for this customer.
     * @return the customer id
     */
    public final int getId() {
        return id;
    }

    /**
     * Includes the mutable times, so the hash changes once service starts; don't keep customers in
     * hash sets across that change.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(cashierArrivalTime);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(checkoutTimeRequired);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(departureTime);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + id;
        temp = Double.doubleToLongBits(queueArrivalTime);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Compares doubles by bit pattern, matching hashCode: NaN equals NaN, but 0.0 and -0.0 differ.
     * Since ids are unique, distinct customers are rarely equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Customer other = (Customer) obj;
        if (Double.doubleToLongBits(cashierArrivalTime) != Double.doubleToLongBits(other.cashierArrivalTime)) {
            return false;
        }
        if (Double.doubleToLongBits(checkoutTimeRequired) != Double.doubleToLongBits(other.checkoutTimeRequired)) {
            return false;
        }
        if (Double.doubleToLongBits(departureTime) != Double.doubleToLongBits(other.departureTime)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        if (Double.doubleToLongBits(queueArrivalTime) != Double.doubleToLongBits(other.queueArrivalTime)) {
            return false;
        }
        return true;
    }
}
