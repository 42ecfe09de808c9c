/*
 * Wraps one Image so it can be put on a clipboard. It offers that image under the image flavor
 * only and throws for any other flavor requested.
 */
import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * クリップボードに画像を渡すためのTransferable
 */
public class ImageSelection implements Transferable, ClipboardOwner {
	/**
	 * Kept exactly as passed to the constructor and returned unchanged by getTransferData.
	 */
	private Image image;

	public ImageSelection(Image image) {
		this.image = image;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// A request for any flavor other than imageFlavor fails here instead of returning the
		// image.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return image;
	}

	// クリップボードの所有権を失ったとき（何もしない）
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
