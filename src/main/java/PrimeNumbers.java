/**
 * 1から20までの素数を表示するプログラム
 */
public class PrimeNumbers {

  /**
   * 1から20までの素数を1行に1つずつ表示する
   */
  public static void main(String[] args) {
    System.out.println("1から20までの素数:");
    for (int i = 1; i <= 20; i++) {
      if (isPrime(i)) {
        System.out.println(i);
      }
    }
  }

  /**
   * 素数判定メソッド
   * @param n 判定する数
   * @return 素数なら true (1以下は false)
   */
  public static boolean isPrime(int n) {
    // Without this, 1 would pass the loop below and be reported as prime. 0 and negatives are also
    // rejected here.
    if (n <= 1) {
      return false;
    }
    // 平方根までの数で割り切れなければ素数
    for (int i = 2; i * i <= n; i++) {
      if (n % i == 0) {
        return false;
      }
    }
    return true;
  }
}
