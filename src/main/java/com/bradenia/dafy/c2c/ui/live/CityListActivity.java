/*
 * A city picker that reads cities from a SQLite file in app storage, sorted by NameSort, and lists
 * them with a letter header at the first row of each NameSort group. Touching a letter in the side
 * bar jumps to that group and briefly shows the letter in a floating overlay window. Tapping a
 * city that has a code asks for confirmation; a city without a code only shows a toast.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.CityBean;
import com.bradenia.dafy.c2c.ui.widget.MyLetterListView;
import com.bradenia.dafy.c2c.util.AppStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市列表
 */
public class CityListActivity extends Activity {
    private BaseAdapter adapter;
    /**
     * Kept so onDestroy can remove the overlay that showOverlay added.
     */
    WindowManager windowManager;
    private ListView listView;
    private MyLetterListView letterListView;// 首字母侧边栏控件
    String itemName;
    /**
     * Is -1 when the launching intent has no "product" extra.
     */
    int productId;
    private TextView overlayView;
    /**
     * Filled by the CityAdapter constructor; maps each NameSort value to the row where its group
     * starts.
     */
    private HashMap<String, Integer> letterIndex;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Indexed by list position rather than group number: only the first row of each group holds a
     * letter, every other entry stays null.
     */
    private String[] sections;// 存放存在的汉语拼音首字母
    private Handler handler;
    /**
     * A single instance, so removeCallbacks can cancel a hide that is still pending.
     */
    private CityListActivity.HideOverlayTask hideOverlayTask;// 隐藏overlay
    private SQLiteDatabase database;// 数据库实例

    private ArrayList<CityBean> cities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.city_list);

        itemName = getIntent().getStringExtra("item");
        productId = getIntent().getIntExtra("product", -1);
        listView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);

        String dbPath = AppStorage.storageDir + "/" + "china_province_city_zone.db";
        database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        cities = loadCities();
        database.close();

        letterListView.setOnTouchingLetterChangedListener(new CityListActivity.LetterTouchListener());
        // Replaced by the CityAdapter constructor when setCityAdapter runs below.
        letterIndex = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new CityListActivity.HideOverlayTask();
        showOverlay();

        setCityAdapter(cities);

        listView.setOnItemClickListener(new CityListActivity.CityItemClickListener());
    }

    private ArrayList<CityBean> loadCities() {
        ArrayList<CityBean> cities = new ArrayList<CityBean>();
        // Sorting by NameSort keeps each group in adjacent rows, which the adapter's header test
        // and letterIndex both rely on.
        final String sql = "SELECT * FROM T_City ORDER BY NameSort";
        final Cursor cursor = database.rawQuery(sql, null);
        final int count = cursor.getCount();

        for (int i = 0; i < count; i++) {
            // Rows are read by index, from 0 up to the cursor's count minus one.
            cursor.moveToPosition(i);
            final CityBean city = new CityBean();
            // Columns are looked up by name, so the column order in T_City does not matter.
            city.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
            city.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
            city.setCityCode(cursor.getString(cursor.getColumnIndex("CityCode")));
            city.setParentCode(cursor.getString(cursor.getColumnIndex("ParentCode")));
            cities.add(city);
        }

        // an open cursor is a leaked SQLite object, which StrictMode (penaltyDeath) ends the app for
        cursor.close();
        database.close();
        return cities;
    }

    private void setCityAdapter(final List<CityBean> list) {
        // A null list leaves the ListView without an adapter.
        if (list != null) {
            adapter = new CityAdapter(this, list);
            listView.setAdapter(adapter);
        }
    }

    private void showOverlay() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the view is added straight to the window manager, not to
        // this layout.
        overlayView = (TextView) inflater.inflate(R.layout.overlay, null);
        // Hidden until a letter in the side bar is touched.
        overlayView.setVisibility(View.INVISIBLE);
        // Not touchable and not focusable, so touches and focus pass through to the list beneath
        // it.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // If adding the view fails, the stack trace is printed and the screen still opens, without
        // the floating letter.
        try {
            windowManager.addView(overlayView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the floating window added in showOverlay, so it does not stay attached after the
        // activity is gone.
        windowManager.removeView(overlayView);
    }

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            // GONE rather than INVISIBLE, so the overlay takes no layout space once hidden.
            overlayView.setVisibility(View.GONE);
        }
    }

    private class LetterTouchListener implements MyLetterListView.LetterChangeListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // Letters with no matching city are ignored, so the list stays where it is.
            if (letterIndex.get(letter) != null) {
                final int position = letterIndex.get(letter);
                listView.setSelection(position);
                // That position is a group start, so its sections entry holds the touched letter.
                overlayView.setText(sections[position]);
                overlayView.setVisibility(View.VISIBLE);
                // Restarts the 1500 ms timer, so the overlay stays up until 1.5 s after the last
                // letter change.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    private class CityAdapter extends BaseAdapter {
        private LayoutInflater inflater;// 城市字母布局
        private List<CityBean> cities;

        public CityAdapter(Context context, List<CityBean> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
            // Rebuilds both lookup tables from this list. For example, NameSort values A, A, B
            // give letterIndex {A=0, B=2} and sections [A, null, B].
            letterIndex = new HashMap<String, Integer>();
            sections = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                final String sortName = cities.get(i).getNameSort();
                // Row 0 is compared with " ", so it always starts a group unless its NameSort is
                // itself a single space.
                final String lastCityLetter = (i - 1 >= 0 ? cities.get(i - 1).getNameSort() : " ");
                if (!lastCityLetter.equals(sortName)) {
                    final String name = cities.get(i).getNameSort();
                    letterIndex.put(name, i);
                    sections[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change if the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CityAdapter.ViewHolder viewHolder = null;
            // 没有可复用的视图时新建并保存ViewHolder；否则从tag中取出ViewHolder
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                viewHolder = new CityAdapter.ViewHolder();
                viewHolder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CityAdapter.ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(cities.get(position).getCityName());

            // Uses the same previous-row test as the constructor, so headers appear exactly at the
            // positions stored in letterIndex.
            final String nameSort = cities.get(position).getNameSort();
            final String lastCityLetter = (position - 1 >= 0 ? cities.get(position - 1).getNameSort() : " ");
            if (!lastCityLetter.equals(nameSort)) {
                viewHolder.alphaView.setVisibility(View.VISIBLE);
                viewHolder.alphaView.setText(nameSort);
            } else {
                // A recycled row may still show a header from its earlier position, so the header
                // has to be hidden here explicitly.
                viewHolder.alphaView.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alphaView;
            TextView nameView;
        }
    }

    class CityItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The outer activity is passed on to the dialog listeners.
         */
        final CityListActivity activity = CityListActivity.this;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ListAdapter adapter = listView.getAdapter();
            // The city is taken from the list's own adapter at the clicked position.
            CityBean cityBean = (CityBean) adapter.getItem(position);//获取点击城市信息

            String cityCode = cityBean.getCityCode();
            String parentCode = cityBean.getParentCode();


            // A city with no code cannot be chosen; the user only gets a toast saying it is not
            // supported.
            if (cityCode == null) {
                Toast.makeText(CityListActivity.this, "抱歉," + cityBean.getCityName() + "暂时不支持！", Toast.LENGTH_SHORT).show();
            } else {
                // The confirm listener receives the city code, the parent code and the bean. The
                // cancel listener only gets this listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(CityListActivity.this);
                builder.setTitle("确定选择" + cityBean.getCityName() + "?").
                        setPositiveButton("确定", new CityConfirmClickListener(this, cityCode, parentCode, cityBean)).
                        setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
            }
        }
    }
}
