package mobi.ixvatro.trendmake;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

// トピックスと診察日メモを保存するデータベース
public class SQLiteDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "trendmake.db";
	private static final int DB_VERSION = 1;

	// トピックスのカラム(各画面はこの順番の番号で読み込む)
	public static final String[] COLUMN_LIST = { "_id", "type", "topics_id", "title", "content", "use",
			"slug", "image", "post_date", "start_date", "end_date" };
	// 診察日メモのカラム
	public static final String[] COLUMN_LIST_MEMO = { "_id", "memo_date", "memo_time" };

	private static SQLiteDBHelper instance;
	private final Context context;

	public SQLiteDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	// 共有のヘルパーを返す
	public static synchronized SQLiteDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SQLiteDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tblKobeShiosai (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
				+ " topics_id TEXT, title TEXT, content TEXT, use TEXT, slug TEXT, image TEXT,"
				+ " post_date TEXT, start_date TEXT, end_date TEXT)");
		db.execSQL("CREATE TABLE tblExampleClinicMemo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " memo_date TEXT, memo_time TEXT)");

		// アプリ同梱のトピックスを登録する(空の項目は''で登録)
		Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.topics), "UTF-8");
		try {
			JSONArray topics = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < topics.length(); i++) {
				JSONObject topic = topics.getJSONObject(i);
				ContentValues values = new ContentValues();
				for (int j = 1; j < COLUMN_LIST.length; j++) {
					values.put(COLUMN_LIST[j], topic.optString(COLUMN_LIST[j], ""));
				}
				db.insert("tblKobeShiosai", null, values);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			scanner.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
