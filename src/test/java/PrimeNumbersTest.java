/*
 * Tests PrimeNumbers in two ways. It captures what main prints to standard output and compares it
 * with the expected list of primes up to 20. It also calls isPrime on negatives, zero, one, primes
 * and composites.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

class PrimeNumbersTest {

  /**
   * {@link PrimeNumbers#main(java.lang.String[])} 形式テストメソッド
   */
  @Test
  void testMain() {
    // System.out (標準出力) を横取り
    final ByteArrayOutputStream outContent = new ByteArrayOutputStream();
    // Kept so that the finally block can restore standard output even when the assertion fails, so
    // later tests don't print into this buffer.
    final PrintStream originalOut = System.out;

    // The PrintStream constructor that takes a charset name may throw
    // UnsupportedEncodingException, which the catch below turns into a test failure.
    try {
      // 出力をByteArrayOutputStreamにリダイレクト
      System.setOut(new PrintStream(outContent, true, "UTF-8")); // charset指定

      String[] args = {};
      // main gets an empty argument array, and everything it prints goes into outContent.
      PrimeNumbers.main(args);

      // UTF-8エンコードされたバイト列を文字列に変換
      String output = outContent.toString("UTF-8");
      // 環境依存の改行コード(CRLF, CR)を"\n"に統一
      output = output.replace("\r\n", "\n").replace("\r", "\n");

      // A header line followed by each prime from 2 to 19, one per line, all ending in "\n"
      // because line endings were normalized above.
      String expectedOutput = "1から20までの素数:\n" + "2\n" + "3\n" + "5\n" + "7\n" + "11\n" + "13\n" + "17\n" + "19\n";

      Assertions.assertEquals(expectedOutput, output);

    } catch (UnsupportedEncodingException e) {
      // 文字コードが見つからない
      Assertions.fail("UTF-8 encoding not supported: " + e.getMessage());
    } finally {
      // 元にもどす
      System.setOut(originalOut);
    }
  }

  /**
   * {@link PrimeNumbers#isPrime(int)} 素数判定メソッド
   */
  @Test
  void testIsPrime() {
    // 1以下の数
    Assertions.assertFalse(PrimeNumbers.isPrime(-5));
    // Values of 1 or below count as not prime, negatives included.
    Assertions.assertFalse(PrimeNumbers.isPrime(0));
    Assertions.assertFalse(PrimeNumbers.isPrime(1));

    // 素数
    Assertions.assertTrue(PrimeNumbers.isPrime(2));
    Assertions.assertTrue(PrimeNumbers.isPrime(3));
    Assertions.assertTrue(PrimeNumbers.isPrime(5));
    Assertions.assertTrue(PrimeNumbers.isPrime(7));
    Assertions.assertTrue(PrimeNumbers.isPrime(11));
    Assertions.assertTrue(PrimeNumbers.isPrime(13));
    Assertions.assertTrue(PrimeNumbers.isPrime(17));
    Assertions.assertTrue(PrimeNumbers.isPrime(19));
    // 23 lies outside the range that main prints, so this checks isPrime beyond it.
    Assertions.assertTrue(PrimeNumbers.isPrime(23));

    // 非素数
    Assertions.assertFalse(PrimeNumbers.isPrime(4));
    Assertions.assertFalse(PrimeNumbers.isPrime(6));
    Assertions.assertFalse(PrimeNumbers.isPrime(8));
    Assertions.assertFalse(PrimeNumbers.isPrime(9));
    Assertions.assertFalse(PrimeNumbers.isPrime(10));
    Assertions.assertFalse(PrimeNumbers.isPrime(12));
    Assertions.assertFalse(PrimeNumbers.isPrime(14));
    Assertions.assertFalse(PrimeNumbers.isPrime(15));
    Assertions.assertFalse(PrimeNumbers.isPrime(16));
    Assertions.assertFalse(PrimeNumbers.isPrime(18));
    Assertions.assertFalse(PrimeNumbers.isPrime(20));
    // 25 is 5×5, the only composite here whose smallest factor is 5.
    Assertions.assertFalse(PrimeNumbers.isPrime(25));
  }
}
