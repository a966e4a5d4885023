/*
 * Three-step region picker in a dialog: it lists provinces, then the cities of the chosen
 * province, then the zones of the chosen city, each list read from a local SQLite database through
 * AppStorage. A single ListView serves all three steps, and the step field (1 to 3) decides which
 * adapter is shown, what the two buttons do and which selection fields a tap updates. Taps go to
 * CitySelectItemClickListener, which writes index, name and code back into this dialog. Confirming
 * at step 3 closes the dialog and hands the three chosen names to the callback.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.MyListItem;
import com.bradenia.dafy.c2c.util.AppStorage;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.ArrayList;

/**
 * 地区选择对话框 
 */
public class CitySelectDialog extends Dialog implements android.view.View.OnClickListener{
    
    
    
    
    private Context context;
	private AppStorage dbHelper;
	private TextView titleText;
    private ListView cityListView;
    private Button cancelButton;
    private Button nextButton;
	private SQLiteDatabase database;
	/**
	 * Codes of the selected rows; provinceId and cityId gate the Next button and are the query
	 * parameters for the following list.
	 */
	String provinceId,cityId,countyId;
	
	/**
	 * One adapter per step; going back reuses the earlier adapter without querying again.
	 */
	CityListAdapter provinceAdapter,cityAdapter,countyAdapter;
	
	ArrayList<MyListItem> provinces;
	ArrayList<MyListItem> cities;
	ArrayList<MyListItem> counties;
	
	private CityChosenCallback callback;
	
	private final String TAG = "CitySelectDialog";
	 
	/**
	 * Names start empty and indices start at -1, which matches no row position, so no row shows
	 * the checked icon until one is tapped.
	 */
	String provinceName = "";
	int provinceIndex = -1;
	String cityName="";
	int cityIndex = -1;
	String countyName="";
	int countyIndex = -1;
	
	/**
	 * Current step: 1 province, 2 city, 3 zone; read by onClick, by getView and by the item
	 * listener.
	 */
	int step = 1;
    
    /**
     * 构造方法
     */
    public CitySelectDialog(Context context, CityChosenCallback callback) {
        super(context, R.style.loadingDialog);
        this.context = context;
        this.callback = callback;
        // The province query runs here, during construction, before show() is called.
        initViews();
    }
    
    /**
     * 初始化视图
     */
    private void initViews(){
        setContentView(R.layout.dialog_city_layout);
        titleText = (TextView) findViewById(R.id.dialog_top_title);
        titleText.setText("选择城市");
        cityListView = (ListView) findViewById(R.id.city_select_listview);
        cancelButton = (Button) findViewById(R.id.city_select_button_cancel);
        nextButton = (Button) findViewById(R.id.city_select_button_next);
        bindListeners();
        loadProvinces();
    }
    
