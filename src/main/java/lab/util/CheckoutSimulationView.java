package lab.util;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class CheckoutSimulationView extends JFrame implements ActionListener {
    public static final int SIZE = 50; // size of the images in pixels
    public static final String USE_MULTIPLE_QUEUES = "Use multiple queues";
    public static final String USE_SINGLE_QUEUE = "Use single queue";
    public static final String RUN = "Run";
    
    /**
     * Static and reassigned by every constructor through readImages.
     */
    private static ImageIcon EMPTY = null; // background
    private static ImageIcon[] CUSTOMER = new ImageIcon[5]; // customers
    
    // controller
    CheckoutSimulationController controller;
    
    /* 
     * Grid component containing images, one label per cell.
     */
    private List<List<JLabel>> grid;
    
    // graphical controls
    JRadioButton radioSingleQ, radioMultipleQ;
    JButton buttonRun;
    
    // the number of cashiers
    private int nCashiers;
    
    // the maximum queue length to draw on the grid
    private int maxQueueLength;
    
    // the current viewing style options
    private String viewStyle;
    
    // map for the customer image
    private Map<Integer, ImageIcon> customerMap;
    
    /**
     * Constructs a new view given the number of cashiers and maximum
     * queue length.
     * @param nCashiers the number of cashiers
     * @param maxQueueLength the maximum number of customers to draw
     */
    public CheckoutSimulationView(int nCashiers, int maxQueueLength) {
        // create the window
        super("Checkout simulation");
        // Must run before the grid is built, because every label starts with EMPTY. An image that
        // cannot be read stops the construction.
        readImages();
        
        this.nCashiers = nCashiers;
        this.maxQueueLength = maxQueueLength;
        this.customerMap = new HashMap<>();
        
        //create the display panel
        getContentPane().setLayout(new FlowLayout());
        JPanel panel = new JPanel();
        
        // create a grid layout
        int nRows = 2 * nCashiers + 1; // total rows in model
        // Multiple queues use columns 1 to maxQueueLength; the single queue uses columns 4 to
        // maxQueueLength + 3. With 20, that is 25 columns.
        int nCols = maxQueueLength + 5; // total columns in model
        panel.setLayout(new GridLayout(nRows, nCols));
        
        // add the images
        List<List<JLabel>> grid = new ArrayList<>(nRows);
        for (int r = 0; r < nRows; r++) {
            List<JLabel> row = new ArrayList<>(nCols);
            for (int c = 0; c < nCols; c++) {
                JLabel slot = new JLabel(EMPTY);
                row.add(slot);
                panel.add(slot);
            }
            grid.add(row);
        }
        this.grid = grid;
        
        // add the panel to the window
        this.add(panel);
        
        // create the buttons panel
        JPanel buttonsPanel = new JPanel();
        
        // create the buttons
        buttonRun = new JButton(RUN);
        buttonRun.setActionCommand(RUN);
        // The view handles its own commands; setController adds the controller as a second
        // listener.
        buttonRun.addActionListener(this);
        radioMultipleQ = new JRadioButton(USE_MULTIPLE_QUEUES);
        radioMultipleQ.setActionCommand(USE_MULTIPLE_QUEUES);
        radioMultipleQ.addActionListener(this);
        radioMultipleQ.setSelected(true);
        this.viewStyle = USE_MULTIPLE_QUEUES; // default value
        
        radioSingleQ = new JRadioButton(USE_SINGLE_QUEUE);
        radioSingleQ.setActionCommand(USE_SINGLE_QUEUE);
        radioSingleQ.addActionListener(this);
        radioSingleQ.setSelected(false);
        
        // add the buttons to a button group
        ButtonGroup group = new ButtonGroup();
        group.add(radioMultipleQ);
        group.add(radioSingleQ);
        
        // add buttons to the panel
        buttonsPanel.add(radioMultipleQ);
        buttonsPanel.add(radioSingleQ);
        buttonsPanel.add(buttonRun);
        
        // add the buttons panel to main window
        this.add(buttonsPanel);
        
        // size the window
        int width = SIZE * nCols;
        // Two extra image heights leave room for the buttons panel.
        int height = SIZE * nRows + 2 * SIZE;
        setSize(width, height);
    }
    
    public void setController(CheckoutSimulationController controller) {
        this.controller = controller;
        
        // Call once only; each call registers the controller again.
        buttonRun.addActionListener(controller);
        radioMultipleQ.addActionListener(controller);
        radioSingleQ.addActionListener(controller);
    }
    
    /**
     * Updates the view.
     * @param list the cashiers and their lines.
     */
    public void setCheckoutLines(List<CheckoutLine> list) {
        
        // The style must match the model: multiple queues pass nCashiers lines, a single queue
        // passes nCashiers + 1 with the waiting line first.
        if (viewStyle.equals(USE_MULTIPLE_QUEUES)) {
            if (list.size() != nCashiers)
                throw new IllegalArgumentException("wrong number of cashiers");
            drawMultipleQueueModel(list);
        }
        else {
            if (list.size() != nCashiers + 1)
                throw new IllegalArgumentException("wrong number of cashiers");
            drawSingleQueueModel(list);
        }
        
        // update the view
        this.repaint();
    }
    
    public void enableControls(boolean enable) {
        this.buttonRun.setEnabled(enable);
        this.radioMultipleQ.setEnabled(enable);
        this.radioSingleQ.setEnabled(enable);
    }
    
    /**
     * Read the images into memory.
     */
    private void readImages() {
        try {
            EMPTY = new ImageIcon(
                        ImageIO.read(getClass().getResource("/background.jpg")));
            CUSTOMER[0] = new ImageIcon(
                        ImageIO.read(getClass().getResource("/customer1.jpg")));
            CUSTOMER[1] = new ImageIcon(
                        ImageIO.read(getClass().getResource("/customer2.jpg")));
            CUSTOMER[2] = new ImageIcon(
                        ImageIO.read(getClass().getResource("/customer3.jpg")));
            CUSTOMER[3] = new ImageIcon(
                        ImageIO.read(getClass().getResource("/customer4.jpg")));
            CUSTOMER[4] = new ImageIcon(
                        ImageIO.read(getClass().getResource("/customer5.jpg")));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the images", e);
        }
    }
    
    /**
     * Draw checkout lines in a multiple queue model.
     * @param list the lines and their queues
     */
    private void drawMultipleQueueModel(List<CheckoutLine> list) {
        for (int i = 0; i < nCashiers; i++) {
            CheckoutLine c = list.get(i);
            
            // get the customers from the list
            List<Customer> customers = c.getCustomersAsList();
            
            // number of customers in the line
            int n = Math.min(c.getNumberOfCustomers(), maxQueueLength);
            
            // get the row
            List<JLabel> row = grid.get(1 + 2 * i);
            
            // place customers on the grid
            for (int j = 0; j < n; j++) {
                Customer cust = customers.get(j);
                // Keyed by id so a customer keeps its icon across frames. Ids never repeat, so the
                // map gains one entry per customer drawn.
                ImageIcon icon = customerMap.get(cust.getId());
                if (icon == null) {
                    icon = getRandomCustomerIcon();
                    customerMap.put(cust.getId(), icon);
                }

                // Column 0 stays empty; customers fill columns 1 to n.
                JLabel slot = row.get(j + 1);
                slot.setIcon(icon);
            }
            
            // replace any customers on the grid that are no longer in the queue
            for (int j = n + 1; j < row.size(); j++) {
                JLabel slot = row.get(j);
                slot.setIcon(EMPTY);
            }
        }
    }
    
    /**
     * Draw checkout lines in a single queue model.
     * @param list the lines and their queues
     */
    private void drawSingleQueueModel(List<CheckoutLine> list) {
        // draw the queue
        CheckoutLine queue = list.get(0);
        
        // get the customers from the list
        List<Customer> customers = queue.getCustomersAsList();
        
        // middle row
        List<JLabel> row = grid.get(grid.size() / 2);
        
        // number of customers in the line
        int n = Math.min(queue.getNumberOfCustomers(), maxQueueLength);        
        
        // draw n customers
        for (int j = 0; j < n; j++) {
            Customer cust = customers.get(j);
            ImageIcon icon = customerMap.get(cust.getId());
            if (icon == null) {
                icon = getRandomCustomerIcon();
                customerMap.put(cust.getId(), icon);
            }

            // The queue starts at column 4 so it never overlaps cashiers drawn at column 1.
            JLabel slot = row.get(j + 4);
            slot.setIcon(icon);
        }
        
        // clear any customers on the grid that are no longer in the queue
        for (int j = n + 4; j < row.size(); j++) {
            JLabel slot = row.get(j);
            slot.setIcon(EMPTY);
        }
        
        // draw each of the cashiers
        for (int i = 1; i < list.size(); i++) {
            CheckoutLine cashier = list.get(i);
            
            // get the row
            row = grid.get(1 + 2 * (i - 1));
            
            if (cashier.hasCustomers()) {
                
                Customer cust = cashier.getCurrentCustomer();
                ImageIcon icon = customerMap.get(cust.getId());
                if (icon == null) {
                    icon = getRandomCustomerIcon();
                    customerMap.put(cust.getId(), icon);
                }

                JLabel slot = row.get(1);
                slot.setIcon(icon);
            }
            else {
                JLabel slot = row.get(1);
                slot.setIcon(EMPTY);
            }
        }
    }
    
    /**
     * An unseeded Random, so icon choice differs between runs.
     */
    private static ImageIcon getRandomCustomerIcon() {
        int n = CUSTOMER.length;
        Random r = new Random();
        return CUSTOMER[r.nextInt(n)];
    }

	/**
	 * Only records the drawing style; the controller handles Run.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		
		if (cmd.equals(USE_SINGLE_QUEUE)) {
			viewStyle = cmd;
		}
		else if (cmd.equals(USE_MULTIPLE_QUEUES)) {
			viewStyle = cmd;
		}
		else if (cmd.equals(RUN)) {
			
		}
		
	}

}
