package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// ホーム画面
public class HomeTopActivity extends Activity implements View.OnClickListener {
	String[] topicsTitleArray;
	String[] topicsPostDateArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometop);

		// 未読数の表示
		TopicsInfoSetting();

		// 診察日メモボタンとフッターボタン
		int[] buttons = { R.id.top_btn_consultation, R.id.top_footer_btn_home, R.id.top_footer_btn_topics,
				R.id.top_footer_btn_access, R.id.top_footer_btn_shinbishika, R.id.top_footer_btn_ireba };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		openScreen(v.getId());
	}

	// メニューバー設定
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openScreen(item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TopicsInfoSetting();
	}

	// ボタン・メニューごとの遷移
	private void openScreen(int id) {
		switch (id) {
		case R.id.top_btn_consultation:
			// 診察日メモ一覧へ
			startActivity(new Intent(this, ConsultationDayActivity.class));
			break;
		case R.id.top_footer_btn_home:
		case R.id.hometop_settings:
			startActivity(new Intent(this, HomeTopActivity.class));
			break;
		case R.id.top_footer_btn_topics:
		case R.id.topics_settings:
			startActivity(new Intent(this, TopicsListActivity.class));
			break;
		case R.id.top_footer_btn_access:
		case R.id.access_settings:
			accessDialog();
			break;
		case R.id.top_footer_btn_shinbishika:
		case R.id.shinbishika_settings:
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("url", getString(R.string.webview_url_shinbishika));
			intent.putExtra("active", "1");
			startActivity(intent);
			break;
		case R.id.top_footer_btn_ireba:
		case R.id.ireba_settings:
			Intent intent2 = new Intent(this, HomePageActivity.class);
			intent2.putExtra("url", getString(R.string.webview_url_ireba));
			intent2.putExtra("active", "2");
			startActivity(intent2);
			break;
		case R.id.end_settings:
			finish();
			break;
		}
	}

	// トピックスのタイトルと投稿日を配列に格納
	private void setArticleArray(int type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new SQLiteDBHelper(this).getReadableDatabase();
			cursor = db.query("tblKobeShiosai", SQLiteDBHelper.COLUMN_LIST, "type=?",
					new String[] { String.valueOf(type) }, null, null, null);
			List<String> titleList = new ArrayList<String>();
			List<String> postDateList = new ArrayList<String>();
			while (cursor.moveToNext()) {
				titleList.add(cursor.getString(3));
				postDateList.add(cursor.getString(8));
			}
			topicsTitleArray = titleList.toArray(new String[0]);
			topicsPostDateArray = postDateList.toArray(new String[0]);
		} catch (Exception e) {
			// 読み込みに失敗した場合は配列を更新しない
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
	}

	// 未読のトピックス数をフッターに表示する
	private void TopicsInfoSetting() {
		setArticleArray(1);
		int cnt = (topicsTitleArray != null) ? topicsTitleArray.length : 0;
		SharedPreferences pref = getSharedPreferences("read_info", MODE_PRIVATE);
		int newCount = 0;
		for (int i = 0; i < cnt; i++) {
			if (!pref.getBoolean(topicsTitleArray[i] + topicsPostDateArray[i], false)) {
				newCount++;
			}
		}
		int visibility = (newCount > 0) ? View.VISIBLE : View.GONE;
		findViewById(R.id.footer_topics_newicon).setVisibility(visibility);
		TextView label = (TextView) findViewById(R.id.footer_topics_new_cnt_label);
		label.setVisibility(visibility);
		label.setText(String.valueOf(newCount));
	}

	// アクセスの処理
	private void accessDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(getString(R.string.dialog_message_map));
		alertDialog.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
				String maps = "com.google.android.apps.maps";
				try {
					// 地図アプリがインストールされているか確認
					getPackageManager().getApplicationInfo(maps, PackageManager.GET_META_DATA);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + getString(R.string.address))));
				} catch (PackageManager.NameNotFoundException e) {
					// 地図アプリがない場合はストアページへ
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + maps)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + maps)));
					}
				}
			}
		});
		alertDialog.setNegativeButton(getString(R.string.dialog_ng), null);
		alertDialog.create().show();
	}
}
