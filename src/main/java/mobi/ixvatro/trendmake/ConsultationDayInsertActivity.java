/*
 * Lets the user pick a date and time, then either inserts a new row into tblExampleClinicMemo or
 * updates an existing one, and opens ConsultationDayActivity. onCreate first loads topic rows
 * through TopicsInfoSetting and setArticleArray to show an unread-count badge in the footer, then
 * wires the footer and back controls. When the launching intent carries update_flag, it reads the
 * stored memo with getMemoDetail and preloads both pickers. The topic arrays and the memo id, date
 * and time fields are shared state filled by those helpers and read by later handlers. onRestart
 * recomputes the badge from the read_info preferences each time the activity comes back.
 */
package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsultationDayInsertActivity extends Activity {

	/**
	 * Pickers holding the chosen values; all four save handlers read them at click time rather
	 * than caching them.
	 */
	DatePicker dPicker;
	TimePicker tPicker;

	/**
	 * Row _id of the memo being edited; set only in update mode and used as the single argument to
	 * the "_id=?" update clause.
	 */
	String conslutation_id;
	/**
	 * Memo date as stored, in year/MM/dd form, filled by getMemoDetail and split in onCreate to
	 * seed the date picker.
	 */
	String conslutationDate;
	/**
	 * Memo time as stored, in HH:mm form, split on ":" to seed the time picker.
	 */
	String conslutationTime;


	/**
	 * Parallel arrays built by setArticleArray from one query; index i in every array describes
	 * the same topic row, so they all have the same length. Only the title and post date arrays
	 * are read here, to form the read-state key.
	 */
	String[] topicsTitleArray;
	String[] topicsContentArray;
	String[] topicsUseArray;
	String[] topicsSlugArray;
	String[] topicsImageArray;
	String[] topicsPostDateArray;
	String[] topicsStartArray;
	String[] topicsEndArray;

	/**
	 * Order matters: the layout must be set before any findViewById, and in update mode
	 * getMemoDetail must run before the stored date and time strings are split.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couslutation_day_insert);

		//TOPICS情報の取得
		TopicsInfoSetting();

		// HOME
		ImageButton homeButton = (ImageButton) findViewById(R.id.top_footer_btn_home);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ホームタグ画面に切り替える
				Intent intent = new Intent(ConsultationDayInsertActivity.this,HomeTopActivity.class);
				startActivity(intent);
			}
		});

		// TOPICS
		ImageButton topicsButton = (ImageButton) findViewById(R.id.top_footer_btn_topics);
		topicsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// TOPICS一覧へ
				Intent intent = new Intent(ConsultationDayInsertActivity.this,TopicsListActivity.class);
				startActivity(intent);
			}
		});

		// ACCESS
		ImageButton accessButton = (ImageButton) findViewById(R.id.top_footer_btn_access);
		accessButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				accessDialog();
			}
		});

		// 審美歯科ページ
		ImageButton shinbishikaButton = (ImageButton) findViewById(R.id.top_footer_btn_shinbishika);
		shinbishikaButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// WEBPAGEへ遷移
				Intent intent = new Intent(ConsultationDayInsertActivity.this, HomePageActivity.class);
				// The "active" extra is "1" here and "2" for the other page, passed alongside the
				// url to HomePageActivity.
				intent.putExtra("url", getString(R.string.webview_url_shinbishika));
				intent.putExtra("active", "1");
				startActivity(intent);
			}
		});

		// 入れ歯ページ
		ImageButton irebaButton = (ImageButton) findViewById(R.id.top_footer_btn_ireba);
		irebaButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// WEBPAGEへ遷移
				Intent intent = new Intent(ConsultationDayInsertActivity.this, HomePageActivity.class);
				intent.putExtra("url", getString(R.string.webview_url_ireba));
				intent.putExtra("active", "2");
				startActivity(intent);
			}
		});

		//DatePickerの取得
		dPicker = (DatePicker)findViewById(R.id.datePicker);

		//TimePickerを24時間表示に
		tPicker = (TimePicker)findViewById(R.id.timePicker);
		tPicker.setIs24HourView(true);

		//現在の時刻を取得してPickerに設定
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY runs 0–23, which matches the 24-hour view set above.
		tPicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));

		Button rButton = (Button)findViewById(R.id.register_btn);
		Button uButton = (Button)findViewById(R.id.update_btn);
		TextView rText = (TextView)findViewById(R.id.touroku);
		TextView uText = (TextView)findViewById(R.id.koushin);

		Intent intent = getIntent();

		// An absent extra means false, so a plain launch shows the register controls and leaves
		// conslutation_id null.
		Boolean updateFlg = intent.getBooleanExtra("update_flag", false);

		// Register and update each have a button and a text label that do the same thing; update
		// mode hides both register controls and shows both update ones.
		if(updateFlg){
			//表示を変える
			rButton.setVisibility(View.GONE);
			uButton.setVisibility(View.VISIBLE);

			rText.setVisibility(View.GONE);
			uText.setVisibility(View.VISIBLE);

			conslutation_id = intent.getStringExtra("conslutation_id");

			getMemoDetail(conslutation_id);

			// The stored date is year/MM/dd, so dateParts holds year, month and day; a month
			// stored as "03" gives the picker index 2 because DatePicker months are zero-based.
			String dateParts[] = conslutationDate.split("/", 0);

			String timeParts[] = conslutationTime.split(":", 0);

			// Passing null as the listener means no callback fires when the picker changes.
			dPicker.init(Integer.parseInt(dateParts[0]),Integer.parseInt(dateParts[1])-1,Integer.parseInt(dateParts[2]),null);
			tPicker.setCurrentHour(Integer.parseInt(timeParts[0]));
			tPicker.setCurrentMinute(Integer.parseInt(timeParts[1]));

		}

		//登録ボタン
		rButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//日付・時間を取得
				int year = dPicker.getYear();
				// getMonth is zero-based, so +1 gives the calendar month; index 0 becomes the
				// string part "01".
				int month = dPicker.getMonth()+1;
				int day = dPicker.getDayOfMonth();
				int hour = tPicker.getCurrentHour();
				int minute = tPicker.getCurrentMinute();

				// Zero-padding keeps the same year/MM/dd and HH:mm shapes that update mode later
				// splits; hour 9 and minute 7 become "09:07".
				String memoDate = year + "/" +
						String.format("%02d", month) + "/" +
						String.format("%02d", day);
				String memoTime = String.format("%02d", hour) +
						":" + String.format("%02d", minute);

				// Writes go through the shared helper from getInstance, while the read helpers
				// below build their own helper and close the database afterwards.
				SQLiteOpenHelper hlpr = SQLiteDBHelper.getInstance(ConsultationDayInsertActivity.this);
				SQLiteDatabase db = hlpr.getWritableDatabase();

				ContentValues values = new ContentValues();

				values.put("memo_date", memoDate);
				values.put("memo_time", memoTime);
				// Only memo_date and memo_time are supplied, with a null nullColumnHack; any other
				// column takes its table default.
				db.insert("tblExampleClinicMemo", null, values);

				// A new ConsultationDayActivity is started without finishing this one, so this
				// screen stays on the back stack.
				Intent intent = new Intent(ConsultationDayInsertActivity.this,ConsultationDayActivity.class);
				startActivity(intent);
			}
		});

		//更新ボタン
		uButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//日付・時間を取得
				int year = dPicker.getYear();
				int month = dPicker.getMonth()+1;
				int day = dPicker.getDayOfMonth();
				int hour = tPicker.getCurrentHour();
				int minute = tPicker.getCurrentMinute();

				String memoDate = year + "/" +
						String.format("%02d", month) + "/" +
						String.format("%02d", day);
				String memoTime = String.format("%02d", hour) +
						":" + String.format("%02d", minute);

				SQLiteOpenHelper hlpr = SQLiteDBHelper.getInstance(ConsultationDayInsertActivity.this);
				SQLiteDatabase db = hlpr.getWritableDatabase();

				// Selection argument array for "_id=?"; the id string is bound, not concatenated
				// into the SQL.
				String[] id = {conslutation_id};
				ContentValues values = new ContentValues();
				values.put("memo_date", memoDate);
				values.put("memo_time", memoTime);

				// Rows whose _id matches conslutation_id get the new date and time; if none match,
				// nothing changes.
				db.update("tblExampleClinicMemo", values, "_id=?", id);

				Intent intent = new Intent(ConsultationDayInsertActivity.this,ConsultationDayActivity.class);
				startActivity(intent);

			}
		});

		//登録テキスト
		rText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//日付・時間を取得
				int year = dPicker.getYear();
				// Same steps as the register button, so the label and the button save identically.
				int month = dPicker.getMonth()+1;
				int day = dPicker.getDayOfMonth();
				int hour = tPicker.getCurrentHour();
				int minute = tPicker.getCurrentMinute();

				String memoDate = year + "/" +
						String.format("%02d", month) + "/" +
						String.format("%02d", day);
				String memoTime = String.format("%02d", hour) +
						":" + String.format("%02d", minute);

				SQLiteOpenHelper hlpr = SQLiteDBHelper.getInstance(ConsultationDayInsertActivity.this);
				SQLiteDatabase db = hlpr.getWritableDatabase();

				ContentValues values = new ContentValues();

				values.put("memo_date", memoDate);
				values.put("memo_time", memoTime);
				db.insert("tblExampleClinicMemo", null, values);

				Intent intent = new Intent(ConsultationDayInsertActivity.this,ConsultationDayActivity.class);
				startActivity(intent);
			}
		});

		//更新テキスト
		uText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//日付・時間を取得
				int year = dPicker.getYear();
				// Same update as the update button, again keyed by conslutation_id from the
				// launching intent.
				int month = dPicker.getMonth()+1;
				int day = dPicker.getDayOfMonth();
				int hour = tPicker.getCurrentHour();
				int minute = tPicker.getCurrentMinute();

				String memoDate = year + "/" +
						String.format("%02d", month) + "/" +
						String.format("%02d", day);
				String memoTime = String.format("%02d", hour) +
						":" + String.format("%02d", minute);

				SQLiteOpenHelper hlpr = SQLiteDBHelper.getInstance(ConsultationDayInsertActivity.this);
				SQLiteDatabase db = hlpr.getWritableDatabase();

				String[] id = {conslutation_id};
				ContentValues values = new ContentValues();
				values.put("memo_date", memoDate);
				values.put("memo_time", memoTime);

				db.update("tblExampleClinicMemo", values, "_id=?", id);

				Intent intent = new Intent(ConsultationDayInsertActivity.this,ConsultationDayActivity.class);
				startActivity(intent);

			}
		});

		//戻るテキスト
		TextView backTxtButton = (TextView)findViewById(R.id.back);

		backTxtButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish returns to the previous screen without saving anything.
				finish();
			}
		});
		//戻るアイコン
		ImageButton backIconButton = (ImageButton)findViewById(R.id.display_back);

		backIconButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Every case, after its action, still reaches the super call, whose result is returned.
		switch(item.getItemId()){
		case R.id.hometop_settings:
			startActivity(new Intent(ConsultationDayInsertActivity.this,HomeTopActivity.class));
			break;
		case R.id.shinbishika_settings:
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("url", getString(R.string.webview_url_shinbishika));
			intent.putExtra("active", "1");
			startActivity(intent);
			break;
		case R.id.ireba_settings:
			Intent intent2 = new Intent(this, HomePageActivity.class);
			intent2.putExtra("url", getString(R.string.webview_url_ireba));
			intent2.putExtra("active", "2");
			startActivity(intent2);
			break;
		case R.id.topics_settings:
			startActivity(new Intent(ConsultationDayInsertActivity.this,TopicsListActivity.class));
			break;
		case R.id.access_settings:
			accessDialog();
			break;
		// end_settings only finishes this activity.
		case R.id.end_settings:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads all tblKobeShiosai rows whose type equals the argument into the topic arrays. Columns
	 * 3 to 10 of SQLiteDBHelper.COLUMN_LIST are read by position, so that list's order fixes which
	 * field lands in which array. Any exception, including a null column value passed to new
	 * String, is swallowed and leaves the arrays as they were (null before the first success),
	 * because the arrays are assigned only after every row has been read.
	 */
	private void setArticleArray(int type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			SQLiteDBHelper helper = new SQLiteDBHelper(this);
			db = helper.getReadableDatabase();

			List<String> titleList = new ArrayList<String>();
			List<String> contentList = new ArrayList<String>();
			List<String> useList = new ArrayList<String>();
			List<String> slugList = new ArrayList<String>();
			List<String> imgList = new ArrayList<String>();
			List<String> postDateList = new ArrayList<String>();
			List<String> beginDateList = new ArrayList<String>();
			List<String> endDateList = new ArrayList<String>();

			// type is bound as a string argument, so type 1 becomes the value "1" compared against
			// the column.
			String[] where_op = {String.valueOf(type)};

			cursor = db.query(
					"tblKobeShiosai",
					SQLiteDBHelper.COLUMN_LIST,
					"type=?",
					where_op,
					null,
					null,
					null
					);

			// No matching rows yields zero-length arrays rather than null, so the caller shows no
			// toast and counts zero unread.
			while(cursor.moveToNext()) {
				// データ取得
				String title_str = new String( cursor.getString(3) );
				String content_str = new String( cursor.getString(4) );
				String use_str = new String( cursor.getString(5) );
				String slug_str = new String( cursor.getString(6) );
				String img_str = new String( cursor.getString(7) );
				String postDate_str = new String( cursor.getString(8) );
				String beginDate_str = new String( cursor.getString(9) );
				String endDate_str = new String( cursor.getString(10) );

				// 各配列へ格納
				titleList.add(title_str);
				contentList.add(content_str);
				useList.add(use_str);
				slugList.add(slug_str);
				imgList.add(img_str);
				postDateList.add(postDate_str);
				beginDateList.add(beginDate_str);
				endDateList.add(endDate_str);

			}

			topicsTitleArray = titleList.toArray(new String[]{});
			topicsContentArray = contentList.toArray(new String[]{});
			topicsUseArray = useList.toArray(new String[]{});
			topicsSlugArray = slugList.toArray(new String[]{});
			topicsImageArray = imgList.toArray(new String[]{});
			topicsPostDateArray = postDateList.toArray(new String[]{});
			topicsStartArray = beginDateList.toArray(new String[]{});
			topicsEndArray = endDateList.toArray(new String[]{});

		} catch (Exception e) {
			//nothing
		} finally{
			// The cursor is closed before its database, and both are closed even when the query
			// failed.
			if(cursor!=null) cursor.close();
			if (db != null) db.close();
		}
	}


	/**
	 * 一つのメモの情報を取得する。
	 * @param current_id
	 */
	private void getMemoDetail(String current_id) {
		// Results go to conslutationDate and conslutationTime; when no row matches, both become
		// empty strings, and when an exception is thrown before the assignment, both keep their
		// previous values.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			SQLiteDBHelper helper = new SQLiteDBHelper(this);
			db = helper.getReadableDatabase();

			//最大値が大きいものから順番
			String order = "_id Desc";
			// 配列の初期化
			String memoDate = "";
			String memoTime = "";

			String[] where_op = {current_id};
			//SQLのSelect文
			cursor = db.query(
					"tblExampleClinicMemo",
					SQLiteDBHelper.COLUMN_LIST_MEMO,
					"_id=?",
					where_op, //SELECT文の条件0
					null,
					null,
					order);

			//配列にセット
			while(cursor.moveToNext()) {
				// データ取得
				String date_str = new String( cursor.getString(1) );
				String time_str = new String( cursor.getString(2) );

				memoDate = date_str;
				memoTime = time_str;
			}

			conslutationDate = memoDate;
			conslutationTime = memoTime;

		} catch (Exception e) {
			//nothing
		} finally{
			if(cursor!=null) cursor.close();
			if (db != null) db.close();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Recounts unread topics on return so the badge matches the current read_info flags.
		TopicsInfoSetting();
	}


	/**
	 * Fills the topic arrays, then shows the footer NEW icon and count when at least one topic is
	 * unread, or hides both. A null title array shows the no-topics toast and treats the count as
	 * zero.
	 */
	private void TopicsInfoSetting(){
		// The loop repeats setArticleArray(1) only while a call throws; failFlg is cleared before
		// each attempt.
		Boolean failFlg = true;
		// TOPICS情報の取得
		while(failFlg){
			try {
				failFlg = false;
				setArticleArray(1); // TopicsのContents
			} catch (Exception e) {
				failFlg = true;
			}
		}
		// データが取得できない場合トーストを表示
		Integer topicsLength = 0;
		if (topicsTitleArray == null) {
			Toast.makeText(this, getString(R.string.no_topics_message), Toast.LENGTH_LONG).show();
		} else {
			topicsLength = topicsTitleArray.length;
		}

		// 既読管理SharedPreferencesオブジェクトを取得
		SharedPreferences reader = getSharedPreferences("read_info", MODE_PRIVATE);
		// 既読管理判定フラグ
		Boolean readFlg;
		// New購読数の初期化
		Integer unreadCount = 0;
		// New表示のレイアウトを取得する。
		ImageView footer_topics_newicon = (ImageView) findViewById(R.id.footer_topics_newicon);
		TextView footer_topics_new_cnt_label = (TextView) findViewById(R.id.footer_topics_new_cnt_label);

		//まだ読んでないものをカウント
		for ( int i=0;i<topicsLength;i++ ){
			// Read state lives in the read_info preferences under title concatenated with post
			// date; a missing key defaults to false, so a topic never marked counts as unread.
			// Three topics with one key set true give a badge of 2.
			readFlg = reader.getBoolean( topicsTitleArray[i]+topicsPostDateArray[i] , false );
			if( !readFlg ){
				unreadCount++;
			}
		}
		// Zero unread hides both views with GONE so they take no layout space.
		if( unreadCount > 0 ){
			footer_topics_newicon.setVisibility(View.VISIBLE);
			footer_topics_new_cnt_label.setVisibility(View.VISIBLE);
			footer_topics_new_cnt_label.setText( String.valueOf(unreadCount) );
		}else{
			footer_topics_newicon.setVisibility(View.GONE);
			footer_topics_new_cnt_label.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows a confirm dialog with the tel_no string; OK opens the dialer with that number
	 * prefilled via ACTION_DIAL, which does not place the call itself, and the negative button
	 * only closes the dialog.
	 */
	private void telDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		String tellString = getString(R.string.dialog_message_tell);
		dialog.setMessage(getString(R.string.tel_no)+"\r\n"+tellString);

		String positiveString = getString(R.string.dialog_ok);
		String negativeString = getString(R.string.dialog_ng);

		// OKの場合は電話する
		dialog.setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("tel:"+ getString(R.string.tel_no));
				Intent i = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(i);
			}
		});

		dialog.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		});

		dialog.create().show();
	}

	/**
	 * Asks before opening the address string in a map app. OK first checks that the maps package
	 * is installed; if getApplicationInfo throws NameNotFoundException, it opens the store app's
	 * details page, and if no activity handles the market: link, the store web page instead.
	 */
	private void accessDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		String message = getString(R.string.dialog_message_map);
		dialog.setMessage(message);

		String positiveString = getString(R.string.dialog_ok);
		String negativeString = getString(R.string.dialog_ng);

		// OKの場合
		dialog.setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String place = getString(R.string.address);

				try {
					String packageName = "com.google.android.apps.maps";
					getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW) ;
					// geo:0,0 with a q parameter asks the map app to search for the place text
					// rather than center on coordinates.
					intent.setData(Uri.parse( "geo:0,0?q="+place ));
					startActivity(intent) ;

				} catch (PackageManager.NameNotFoundException e) {
					try{
						startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.apps.maps")));
					} catch (ActivityNotFoundException exc) {
						// マーケットアプリが無い場合（Google Playが無い場合）
						startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ "com.google.android.apps.maps")));
					}
				}
			}
		});

		dialog.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		});

		dialog.create().show();
	}

	/**
	 * Confirms before opening url with ACTION_VIEW, leaving the choice of app to the system; url
	 * is final so the click listener can capture it.
	 */
	private void openWeb(final String url){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		String webString = getString(R.string.dialog_message_web);
		dialog.setMessage(webString);

		String positiveString = getString(R.string.dialog_ok);
		String negativeString = getString(R.string.dialog_ng);

		// OKの場合
		dialog.setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri webpage = Uri.parse(url);
				Intent openWebIntent = new Intent(Intent.ACTION_VIEW, webpage);
				startActivity(openWebIntent);
			}
		});

		dialog.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		});

		dialog.create().show();
	}

}
