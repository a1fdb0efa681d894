package mobi.ixvatro.trendmake;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends Activity {
	private WebView webview;
	Integer active;
	// 取得したデータを次の配列オブジェクトたちに格納する
	String[] topicsTitleArray;
	String[] topicsPostDateArray;
	String url;
	ImageButton footer_btn_shinbishika;
	ImageButton footer_btn_ireba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		
		TopicsInfoSetting();

	    // Intent からの受け取り
		url = getIntent().getStringExtra("url");

		footer_btn_shinbishika = (ImageButton) findViewById(R.id.top_footer_btn_shinbishika);
		footer_btn_ireba = (ImageButton) findViewById(R.id.top_footer_btn_ireba);
		
		webview = (WebView)findViewById(R.id.webview);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Intent intent = null;
				if(url.substring(0,7).equals("mailto:")){
					//mailto:**のようなURLの場合はメーラーを起動する
					intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));					
				}
				else if(url.substring(0,4).equals("tel:")){
					//tel:**のようなURLの場合は電話ダイヤルを起動する
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));		
				}
				else if(url.contains("map") && url.contains("google")){
					//mapのURLの場合は地図アプリを起動する
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));	
				}
				else if(url.contains("play") && url.contains("google")){
					//playストアのURLの場合はplayストアを起動する
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));	
				}
				else if (url.contains("itunes")) {
					//itunesのURLの場合はitunesを起動する
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));		
				}
				
				
				if (intent != null){
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// 対応するアプリがない場合は何もしない
					}
					view.reload();  //WebViewをリロードする
					return true;  //URLをWebViewで開くのをキャンセルする
				}else {
					return false; //拒否しない場合（URLをWebViewで開く場合）
				}
				
				
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (view.canGoBack()) {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back_on);
				} else {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back);
				}
				if (view.canGoForward()) {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward_on);
				} else {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward);
				}
			}
		});

		// 画面サイズへの最適化
		webview.getSettings().setUseWideViewPort(true);
		// 高解像度でのUIへの対応(コンテンツサイズ調整)
		webview.getSettings().setLoadWithOverviewMode(true);
		// JavaScriptの許可
		webview.getSettings().setJavaScriptEnabled(true);
		// 画面拡大縮小ボタン
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.loadUrl(url);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// 選択中のフッターボタン
			String active_str = extras.getString("active");
			active = Integer.parseInt(active_str);
		}
	    
		if (active == 1) {
			footer_btn_shinbishika.setImageResource(R.drawable.footer_btn_shinbishika_on);
		}
		if (active == 2) {
			footer_btn_ireba.setImageResource(R.drawable.footer_btn_ireba_on);
		}
		
		((ImageButton)findViewById(R.id.webview_back)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	webview.goBack();
		    	if (webview.canGoBack()) {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back_on);
				} else {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back);
				}
				if (webview.canGoForward()) {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward_on);
				} else {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward);
				}
		    }
		});
		
		((ImageButton)findViewById(R.id.webview_refresh)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	webview.reload();
		    }
		});
		
		((ImageButton)findViewById(R.id.webview_browser)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(HomePageActivity.this);

		        // ダイアログタイトルを設定できます
		        alertDialog.setTitle(
		        		getString(R.string.app_name));

		        // ダイアログメッセージを設定できます
		        alertDialog.setMessage(
		        		getString(R.string.dialog_message_web));
		        
		        String ok = getString(R.string.dialog_ok);
        		String ng = getString(R.string.dialog_ng);
		        // OKボタンの設定をします
		        alertDialog.setPositiveButton(ok,
		                new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int i) {
						Uri uri = Uri.parse(webview.getUrl()); 
	            		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
		            }
		        });

		        // NGボタンの設定をします
		        alertDialog.setNegativeButton(ng,
		                new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int i) {
		            }
		        });

		        alertDialog.create().show();
		    }
		});
		
		((ImageButton)findViewById(R.id.webview_forward)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	webview.goForward();
		    	if (webview.canGoBack()) {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back_on);
				} else {
					((ImageView) findViewById(R.id.webview_back)).setImageResource(R.drawable.webview_back);
				}
				if (webview.canGoForward()) {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward_on);
				} else {
					((ImageView) findViewById(R.id.webview_forward)).setImageResource(R.drawable.webview_forward);
				}
		    }
		});
		 
		// HomeTopボタン
		((ImageButton)findViewById(R.id.top_footer_btn_home)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(HomePageActivity.this, HomeTopActivity.class);
				startActivity(intent);
		    }
		});
		// TopicsListボタン
		((ImageButton)findViewById(R.id.top_footer_btn_topics)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(HomePageActivity.this, TopicsListActivity.class);
				startActivity(intent);
		    }
		});
		// アクセスボタン
		((ImageButton)findViewById(R.id.top_footer_btn_access)).setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	accessDialog();
		    }
		});
		// 1番目のページボタン
		final ImageButton shinbishika = (ImageButton) findViewById(R.id.top_footer_btn_shinbishika);
		shinbishika.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(HomePageActivity.this, HomePageActivity.class);
		    	intent.putExtra("url", getString(R.string.webview_url_shinbishika));
		    	intent.putExtra("active", "1");
		    	startActivity(intent);
		    }
		});
		if (active == 1) {
			shinbishika.setEnabled(false);
		}
		// 2番目のページボタン
		final ImageButton ireba = (ImageButton) findViewById(R.id.top_footer_btn_ireba);
		ireba.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(HomePageActivity.this, HomePageActivity.class);
				intent.putExtra("url", getString(R.string.webview_url_ireba));
				intent.putExtra("active", "2");
		    	startActivity(intent);
		    }
		});
		if (active == 2) {
			ireba.setEnabled(false);
		}
		
		
	}
	
	// 戻るボタン
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()){
			webview.goBack();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	// メニューバー設定
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		// HOMEメニューボタン
		case R.id.hometop_settings:
			startActivity(new Intent(this,HomeTopActivity.class));
			break;
		// Topicsメニューボタン	
		case R.id.topics_settings:
			startActivity(new Intent(this,TopicsListActivity.class));
			break;
		// 1番目のページメニューボタン
		case R.id.shinbishika_settings:
			Intent intent = new Intent(HomePageActivity.this, HomePageActivity.class);
			intent.putExtra("url", getString(R.string.webview_url_shinbishika));
			intent.putExtra("active", "1");
	    	startActivity(intent);
			break;
	    // 2番目のページメニューボタン
		case R.id.ireba_settings:
			Intent intent2 = new Intent(HomePageActivity.this, HomePageActivity.class);
			intent2.putExtra("url", getString(R.string.webview_url_ireba));
			intent2.putExtra("active", "2");
	    	startActivity(intent2);
			break;
		// 地図メニューボタン
		case R.id.access_settings:
			accessDialog();
			break;
		// 終了メニューボタン	
		case R.id.end_settings:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onRestart() {    
		super.onRestart();
	    TopicsInfoSetting();
	}
	
	// 電話ダイアログの処理
	private void telDialog() {
		
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);

        // ダイアログタイトルを設定できます
        alertDialog.setTitle(
        		getString(R.string.app_name));

        // ダイアログメッセージを設定できます
        String tell_msg = getString(R.string.dialog_message_tell);
        String tell_no = getString(R.string.tel_no);
        alertDialog.setMessage(tell_no+"\r\n"+tell_msg);
        
        String ok = getString(R.string.dialog_ok);
		String ng = getString(R.string.dialog_ng);
        // OKボタンの設定をします
        alertDialog.setPositiveButton(ok,
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
            	Uri uri = Uri.parse("tel:"+ getString(R.string.tel_no) ); 
        		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        		startActivity(intent);
            }
        });

        // NGボタンの設定をします
        alertDialog.setNegativeButton(ng,
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
            }
        });

        alertDialog.create().show();
	}
	
	// データベースをarrayに格納
	private void setArticleArray(int typeInt) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			SQLiteDBHelper helper = new SQLiteDBHelper(this);
			db = helper.getReadableDatabase();

			// ArrayListの初期化
			List<String> titleList = new ArrayList<String>();
			List<String> postDateList = new ArrayList<String>();

			// SQL文作成

			String type = "type=?";
			String[] type_v = new String[] { String.valueOf(typeInt) };

			String sort = "_id Asc";

			// SQL文実行 query(TABLE_NAME, columns, where, whereArgs, null, null,
			// order);
			cursor = db.query("tblKobeShiosai",
					SQLiteDBHelper.COLUMN_LIST, type, type_v, null, null, sort);

			while (cursor.moveToNext()) {
				titleList.add(new String(cursor.getString(3)));
				postDateList.add(new String(cursor.getString(8)));
			}

			// ArrayList → 配列
			String[] titleArray = titleList.toArray(new String[0]);
			String[] postDateArray = postDateList
					.toArray(new String[0]);
			
			topicsTitleArray = titleArray;
			topicsPostDateArray = postDateArray;
		} catch (Exception e){
		} finally {
            // データベースの使用終了
        	if (cursor != null) {
        		cursor.close();
    		}
        	if (db != null) {
        		db.close();
        	}
        	
		}
		
	}
	
	private void TopicsInfoSetting() {
		// DBデータの抽出 1がトピックス
		setArticleArray(1);
		
		Integer topicsTotalCount = (topicsTitleArray != null) ? topicsTitleArray.length : 0;

		// アプリ内共有設定ファイルから「既読の状態」を取得
        SharedPreferences pref = getSharedPreferences("read_info", MODE_PRIVATE); 
		Integer newCount=0;
		for (int i=0;i<topicsTotalCount;i++) {
    		if (!pref.getBoolean(topicsTitleArray[i]+topicsPostDateArray[i], false) ) {
    			newCount++;
    		}
    	}

		ImageView imgTopics = (ImageView)findViewById(R.id.footer_topics_newicon);
		TextView newCountLabel = (TextView)findViewById(R.id.footer_topics_new_cnt_label);
		if (newCount > 0) {
			imgTopics.setVisibility(View.VISIBLE);
			newCountLabel.setVisibility(View.VISIBLE);
			newCountLabel.setText(String.valueOf(newCount));
		} else {
			imgTopics.setVisibility(View.GONE);
			newCountLabel.setVisibility(View.GONE);
		}
		
		
	}
	
	// アクセスの処理
	private void accessDialog() {
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);

		// ダイアログタイトルを設定できます
		alertDialog.setTitle(getString(R.string.app_name));

		// ダイアログメッセージを設定できます
		String map_msg = getString(R.string.dialog_message_map);
		alertDialog.setMessage(map_msg);

		String ok = getString(R.string.dialog_ok);
		String ng = getString(R.string.dialog_ng);
		// OKボタンの設定をします
		alertDialog.setPositiveButton(ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						
						try {
							String address = getString(R.string.address);
							// 地図アプリがインストールされているか確認
							getPackageManager()
					                .getApplicationInfo("com.google.android.apps.maps",
							                PackageManager.GET_META_DATA);
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("geo:0,0?q=" + address));
							startActivity(intent);
						} catch (PackageManager.NameNotFoundException e) {
							try {
							    startActivity(
							      new Intent(
							        Intent.ACTION_VIEW,
							        Uri.parse("market://details?id=" + "com.google.android.apps.maps")
							      )
							    );
							} catch (ActivityNotFoundException anfe) {
							    startActivity(
							      new Intent(
							        Intent.ACTION_VIEW,
							        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.apps.maps")
							      )
							    );
							}
						}
					}
				});

		// NGボタンの設定をします
		alertDialog.setNegativeButton(ng,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
					}
				});

		alertDialog.create().show();
	}
}
