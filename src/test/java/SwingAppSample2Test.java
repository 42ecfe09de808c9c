/*
 * Launches SwingAppSample2 through main with System.out redirected into a buffer, then finds its
 * titled frame, table and text area. The tests exercise buttons, menu items, a popup menu, file
 * choosers, dialogs, the system clipboard, and XML and file round trips. Printed output is polled
 * with waitFor, since it appears after a queued click returns, and table reads go through onEdt.
 * After each test System.out is restored and every window is disposed. The tests also reach static
 * fields of SwingAppSample2 such as text1 and text2 directly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SwingAppSample2 を main から起動し、そのボタン・メニュー・ダイアログで各機能を試す
 */
class SwingAppSample2Test extends GuiTestSupport {

  /**
   * The platform line separator, matching what println writes and what the file tests put into the
   * text area.
   */
  private static final String NL = System.lineSeparator();

  @TempDir
  Path dir;

  /**
   * JUnit makes a new instance per test, so each test collects printed output into an empty
   * buffer.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private PrintStream originalOut;
  private JFrame frame;
  private JTable table;
  private JTextArea textArea;

  @BeforeEach
  void start() throws Exception {
    // 標準出力を横取りしてから起動
    originalOut = System.out;
    // Redirected before main, so lines printed during startup are caught as well; the stream is
    // encoded in UTF-8, the same encoding output() decodes with.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    SwingAppSample2.main(new String[0]);
    frame = waitFor("Cat and Bird", () -> find(JFrame.class, f -> "Cat and Bird".equals(f.getTitle())));
    // Every test works on the first JTable and JTextArea found depth-first in the frame.
    table = find(frame, JTable.class, t -> true);
    textArea = find(frame, JTextArea.class, t -> true);
  }

  @AfterEach
  void stop() throws Exception {
    System.setOut(originalOut);
    disposeAll();
  }

  private String output() throws Exception {
    // Decoding as UTF-8 keeps the Japanese text comparable with the expected strings.
    return out.toString("UTF-8");
  }

  /** 出力に text が出るまで待つ */
  private void waitForOutput(String text) throws Exception {
    waitFor(text, () -> output().contains(text));
  }

