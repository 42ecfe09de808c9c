/*
 * Creates a 256×256 dialog owned by the given frame, holding a single label, and disposes of it
 * when it is closed.
 */
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;

/*
 * サンプルのダイアログクラス 
 */
class SampleDialog extends JDialog {
  
  public SampleDialog(Frame owner) {
    super(owner);
    
    setTitle("ダイアログのサンプル");
    setBounds(64, 64, 256, 256);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    
    Container c = getContentPane();
    c.add(new JLabel("ラベル"));
    
  }
  
}