    /**
     * 绑定监听器
     */
    private void bindListeners(){
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.city_select_button_cancel:
            // Cancel acts as Back on steps 2 and 3, restoring the previous list and button text;
            // only on step 1 does it close the dialog.
            switch(step)
            {
            case 1:
                cancel();
                break;
            case 2:
            	// step is changed before setAdapter so that getView compares rows against
            	// provinceIndex, and the kept adapter shows the earlier choice checked again.
            	step = 1;
                cancelButton.setText("取消");
                cityListView.setAdapter(provinceAdapter);
                provinceAdapter.notifyDataSetChanged();
                break;
            case 3:
            	step=2;
                nextButton.setText("下一步");
                cityListView.setAdapter(cityAdapter);
                cityAdapter.notifyDataSetChanged();
                break;
            }
            break;
        case R.id.city_select_button_next:
            switch(step)
            {
            case 1:
            	// Moving forward always reloads the next list from the database, using the id
            	// chosen at this step; with none chosen yet it stays at this step.
            	if (provinceId == null) break;
            	step = 2;
                cancelButton.setText("上一步");
                loadCities(provinceId);
                break;
            case 2:
                if (cityId == null) break;
                step=3;
                nextButton.setText("确定");
                loadCounties(cityId);
                break;
            case 3:
                // Names go out in province, city, zone order; a zone never tapped leaves
                // countyName at its initial value.
                cancel();
                callback.onCityChosen(new String[]{provinceName,cityName,countyName});
                break;
            }
            break;
        }
    }
    
	/**
	 * Reads every T_Province row into a new provinces list, then builds a fresh adapter and puts
	 * it in the list view. The AppStorage opened here is closed again before the adapter is built.
	 */
	public void loadProvinces() {
		dbHelper = new AppStorage(context);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		provinces = new ArrayList<MyListItem>();
		
		try {
			String sql = "select * from T_Province";
			Cursor cursor = database.rawQuery(sql, null);
			
			// Columns are read by position from select *, so here the code comes from column 1 and
			// the name from column 0; the other two tables use other positions.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				
				String id = cursor.getString(1);
				String name = cursor.getString(0);
				
				MyListItem item = new MyListItem();
				item.setName(name);
				item.setPcode(id);
				
				provinces.add(item);
			}
			// an open cursor is a leaked SQLite object, which StrictMode (penaltyDeath) ends the app for
			cursor.close();
		} catch (Exception e) {
			
		}

		 // 关闭数据库
		dbHelper.close();
		database.close();
		
		
		
		// Built even when the query threw, in which case the list is empty or holds only the rows
		// read before the failure.
		provinceAdapter = new CityListAdapter(context, provinces);
		cityListView.setAdapter(provinceAdapter);
		// Registered again after each load; the listener reads step at click time to decide which
		// list a position belongs to.
		setItemListener();
	}
    
	/**
	 * Same open, query, close pattern as loadProvinces, limited to rows whose ProID equals the
	 * chosen province code; the ? placeholder binds provinceId as an argument. Here the code is
	 * column 2 and the name column 0.
	 */
	public void loadCities(String provinceId) {
		dbHelper = new AppStorage(context);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		cities = new ArrayList<MyListItem>();
		
		try {
			String sql = "select * from T_City where ProID=?";
			Cursor cursor = database.rawQuery(sql, new String[]{provinceId});
			
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				
				String id = cursor.getString(2);
				String name = cursor.getString(0);
				
				MyListItem item = new MyListItem();
				item.setName(name);
				item.setPcode(id);
				
				cities.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.debug(TAG, "e="+e.getMessage());
		}

		 // 关闭数据库
		dbHelper.close();
		database.close();
		
		
		
		cityAdapter = new CityListAdapter(context, cities);
		cityListView.setAdapter(cityAdapter);
		setItemListener();
	}
	
	/**
	 * Loads T_Zone rows whose CityID equals the chosen city code; this table has the code in
	 * column 0 and the name in column 1, the reverse of the province table.
	 */
	public void loadCounties(String cityId) {
		dbHelper = new AppStorage(context);
		dbHelper.open();
		database = dbHelper.getDatabase();
		
		counties = new ArrayList<MyListItem>();
		
		try {
			String sql = "select * from T_Zone where CityID=?";
			Cursor cursor = database.rawQuery(sql, new String[]{cityId});
			
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				
				String id = cursor.getString(0);
				String name = cursor.getString(1);
				
				MyListItem item = new MyListItem();
				item.setName(name);
				item.setPcode(id);
				
				counties.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.debug(TAG, "e="+e.getMessage());
			
		}

		 // 关闭数据库
		dbHelper.close();
		database.close();
		
		
		
		countyAdapter = new CityListAdapter(context, counties);
		cityListView.setAdapter(countyAdapter);
		setItemListener();
	}
	
	private void setItemListener()
	{
		cityListView.setOnItemClickListener(new CitySelectItemClickListener(this));
	}

    
    /**
     * Adapter over one of the three item lists; each row shows name, code and a check icon marking
     * the row at the current step's selected index.
     */
    class CityListAdapter extends BaseAdapter
    {
    	private LayoutInflater inflator;
    	
    	private ArrayList<MyListItem> items;
    	
    	private class CityViewHolder
    	{
    		public ImageView checkIcon;
    		public TextView nameText;
    		public TextView codeText;
    	}

    	public CityListAdapter(Context context,ArrayList<MyListItem> items)
    	{
    		inflator = LayoutInflater.from(context);
    		this.items = items;
    	}
    	
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.getItemAt(position);
		}
		
		public MyListItem getItemAt(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder = null;
			// Rows are recycled: a new row is inflated and its child views cached in a holder
			// stored as the tag, while a reused row takes its holder back from the tag.
			if(convertView == null)
			{
				holder = new CityViewHolder();
				convertView = inflator.inflate(R.layout.item_city, parent,false);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_city_item_name);
				holder.codeText =  (TextView)convertView.findViewById(R.id.tv_city_item_code);
				holder.checkIcon =  (ImageView)convertView.findViewById(R.id.tv_city_item_check);
				convertView.setTag(holder);
			}
			else
			{
				holder = (CityViewHolder) convertView.getTag();
			}
			
			final MyListItem item = items.get(position);
			if(item != null)
			{
				// StringBuilder.append writes a null name or code as the text "null" instead of
				// failing.
				holder.nameText.setText(new StringBuilder().append(item.getName()).toString());
				holder.codeText.setText(new StringBuilder().append(item.getPcode()).toString());
			}
			
			// Both icons are set on every call because a recycled row may still carry the icon of
			// its former position; for example, with provinceIndex 2 at step 1, row 2 gets
			// city_checked and every other row city_unchecked.
			if(step == 1)
			{
				if(position != provinceIndex)
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_unchecked);
		        }
				else
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_checked);
		        }
			}
			else if(step == 2)
			{
				if(position != cityIndex)
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_unchecked);
		        }
				else
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_checked);
		        }
			}
			else if(step == 3)
			{
				if(position != countyIndex)
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_unchecked);
		        }
				else
		        {
					holder.checkIcon.setBackgroundResource(R.drawable.city_checked);
		        }
			}
			
			
	        
			return convertView;
		}
		
    }
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
	/**
	 * Receives the chosen names as a three-element array: province, city, zone.
	 */
	public interface CityChosenCallback
	{
		public void onCityChosen(String[] args);
	}

    
}
