/*
 * Shows up to five consultation memo entries as a checkable list and deletes the selected ones
 * from tblExampleClinicMemo after confirmation, while also updating the footer's unread-topics
 * badge. TopicsInfoSetting runs on create and on restart: it loads topic rows into the topics
 * arrays and counts titles not marked read in the read_info preferences. It then loads memo rows
 * into the conslutation arrays and rebuilds cardCheckedArray with one false flag per row.
 * onItemClick toggles a row's flag, and the delete confirmation walks the same indices. Footer
 * buttons and menu items start other screens or open the map dialog.
 */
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultationDayDeleteActivity extends Activity implements
AdapterView.OnItemClickListener  {
    /**
     * Parallel arrays filled by setArticleArray, one entry per topic row of type 1, where index i
     * in every array refers to the same row. The title and post date arrays are read back in
     * TopicsInfoSetting to build read-state keys.
     */
    String topicsTitleArray[];
    String topicsPostDateArray[];
    String topicsContentArray[];
    String topicsUseArray[];
    String topicsSlugArray[];
    String topicsImageArray[];
    String topicsStartArray[];
    String topicsEndArray[];
    /**
     * Parallel arrays filled by setMemoArray holding each memo's row id, date and time, newest
     * first; list row i shows entry i, and the delete handler uses the id at the same index.
     */
    String conslutationIdArray[];
    String conslutationDateArray[];
    String conslutationTimeArray[];
    /**
     * One selection flag per listed memo, index-aligned with the conslutation arrays. It is
     * cleared and refilled with false each time the list is rebuilt, and is read by the delete
     * handler and by the adapter whenever it recreates a row view.
     */
    List<Boolean> cardCheckedArray = new ArrayList<Boolean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couslutation_day_delete);
        // Builds the badge and list before any click handler is attached; the delete label's
        // visibility is changed only later, by onItemClick.
        TopicsInfoSetting();

        ImageButton home_btn = (ImageButton) findViewById(R.id.top_footer_btn_home);
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationDayDeleteActivity.this, HomeTopActivity.class);
                startActivity(intent);

            }
        });

        ImageButton topics_btn = (ImageButton) findViewById(R.id.top_footer_btn_topics);
        topics_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationDayDeleteActivity.this, TopicsListActivity.class);

                startActivity(intent);

            }
        });

        ImageButton access_btn = (ImageButton) findViewById(R.id.top_footer_btn_access);
        access_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessDialog();

            }
        });

        // This button and the next both open HomePageActivity with a web URL from resources and an
        // active value of "1" or "2", the same extras the matching options menu entries send.
        ImageButton sinbishika_btn = (ImageButton) findViewById(R.id.top_footer_btn_shinbishika);
        sinbishika_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationDayDeleteActivity.this,
                        HomePageActivity.class);
                intent.putExtra("url",
                        getString(R.string.webview_url_shinbishika));
                intent.putExtra("active","1");

                startActivity(intent);
            }
        });

        ImageButton ireba_btn = (ImageButton) findViewById(R.id.top_footer_btn_ireba);
        ireba_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultationDayDeleteActivity.this,
                        HomePageActivity.class);
                intent.putExtra("url", getString(R.string.webview_url_ireba));
                intent.putExtra("active","2");

                startActivity(intent);
            }
        });

        // The back label and the display back button both just finish this screen, returning to
        // whatever started it.
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        ImageButton display_back = (ImageButton) findViewById(R.id.display_back);
        display_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        
        TextView delete = (TextView) findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows are deleted only from the positive button; the negative button's empty
                // listener closes the dialog and leaves the flags and list as they were.
                AlertDialog.Builder builder = new AlertDialog.Builder(ConsultationDayDeleteActivity.this);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage("選択した診察日を削除しますか？");

                final String btnOK = getString(R.string.dialog_ok);
                final String btnNG = getString(R.string.dialog_ng);

                // delete checked entries
                builder.setPositiveButton(btnOK,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Deletes by _id for every index whose flag is set. Example: ids
                                // [a, b, c] with flags [false, true, true] issue two deletes, for
                                // b and c, and keep a.
                                SQLiteDatabase dbw = SQLiteDBHelper.getInstance(ConsultationDayDeleteActivity.this).getWritableDatabase();
                                for(int i=0; i<conslutationIdArray.length; i++){
                                    boolean checked = cardCheckedArray.get(i);
                                    if(checked){
                                        dbw.delete("tblExampleClinicMemo", "_id = ?", new String[] { conslutationIdArray[i] });
                                    }
                                }
                                // The list is not rebuilt after deleting; the screen closes
                                // instead, so the next visit loads the remaining memos fresh.
                                finish();

                                Toast.makeText(ConsultationDayDeleteActivity.this, "削除しました", Toast.LENGTH_SHORT).show();
                            }
                        });

                // no operation.
                builder.setNegativeButton(btnNG,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handled items start the matching screen, finish this one, or open the map dialog, and every
     * path, handled or not, still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.topics_settings:
            Intent i2 = new Intent(this, TopicsListActivity.class);
            startActivity(i2);
            break;

        case R.id.hometop_settings:
            Intent i3 = new Intent(this, HomeTopActivity.class);
            startActivity(i3);
            break;

        case R.id.end_settings:
            finish();
            break;
        case R.id.access_settings:
            accessDialog();
            break;
        case R.id.shinbishika_settings:
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("url", getString(R.string.webview_url_shinbishika));
            intent.putExtra("active","1");

            startActivity(intent);
            break;
        case R.id.ireba_settings:
            Intent intent2 = new Intent(this, HomePageActivity.class);
            intent2.putExtra("url", getString(R.string.webview_url_ireba));
            intent2.putExtra("active","2");

            startActivity(intent2);
            break;
        default:

            break;
        }
        return super.onOptionsItemSelected(item);
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped row's checkbox, tints the row with an opaque highlight when checked
        // or a fully transparent color when not, and stores the new state at the same position in
        // cardCheckedArray.
        CheckBox chk = (CheckBox)view.findViewById(R.id.chk);
        chk.setChecked(!chk.isChecked() );
        if(chk.isChecked()){
            view.setBackgroundColor(Color.parseColor("#FFEFBF"));
            cardCheckedArray.set(position, true);
        }else{
            view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            cardCheckedArray.set(position, false);
        }
        TextView delete = (TextView) findViewById(R.id.delete);
        // Shows the delete label if any flag is set, otherwise hides it. With flags [false, true,
        // false], index 0 sets GONE, index 1 sets VISIBLE and breaks; with all false the last pass
        // leaves it GONE; with no rows the loop never runs and the visibility stays unchanged.
        for(int i=0; i<cardCheckedArray.size(); i++){
            boolean checked = cardCheckedArray.get(i);
            if(checked){
                delete.setVisibility(View.VISIBLE);
                break;
            }else{
                delete.setVisibility(View.GONE);
            }

        }
        
    }
    
    /**
     * Reads every tblKobeShiosai row whose type column equals the given value and replaces the
     * eight topics arrays with its columns, in cursor order. Cursor and database are closed in
     * finally whether or not the read succeeded.
     */
    private void setArticleArray(int type) {

        SQLiteDatabase sqlitedb = null;
        Cursor cursor = null;

        try {
            // SQLiteアクセス開始
            SQLiteDBHelper objSQLHelper = new SQLiteDBHelper(this);
            // 読み込み用DB取得
            sqlitedb = objSQLHelper.getReadableDatabase();

            // 一覧保存用Listオブジェクト
            List<String> mTitleList = new ArrayList<String>();
            List<String> mPostDateList = new ArrayList<String>();
            List<String> mContentList = new ArrayList<String>();
            List<String> mUseList = new ArrayList<String>();
            List<String> mSlugList = new ArrayList<String>();
            List<String> mImageList = new ArrayList<String>();
            List<String> mStartList = new ArrayList<String>();
            List<String> mEndList = new ArrayList<String>();

            String selection = "type=?";
            String[] selectionArgs = new String[] { String.valueOf(type) };
            // Columns are read by position within SQLiteDBHelper.COLUMN_LIST: 3 feeds titles, 8
            // post dates, 4 content, 5 use, 6 slug, 7 image, 9 start and 10 end. A null in any of
            // them makes new String throw, which ends the read through the catch below.
            cursor = sqlitedb.query("tblKobeShiosai",
                    SQLiteDBHelper.COLUMN_LIST, selection, selectionArgs, null, null,
                    null);

            // mainデータ取得
            while (cursor.moveToNext()) {
                mTitleList.add(new String(cursor
                        .getString(3)));
                mPostDateList.add(new String(cursor
                        .getString(8)));
                mContentList.add(new String(cursor
                        .getString(4)));
                mUseList.add(new String(cursor
                        .getString(5)));
                mSlugList.add(new String(cursor
                        .getString(6)));
                mImageList.add(new String(cursor
                        .getString(7)));
                mStartList.add(new String(cursor
                        .getString(9)));
                mEndList.add(new String(cursor
                        .getString(10)));

            }

            // The lists are converted and assigned only after the whole cursor has been read, so a
            // failure partway through leaves all eight fields together as they were rather than
            // partly replaced.
            String[] mTitleStr = mTitleList
                    .toArray(new String[0]);
            String[] mPostDateStr = mPostDateList
                    .toArray(new String[0]);
            String[] mUseStr = mUseList
                    .toArray(new String[0]);
            String[] mContentStr = mContentList
                    .toArray(new String[0]);
            String[] mSlugStr = mSlugList
                    .toArray(new String[0]);
            String[] mImageStr = mImageList
                    .toArray(new String[0]);
            String[] mStartStr = mStartList
                    .toArray(new String[0]);
            String[] mEndStr = mEndList
                    .toArray(new String[0]);

            topicsTitleArray = mTitleStr;
            topicsContentArray = mContentStr;
            topicsUseArray = mUseStr;
            topicsSlugArray = mSlugStr;
            topicsImageArray = mImageStr;
            topicsPostDateArray = mPostDateStr;
            topicsStartArray = mStartStr;
            topicsEndArray = mEndStr;

        } catch (Exception e) {
            // read errors are ignored; the arrays keep their previous values
        } finally {
            // 必ず呼び出す
            if (cursor != null) {
                cursor.close();
            }
            if (sqlitedb != null) {
                sqlitedb.close();
            }
        }
    }
    
    /**
     * Loads the rows this screen lists: at most five rows of tblExampleClinicMemo, ordered by
     * memo_date and then memo_time, both descending. Positions 0, 1 and 2 of
     * SQLiteDBHelper.COLUMN_LIST_MEMO become the id, date and time arrays.
     */
    private void setMemoArray() {
        SQLiteDatabase sqlitedb = null;
        Cursor cursor = null;

        try  {
            // SQLiteアクセス開始
            SQLiteDBHelper objSQLHelper = new SQLiteDBHelper(
                    this);
            // 読み込み用DB取得
            sqlitedb = objSQLHelper.getReadableDatabase();

            // 一覧保存用Listオブジェクト
            List<String> memoIdList = new ArrayList<String>();
            List<String> memoDateList = new ArrayList<String>();
            List<String> memoTimeList = new ArrayList<String>();

            String selection = "";
            String orderby ="memo_date Desc,memo_time Desc";
            // With this limit, only the five newest memos can be selected and deleted here; older
            // rows never reach the list.
            String limit = "5";
            cursor = sqlitedb.query("tblExampleClinicMemo",
                    SQLiteDBHelper.COLUMN_LIST_MEMO, selection, null, null, null, orderby,limit);

            // mainデータ取得
            while (cursor.moveToNext()) {
                memoIdList.add(new String(cursor
                        .getString(0)));
                memoDateList.add(new String(cursor
                        .getString(1)));
                memoTimeList.add(new String(cursor
                        .getString(2)));


            }

            String[] memoIdStr = memoIdList.toArray(new String[0]);
            String[] memoDateStr = memoDateList.toArray(new String[0]);
            String[] memoTimeStr = memoTimeList.toArray(new String[0]);

            // As with the topics arrays, all three are assigned together after the cursor is fully
            // read, keeping them the same length.
            conslutationIdArray = memoIdStr;
            conslutationDateArray = memoDateStr;
            conslutationTimeArray = memoTimeStr;

        } catch (Exception e) {
            // read errors are ignored; the arrays keep their previous values
        } finally {
            // 必ず呼び出す
            if (cursor != null) {
                cursor.close();
            }
            if (sqlitedb != null) {
                sqlitedb.close();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Rebuilds badge, list and selection flags when the activity returns to the foreground, so
        // changes made on other screens are shown.
        super.onRestart();
        TopicsInfoSetting();
    }
    
    /**
     * Fills the footer badge and the memo list; it looks up views from the content layout, so it
     * must run after setContentView.
     */
    private void TopicsInfoSetting() {
        // setArticleArray catches every Exception itself, so this loop normally leaves through
        // break on its first pass.
        for (;;) {
            try {
                setArticleArray(1);
                break;
            } catch (Exception e) {
                continue;
            }
        }
        Integer topicsArraySize = 0;
        // topicsTitleArray stays null only while no topics read has succeeded on this instance;
        // the toast is shown and the size stays zero, so the count loop is skipped and the badge
        // is hidden.
        if(topicsTitleArray == null ){
            Toast.makeText(this, getString(R.string.no_topics_message),
                    Toast.LENGTH_LONG).show();
        }else{
            topicsArraySize = topicsTitleArray.length;
        }
        
        // 既読情報をsharedPrefから取得
        SharedPreferences pref = getSharedPreferences("read_info", MODE_PRIVATE);

        ImageView footerNew = (ImageView)findViewById(R.id.footer_topics_newicon);
        TextView footerNewLabel = (TextView)findViewById(R.id.footer_topics_new_cnt_label);
        int newTopicsCount = 0;
        // Each topic's read key is its title followed by its post date, for example title "Notice"
        // with post date "X" gives key "NoticeX"; a key missing from read_info counts as unread.
        for (int i = 0; i < topicsArraySize; i++) {
            // idを生成する
            String id = topicsTitleArray[i]+topicsPostDateArray[i];
            // 投稿日とtitleからIDを作成して既読情報をチェック
            boolean isCheck = pref.getBoolean(id,false);
            if(!isCheck){
                // 未読の場合新着インクリメント
                newTopicsCount++;
            }

        }

        // The icon and count label are shown together with the unread count, or both hidden when
        // it is zero.
        if(newTopicsCount > 0){
            footerNew.setVisibility(View.VISIBLE);
            footerNewLabel.setVisibility(View.VISIBLE);
            footerNewLabel.setText(String.valueOf(newTopicsCount));
        }else{
            footerNew.setVisibility(View.GONE);
            footerNewLabel.setVisibility(View.GONE);
        }
        
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        setMemoArray();
        Integer memoArraySize = 0;
        // A null date array likewise means no memo read has succeeded; the list is then built with
        // no rows.
        if(conslutationDateArray == null ){
            Toast.makeText(this, getString(R.string.no_conslutation_message),
                    Toast.LENGTH_LONG).show();
        }else{
            memoArraySize = conslutationDateArray.length;
        }
        // Flags are reset before refilling so their count equals the number of rows; any selection
        // made before a restart is dropped.
        cardCheckedArray.clear();
        for (int i = 0; i < memoArraySize; i++) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("key_date", conslutationDateArray[i]);
            // key_title holds the memo time, not a title; the adapter writes it into
            // conslutation_time.
            item.put("key_title", conslutationTimeArray[i]);

            data.add(item);
            cardCheckedArray.add(false);

        }


        // 一覧用のAdapter
        String key_list[] = { "key_date",
                "key_title" };
        // These keys and ids go to SimpleAdapter, but CustomAdapter.getView binds the row views
        // itself from the row map.
        int id_list[] = { R.id.topics_date, R.id.topics_title };

        CustomAdapter adapter = new CustomAdapter(this, data,
                R.layout.conslutation_rows_delete, key_list, id_list);

        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        // This activity handles row taps through its onItemClick.
        listview.setOnItemClickListener(this);


    }

    /**
     * Every row is inflated from conslutation_rows_delete, and its date and time are filled from
     * the row's map. Selection state is kept in cardCheckedArray, and each new row view shows it.
     */
    public class CustomAdapter extends SimpleAdapter {
        /**
         * Set from the activity's inflater on each getView call.
         */
        LayoutInflater mLayoutInflater;

        public CustomAdapter(Context context,
                List<? extends Map<String, ?>> data, int resource,
                String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // レイアウトを定義します
            mLayoutInflater = getLayoutInflater();
            // A new view is inflated on every call and the recycled one is ignored, so a row
            // starts with the layout's default checkbox and background unless its flag is set.
            view = mLayoutInflater.inflate(R.layout.conslutation_rows_delete, parent,
                    false);

            // parent is cast to ListView to fetch the row's map through getItemAtPosition; that
            // map is the one built in TopicsInfoSetting.
            ListView listView = (ListView) parent;
            // 指定した位置の項目を取り出します
            Map<String, String> item = (Map) listView
                    .getItemAtPosition(position);

            TextView date = (TextView) view.findViewById(R.id.conslutation_date);
            date.setText(item.get("key_date"));

            TextView time = (TextView) view.findViewById(R.id.conslutation_time);
            time.setText(item.get("key_title"));

            // 選択済みの行は作り直してもチェックと色を保つ
            if (cardCheckedArray.get(position)) {
                ((CheckBox) view.findViewById(R.id.chk)).setChecked(true);
                view.setBackgroundColor(Color.parseColor("#FFEFBF"));
            }

            return view;
        }
    }

    
    /**
     * Shows the phone number from resources above a message. OK opens the dialer with tel: plus
     * that number already entered, and the user still has to place the call.
     */
    private void telDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        String message = getString(R.string.dialog_message_tell);

        String tel_no = getString(R.string.tel_no);
        builder.setMessage(tel_no + "\r\n" + message);

        final String btnOK = getString(R.string.dialog_ok);
        final String btnNG = getString(R.string.dialog_ng);

        // dial
        builder.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tel_no = getString(R.string.tel_no);

                Uri uri = Uri.parse("tel:" + tel_no);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });

        // no operation.
        builder.setNegativeButton(btnNG, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks before opening a map search for the address resource. When the maps app is installed,
     * OK sends a VIEW intent with a geo: URI whose q parameter is the address.
     */
    private void accessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.dialog_message_map));

        final String btnOK = getString(R.string.dialog_ok);
        final String btnNG = getString(R.string.dialog_ng);
        // map start
        builder.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String address =getString(R.string.address);
                    String geoString = "geo:0,0?q="+address;
                    // getApplicationInfo serves as an installed check: NameNotFoundException moves
                    // control to the catch, which opens the app's store listing through a market:
                    // URI, or the same listing over https when nothing handles market:.
                    PackageManager pm = getPackageManager();
                    // Googleマップがインストールされていなければ例外になる
                    pm.getApplicationInfo(("com.google.android.apps.maps"),
                            PackageManager.GET_META_DATA);
                    Intent params = new Intent();
                    params.setAction("android.intent.action.VIEW");
                    params.setData(Uri.parse(geoString));
                    startActivity(params);

                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        // Googleマップをインストール
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.apps.maps"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        //playストアインストールされていない
                        //ブラウザからGoogleマップへ飛ばす
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.apps.maps"));
                        startActivity(intent);
                    }

                }

            }
        });

        // no operation.
        builder.setNegativeButton(btnNG, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Confirms before opening url with ACTION_VIEW; url is final so the listener can capture it,
     * and it is parsed only when OK is pressed.
     */
    private void openWeb(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.dialog_message_web));

        final String btnOK = getString(R.string.dialog_ok);
        final String btnNG = getString(R.string.dialog_ng);

        // web open
        builder.setPositiveButton(btnOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // no operation.
        builder.setNegativeButton(btnNG, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
