/*
 * Starts the app: builds a view sized for five cashiers and twenty visible customers, a model of
 * 100 customers, and a controller linked both ways so the view's button events reach it, then
 * shows the window.
 */
package lab.util;

import javax.swing.JFrame;

public class CheckoutSimulation {
    public static void main(String[] args) {
        final int N_CASHIERS = 5;
        final int MAX_QUEUE_LENGTH = 20;
        final int N_CUSTOMERS = 100;
        
        CheckoutSimulationView view = new CheckoutSimulationView(N_CASHIERS, MAX_QUEUE_LENGTH);
        CheckoutSimulationModel model = new CheckoutSimulationModel(N_CUSTOMERS, N_CASHIERS);
        
        CheckoutSimulationController controller = new CheckoutSimulationController();
        controller.setModel(model);
        controller.setView(view);
        view.setController(controller);
        
        view.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        view.setVisible(true);
    }
}
