/*
 * Shows the tool's main window, with a bordered image label in the centre and a tool holder on the
 * east edge. main hands a new instance to the Swing event thread, whose run builds the layout and
 * shows the frame. The icon images are loaded by the field initialisers, before any of this runs.
 */
package GUI.TestToolGUI;

import GUI.TestToolGUI.ToolBar.ToolHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class MainWindow extends JFrame implements Runnable {
    
    private JLabel mainLabel;
    private URL myurl = getClass().getResource("/Images/MainIcon.png");
    private URL myurlSmall = getClass().getResource("/Images/MainIconSmall.png");
    private Toolkit tk = getToolkit();
    private Image img = tk.getImage(myurl);
    private Image imgSmall = tk.getImage(myurlSmall);
    /**
     * ImageIcon waits for the toolkit image to finish loading, so the label knows its size when
     * the layout runs.
     */
    private ImageIcon image = new ImageIcon(img);
    
   
    
   public void MainWindow() {
       
    }
    
    
    
    private void addToolBar() {
        ToolHolder toolHolder = new ToolHolder(this);
        // The tool holder is given this frame as its owner.
        add(toolHolder, BorderLayout.EAST);
    }
    private void createAndShowGUI() {
        setSize(420,350);
        setTitle("Privacy Protection Algorithm Test Tool");
        setLayout(new BorderLayout());
        
        /* set up the main label for the program */
        mainLabel = new JLabel(image);
        mainLabel.setBorder(BorderFactory.createLineBorder(Color.black));
        setIconImage(imgSmall);
        add(mainLabel, BorderLayout.CENTER);
        
        /* add the toolbar for the program */
        addToolBar();
        setVisible(true);
        
        /* add a listener to the window to exit properly */
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Exiting the JVM also stops any other threads still running.
                System.exit(0);
            }
        });
    }

    @Override
    public void run() {
        createAndShowGUI();
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws InterruptedException {
        // run, and so all of the GUI building, happens on the event dispatch thread.
        SwingUtilities.invokeLater(new MainWindow());
    }
}
