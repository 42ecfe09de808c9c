/*
 * Builds a Swing demo window with a four-column animal table, two text fields, a text area and
 * many buttons, all inside main, sharing static fields with the handlers. Table rows leave in two
 * ways: through Java serialization to a chosen file (全行保存) or through XMLEncoder into the text
 * area (XML化). They come back through a filtered ObjectInputStream (全行読込) or through checkXml
 * followed by XMLDecoder (逆XML化). An image file picked with 画像登録 is kept in registeredImageFile
 * and scaled to fit 300 pixels by showImageWindow. That method also puts the unscaled image on the
 * system clipboard, where showClipboardImageWindow reads it back. Edit menu items move text
 * between text1, text2 and the system clipboard.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.StyledEditorKit;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SwingAppSample2 {
	/**
	 * Assigned solely by the 画像登録 handler, so it is null until a file is approved; both image
	 * windows check for null or a vanished file before loading it.
	 */
	private static File registeredImageFile;
	/**
	 * Assigned at the text area creation in main, after several handlers that read it are
	 * registered; those handlers read it only when clicked, by which time main has set it.
	 */
	private static JTextArea textArea;
	static JTextField text1;  // テキスト入力欄 クリップボードにコピーするテキストを入力
	static JTextField text2;  // テキスト入力欄 クリップボードからペーストするとここに入る
	/**
	 * Each row is added in order, then tabledata2 is inserted at index 1, so the table starts as
	 * 猫, 野鳥, 鳩, 雀, カラス.
	 */
	private static String[][] tabledata = {
		{"猫", "Cat", "毎日", "ネコの餌"},
		{"鳩", "Bird", "毎日", "鳥の餌"},
		{"雀", "Bird", "毎日", "鳥の餌"},
		{"カラス", "Bird", "毎日", "鳥の餌"},
	};
	private static String[] tabledata2 = {"野鳥", "Bird", "季節", "鳥の餌"};
	/**
	 * Also reused by 全行読込, because setDataVector replaces the column identifiers along with the
	 * rows.
	 */
	private static String[] columnNames = {"Name", "Family", "Day", "Foods"};
	public static void main(String[] args) {
		// アプリケーションのメイン画面
		JFrame frame = new JFrame("MyTitle");
		frame.setSize(640, 400);
		frame.setTitle("Cat and Bird");
		// 日付書式
		DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		// Formatted once at startup, so the label shows the launch time and does not tick.
		String timestamp = LocalDateTime.now().format(timeFormat);
		// 日付を表示するラベル
		JLabel timeLabel = new JLabel(timestamp);
		frame.add(timeLabel);
		// テーブル用のデータモデル
		DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0);
		// テーブル作成
		JTable table = new JTable(tableModel);
		table.setModel(tableModel);
		
		// テーブルにデータを追加
		for (String[] row : tabledata) {
		    tableModel.addRow(row);
		}
		// insertRow shifts the existing rows at index 1 and later down by one, so 鳩 moves from
		// index 1 to index 2.
		tableModel.insertRow(1, tabledata2);

		// JScrollPaneでテーブルを包むことでスクロール対応
		JScrollPane jsp = new JScrollPane(table);
		// Preferred size of 250 by 90 pixels; with a FlowLayout content pane this fixes the
		// visible table area, and the scroll pane scrolls the rest.
		jsp.setPreferredSize(new Dimension(250, 90));
		frame.add(jsp);

		text1 = new JTextField(20);
		text2 = new JTextField(20);
		frame.add(text1);
		frame.add(text2);

		// ボタンを作成し、テーブルの選択された値を表示するアクションを追加
		JButton b = new JButton("選択された行");
		frame.add(b, BorderLayout.SOUTH);
		// getSelectedRow and getSelectedColumn return -1 when nothing is selected, so the guard
		// skips the copy until a cell is clicked.
		b.addActionListener(event -> {
			int selectedRow = table.getSelectedRow();
			int selectedColumn = table.getSelectedColumn();

			// 選択された行や列が有効であることを確認
			if (selectedRow != -1 && selectedColumn != -1) {
				Object value = table.getValueAt(selectedRow, selectedColumn);

				text1.setText((String) value);
			}
		});
		JButton b2 = new JButton("選択された行全部");
		frame.add(b2, BorderLayout.SOUTH);
		b2.addActionListener(event -> {
			int selectedRow = table.getSelectedRow();
			int selectedColumn = table.getSelectedColumn();
			// 選択された行や列が有効であることを確認
			if (selectedRow != -1 && selectedColumn != -1) {
				// The cast on the second cell makes the + chain a String concatenation, since
				// Object plus Object would not compile; the four cells are joined without
				// separators, e.g. the 猫 row gives "猫Cat毎日ネコの餌".
				String value = table.getValueAt(selectedRow, 0) + (String) table.getValueAt(selectedRow, 1)
						+ table.getValueAt(selectedRow, 2) + table.getValueAt(selectedRow, 3);
				text2.setText(value);
			}
		});
	/**
	 * ボタンイベント
	 * NOP系クロージャ
	 */
		JButton bNop = new JButton("NOP的処理");
		frame.add(bNop, BorderLayout.SOUTH);
		bNop.addActionListener(event -> {
			try {
				System.out.println("現状維持開始");
				// The sleep runs on the thread that delivers the click, so the window does not
				// repaint or react to input for that second.
				Thread.sleep(1000); // 1秒間の現状維持
				System.out.println("現状維持終了");
			} catch (InterruptedException e) {
				// Restores the interrupt flag that catching InterruptedException clears, so code
				// further up can still see it.
				Thread.currentThread().interrupt();
			}
		});
		// The popup and the menu bar are set up, and extractedThread is waited on, before the
		// remaining buttons exist; both set-up methods make the frame visible and resize it early.
		extractedPopupMenu(frame);
		extractedMenu(frame);
		extractedThread();
		// メインレイアウト
		initLookFeel();
		initBounds();
		// UI構築
		Container c = frame.getContentPane();
		initToolBar(c);
		JPanel panel = new JPanel(new FlowLayout());
		JButton button = new JButton("ファイルを開く");
		JLabel label = new JLabel("ファイルを選択してください");
		JButton regButton = new JButton("画像登録");
		regButton.addActionListener(e -> {
			JFileChooser fileChooser = new JFileChooser();
			int option = fileChooser.showOpenDialog(frame);
			if (option == JFileChooser.APPROVE_OPTION) {
				registeredImageFile = fileChooser.getSelectedFile();
				label.setText("画像登録済み: " + registeredImageFile.getName());
			}
		});

		JButton showButtonD = new JButton("画像表示D");
		// The mode argument picks the scaling hint: 0 default, 1 replicate, 2 area averaging, 3
		// fast.
		showButtonD.addActionListener(e -> showImageWindow(frame, registeredImageFile, 0));

		JButton showButtonR = new JButton("画像表示R");
		showButtonR.addActionListener(e -> showImageWindow(frame, registeredImageFile, 1));

		JButton showButtonA = new JButton("画像表示A");
		showButtonA.addActionListener(e -> showImageWindow(frame, registeredImageFile, 2));

		JButton showButtonS = new JButton("画像表示S");
		showButtonS.addActionListener(e -> showImageWindow(frame, registeredImageFile, 3));

		JButton showClipboardButton = new JButton("クリップボード表示");
		// The file is used only to pass the existence check and to size the window; the image
		// itself comes from the clipboard and is scaled with mode 3.
		showClipboardButton.addActionListener(e -> showClipboardImageWindow(frame, registeredImageFile, 3));

		JButton sButton = new JButton("全行保存");
		sButton.addActionListener(e -> {
		    // ファイル保存ダイアログ
		    JFileChooser fileChooser = new JFileChooser();
		    if (fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
		        File file = fileChooser.getSelectedFile();
		        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
		            // getDataVector is the model's Vector of row Vectors; column names are not
		            // written, which is why 全行読込 supplies columnNames itself.
		            Vector<?> dataVector = ((DefaultTableModel) table.getModel()).getDataVector();
		            oos.writeObject(dataVector);  // 保存処理
		            JOptionPane.showMessageDialog(frame, "保存しました。");
		        } catch (IOException ex) {
		            ex.printStackTrace();
		            JOptionPane.showMessageDialog(frame, "保存エラー: " + ex.getMessage());
		        }
		    }
		});

		JButton dButton = new JButton("全行削除");
		dButton.addActionListener(event -> {
			DefaultTableModel model = (DefaultTableModel) table.getModel();
			// Setting the row count to zero drops every row but keeps the columns, so new rows can
			// still be added.
			model.setRowCount(0);
		});

		JButton xButton = new JButton("XML化");
		xButton.addActionListener(event -> {
		    DefaultTableModel model = (DefaultTableModel) table.getModel();
		    try {
		        // A fresh temporary file is created on every click, so repeated clicks never
		        // append to earlier output.
		        File xmlFile = File.createTempFile("output", ".xml");
		        try (XMLEncoder xe = new XMLEncoder(new BufferedOutputStream(
		                new FileOutputStream(xmlFile)))) {
		            // The delegate must be registered before writeObject, otherwise the encoder
		            // uses its default handling for DefaultTableModel.
		            xe.setPersistenceDelegate(DefaultTableModel.class, new DefaultTableModelPersistenceDelegate()); // PersistenceDelegate登録
		            xe.writeObject(model);
		        }
		        // Reading starts only after the encoder's try block has closed it, which flushes
		        // the buffered stream and writes the closing tags; reading earlier could show
		        // truncated XML.
		        try (BufferedReader r = new BufferedReader(new InputStreamReader(
		                new FileInputStream(xmlFile), StandardCharsets.UTF_8))) {
		            // read replaces the whole text area content with the file; "temp" is just the
		            // description object passed along.
		            textArea.read(r, "temp");
		        }
		    } catch (IOException ex) {
		        ex.printStackTrace();
		    }
		});

		JButton iButton = new JButton("逆XML化");
		iButton.addActionListener(event -> {
		    try {
		        // The same byte array is both checked and decoded, so checkXml vets exactly what
		        // XMLDecoder later parses.
		        byte[] xml = textArea.getText().getBytes("UTF-8");
		        // On a disallowed element or attribute checkXml throws IOException, which skips
		        // the decoder and leaves the current model in place.
		        checkXml(xml); // XML化が書く形のXMLだけ読む
		        try (XMLDecoder xd = new XMLDecoder(new BufferedInputStream(
		                new ByteArrayInputStream(xml)))) {
		            // The first object in the document must be a DefaultTableModel; checkXml also
		            // allows a Vector at the top, which would throw ClassCastException here, and
		            // that catch handles only IOException.
		            DefaultTableModel model = (DefaultTableModel) xd.readObject();
		            // After this, the local tableModel in main no longer backs the table, but
		            // every handler here reads table or table.getModel() at click time, so they
		            // all follow the new model.
		            table.setModel(model);
		        }
		    } catch (IOException ex) {
		        ex.printStackTrace();
		    }
		});


			JButton lButton = new JButton("全行読込");
			lButton.addActionListener(e -> {
			    JFileChooser fileChooser = new JFileChooser();
			    if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			        File file = fileChooser.getSelectedFile();
			        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
			            // 全行保存が書く型 (行のVectorとその文字列) だけを読む
			            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.Vector;java.lang.Object;java.lang.String;!*"));
			            @SuppressWarnings("unchecked")
			            Vector<? extends Vector<?>> dataVector = (Vector<? extends Vector<?>>) ois.readObject();
			            //JTableのModel
			            ((DefaultTableModel) table.getModel()).setDataVector(dataVector, new Vector<>(Arrays.asList(columnNames)));
			            JOptionPane.showMessageDialog(frame, "読み込みました。");
			        } catch (IOException | ClassNotFoundException ex) {
			            ex.printStackTrace();
			            JOptionPane.showMessageDialog(frame, "読込エラー: " + ex.getMessage());
			        }
			    }
			});

		textArea = new JTextArea(15, 20);
		// Wrapping long lines keeps XML output, which can be one long line, readable without
		// horizontal scrolling.
		textArea.setLineWrap(true); // 折り返す
		JScrollPane scrollPane = new JScrollPane(textArea);

		button.addActionListener(e -> {
			JFileChooser fileChooser = new JFileChooser();
			int option = fileChooser.showOpenDialog(frame);
			if (option == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				label.setText("選択されたファイル: " + file.getName());
				// On a read failure readFile returns a fixed error message, which is then shown in
				// the text area like normal content.
				String content = readFile(file);
				textArea.setText(content);
			} else {
				label.setText("キャンセルされました");
			}
		});

		frame.add(button);
		frame.add(label);
		frame.add(regButton);
		frame.add(showButtonD);
		frame.add(showButtonR);
		frame.add(showButtonA);
		frame.add(showButtonS);
		frame.add(showClipboardButton);
		frame.add(sButton);	// 全行保存
		frame.add(dButton);	// 全行削除
		frame.add(xButton);	// XML化
		frame.add(iButton);	// 逆XML化
		frame.add(lButton);	// 全行読込
		// The panel is empty; it exists only as a placeholder in the NORTH position.
		frame.add(panel, BorderLayout.NORTH);
		frame.add(scrollPane, BorderLayout.CENTER);
		frame.setVisible(true);

		//左上をx,yの位置で指定した座標に変える
		frame.setBounds(32, 32, 600, 580);

		// From here on, components flow left to right in add order, and position constraints given
		// with add, such as PAGE_END in initStatusBar, have no effect.
		c.setLayout(new FlowLayout());
		// ダイアログ表示ボタンを追加
		c.add(new JButton(new DialogAction(frame)));
		// ダイアログOk/Cancel
		c.add(new JButton(new DialogAction2(frame)));
		JButton browser = new JButton("Browser");
		browser.addActionListener(e -> {
			System.out.println("ボタンが押されました");
			// JP公式ページ
			String url = "https://www.yahoo.co.jp";
			try {
				java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}
		});
		frame.add(browser);

		frame.setVisible(true);
		// The status bar is added after the frame is shown, so it appears on the next layout of
		// the content pane.
		initStatusBar(c);
	}
	/**
	 * Reads with FileReader, which uses the platform default charset, and appends
	 * System.lineSeparator after each line, so the result always ends with a separator even if the
	 * file did not. On IOException, any partial text is discarded and the error message is
	 * returned instead.
	 */
	private static String readFile(File file) {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append(System.lineSeparator());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "読み込みエラーが発生しました。";
		}
		return sb.toString();
	}
	// 逆XML化で許す要素・属性・クラス (XML化がDefaultTableModelを書くときに使うものだけ)
	private static final List<String> XML_ELEMENTS = Arrays.asList("java", "object", "void", "string", "char", "null");
	private static final List<String> XML_ATTRIBUTES = Arrays.asList("version", "class", "method", "code");
	/**
	 * Accepted values for a class attribute; any other class named in the XML is refused.
	 */
	private static final List<String> XML_CLASSES = Arrays.asList("java.beans.XMLDecoder",
			"javax.swing.table.DefaultTableModel", "java.util.Vector");
	/**
	 * XMLDecoderに渡す前に、XML化が書く形以外 (他のクラスの生成、add以外のメソッド呼び出し、DOCTYPE) を拒む
	 */
	private static void checkXml(byte[] xml) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// This parser feature makes any document containing a DOCTYPE declaration fail with a
			// SAXException, which is rethrown below as IOException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					// Every start tag must have an allowed name, and every attribute must pass; &=
					// keeps the result false once any attribute fails. For example, <void
					// method="add"> passes, <void method="setValueAt"> fails, and <object
					// class="java.io.File"> fails.
					boolean allowed = XML_ELEMENTS.contains(qName);
					for (int i = 0; i < attributes.getLength(); i++) {
						String name = attributes.getQName(i);
						String value = attributes.getValue(i);
						allowed &= XML_ATTRIBUTES.contains(name)
								&& (!name.equals("class") || XML_CLASSES.contains(value))
								&& (!name.equals("method") || value.equals("add"));
					}
					if (!allowed) {
						throw new SAXException("逆XML化できない要素です: " + qName);
					}
				}
			});
		} catch (ParserConfigurationException | SAXException e) {
			// Wrapping both parser exceptions in IOException lets the 逆XML化 handler handle every
			// rejection in its single IOException catch.
			throw new IOException(e);
		}
	}
	/**
	 * ダイアログテスト
	 */
	static class DialogAction extends AbstractAction {
		JFrame owner;
		public DialogAction(JFrame owner) {
			super("ダイアログを出すボタン");
			this.owner = owner;
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// With a null parent, JOptionPane uses its shared default frame, so the message is
			// centred on the screen rather than over the main window.
			JOptionPane.showMessageDialog(null, "処理が完了しました。",
					"お知らせ", JOptionPane.INFORMATION_MESSAGE);
		}
	}
	static class DialogAction2 extends AbstractAction {
		JFrame owner;
		public DialogAction2(JFrame owner) {
			super("ダイアログを出すボタン2");
			this.owner = owner;
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// Blocks until the user answers; CLOSED_OPTION comes back when the dialog is closed
			// without pressing a button, and it is logged the same way as Cancel.
			int result = JOptionPane.showConfirmDialog(null, "本当に実行しますか？",
					"確認",
					JOptionPane.OK_CANCEL_OPTION ,
					JOptionPane.QUESTION_MESSAGE);
			if (result == JOptionPane.OK_OPTION) {
				System.out.println("OK が押されました");
			} else if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
				System.out.println("Cancel または閉じるが押されました");
			}
		}
	}
	/**
	 * ステータスバー初期化処理
	 */
	private static void initStatusBar(Container c) {
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The lowered bevel gives the panel a recessed status-bar look.
		bar.setBorder(new BevelBorder(BevelBorder.LOWERED));
		bar.add(new JLabel("status"));
		c.add(bar, BorderLayout.PAGE_END);
	}

	private static void initPane(Container c) {
		// Adds an editable editor pane with fixed greeting text to the given container.
		JEditorPane editor = new JEditorPane();
		editor.setEditable(true);
		editor.setText("Hello, Cat and Birds");
		c.add(editor);
	}
	/**
	 * ツールバー初期化処理
	 */
	private static void initToolBar(Container c) {
		JToolBar bar = new JToolBar();
		Font f = bar.getFont();
		JButton btn_b = new JButton(new StyledEditorKit.BoldAction());
		btn_b.setText("B");
		btn_b.setFont(new Font(f.getFamily(), Font.BOLD, f.getSize()));
		JButton btn_i = new JButton(new StyledEditorKit.ItalicAction());
		btn_i.setText("I");
		btn_i.setFont(new Font(f.getFamily(), Font.ITALIC, f.getSize()));
		bar.add(btn_b);
		bar.add(btn_i);
		c.add(bar, BorderLayout.PAGE_START);
	}

	/**
	 * フレーム座標・サイズ初期化
	 */
	private static void initBounds() {
		// 簡便な方法
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Half the screen, centred: on a 1920 by 1080 screen, nx and ny are 960 and 540, and x and
		// y are 480 and 270.
		int nx = d.width / 2;
		int ny = d.height / 2;
		int x = (d.width - nx) / 2;
		int y = (d.height - ny) / 2;
		d.setSize(nx, ny);
	}
	private static void initLookFeel() {
		try {
			// If the system look and feel cannot be set, the exception is printed and the current
			// look and feel stays.
			String look = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(look);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createUI(final JFrame frame) {
		LayoutManager layout = new FlowLayout();
		frame.setLayout(layout);
		JButton button = new JButton("フォルダという餌を下さい!");
		final JLabel label = new JLabel();

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				// The save dialog only picks a name; no file is written, and the label shows the
				// chosen name or "canceled".
				int option = fileChooser.showSaveDialog(frame);
				if (option == JFileChooser.APPROVE_OPTION) {
					File file = fileChooser.getSelectedFile();
					label.setText("saved as: " + file.getName());
				} else {
					label.setText("canceled");
				}
			}
		});
		frame.add(button);
		frame.add(label);
	}
	/**
	 * 非同期処理のスレッド実行
	 */
	private static void extractedThread() {
		// Each supplyAsync task runs on the common pool, sleeps 555 ms, prints its name and
		// returns "async Ncompleted!"; the order of the three prints is not fixed.
		List<CompletableFuture<String>> futureList = Arrays.asList(
				CompletableFuture.supplyAsync(() -> {
					return printlnAsync("async 1");
				}),
				CompletableFuture.supplyAsync(() -> {
					return printlnAsync("async 2");
				}),
				CompletableFuture.supplyAsync(() -> {
					return printlnAsync("async 3");
				})
				);
		// allOf completes when all three futures have completed; it completes exceptionally if any
		// of them failed, which is the e != null branch of the callback.
		CompletableFuture<Void> future = CompletableFuture
				.allOf(futureList.toArray(new CompletableFuture[futureList.size()]));
				//↓コールバック処理
				future.whenComplete((res, e) -> {
					if (e != null) {
						System.err.println(e);
						return;
					}
					System.out.println("all completed!");
				});
				//↓全処理の完了を待つ
				try {
					// get blocks the calling thread, here main, until all three tasks finish, so
					// window building resumes roughly 555 ms later when the pool can run them in
					// parallel.
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				} catch (ExecutionException e1) {
					e1.printStackTrace();
				}
}
	/**
	 * メニュー実行
	 * @param frame
	 */
	private static void extractedMenu(JFrame frame) {
		// メニューバーの作成
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu helpMenu = new JMenu("Help");
		JMenuItem openItem = new JMenuItem("Open");
		JMenuItem exitItem = new JMenuItem("Exit");
		JMenuItem helpItem = new JMenuItem("Help");
		JMenuItem versionItem = new JMenuItem("Version");

		JMenu editMenu = new JMenu("Edit");
		JMenuItem cutItem = new JMenuItem("Cut");
		JMenuItem copyItem = new JMenuItem("Copy");
		JMenuItem pasteItem = new JMenuItem("Paste");
		editMenu.add(cutItem);
		editMenu.add(copyItem);
		editMenu.add(pasteItem);

		openItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Open clicked");
				JFileChooser fileChooser = new JFileChooser();
				int option = fileChooser.showOpenDialog(frame);
				if (option == JFileChooser.APPROVE_OPTION) {
					File file = fileChooser.getSelectedFile();
				// Same file loading as the ファイルを開く button, but the status label is not updated.
				String content = readFile(file);
				textArea.setText(content);
				}
			}
		});
		pasteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Paste clicked");
				// paste inserts the clipboard text into text1 at the caret, replacing any
				// selection; the same text is then read directly and written into text2. When the
				// clipboard has no text, result stays empty and text2 is cleared.
				text1.paste();
				String result = "";
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				Transferable contents = clipboard.getContents(null);
				if (contents != null) {
					if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
						// クリップボードからテキストデータを取得
						try {
							result = (String) contents.getTransferData(DataFlavor.stringFlavor);
							System.out.println("クリップボードからテキストをペースト: " + result);
						} catch (UnsupportedFlavorException | IOException e1) {
							e1.printStackTrace();
						}
					} else {
						System.out.println("クリップボードにテキストデータはなし");
					}
				} else {
					System.out.println("クリップボードは空");
				}
				text2.setText(result);
			}
		});
		copyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Copy clicked");
				// copy puts only the selected part of text1 on the clipboard; setContents below
				// then overwrites it with the whole text1, so the clipboard ends up holding all of
				// text1.
				text1.copy();
				// クリップボードにコピーするテキストデータ
				String text = text1.getText();
				// システムクリップボードを取得
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				// StringSelectionオブジェクトを作成
				StringSelection selection = new StringSelection(text);
				// クリップボードにデータをセット
				clipboard.setContents(selection, null);
				System.out.println("「" + text + "」をクリップボードにコピー");
			}
		});
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File f = null;
                try {
                	// Each exit creates a new uniquely named log file under /tmp and writes one
                	// timestamp with no trailing newline; if creation or writing fails, the stack
                	// trace is printed and the exit still happens.
                	Path logPath = Files.createTempFile(Paths.get("/tmp"), "log", ".log");
                	f = logPath.toFile();
                	//ファイルFを内容追加モードで開く
                    FileWriter fw = new FileWriter(f, true);                  

                  //BufferedWriterに変換する
                    BufferedWriter bw = new BufferedWriter(fw);
                    //さらにPrintWriterに変換する
                    PrintWriter pw = new PrintWriter(bw);
                    // 日付書式
                    DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
                    pw.write(LocalDateTime.now().format(fmt));

                    //実際にファイルに書きだす
                    pw.flush();
                    pw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Exits regardless of whether the log write succeeded.
                System.exit(0);
			}
		});
		helpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Help clicked");
				JOptionPane.showMessageDialog(null, "付属アプリ のヘルプは付属アプリのマニュアルをご参照ください", "お知らせ", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		versionItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Version clicked");
				JOptionPane.showMessageDialog(null, "付属アプリ version1.2.0", "バージョンのお知らせ", JOptionPane.INFORMATION_MESSAGE);
			}
		});

		fileMenu.add(openItem);
		fileMenu.add(exitItem);
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		helpMenu.add(helpItem);
		helpMenu.add(versionItem);
		menuBar.add(helpMenu);
		frame.setJMenuBar(menuBar);
		// Resizes the frame to 300 by 200 and shows it while main is still building the window;
		// the final size comes from the later setBounds call.
		frame.setSize(300, 200);
		frame.setVisible(true);

	}
	// クリップボードに画像データを設定するメソッド
	public static void setClipboardImage(Image img) {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Clipboard clip = kit.getSystemClipboard();    // クリップボードの取得
		ImageSelection is = new ImageSelection(img);  // Transferableの生成
		// The same ImageSelection object is passed both as the contents and as the clipboard
		// owner.
		clip.setContents(is, is);
    }

	/**
	 * For example, "async 1" is printed after about 555 ms and "async 1completed!" is returned; if
	 * interrupted, the trace is printed and the method still prints and returns.
	 */
	private static String printlnAsync(String str) {
		try {
			Thread.sleep(555);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println(str);
		return str+"completed!";
	}
	/**
	 * ポップアップメニュー
	 * @param frame
	 */
	private static void extractedPopupMenu(JFrame frame) {
		// ポップアップメニューの作成
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem copyItem = new JMenuItem("Copy");
		JMenuItem pasteItem = new JMenuItem("Paste");

		copyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Copy clicked");
			}
		});

		pasteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Paste clicked");
			}
		});

		popupMenu.add(copyItem);
		popupMenu.add(pasteItem);

		// マウスリスナーの追加
		frame.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		// Another early resize and show of the frame, which main later overrides.
		frame.setSize(300, 200);
		frame.setVisible(true);
	}

	private static void showImageWindow(JFrame parent, File imageFile, int mode) {
		if (imageFile == null || !imageFile.exists()) {
			JOptionPane.showMessageDialog(parent, "画像が登録されていません。", "エラー", JOptionPane.ERROR_MESSAGE);
			return;
		}

		JFrame imageFrame = new JFrame("登録画像(リサイズ): " + imageFile.getName());
		imageFrame.setSize(400, 400);

		ImageIcon icon = new ImageIcon(imageFile.getAbsolutePath());
		// オリジナルサイズ取得
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		// 目標サイズ（例：縦・横300px以内に収める）
		int maxSize = 300;
		// The smaller of the two ratios makes the larger side exactly 300: a 600 by 400 image
		// gives min(0.5, 0.75) = 0.5, so 300 by 200; a 100 by 50 image gives min(3, 6) = 3, so it
		// is enlarged to 300 by 150.
		double ratio = Math.min((double) maxSize / width, (double) maxSize / height);
		int newWidth = (int) (width * ratio);
		int newHeight = (int) (height * ratio);
		Image img = icon.getImage();
		Image rescaled = null;
		if (mode == 0) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_DEFAULT);
		} else if (mode == 1) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_REPLICATE);
		} else if (mode == 2) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING);
		} else if (mode == 3) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_FAST);
		}
		// The original unscaled image, not the rescaled one, goes to the clipboard, and
		// showClipboardImageWindow reads it back from there.
		setClipboardImage(img);
		JLabel imageLabel = new JLabel(new ImageIcon(rescaled));

		JScrollPane scrollPane = new JScrollPane(imageLabel);
		imageFrame.add(scrollPane);

		imageFrame.setVisible(true);
	}
	private static void showClipboardImageWindow(JFrame parent, File imageFile, int mode) {
		if (imageFile == null || !imageFile.exists()) {
			JOptionPane.showMessageDialog(parent, "画像が登録されていません。", "エラー", JOptionPane.ERROR_MESSAGE);
			return;
		}

		JFrame imageFrame = new JFrame("登録画像(リサイズ): " + imageFile.getName());
		imageFrame.setSize(400, 400);

		ImageIcon icon = new ImageIcon(imageFile.getAbsolutePath());
		// オリジナルサイズ取得
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		// 目標サイズ（例：縦・横300px以内に収める）
		int maxSize = 300;
		// The target size is computed from the registered file, not from the clipboard image, so a
		// clipboard image of a different shape is stretched to the file's proportions.
		double ratio = Math.min((double) maxSize / width, (double) maxSize / height);
		int newWidth = (int) (width * ratio);
		int newHeight = (int) (height * ratio);
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		Image img = null;
		try {
			// getData throws UnsupportedFlavorException when the clipboard holds no image; the
			// exception is printed, img stays null and the check below shows an error dialog.
			img = (Image) clip.getData(DataFlavor.imageFlavor);
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (img == null) {
			JOptionPane.showMessageDialog(parent, "クリップボードに画像がありません。", "エラー", JOptionPane.ERROR_MESSAGE);
			return;
		}
		Image rescaled = null;
		if (mode == 0) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_DEFAULT);
		} else if (mode == 1) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_REPLICATE);
		} else if (mode == 2) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING);
		} else if (mode == 3) {
		rescaled = img.getScaledInstance(newWidth, newHeight, Image.SCALE_FAST);
		}
		JLabel imageLabel = new JLabel(new ImageIcon(rescaled));

		JScrollPane scrollPane = new JScrollPane(imageLabel);
		imageFrame.add(scrollPane);

		imageFrame.setVisible(true);
	}

}
