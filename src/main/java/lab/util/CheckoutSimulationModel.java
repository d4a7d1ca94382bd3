/*
 * Holds the customer and cashier counts and the active queue model, starting with the
 * multiple-queue one; switching builds a fresh model from the stored counts.
 */
package lab.util;

public class CheckoutSimulationModel {
	private int nCustomers;
	private int nCashiers;
	
	private CheckoutQueueModel model;
	
	public CheckoutSimulationModel(int nCustomers, int nCashiers) {
		// Counts are checked before any queue model is built, so zero or negative values throw
		// without creating one.
		setNumberOfCustomers(nCustomers);
		setNumberOfCashiers(nCashiers);
		setQueueModel(new CheckoutMultipleQueueModel(nCustomers, nCashiers));
	}
	
	public final int getNumberOfCustomers() {
		return nCustomers;
	}
	
	public final void setNumberOfCustomers(int nCustomers) {
		if (nCustomers <= 0) {
			throw new IllegalArgumentException("nCustomers must be greater than zero");
		}
		
		this.nCustomers = nCustomers;
	}
	
	public final int getNumberOfCashiers() {
		return nCashiers;
	}
	
	public final void setNumberOfCashiers(int nCashiers) {
		if (nCashiers <= 0) {
			throw new IllegalArgumentException("nCashiers must be greater than zero");			
		}
		
		this.nCashiers = nCashiers;
	}
	
	public CheckoutQueueModel getQueueModel() {
		return model;
	}
	
	public void setQueueModel(CheckoutQueueModel model) {
		if (model == null) {
			throw new NullPointerException("model == null");
		}
		
		this.model = model;
	}

	public void useSingleQueueModel() {
		// Picking the model already in use returns early, keeping its current state instead of
		// restarting it.
		if (getQueueModel() instanceof CheckoutSingleQueueModel) {
			return;
		}
		else {
			setQueueModel(new CheckoutSingleQueueModel(getNumberOfCustomers(), getNumberOfCashiers()));
		}
	}
	
	public void useMultipleQueueModel() {
		if (getQueueModel() instanceof CheckoutMultipleQueueModel) {
			return;
		}
		else {
			setQueueModel(new CheckoutMultipleQueueModel(getNumberOfCustomers(), getNumberOfCashiers()));
		}
	}
}
