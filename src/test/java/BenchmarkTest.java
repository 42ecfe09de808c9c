import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class BenchmarkTest {

	/**
	 * {@link Benchmark#main(java.lang.String[])} 形式テストメソッド
	 */
	@Test
	void testMain() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#Object()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testObject() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#getClass()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testGetClass() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#hashCode()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testHashCode() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#equals(java.lang.Object)} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testEquals() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#clone()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testClone() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#toString()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testToString() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#notify()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testNotify() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#notifyAll()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testNotifyAll() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#wait()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testWait() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#wait(long)} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testWaitLong() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#wait(long, int)} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testWaitLongInt() {
		Assertions.fail("まだ実装されていません");
	}

	/**
	 * {@link java.lang.Object#finalize()} クラス共通メソッド<br>ダミーテストメソッド
	 */
	@Test
	void testFinalize() {
		Assertions.fail("まだ実装されていません");
	}

}
