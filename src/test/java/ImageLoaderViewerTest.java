/*
 * Starts ImageLoaderViewer through main before each test and drives its buttons. The tests
 * register a PNG and a non-image file, then show a registered wide image. Dialogs are answered
 * through GuiTestSupport, and every window is disposed afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ImageLoaderViewer を main から起動し、画像登録・画像表示を試す
 */
class ImageLoaderViewerTest extends GuiTestSupport {

  @TempDir
  Path dir;

  private JFrame frame;

  @BeforeEach
  void start() throws Exception {
    ImageLoaderViewer.main(new String[0]);
    // The frame is found by its title and waited for, rather than taken from main.
    frame = waitFor("画像登録・表示サンプル", () -> find(JFrame.class, f -> "画像登録・表示サンプル".equals(f.getTitle())));
  }

  @AfterEach
  void stop() throws Exception {
    disposeAll();
  }

  @Test
  void registerImageOrRejectOtherFile() throws Exception {
    click(button(frame, "画像登録"));
    choose(png(dir, "image.png", 40, 20, Color.GREEN));
    assertEquals("画像を読み込みました！", answer(JOptionPane.OK_OPTION));

    click(button(frame, "画像登録"));
    // The name ends in .png but the content is text, so the failure must come from reading the
    // image, not from the file name.
    choose(Files.writeString(dir.resolve("text.png"), "not an image").toFile());
    assertEquals("画像の読み込みに失敗しました。", answer(JOptionPane.OK_OPTION));
  }

  @Test
  void showImageShrunkIntoLabel() throws Exception {
    click(button(frame, "画像表示"));
    assertEquals("先に画像を登録してください。", answer(JOptionPane.OK_OPTION));

    click(button(frame, "画像登録"));
    // A 2000x500 image is 4:1, so fitting it into the label should make the icon as wide as the
    // label and a quarter of that height.
    choose(png(dir, "wide.png", 2000, 500, Color.GREEN));
    answer(JOptionPane.OK_OPTION);
    click(button(frame, "画像表示"));
    JLabel label = waitFor("画像", () -> find(frame, JLabel.class, l -> l.getIcon() != null));
    Icon icon = label.getIcon();
    // ラベルに収まり、幅か高さがラベルいっぱいで、縦横比 4:1 のまま
    assertEquals(label.getWidth(), icon.getIconWidth());
    assertTrue(icon.getIconHeight() <= label.getHeight());
    // A delta of 1 allows for rounding: a 400-pixel-wide label accepts an icon height of 99 to
    // 101.
    assertEquals(label.getWidth() / 4, icon.getIconHeight(), 1);
  }
}
