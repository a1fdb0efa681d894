/*
 * Shows one topic record from the local database as a generated HTML page in a WebView, marks it
 * read, and keeps the footer's unread badge current. onCreate calls TopicsInfoSetting, which calls
 * setArticleArray(1) to fill seven parallel arrays from rows of type 1, then counts unread rows;
 * the "position" extra picks the same index from each array to build the page. Read state lives in
 * the "read_info" preferences under keys made of title plus post date, shared with the badge
 * count. Footer buttons and the options menu launch other screens or open the map dialog built in
 * accessDialog.
 */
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
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

//阪神淡路大震災20年追悼式案内詳細画面
public class TopicsDetailActivity extends Activity {
    /**
     * Parallel arrays: index i in every array belongs to the same database row. setArticleArray
     * replaces all of them at once, and they stay null until a load succeeds.
     */
    String[] topicsTitleArray;
    String[] topicsContentArray;
    String[] topicsSlugArray;
    String[] topicsImageArray;
    String[] topicsPostDateArray;
    String[] topicsStartArray;
    String[] topicsEndArray;

    //起動
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before TopicsInfoSetting runs, because it looks up the footer
        // badge views with findViewById.
        setContentView(R.layout.topics_detail);

        // 阪神淡路大震災20年追悼式案内一覧画面リストからの選択する記事のポジション値をもらう
        Integer position_no = getIntent().getIntExtra("position", 0);

