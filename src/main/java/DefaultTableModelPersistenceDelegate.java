/*
 * Lets XMLEncoder rebuild a DefaultTableModel by recording a call to its two-vector constructor.
 * The row data vector and the column names read from the model go in as its arguments.
 */
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * DefaultTableModelを列名と全セルごとXMLEncoderで書き出すためのPersistenceDelegate
 * new DefaultTableModel(データのVector, 列名のVector) として書くので、XMLDecoderで同じモデルに戻る
 */
public class DefaultTableModelPersistenceDelegate extends PersistenceDelegate {
	@Override
	protected Expression instantiate(Object oldInstance, Encoder out) {
		DefaultTableModel model = (DefaultTableModel) oldInstance;
		Vector<String> names = new Vector<>();
		for (int i = 0; i < model.getColumnCount(); i++) {
			names.add(model.getColumnName(i));
		}
		// getDataVector gives the rows as vectors of cells, so every cell is written. A model with
		// four columns yields a names vector of four strings, in column order.
		return new Expression(oldInstance, oldInstance.getClass(), "new",
				new Object[] { model.getDataVector(), names });
	}
}
