/*
 * Runs the four listed test classes together as one JUnit Platform suite.
 */
import org.junit.platform.suite.api.SelectClasses;
import org.junit.platform.suite.api.Suite;

// 取り扱うクラスを記述する
@SelectClasses({ 
	PrimeNumbersTest.class,
	SwingAppSample2Test.class,
	ImageLoaderViewerTest.class,
	SampleDialogTest.class,
})

// テストスイートとして実行するために付ける
@Suite
public class AllTests
{
}
