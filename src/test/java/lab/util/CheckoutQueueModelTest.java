/*
 * Checks the queue models and a cashier through their public calls only, the way a controller
 * would drive them. A shared helper takes either model, steps its clock in units of 20 until it
 * reports done, and then checks three things: every line is empty, each customer reached a cashier
 * no earlier than it reached the queue, and a reset starts a fresh run at time 0 with newly drawn
 * customers. Separate tests cover three more rules: a cashier serves its customers in order, the
 * single-queue model hands waiting customers to idle cashiers, and bad arguments are refused.
 */
package lab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/**
 * Runs the models below the window, as the controller drives them, and checks the rules they rest on.
 */
public class CheckoutQueueModelTest {
	/**
	 * This is the number of customers each model is expected to hold, waiting to arrive, at the
	 * start of a run.
	 */
	private static final int N_CUSTOMERS = 30;
	private static final int N_CASHIERS = 3;
	
	@Test
	public void multipleQueueModelRunsToTheEndAndResets() {
		CheckoutSimulationModel model = new CheckoutSimulationModel(N_CUSTOMERS, N_CASHIERS);
		assertTrue(model.getQueueModel() instanceof CheckoutMultipleQueueModel);
		runToTheEndAndReset(model.getQueueModel());
	}
	
	@Test
	public void singleQueueModelRunsToTheEndAndResets() {
		CheckoutSimulationModel model = new CheckoutSimulationModel(N_CUSTOMERS, N_CASHIERS);
		model.useSingleQueueModel();
		assertTrue(model.getQueueModel() instanceof CheckoutSingleQueueModel);
		runToTheEndAndReset(model.getQueueModel());
	}
	
	/**
	 * The time guard allows 5000 steps of 20 before it fails, so a model that never reports done
	 * fails the test instead of hanging it.
	 */
	private static void runToTheEndAndReset(CheckoutQueueModel queueModel) {
		List<Customer> customers = customersToArrive(queueModel);
		assertEquals(N_CUSTOMERS, customers.size());
		
		int time = 0;
		while (!queueModel.isDone()) {
			time += 20;
			queueModel.update(time);
			assertTrue("the run does not end", time < 100000);
		}
		assertTrue(queueModel.getCustomerQueue().isEmpty());
		for (CheckoutLine line : queueModel.getCheckoutLines()) {
			assertFalse(line.hasCustomers());
		}
		for (Customer c : customers) {
			assertTrue("every customer is served", c.getCashierArrivalTime() >= c.getQueueArrivalTime());
		}
		
		queueModel.reset();
		assertEquals(0, queueModel.getCurrentTime());
		assertFalse(queueModel.isDone());
		List<Customer> next = customersToArrive(queueModel);
		assertEquals(N_CUSTOMERS, next.size());
		// A delta of 0 makes any difference in the first customer's arrival time count as a new
		// draw.
		assertNotEquals("a new run draws new customers", customers.get(0).getQueueArrivalTime(),
				next.get(0).getQueueArrivalTime(), 0);
	}
	
	/**
	 * Copies the customers still due to arrive, in the order the customer queue iterates, so they
	 * can be checked after the run has emptied that queue.
	 */
	private static List<Customer> customersToArrive(CheckoutQueueModel queueModel) {
		List<Customer> customers = new ArrayList<>();
		for (Customer c : queueModel.getCustomerQueue()) {
			customers.add(c);
		}
		return customers;
	}
	
	@Test
	public void cashierServesInOrderAndStartsTheNextAtThePreviousDeparture() {
		Random rng = new Random(1);
		Customer first = new Customer(0, rng);
		Customer second = new Customer(0, rng);
		Cashier cashier = new Cashier();
		cashier.addCustomer(first);
		cashier.addCustomer(second);
		
		// At time 5 the first customer has reached the cashier but is not finished, so nothing is
		// handed back yet.
		assertTrue(cashier.update(5).isEmpty());
		assertEquals(5, first.getCashierArrivalTime(), 0);
		
		// By time 1000 both services are over, and one call returns both customers in the order
		// they were served.
		Queue<Customer> processed = cashier.update(1000);
		assertSame(first, processed.dequeue());
		assertSame(second, processed.dequeue());
		assertTrue(processed.isEmpty());
		assertFalse(cashier.hasCustomers());
		// The second customer's service starts when the first one departs, not at the time of the
		// update call.
		assertEquals(first.getDepartureTime(), second.getCashierArrivalTime(), 0);
	}
	
	@Test
	public void singleQueueHandsWaitingCustomersToIdleCashiersFirstIdleFirst() {
		// With 2 cashiers the model exposes 3 lines: index 0 is the shared waiting line, and
		// indexes 1 and 2 are the cashiers.
		CheckoutSingleQueueModel queueModel = new CheckoutSingleQueueModel(100, 2);
		List<Customer> arrivalOrder = customersToArrive(queueModel);
		
		// By time 20 several customers have arrived and no service of about 60 has ended.
		queueModel.update(20);
		List<CheckoutLine> lines = queueModel.getCheckoutLines();
		List<Customer> waiting = lines.get(0).getCustomersAsList();
		assertTrue(waiting.size() > 0);
		assertEquals(1, lines.get(1).getNumberOfCustomers());
		assertEquals(1, lines.get(2).getNumberOfCustomers());
		assertSame(arrivalOrder.get(0), lines.get(1).getCurrentCustomer());
		assertSame(arrivalOrder.get(1), lines.get(2).getCurrentCustomer());
		// Cashier 1 took arrival 0 and cashier 2 took arrival 1, so the waiting line must hold
		// arrivals 2 onward in the same order.
		assertEquals(arrivalOrder.subList(2, 2 + waiting.size()), waiting);
	}
	
	@Test
	public void callersChecksRefuseBadCountsANullModelAndATimeTooLarge() {
		assertThrows(IllegalArgumentException.class, () -> new CheckoutSimulationModel(0, 5));
		assertThrows(IllegalArgumentException.class, () -> new CheckoutSimulationModel(100, -1));
		CheckoutSimulationModel model = new CheckoutSimulationModel(100, 5);
		assertThrows(NullPointerException.class, () -> model.setQueueModel(null));
		// Integer.MAX_VALUE + 1.0 is 2147483648.0, one past the int range, and the model refuses
		// it.
		assertThrows(IllegalArgumentException.class,
				() -> model.getQueueModel().update(Integer.MAX_VALUE + 1.0));
	}
}