  /** テーブルの各行をカンマでつないで返す */
  private List<String> rows() throws Exception {
    // Reads cells on the EDT and joins each row with commas, so the first start row becomes
    // 猫,Cat,毎日,ネコの餌, and a null cell would read as null.
    return onEdt(() -> {
      List<String> rows = new ArrayList<>();
      for (int r = 0; r < table.getRowCount(); r++) {
        List<String> cells = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) {
          cells.add(String.valueOf(table.getValueAt(r, c)));
        }
        rows.add(String.join(",", cells));
      }
      return rows;
    });
  }

  /** メニューバーのメニュー menu の中の項目 item */
  private JMenuItem menuItem(String menu, String item) {
    JMenuBar bar = frame.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      if (bar.getMenu(i).getText().equals(menu)) {
        // Searches the menu's popup menu, which holds the items even while closed; the result is
        // null if the menu or the item is absent.
        return find(bar.getMenu(i).getPopupMenu(), JMenuItem.class, m -> item.equals(m.getText()));
      }
    }
    return null;
  }

  /**
   * The table's rows at startup, in display order, as rows() formats them.
   */
  private static final List<String> START_ROWS = List.of("猫,Cat,毎日,ネコの餌", "野鳥,Bird,季節,鳥の餌",
      "鳩,Bird,毎日,鳥の餌", "雀,Bird,毎日,鳥の餌", "カラス,Bird,毎日,鳥の餌");

  @Test
  void startShowsDateTableAndAsyncLines() throws Exception {
    // The label holds the current time, so only its yyyy/MM/dd HH:mm:ss shape is checked.
    assertNotNull(find(frame, JLabel.class, l -> l.getText().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d")));
    assertEquals(START_ROWS, rows());
    assertEquals("Name Family Day Foods", onEdt(() -> table.getColumnName(0) + " " + table.getColumnName(1)
        + " " + table.getColumnName(2) + " " + table.getColumnName(3)));
    waitForOutput("all completed!");
    // Requires exactly three single-digit async lines, in any order, before all completed!; \R
    // matches any line break, and output is passed as the failure message.
    assertTrue(output().matches("(?s)(async \\d\\R){3}all completed!\\R.*"), output());
  }

  @Test
  void selectedCellAndRowGoIntoTextFields() throws Exception {
    // 選択なしでは何も起きない
    click(button(frame, "選択された行"));
    click(button(frame, "選択された行全部"));
    // onEdt queues behind the two clicks, so both have run by the time the fields are read.
    assertEquals("", onEdt(() -> SwingAppSample2.text1.getText() + SwingAppSample2.text2.getText()));

    onEdt(() -> {
      // Row 1, column 2 is the 季節 cell of the 野鳥 row.
      table.changeSelection(1, 2, false, false);
      return null;
    });
    click(button(frame, "選択された行"));
    waitFor("選択されたセル", () -> "季節".equals(SwingAppSample2.text1.getText()));
    click(button(frame, "選択された行全部"));
    // The whole row goes in as its four cells joined with no separator.
    waitFor("選択された行全部", () -> "野鳥Bird季節鳥の餌".equals(SwingAppSample2.text2.getText()));
  }

  @Test
  void nopPrintsStartAndEnd() throws Exception {
    click(button(frame, "NOP的処理"));
    waitForOutput("現状維持終了");
    // The start and end lines must be adjacent, with nothing printed between them.
    assertTrue(output().contains("現状維持開始" + NL + "現状維持終了"));
  }

  @Test
  void openFileByButtonAndMenu() throws Exception {
    Path memo = Files.writeString(dir.resolve("memo.txt"), "hello" + NL + "world" + NL);
    // The label is found by its initial text, and the reference is kept while its text changes.
    JLabel label = find(frame, JLabel.class, l -> "ファイルを選択してください".equals(l.getText()));

    click(button(frame, "ファイルを開く"));
    choose(memo.toFile());
    waitFor("ファイル名", () -> "選択されたファイル: memo.txt".equals(label.getText()));
    assertEquals("hello" + NL + "world" + NL, onEdt(textArea::getText));

    click(button(frame, "ファイルを開く"));
    // Passing null cancels the chooser, which should change the label text.
    choose(null);
    waitFor("キャンセル", () -> "キャンセルされました".equals(label.getText()));

    Path menu = Files.writeString(dir.resolve("menu.txt"), "from menu" + NL);
    // File > Open also loads the chosen file into the text area.
    click(menuItem("File", "Open"));
    choose(menu.toFile());
    waitFor("File > Open", () -> ("from menu" + NL).equals(textArea.getText()));
  }

  @Test
  void registerShowAndClipboardImages() throws Exception {
    // 登録前はエラー
    click(button(frame, "画像表示R"));
    assertEquals("画像が登録されていません。", answer(JOptionPane.OK_OPTION));

    File red = png(dir, "red.png", 60, 30, Color.RED);
    click(button(frame, "画像登録"));
    choose(red);
    // The label names the registered file.
    waitFor("登録済み", () -> find(frame, JLabel.class, l -> "画像登録済み: red.png".equals(l.getText())));

    // 300px に収めて表示し、クリップボードにも置く
    click(button(frame, "画像表示D"));
    JFrame window = imageWindow();
    Icon shown = find(window, JLabel.class, l -> l.getIcon() != null).getIcon();
    // A 60x30 image fitted to 300 px keeps its 2:1 shape, so it becomes 300x150.
    assertEquals("300x150", shown.getIconWidth() + "x" + shown.getIconHeight());
    // A red center pixel shows that the image displayed is the registered one.
    assertEquals(Color.RED.getRGB(), centerColor(shown));
    Image clip = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
    // The clipboard holds the unscaled original, 60 pixels wide.
    assertEquals(60, clip.getWidth(null));
    onEdt(() -> {
      window.dispose();
      return null;
    });

    // クリップボードに画像がなければエラー
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("文字"), null);
    // The clipboard now offers only text, so no image flavor is available.
    click(button(frame, "クリップボード表示"));
    assertEquals("クリップボードに画像がありません。", answer(JOptionPane.OK_OPTION));

    // クリップボード表示はクリップボードの画像を表示する
    SwingAppSample2.setClipboardImage(ImageIO.read(png(dir, "blue.png", 60, 30, Color.BLUE)));
    // The window is found by the registered file's title, while the color check shows the picture
    // came from the clipboard.
    click(button(frame, "クリップボード表示"));
    assertEquals(Color.BLUE.getRGB(), centerColor(find(imageWindow(), JLabel.class, l -> l.getIcon() != null).getIcon()));
  }

  /** 表示された画像ウィンドウ */
  private JFrame imageWindow() throws Exception {
    // The title is fixed to red.png, the file registered in registerShowAndClipboardImages.
    return waitFor("画像ウィンドウ", () -> find(JFrame.class, w -> "登録画像(リサイズ): red.png".equals(w.getTitle())));
  }

  private static int centerColor(Icon icon) {
    // Paints the icon into a new RGB image of its size and reads the middle pixel, for example
    // (150,75) for a 300x150 icon.
    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
    icon.paintIcon(null, image.getGraphics(), 0, 0);
    return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
  }

  @Test
  void xmlRoundTripAfterDeletingAllRows() throws Exception {
    click(button(frame, "XML化"));
    // Waiting for the closing tag ensures the whole XML is in the text area.
    waitFor("XML", () -> textArea.getText().contains("</java>"));

    click(button(frame, "全行削除"));
    waitFor("全行削除", () -> table.getRowCount() == 0);

    click(button(frame, "逆XML化"));
    // The rows come back from the XML text, which stays in the text area after every row is
    // deleted.
    waitFor("逆XML化", () -> table.getRowCount() == 5);
    assertEquals(START_ROWS, rows());
    // Column names come back along with the rows.
    assertEquals("Foods", onEdt(() -> table.getColumnName(3)));
  }

  @Test
  void saveAndLoadRowsOfTheShownTable() throws Exception {
    // 逆XML化で表示中のモデルが替わっても、そのモデルを保存・読込する
    click(button(frame, "XML化"));
    waitFor("XML", () -> textArea.getText().contains("</java>"));
    onEdt(() -> {
      // Editing the XML before decoding makes the loaded rows differ from the start rows.
      textArea.setText(textArea.getText().replace("カラス", "鴉"));
      return null;
    });
    click(button(frame, "逆XML化"));
    waitFor("逆XML化", () -> rows().contains("鴉,Bird,毎日,鳥の餌"));

    File saved = dir.resolve("rows.ser").toFile();
    click(button(frame, "全行保存"));
    choose(saved);
    assertEquals("保存しました。", answer(JOptionPane.OK_OPTION));
    click(button(frame, "全行削除"));
    waitFor("全行削除", () -> table.getRowCount() == 0);

    click(button(frame, "全行読込"));
    choose(saved);
    assertEquals("読み込みました。", answer(JOptionPane.OK_OPTION));
    // The edited row must survive the save and load, keeping its last position.
    assertEquals(5, rows().size());
    assertEquals("鴉,Bird,毎日,鳥の餌", rows().get(4));

    // 書けない場所、読めない中身はエラー
    click(button(frame, "全行保存"));
    // The parent directories do not exist, so saving fails; only the message prefix is checked,
    // because the rest comes from the exception.
    choose(dir.resolve("no/such/rows.ser").toFile());
    assertTrue(answer(JOptionPane.OK_OPTION).startsWith("保存エラー: "));
    click(button(frame, "全行読込"));
    // Plain text is not saved rows, so loading must report an error.
    choose(Files.writeString(dir.resolve("plain.txt"), "not rows").toFile());
    assertTrue(answer(JOptionPane.OK_OPTION).startsWith("読込エラー: "));
  }

  @Test
  void copyAndPasteThroughSystemClipboard() throws Exception {
    onEdt(() -> {
      SwingAppSample2.text1.setText("コピーする文字");
      return null;
    });
    click(menuItem("Edit", "Copy"));
    // Both clicks are queued in order, so Copy runs before Paste on the EDT.
    click(menuItem("Edit", "Paste"));
    waitFor("Paste", () -> "コピーする文字".equals(SwingAppSample2.text2.getText()));
  }

  @Test
  void informationAndConfirmDialogs() throws Exception {
    click(menuItem("Help", "Help"));
    assertEquals("付属アプリ のヘルプは付属アプリのマニュアルをご参照ください", answer(JOptionPane.OK_OPTION));
    click(menuItem("Help", "Version"));
    assertEquals("付属アプリ version1.2.0", answer(JOptionPane.OK_OPTION));

    click(button(frame, "ダイアログを出すボタン"));
    assertEquals("処理が完了しました。", answer(JOptionPane.OK_OPTION));
    click(button(frame, "ダイアログを出すボタン2"));
    // Answering OK should print the OK line to standard output.
    assertEquals("本当に実行しますか？", answer(JOptionPane.OK_OPTION));
    waitForOutput("OK が押されました");
    click(button(frame, "ダイアログを出すボタン2"));
    // Cancel should print the other line, checked just below.
    answer(JOptionPane.CANCEL_OPTION);
    waitForOutput("Cancel または閉じるが押されました");
  }

  @Test
  void rightClickOnBackgroundShowsPopupMenu() throws Exception {
    for (String item : List.of("Copy", "Paste")) {
      // ウィンドウの何もない所 (左下) を右クリック
      onEdt(() -> {
        // A synthetic right-button press, 5 px from the left and bottom edges and flagged as a
        // popup trigger, is dispatched straight to the frame.
        frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON3_DOWN_MASK, 5, frame.getHeight() - 5, 1, true, MouseEvent.BUTTON3));
        return null;
      });
      // Takes the first showing popup menu in any window.
      JPopupMenu popup = waitFor("ポップアップ", () -> find(JPopupMenu.class, p -> p.isShowing()));
      click(find(popup, JMenuItem.class, m -> item.equals(m.getText())));
      // Each popup item is expected to print its name followed by clicked.
      waitForOutput(item + " clicked");
    }
  }
}