        //阪神淡路大震災20年追悼式案内情報を配列に格納
        TopicsInfoSetting();
        //トピックスがひとつも存在しない場合は固定で文言を出力する
        if (topicsTitleArray == null || topicsTitleArray.length == 0) {
            // With no topics only this toast appears; the back button gets no listener, but the
            // footer listeners below are still registered.
            Toast.makeText(TopicsDetailActivity.this, getString(R.string.no_topics_message), Toast.LENGTH_LONG).show();
            //トピックスが存在した場合
        } else {
            // position_no defaults to 0 when the extra is absent and must be below the array
            // length. All arrays have the same length because setArticleArray appends to every
            // list once per row.
            String post_date_value = topicsPostDateArray[position_no];
            String title_value = topicsTitleArray[position_no];
            String content_value = topicsContentArray[position_no];
            String slug_value = topicsSlugArray[position_no];
            String image_value = topicsImageArray[position_no];

            //既読情報
            SharedPreferences settings = getSharedPreferences("read_info", Activity.MODE_PRIVATE);
            // The read key is the plain concatenation of title and post date, so title "Foo" with
            // date "Bar" is stored as "FooBar", and two topics with equal title and date share one
            // flag.
            SharedPreferences.Editor editor = settings.edit();
            //アイテムキーを生成する(タイトル + 投稿日)
            String topicsKey = title_value + post_date_value;
            //既読フラグをつける
            editor.putBoolean(topicsKey, true);
            // commit writes synchronously, so the TopicsInfoSetting call that follows recounts
            // with this topic already read. For example, three topics with only this one unread
            // drop from a badge of 1 to a hidden badge.
            editor.commit();
            //阪神淡路大震災20年追悼式案内情報を配列に格納
            TopicsInfoSetting();


            //改行コードを置き換える
            String content_replace1 = content_value.replaceAll("\r\n", "<br />");
            // CRLF pairs become <br /> first, then each double LF becomes a single <br />; a lone
            // LF is left and renders as plain whitespace. For example, "a\r\nb\n\nc" becomes "a<br
            // />b<br />c".
            String content_replaced = content_replace1.replaceAll("\n\n", "<br />");
            //img タグ
            final String Reg_Img_h = "<img(.|\\s)*?>";
            // The lazy pattern runs from "<img" to the first ">" and, through (.|\s), can span
            // line breaks. $0 re-inserts the whole tag inside a div with a -27px side margin, so
            // "<img src='x'>" becomes "<div style='margin: 0 -27px;'><img src='x'></div>". Only
            // the body text is rewritten, not the images added later.
            content_replaced = content_replaced.replaceAll(Reg_Img_h, "<div style='margin: 0 -27px;'>$0</div>");


            //HTML生成開始
            String new_html = "";
            //html タグ
            new_html = new_html + "<html style='background:url(main_bg.png); background-size:100%;'><head>";//background-image
            //Cotent
            new_html = new_html + "<meta http-equiv='content-type' content='text/html;charset=UTF-8'>";
            //style-start
            new_html = new_html + "<style>";
            //html添付画像設定.img-content
            new_html = new_html + ".img-content img {";
            //画像幅は100%
            new_html = new_html + "max-width:100% !important;";
            //画像高さは自動調整
            new_html = new_html + "height:auto !important;";
            // This rule limits every image inside an img-content element to its container width
            // while keeping its aspect ratio; the attached-image block and the body text block
            // both use that class.
            new_html = new_html + "}";
            //style-end
            new_html = new_html + "</style>";
            //head-end
            new_html = new_html + "</head>";

            //body_start
            new_html = new_html + "<body style='margin:0px;padding:5px 0px 0px 0px;'>";
            //table-start
            new_html = new_html + "<table border='0' cellspacing='0' cellpadding='0' style='width:100%;height:auto;'>";
            //top layout-start
            new_html = new_html + "<tr>";
            //top layout-each td-start
            new_html = new_html + "<td style='width:100%;box-sizing:border-box;'>";
            //top layout-each td table-start
            new_html = new_html + "<table border='0' width='100%' cellspacing='0' cellpadding='0'>";

            //date content layout-start
            new_html = new_html + "<tr>";
            //date content layout-each td-start
            new_html = new_html + "<td>";
            //date blue block content layout-each td-start
            new_html = new_html + "<div style='margin:18px 27px 5px 27px; float:left;' width='100%;'>";
            //date blue block font_date
            String date_blue_block_font_date = "<span  align='left' style='padding:1px 15px 1px 15px ;color:#ffffff;font-size: 17px;background:#537cac;'>" + post_date_value + "</span>";
            // The post date goes into the span as-is, drawn as white text on a blue band at the
            // top left.
            new_html = new_html + date_blue_block_font_date;
            //date blue block content layout-each td-end
            new_html = new_html + "</div>";
            //date content layout-each td-end
            new_html = new_html + "</td>";
            //date content layout-end
            new_html = new_html + "</tr>";


            //title content layout-start
            new_html = new_html + "<tr>";
            //date content layout-each td-start
            new_html = new_html + "<td>";
            //date title block content layout-each td-start
            new_html = new_html + "<div style='margin:6px 27px 0px 27px;'>";
            //title content layout
            String title_content = "<span  align='left' style='color:#222222;font-size: 22px;'> " + title_value + "</span>";
            // The title is written into its span as-is, after a leading space, below the date
            // band.
            new_html = new_html + title_content;
            //date title block content layout-each td-end
            new_html = new_html + "</div>";
            //date content layout-each td-end
            new_html = new_html + "</td>";
            //date content layout-end
            new_html = new_html + "</tr>";
            //table-end
            new_html = new_html + "</table>";

            //title,content layout-start
            new_html = new_html + "<div style='margin:2px 15px 15px 15px;background-color:transparent;box-sizing:border-box'>";
            //加上一条篮线.
            String blue_Line = "<img src='topics_line_shape.png' style='max-width:100%;height:1px;float:left;margin-top:19px;margin-bottom:20px;'>";
            // The relative src, like main_bg.png in the html tag, resolves against the base URL
            // passed to loadDataWithBaseURL, so both images come from the app's drawable
            // resources.
            new_html = new_html + blue_Line;
            //リースト添付画像
            if (image_value.length() > 4) {
                new_html = new_html + " <div class='img-content' style='padding:12px 12px 17px 12px;'>";
                new_html = new_html + "<img class='' src='" + image_value + "' width='100%'>";
                new_html = new_html + "</div>";
            }
            //一覧content
            new_html = new_html + "<div  class='img-content' align='left' style='background-color:transparent;line-height:140%;letter-spacing: 1px;font-size:17px;color:#222222;padding:7px 12px 10px 12px;width:100%;box-sizing:border-box'> " + content_replaced + "</div>";
            //title,content layout-end
            new_html = new_html + "</div>";

            //top layout-each td-end
            new_html = new_html + "</td>";
            //top layout-end
            new_html = new_html + "</tr>";
            //table-end
            new_html = new_html + "</table>";
            //body-end
            new_html = new_html + "</body>";

            //HTML生成end
            new_html = new_html + "</html>";

            //file：/// android_res/ドメイン下のファイルを読み込む.baseURLは絶対パス指定する必要がある
            WebView mWebview = (WebView) findViewById(R.id.webview);

            mWebview.loadDataWithBaseURL("file:///android_res/drawable/", new_html, "text/html", "utf-8", null);

            //ヘッダを戻るリスナーを登録
            ImageButton backListButton_top = (ImageButton) findViewById(R.id.display_back);
            // The back button starts the list screen with a new Intent and does not call finish,
            // so this screen stays below it. It is wired only when topics exist.
            backListButton_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 阪神淡路大震災20年追悼式案内一覧画面へ遷移
                    Intent intent = new Intent(TopicsDetailActivity.this, TopicsListActivity.class);
                    startActivity(intent);

                }
            });
        }

        //階層情報[ステータスバー]のホームボタンを押すとHomeTopActivityへ遷移する
        ImageButton topFooterHome = (ImageButton) findViewById(R.id.top_footer_btn_home);
        // The footer buttons are wired whether or not any topics were found.
        topFooterHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go Top画面へ遷移する
                Intent intent = new Intent(TopicsDetailActivity.this, HomeTopActivity.class);
                startActivity(intent);
            }
        });
        //階層情報[ステータスバー]の震災20年ボタンを押すと阪神淡路大震災20年追悼式案内一覧画面へ遷移する
        ImageButton topFooterTopics = (ImageButton) findViewById(R.id.top_footer_btn_topics);
        topFooterTopics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 阪神淡路大震災20年追悼式案内一覧画面へ遷移
                Intent intent = new Intent(TopicsDetailActivity.this, TopicsListActivity.class);
                startActivity(intent);

            }
        });
        //階層情報[ステータスバー]のアクセスボタンを押すとaccessDialog()へ遷移する
        ImageButton topFooterAccess = (ImageButton) findViewById(R.id.top_footer_btn_access);
        // Opens the same map dialog as the access menu item.
        topFooterAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // アクセスエリア選択ダイアログ
                accessDialog();

            }
        });
        //階層情報[ステータスバー]の震災20年ボタンを押すとwebviewへ遷移する
        ImageButton footer_ButtonShinbishika = (ImageButton) findViewById(R.id.top_footer_btn_shinbishika);
        footer_ButtonShinbishika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 震災20年記事ともに
                Intent intent = new Intent(TopicsDetailActivity.this, HomePageActivity.class);
                // HomePageActivity receives the page URL from a string resource and "active" as
                // the String "1"; the options menu sends the same extras.
                intent.putExtra("url", getString(R.string.webview_url_shinbishika));
                intent.putExtra("active", "1");
                startActivity(intent);
            }
        });
        //階層情報[ステータスバー]のイレバボタンを押すとwebviewへ遷移する
        ImageButton footer_ButtonIreba = (ImageButton) findViewById(R.id.top_footer_btn_ireba);
        footer_ButtonIreba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // イレバ一覧
                Intent intent = new Intent(TopicsDetailActivity.this, HomePageActivity.class);
                // Same target as the button above, but with the other URL resource and "active"
                // set to "2".
                intent.putExtra("url", getString(R.string.webview_url_ireba));
                intent.putExtra("active", "2");
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.end_settings:
                // Closes only this screen; the other cases start new activities and leave it open.
                finish();
                break;
            case R.id.access_settings:
                // アクセスエリア選択ダイアログ
                accessDialog();
                break;
            case R.id.hometop_settings:
                // Go Top画面へ遷移する
                Intent intent5 = new Intent(TopicsDetailActivity.this, HomeTopActivity.class);
                startActivity(intent5);
                break;
            case R.id.topics_settings:
                //阪神淡路大震災20年追悼式案内一覧画面
                Intent intent1 = new Intent(TopicsDetailActivity.this, TopicsListActivity.class);
                startActivity(intent1);
                break;
            case R.id.shinbishika_settings:
                // 震災20年記事ともにへ遷移する
                Intent intent2 = new Intent(TopicsDetailActivity.this, HomePageActivity.class);
                intent2.putExtra("url", getString(R.string.webview_url_shinbishika));
                intent2.putExtra("active", "1");
                startActivity(intent2);
                break;
            case R.id.ireba_settings:
                // イレバ一覧へ遷移する
                Intent intent3 = new Intent(TopicsDetailActivity.this, HomePageActivity.class);
                intent3.putExtra("url", getString(R.string.webview_url_ireba));
                intent3.putExtra("active", "2");
                startActivity(intent3);
                break;
            default:
                break;
        }
        // Every case falls through to the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads every tblKobeShiosai row whose type matches the argument into the seven fields.
     * Columns are read by position in SQLiteDBHelper.COLUMN_LIST (3, 4 and 6 to 10), so changing
     * that list's order changes which values land in which array.
     */
    private void setArticleArray(int type) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // DB生成、読み込み
            SQLiteDBHelper dbHelper = new SQLiteDBHelper(this);
            db = dbHelper.getReadableDatabase();

            //配列を作成
            List<String> topicsTitleList = new ArrayList<String>();
            List<String> topicsContentList = new ArrayList<String>();
            List<String> topicsSlugList = new ArrayList<String>();
            List<String> topicsImageList = new ArrayList<String>();
            List<String> topicsPostDateList = new ArrayList<String>();
            List<String> topicsStartList = new ArrayList<String>();
            List<String> topicsEndList = new ArrayList<String>();

            // The type is bound as a string selection argument for the "type=?" placeholder.
            String[] keywds = {String.valueOf(type)};

            cursor = db.query(
                    "tblKobeShiosai",
                    SQLiteDBHelper.COLUMN_LIST,
                    "type=?",
                    keywds,
                    null,
                    null,
                    null);


            // Each row adds one value to every list, which keeps the lists aligned. A NULL column
            // makes getString return null and new String(null) throw; the catch then skips the
            // rest of the load.
            while (cursor.moveToNext()) {
                topicsTitleList.add(new String(cursor.getString(3)));
                topicsContentList.add(new String(cursor.getString(4)));
                topicsSlugList.add(new String(cursor.getString(6)));
                topicsImageList.add(new String(cursor.getString(7)));
                topicsPostDateList.add(new String(cursor.getString(8)));
                topicsStartList.add(new String(cursor.getString(9)));
                topicsEndList.add(new String(cursor.getString(10)));
            }

            String[] topicsTitleStrings = topicsTitleList.toArray(new String[0]);
            String[] topicsContentStrings = topicsContentList.toArray(new String[0]);
            String[] topicsSlugStrings = topicsSlugList.toArray(new String[0]);
            String[] topicsImageStrings = topicsImageList.toArray(new String[0]);
            String[] topicsPostDateStrings = topicsPostDateList.toArray(new String[0]);
            String[] topicsStartStrings = topicsStartList.toArray(new String[0]);
            String[] topicsEndStrings = topicsEndList.toArray(new String[0]);

            // The fields are assigned only after every row has been read, so a failure partway
            // leaves all seven arrays as they were, or null on the first load.
            topicsTitleArray = topicsTitleStrings;
            topicsContentArray = topicsContentStrings;
            topicsSlugArray = topicsSlugStrings;
            topicsImageArray = topicsImageStrings;
            topicsPostDateArray = topicsPostDateStrings;
            topicsStartArray = topicsStartStrings;
            topicsEndArray = topicsEndStrings;


        } catch (Exception e) {
            // 読み込みに失敗した場合は配列を更新しない
        } finally {
            // The cursor is closed before the database it reads from, whether or not the query
            // succeeded.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen reloads the rows and recounts unread items, so the badge
        // reflects anything read on other screens.
        super.onRestart();
        //日候淡路大震災20年追悼式案内一覧画面情報を表示する
        TopicsInfoSetting();
    }

    //阪神淡路大震災20年追悼式案内情報を配列に格納したり日候淡路大震災20年追悼式案内新着数を表示する関数
    private void TopicsInfoSetting() {

        //配列を作成
        this.setArticleArray(1);
        //取得した阪神淡路大震災20年追悼式案内リストから未読数をカウント
        Integer cnt = 0;
        if (topicsTitleArray != null) {
            // If the load has never succeeded, cnt stays 0 and the badge is hidden.
            cnt = topicsTitleArray.length;
        }
        //既読情報を読み込み
        SharedPreferences settings = getSharedPreferences("read_info", Activity.MODE_PRIVATE);
        //新着アイコン
        ImageView topics_newicon = (ImageView) findViewById(R.id.footer_topics_newicon);
        //新着アイコンラベル
        TextView topics_new_cnt_label = (TextView) findViewById(R.id.footer_topics_new_cnt_label);
        // An item counts as unread when its title-plus-date key is missing or false. Five topics
        // with two keys stored as true give unread_cnt 3, and the label shows "3".
        int unread_cnt = 0;
        //阪神淡路大震災20年追悼式案内リスト数回ループ
        for (int i = 0; i < cnt; i++) {
            //既読情報からアイテムキーを取り出す　アイテムキーが存在しない場合はデフォルトでfalseが返る
            String topics_key = topicsTitleArray[i] + topicsPostDateArray[i];
            // getBoolean returns the false default for keys that onCreate has never written.
            boolean read_flg = settings.getBoolean(topics_key, false);
            //未読の場合
            if (read_flg == false) {
                // The count covers only rows of type 1, the set that setArticleArray loads here.
                unread_cnt += 1;
            }
        }
        //未読がある場合
        if (unread_cnt > 0) {
            //イコンを表示
            topics_newicon.setVisibility(View.VISIBLE);
            //未読数ラベルを表示
            topics_new_cnt_label.setVisibility(View.VISIBLE);
            //未読数ラベルに未読数を表示
            topics_new_cnt_label.setText(String.valueOf(unread_cnt));
            //未読ゼロの場合
        } else {
            //アイコンを非表示
            topics_newicon.setVisibility(View.GONE);
            //未読数ラベルを非表示
            topics_new_cnt_label.setVisibility(View.GONE);
        }
    }


    //アクセス時(マップ表示+検索キーワード)のダイアログ表示処理
    private void accessDialog() {
        // The dialog asks for confirmation before leaving the app to show the address from
        // resources on a map.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        //タイトル設定
        alert.setTitle(getString(R.string.app_name));
        //ダイアログメッセージ設定(google mapの検索キーワードが入る)
        alert.setMessage(getString(R.string.dialog_message_map));
        String alertMsgPos = getString(R.string.dialog_ok);
        String alertMsgNeg = getString(R.string.dialog_ng);

        //OKが押された時
        alert.setPositiveButton(alertMsgPos,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Package name used both for the install check and for the store-page
                        // fallbacks.
                        String PACKAGE_GOOGLE_MAPS = "com.google.android.apps.maps";
                        //アプリ起動を試みる
                        try {
                            String address = getString(R.string.address);
                            PackageManager pm = getPackageManager();
                            // gogle mapsインストール有無チェック
                            // インストールされていれば、処理されず次へ、されてなければ catch
                            pm.getApplicationInfo(PACKAGE_GOOGLE_MAPS, PackageManager.GET_META_DATA);
                            // The geo:0,0?q= form asks a map app to search for the address text
                            // instead of going to fixed coordinates; the address resource is
                            // appended without encoding.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("geo:0,0?q=" + address));
                            startActivity(intent);
                        } catch (PackageManager.NameNotFoundException e) {
                            // Google Mapsがインストールされてない場合、Google Mapsのストアページへ
                            try {
                                // Without the maps app, the market: URI opens its store page; if
                                // nothing handles market:, the https store URL is opened instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_GOOGLE_MAPS)));
                            } catch (ActivityNotFoundException e2) {
                                // PlayStoreがインストールされてない場合（Amazonエコシステムなど）、
                                // HTTP URLでGoogle Mapsのストアページへ
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_GOOGLE_MAPS)));
                            }
                        }
                    }
                }
        );

        //キャンセルが押された時
        alert.setNegativeButton(alertMsgNeg,
                new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal on a button press.
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                }
        );
        // create builds the dialog from the builder settings and show displays it.
        alert.create().show();
    }
}
