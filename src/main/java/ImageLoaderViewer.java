/*
 * Shows a window where one button loads an image file chosen by the user and the other button
 * draws a resized copy of it. loadImage reads the chosen file into the shared loadedImage field.
 * showImage reads that field, scales the image to fit the label while keeping its aspect ratio,
 * and sets the result as the label's icon. The buttons have to be used in that order: pressing
 * show before a successful load only brings up a message.
 */
import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ImageLoaderViewer extends JFrame {
    /**
     * Each approved file choice replaces this field: if ImageIO.read returns null the field
     * becomes null, while an exception leaves the earlier image in place.
     */
    private BufferedImage loadedImage = null;
    private JLabel imageLabel;

    public ImageLoaderViewer() {
        setTitle("画像登録・表示サンプル");
        setSize(600, 400);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setLocationRelativeTo(null);

        // ボタンの作成
        JButton loadButton = new JButton("画像登録");
        JButton showButton = new JButton("画像表示");

        // ボタンを並べるパネル
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(loadButton);
        buttonPanel.add(showButton);

        // 画像表示エリア（JLabel）
        imageLabel = new JLabel();
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // レイアウト設定
        setLayout(new BorderLayout());
        add(buttonPanel, BorderLayout.NORTH);
        add(imageLabel, BorderLayout.CENTER);

        // ボタンのイベント
        loadButton.addActionListener(e -> loadImage());
        // Both handlers run on the Swing event thread, so they never touch loadedImage at the same
        // time.
        showButton.addActionListener(e -> showImage());
    }

    // 画像を登録
    private void loadImage() {
        JFileChooser chooser = new JFileChooser();
        int result = chooser.showOpenDialog(this);
        // If the chooser is cancelled or closed, nothing changes and no message is shown.
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            try {
                loadedImage = ImageIO.read(file);
                // 画像として読めない形式のときは null が返る
                if (loadedImage == null) {
                    JOptionPane.showMessageDialog(this, "画像の読み込みに失敗しました。");
                    return;
                }
                JOptionPane.showMessageDialog(this, "画像を読み込みました！");
            } catch (Exception ex) {
                // An I/O or decoding exception lands here, and loadedImage keeps whatever it held
                // before this attempt.
                JOptionPane.showMessageDialog(this, "画像の読み込みに失敗しました。");
            }
        }
    }

    // 画像を縮小して表示
    private void showImage() {
        // This is null both before any load and after a load that returned null.
        if (loadedImage == null) {
            JOptionPane.showMessageDialog(this, "先に画像を登録してください。");
            return;
        }

        // ラベルの大きさを取得
        int labelWidth = imageLabel.getWidth();
        int labelHeight = imageLabel.getHeight();
        // A label that has not been laid out yet reports a size of zero, so a fixed 500 by 300 box
        // is used instead.
        if (labelWidth <= 0 || labelHeight <= 0) {
            labelWidth = 500;
            labelHeight = 300;
        }

        // 縮小率を計算（アスペクト比を維持）
        double widthRatio = (double) labelWidth / loadedImage.getWidth();
        double heightRatio = (double) labelHeight / loadedImage.getHeight();
        // Taking the smaller ratio keeps both sides inside the box: a 1000×400 image in a 500×300
        // label gives 0.5 and 0.75, so 0.5 is used and the result is 500×200. A ratio above 1
        // enlarges an image that is smaller than the label.
        double ratio = Math.min(widthRatio, heightRatio);

        int newWidth = (int) (loadedImage.getWidth() * ratio);
        int newHeight = (int) (loadedImage.getHeight() * ratio);

        // 新しい画像に描画
        BufferedImage resized = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
        // The ARGB target keeps any transparency in the source, and bilinear interpolation smooths
        // the resized pixels.
        Graphics2D g2 = resized.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(loadedImage, 0, 0, newWidth, newHeight, null);
        // Frees the graphics context once drawing is finished.
        g2.dispose();

        // 表示
        imageLabel.setIcon(new ImageIcon(resized));
    }

    public static void main(String[] args) {
        // Builds and shows the frame on the Swing event thread.
        SwingUtilities.invokeLater(() -> {
            new ImageLoaderViewer().setVisible(true);
        });
    }
}
