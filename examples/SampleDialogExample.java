/*
 * Opens a 320x240 frame that ends the program when closed, then shows a SampleDialog owned by that
 * frame.
 */
import javax.swing.JFrame;

/*
 * SampleDialog の使用例: フレームを作り、その上にダイアログを開く
 */
public class SampleDialogExample {
  
  public static void main(String[] args) {
    JFrame frame = new JFrame("SampleDialog の使用例");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(320, 240);
    frame.setVisible(true);
    new SampleDialog(frame).setVisible(true);
  }
  
}
