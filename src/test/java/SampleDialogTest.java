/*
 * Builds a frame and a SampleDialog on the EDT, as the example program does. The test then checks
 * the dialog's title and its label text, and disposes all windows afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * SampleDialog を使用例と同じようにフレームの上に開く
 */
class SampleDialogTest extends GuiTestSupport {

  @AfterEach
  void stop() throws Exception {
    disposeAll();
  }

  @Test
  void opensWithTitleAndLabel() throws Exception {
    SampleDialog dialog = onEdt(() -> {
      JFrame frame = new JFrame();
      frame.setVisible(true);
      SampleDialog d = new SampleDialog(frame);
      d.setVisible(true);
      return d;
    });
    // Title and label are checked only once the dialog is actually showing.
    waitFor("ダイアログ", dialog::isShowing);
    assertEquals("ダイアログのサンプル", dialog.getTitle());
    assertNotNull(find(dialog, JLabel.class, l -> "ラベル".equals(l.getText())));
  }
}
