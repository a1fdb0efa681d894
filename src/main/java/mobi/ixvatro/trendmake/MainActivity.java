package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// 起動画面
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ホーム画面へ遷移する
		startActivity(new Intent(this, HomeTopActivity.class));
		finish();
	}
}
