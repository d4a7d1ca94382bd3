/*
 * Drives the simulation from the view's buttons and a Swing timer: the radio buttons swap the
 * queue model, Run disables the controls and starts the timer, and each timer event advances the
 * model and redraws the lines until the model reports done, when time, controls and model are all
 * reset for another run.
 */
package lab.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class CheckoutSimulationController implements ActionListener {
	private static final String UPDATE = "Update";
	private Timer timer;
	private CheckoutSimulationModel model;
	private CheckoutSimulationView view;
	int time;
	
	
	public CheckoutSimulationController() {
		// Fires every 50 ms with the command handled below as UPDATE.
		timer = new Timer(50, this);
		timer.setActionCommand(UPDATE);
		time = 0;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals(CheckoutSimulationView.USE_SINGLE_QUEUE)) {
			getModel().useSingleQueueModel();
		}
		else if (cmd.equals(CheckoutSimulationView.USE_MULTIPLE_QUEUES)) {
			getModel().useMultipleQueueModel();
		}
		else if (cmd.equals(CheckoutSimulationView.RUN)) {
			//disable the controls
			getView().enableControls(false);
			
			// start the timer
			timer.start();
		}
		else if (cmd.equals(UPDATE)) {
			CheckoutQueueModel qModel = getModel().getQueueModel();
			if (!qModel.isDone()) {
				// Each event asks the model to catch up to 20 more time units.
				time += 20;
				qModel.update(time);
				view.setCheckoutLines(qModel.getCheckoutLines());
				
			}
			else {
				System.out.println("Simulation finished at: " + getModel().getQueueModel().getCurrentTime());
				timer.stop();
				//reset the simulation time
				time = 0;
				
				//reenable controls
				getView().enableControls(true);
				
				//reset the queue model
				getModel().getQueueModel().reset();
			}
		}
	}
	
	public CheckoutSimulationModel getModel() {
		return model;
	}
	
	public void setModel(CheckoutSimulationModel model) {
		this.model = model;
	}
	
	public CheckoutSimulationView getView() {
		return view;
	}
	
	public void setView(CheckoutSimulationView view) {
		this.view = view;
	}

}
