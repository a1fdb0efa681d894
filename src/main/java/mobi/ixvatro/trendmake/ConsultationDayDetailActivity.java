package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

// 診察日メモ詳細画面
public class ConsultationDayDetailActivity extends Activity {

	String conslutation_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couslutation_day_detail);

		// 一覧で選択したメモのID
		conslutation_id = getIntent().getStringExtra("conslutation_id");

		// 編集ボタン
		findViewById(R.id.edit_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayDetailActivity.this, ConsultationDayInsertActivity.class);
				intent.putExtra("update_flag", true);
				intent.putExtra("conslutation_id", conslutation_id);
				startActivity(intent);
			}
		});
		// 戻るボタン
		findViewById(R.id.display_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 編集から戻ったときも最新のメモを表示する
	@Override
	protected void onResume() {
		super.onResume();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new SQLiteDBHelper(this).getReadableDatabase();
			cursor = db.query("tblExampleClinicMemo", SQLiteDBHelper.COLUMN_LIST_MEMO, "_id=?",
					new String[] { conslutation_id }, null, null, null);
			if (cursor.moveToNext()) {
				((TextView) findViewById(R.id.conslutation_date)).setText(cursor.getString(1));
				((TextView) findViewById(R.id.conslutation_time)).setText(cursor.getString(2));
			}
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
	}
}
