/*
 * Helpers for Swing GUI tests that read and change components only on the event dispatch thread.
 * onEdt runs a task there and waits for its result, and waitFor repeats a condition through onEdt
 * until it yields something. find walks the component trees of showing windows. button, answer and
 * choose combine waitFor and find to reach a button, a JOptionPane or a JFileChooser. click queues
 * the press so a modal dialog it opens leaves the test thread free to answer it, and disposeAll
 * closes every window between tests.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * GUIテストの補助: 画面の部品を探し、条件を待ち、ボタンを押し、ダイアログに答える
 */
class GuiTestSupport {

  /** 条件を待つ上限 (ミリ秒) */
  static final long TIMEOUT = 30000;

  /** EDT 上で実行して結果を返す */
  static <T> T onEdt(Callable<T> task) throws Exception {
    // Already on the EDT, the task runs directly, because queuing it and then waiting would block
    // the EDT on itself.
    if (SwingUtilities.isEventDispatchThread()) {
      return task.call();
    }
    FutureTask<T> f = new FutureTask<>(task);
    SwingUtilities.invokeLater(f);
    // Waits at most TIMEOUT (30 seconds): a task exception arrives wrapped in ExecutionException,
    // and a timeout throws TimeoutException.
    return f.get(TIMEOUT, TimeUnit.MILLISECONDS);
  }

  /** EDT 上の条件が null と false 以外を返すまで待ち、その値を返す */
  static <T> T waitFor(String what, Callable<T> condition) throws Exception {
    long end = System.currentTimeMillis() + TIMEOUT;
    while (System.currentTimeMillis() < end) {
      T value = onEdt(condition);
      // Boolean results count only when true, so a condition may be a yes/no test or a lookup that
      // returns null until found.
      if (value != null && !Boolean.FALSE.equals(value)) {
        return value;
      }
      // Polling every 20 ms gives roughly 1500 tries before the 30-second limit.
      Thread.sleep(20);
    }
    throw new AssertionError("待ちきれませんでした: " + what);
  }

  /** 表示中のウィンドウから型と条件に合う部品を探す */
  static <T extends Component> T find(Class<T> type, Predicate<T> p) {
    for (Window w : Window.getWindows()) {
      // Hidden windows are skipped, and the first match in Window.getWindows order is returned.
      T found = w.isShowing() ? find(w, type, p) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** root とその中から型と条件に合う部品を探す */
  static <T extends Component> T find(Component root, Class<T> type, Predicate<T> p) {
    // Depth-first: the root is tested before its children, and the predicate only sees components
    // of the requested type.
    if (type.isInstance(root) && p.test(type.cast(root))) {
      return type.cast(root);
    }
    if (root instanceof Container) {
      for (Component c : ((Container) root).getComponents()) {
        T found = find(c, type, p);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** root の中の、文字が text のボタンを待つ */
  static AbstractButton button(Component root, String text) throws Exception {
    return waitFor(text, () -> find(root, AbstractButton.class, b -> text.equals(b.getText())));
  }

  /** ボタンを押す (モーダルダイアログで止まらないよう、EDT に後で押させる) */
  static void click(AbstractButton b) {
    // Returns at once while doClick runs later on the EDT.
    SwingUtilities.invokeLater(b::doClick);
  }

  /** 表示中のメッセージダイアログを待ち、value のボタンを押したように閉じて、そのメッセージを返す */
  static String answer(int value) throws Exception {
    // Takes the first showing JOptionPane found, whichever dialog holds it.
    JOptionPane pane = waitFor("ダイアログ", () -> find(JOptionPane.class, p -> true));
    return onEdt(() -> {
      String message = String.valueOf(pane.getMessage());
      // Setting the value closes the pane's dialog as if the button with that value had been
      // pressed.
      pane.setValue(value);
      return message;
    });
  }

  /** 表示中のファイル選択ダイアログで file を選ぶ (null なら取消し) */
  static void choose(File file) throws Exception {
    // A null file cancels the chooser; otherwise the file is selected and approved, like typing a
    // name and pressing OK.
    JFileChooser chooser = waitFor("ファイル選択", () -> find(JFileChooser.class, c -> true));
    onEdt(() -> {
      if (file == null) {
        chooser.cancelSelection();
      } else {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      }
      return null;
    });
  }

  /** 一色で塗った PNG を作る */
  static File png(Path dir, String name, int width, int height, Color color) throws Exception {
    // TYPE_INT_RGB has no alpha, so every pixel takes the color's RGB and any alpha in color is
    // dropped.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(color);
    g.fillRect(0, 0, width, height);
    g.dispose();
    File file = dir.resolve(name).toFile();
    ImageIO.write(image, "png", file);
    return file;
  }

  /** 開いているウィンドウを全部閉じる */
  static void disposeAll() throws Exception {
    onEdt(() -> {
      // Hidden windows are disposed too, so the next test's searches do not match windows left by
      // this one.
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      return null;
    });
  }
}
