package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the five most recent consultation memos and a footer badge counting unread topics. Tapping
 * a memo opens its detail screen, and a long press offers to delete it.
 */
public class ConsultationDayActivity extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	String[] topicsTitleArray,topicsContentArray,topicsUseArray,topicsSlugArray,topicsImageArray,topicsPostDateArray,topicsStartArray,topicsEndArray;
	String[] conslutationIdArray,conslutationDateArray,conslutationTimeArray;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couslutation_day);
        
        //画面の一覧取得
 		TopicsInfoSetting();
		
        ImageButton home = (ImageButton)findViewById(R.id.top_footer_btn_home);
    	home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayActivity.this , HomeTopActivity.class);
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	ImageButton topics = (ImageButton)findViewById(R.id.top_footer_btn_topics);
    	topics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayActivity.this , TopicsListActivity.class);
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	
    	ImageButton access = (ImageButton)findViewById(R.id.top_footer_btn_access);
    	access.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessDialog();
			}
    	});    	

    	ImageButton shinbishikaImageButton = (ImageButton)findViewById(R.id.top_footer_btn_shinbishika);
    	shinbishikaImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayActivity.this , HomePageActivity.class);
				// The footer buttons and the matching menu items pass the same "url" and "active"
				// pairs to HomePageActivity. Keep the two places in step.
				intent.putExtra("url", getString(R.string.webview_url_shinbishika));
				intent.putExtra("active", "1");				
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	ImageButton irebaImageButton = (ImageButton)findViewById(R.id.top_footer_btn_ireba);
    	irebaImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayActivity.this , HomePageActivity.class);
				intent.putExtra("url", getString(R.string.webview_url_ireba));
				intent.putExtra("active", "2");	    			    			 
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	//戻る
    	ImageButton backImageButton = (ImageButton)findViewById(R.id.back);
    	backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button starts ConsultationDayInsertActivity as a new screen. It does
				// not finish this one.
				Intent intent = new Intent(ConsultationDayActivity.this , ConsultationDayInsertActivity.class);
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	//削除
    	TextView deleteTextView = (TextView)findViewById(R.id.delete);
    	deleteTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsultationDayActivity.this , ConsultationDayDeleteActivity.class);
				ConsultationDayActivity.this.startActivity(intent);
			}
    	});
    	
    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  // Handle item selection
	  switch (item.getItemId()) {
	    case R.id.hometop_settings:
	    	startActivity(new Intent(this, HomeTopActivity.class));
	      break;
	    case R.id.topics_settings:
	    	startActivity(new Intent(this, TopicsListActivity.class));
	      break;
	    case R.id.access_settings:
	    	this.accessDialog();
	      break;
	    case R.id.shinbishika_settings:
	    	Intent shinbishikaIntent = new Intent(this, HomePageActivity.class);
	    	shinbishikaIntent.putExtra("url", this.getString(R.string.webview_url_shinbishika));
	    	shinbishikaIntent.putExtra("active", "1");			    	
	        startActivity(shinbishikaIntent);
	      break;
	    case R.id.ireba_settings:
	    	Intent irebaIntent = new Intent(this, HomePageActivity.class);
	    	irebaIntent.putExtra("url", this.getString(R.string.webview_url_ireba));
	    	irebaIntent.putExtra("active", "2");    			    			 
	        startActivity(irebaIntent);
	      break;
	    case R.id.end_settings:
	    	this.finish();
	      break;
	    default:
	      break;
	  }
	  // Every branch falls through to the superclass, so its return value is what the menu
	  // receives.
	  return super.onOptionsItemSelected(item);
	}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,ConsultationDayDetailActivity.class);
    	// The position indexes conslutationIdArray directly. This works because the list rows and
    	// all three memo arrays come from the same query, filled in the same loop and order.
    	String conslutation_id = conslutationIdArray[position];
    	intent.putExtra("conslutation_id", conslutation_id);
        this.startActivity(intent);
    }
    
    public boolean onItemLongClick(AdapterView<?> parent,View view,int position,long id) {
    	
		// The id is captured when the dialog opens. The arrays may be replaced before the user
		// answers, so the id must not be read from them later.
		final String delete_id = conslutationIdArray[position];

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.app_name));
		String dailog_message = "削除しますか？";
		builder.setMessage(dailog_message);
		final String ok = this.getString(R.string.dialog_ok);
		final String ng = this.getString(R.string.dialog_ng);
		builder.setPositiveButton(ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
		        SQLiteDBHelper helperCon = SQLiteDBHelper.getInstance(ConsultationDayActivity.this);
		        SQLiteDatabase dbCon = helperCon.getWritableDatabase();
		        dbCon.delete("tblExampleClinicMemo" , "_id = " + delete_id , null);
				// This rebuilds the memo arrays and the adapter after the row is removed, so list
				// positions line up with ids again.
				TopicsInfoSetting();
	    	   	Toast.makeText(ConsultationDayActivity.this , "削除しました", Toast.LENGTH_SHORT).show();
			}
		});
		builder.setNegativeButton(ng,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
		
		// Returning true consumes the long press, so onItemClick does not also fire and open the
		// detail screen.
		return true;
    }

    private void setArticleArray(int intType){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try {
            SQLiteDBHelper helper = new SQLiteDBHelper(this);
            db = helper.getReadableDatabase();
            //お知らせを取得
            List<String> titleArray = new ArrayList<String>();
        	List<String> contentArray = new ArrayList<String>();
        	List<String> useArray = new ArrayList<String>();
        	List<String> slugArray = new ArrayList<String>();
        	List<String> imageArray = new ArrayList<String>();
        	List<String> postDateArray = new ArrayList<String>();
        	List<String> startArray = new ArrayList<String>();
        	List<String> endArray = new ArrayList<String>();
            
        	String[] args = { String.valueOf(intType) };
	        cursor = db.query(
                "tblKobeShiosai",
                SQLiteDBHelper.COLUMN_LIST,
                "type=?",
                args,
                null,
                null,
                null
            );
            
            // Column indexes 3 to 10 depend on the order of SQLiteDBHelper.COLUMN_LIST. A null in
            // any of these columns makes new String throw. The catch below then drops the whole
            // read.
            while (cursor.moveToNext()) {
            	titleArray.add(new String(cursor.getString(3)));
                contentArray.add(new String(cursor.getString(4)));
                useArray.add(new String(cursor.getString(5)));
                slugArray.add(new String(cursor.getString(6)));
                imageArray.add(new String(cursor.getString(7)));
                postDateArray.add(new String(cursor.getString(8)));
                startArray.add(new String(cursor.getString(9)));
                endArray.add(new String(cursor.getString(10)));
            }
            
            //入れ物の指定の違い
            String[] titles   = titleArray.toArray(new String[0]);
            String[] contents = contentArray.toArray(new String[0]);
            String[] uses     = useArray.toArray(new String[0]);
            String[] slugs    = slugArray.toArray(new String[0]);
            String[] images   = imageArray.toArray(new String[0]);
            String[] postdates = postDateArray.toArray(new String[0]);
            String[] starts = startArray.toArray(new String[0]);
            String[] ends = endArray.toArray(new String[0]);
            
            // The fields are assigned only after every row has been read. On any failure they keep
            // their previous values, which are null before the first successful read.
            this.topicsTitleArray    = titles;
            this.topicsContentArray  = contents;
            this.topicsUseArray      = uses;
            this.topicsSlugArray     = slugs;
            this.topicsImageArray    = images;
            this.topicsPostDateArray = postdates;
            this.topicsStartArray    = starts;
            this.topicsEndArray      = ends;
        	
        }
        catch (Exception e) {
            //取得失敗時は何もしない
        }
         finally {
            // The cursor is closed before its database.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }
    
    private void setMemoArray(){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try {
            SQLiteDBHelper helper = new SQLiteDBHelper(this);
            db = helper.getReadableDatabase();
            //メモを取得
    		List<String> id_array = new ArrayList<String>();
            List<String> date_array = new ArrayList<String>();
            List<String> time_array = new ArrayList<String>();
            
	        // An empty selection returns all rows. The limit "5" keeps the newest five, ordered by
	        // date and then by time, both descending.
	        cursor = db.query(
                "tblExampleClinicMemo",
                SQLiteDBHelper.COLUMN_LIST_MEMO,
                "",
                null,
                null,
                null,
                "memo_date Desc,memo_time Desc",
                "5"
            );
            
            while (cursor.moveToNext()) {
            	// Indexes 0, 1 and 2 follow the order of SQLiteDBHelper.COLUMN_LIST_MEMO: id,
            	// date, time.
            	id_array.add(new String(cursor.getString(0)));
            	date_array.add(new String(cursor.getString(1)));
            	time_array.add(new String(cursor.getString(2)));
            }
            
            //入れ物の指定の違い
            String[] id   = id_array.toArray(new String[0]);
            String[] dates = date_array.toArray(new String[0]);
            String[] times  = time_array.toArray(new String[0]);

            // All three arrays are replaced together so they always have the same length.
            this.conslutationIdArray = id;
            this.conslutationDateArray = dates;
            this.conslutationTimeArray  = times;
        	
        }
        catch (Exception e) {
            //取得失敗時は何もしない
        }
         finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }
    @Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the topics and memos when returning from the insert, delete or detail screens,
		// so the list reflects their changes.
		TopicsInfoSetting();
	}
    
    private void TopicsInfoSetting(){

		boolean failFlg = true;
		// setArticleArray catches its own exceptions, so this loop body normally runs once. After
		// a failed read, topicsTitleArray is still whatever the last successful read left.
		while(failFlg){
			try{
				//初期化
		        failFlg = false;
		        // Type 1 selects the topic rows counted by the footer badge.
		        this.setArticleArray(1);
			}catch(Exception e){
				failFlg = true;
			}
		}
		

		Integer intCount = 0;
		if (this.topicsTitleArray == null){
    		Toast.makeText(this, this.getString(R.string.no_topics_message), Toast.LENGTH_LONG).show();
    	}else{
    		intCount = this.topicsTitleArray.length;
    	}
		
        final SharedPreferences preferences = this.getSharedPreferences("read_info", MODE_PRIVATE);
        ImageView imgIsNew = (ImageView)findViewById(R.id.footer_topics_newicon);
        TextView unReadCnt = (TextView)findViewById(R.id.footer_topics_new_cnt_label);
        int intIsNewCnt = 0;
        for (int i = 0; i < intCount; i++){
            //お知らせIDを作成
        	String key = this.topicsTitleArray[i] + this.topicsPostDateArray[i];
            boolean isRead = preferences.getBoolean(key, false);
            if (isRead != true){
            	intIsNewCnt +=1;
            }
        }
        
        // The badge icon and count are shown or hidden together. The count is the number of unread
        // topics.
        if (intIsNewCnt > 0){
			imgIsNew.setVisibility(View.VISIBLE);
			unReadCnt.setVisibility(View.VISIBLE);
			unReadCnt.setText(String.valueOf(intIsNewCnt));
        }else{
        	imgIsNew.setVisibility(View.GONE);
        	unReadCnt.setVisibility(View.GONE);
        }

        ArrayList<Map<String,String>> datalist = new ArrayList<Map<String,String>>();
        
    	this.setMemoArray();

		//アレイ数を確認
		intCount = 0;
		if (this.conslutationDateArray == null){
    		Toast.makeText(this, this.getString(R.string.no_conslutation_message), Toast.LENGTH_LONG).show();
    	}else{
    		intCount = this.conslutationDateArray.length;
    	}

		// The delete link is hidden while there are no memos and shown again once there are.
		TextView deleteTextView = (TextView)findViewById(R.id.delete);
		if (intCount.intValue() == 0){
			deleteTextView.setVisibility(View.GONE);
		}else{
			deleteTextView.setVisibility(View.VISIBLE);
		}
    	
    	// The time goes under "key_title". CustomAdapter reads the same key when it fills the time
    	// field.
    	for (int i = 0; i < intCount; i++){
    		Map<String , String> row = new HashMap<String ,String>();
    		row.put("key_date", this.conslutationDateArray[i]);
    		row.put("key_title", this.conslutationTimeArray[i]);
            datalist.add(row);
    	}

        // The from/to mapping passed here is not what fills the rows. CustomAdapter.getView binds
        // the date and time views itself.
        ListAdapter adapter = new CustomAdapter(
        		this,
        		datalist,
                R.layout.conslutation_rows,
                new String[]{"key_date","key_title"},
                new int[]{R.id.topics_date,R.id.topics_title}
        );
        
        ListView listView = (ListView)this.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    private void telDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.app_name));
		String title = this.getString(R.string.dialog_message_tell);
		String telNo = this.getString(R.string.tel_no);
		String message = telNo + "\r\n" + title;
		builder.setMessage(message);
		final String ok = this.getString(R.string.dialog_ok);
		final String ng = this.getString(R.string.dialog_ng);
		builder.setPositiveButton(ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				String tel = ConsultationDayActivity.this.getString(R.string.tel_no);
				// ACTION_DIAL only fills in the dialer with the number. The user still has to
				// place the call.
				Uri uri = Uri.parse("tel:"+ tel);
				Intent intent = new Intent(Intent.ACTION_DIAL,uri);
				ConsultationDayActivity.this.startActivity(intent);
			}
		});
		builder.setNegativeButton(ng,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		});
		builder.create().show();
    }
    private void accessDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.app_name));
		String message = this.getString(R.string.dialog_message_map);
		builder.setMessage(message);
		final String ok = this.getString(R.string.dialog_ok);
		final String ng = this.getString(R.string.dialog_ng);
		builder.setPositiveButton(ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				String address = ConsultationDayActivity.this.getString(R.string.address);
				//google マップの存在確認
				String google_package = "com.google.android.apps.maps";
				// getApplicationInfo throws NameNotFoundException when the Maps package is absent.
				// That exception switches to the store fallback below.
				try {
					//google マップがインストールされているか
				    ConsultationDayActivity.this.getPackageManager().getApplicationInfo(google_package, PackageManager.GET_META_DATA);

					//ある場合
				    Intent intent = new Intent();
				    intent.setAction(Intent.ACTION_VIEW);
				    // "geo:0,0?q=" asks the map app to search for the address text, not to open at
				    // fixed coordinates.
				    String geo = "geo:0,0?q=";
				    Uri uri = Uri.parse(geo+address);
					intent.setData(uri);
					startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
				    //google マップがインストールなしのストア表示
				    try {
				    	String google_uri = "market://details?id=";
						// This tries the store app's market: scheme first. If no activity handles
						// it, the https store page below is opened in a browser instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( google_uri + google_package)));
					} catch (ActivityNotFoundException anfe) {
						String google_uri = "https://play.google.com/store/apps/details?id=";
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(google_uri + google_package)));
					}
				}
			}
		});
		builder.setNegativeButton(ng,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		});
		builder.create().show();
    }
    /**
     * Row adapter for the memo list. Each row shows a memo's date and time.
     */
    public class CustomAdapter extends SimpleAdapter {
    	LayoutInflater mLayoutInflater;
        public CustomAdapter(Context context,List<? extends Map<String, ?>> data,int resource,String[] from,int[] to) {
            super(context, data, resource, from, to);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // LayoutInflaterを生成
        	mLayoutInflater = ConsultationDayActivity.this.getLayoutInflater();
            // conslutation_rows.xmlをViewに変換
        	convertView = mLayoutInflater.inflate(R.layout.conslutation_rows, parent,false);
            
            // Data
            ListView listView = (ListView) parent;
            // The row map is read back through the ListView by position. It therefore has to be
            // the same map list passed to the constructor.
            Map<String, String> item = (Map<String, String>) listView.getItemAtPosition(position);
            // date
            ((TextView) convertView.findViewById(R.id.conslutation_date)).setText(item.get("key_date"));
            // time
            ((TextView) convertView.findViewById(R.id.conslutation_time)).setText(item.get("key_title"));

            return convertView;
        }
    }
    
    /**
     * Asks for confirmation before opening the given url in an external viewer via ACTION_VIEW.
     */
    private void openWeb(String url){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(this.getString(R.string.app_name));
		builder.setMessage(this.getString(R.string.dialog_message_web));
		final String ok = this.getString(R.string.dialog_ok);
		final String ng = this.getString(R.string.dialog_ng);
		builder.setPositiveButton(ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(url);
	            Intent intent = new Intent(Intent.ACTION_VIEW ,uri);
	            ConsultationDayActivity.this.startActivity(intent);
			}
		});
		builder.setNegativeButton(ng,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
			}
		});
		builder.create().show();
    }
}
