/*
 * Generic settings screen meant for subclassing. onCreate sets the layout, then finds the views,
 * then fills a ListView with the strings in sets, then wires up listeners. Item clicks go to
 * onClickListener(position) and the exit button goes to exit(). All three hooks are empty here.
 * The order matters: initData needs lvSetting from initView, and initSets must fill sets before
 * the adapter captures the array.
 */
package com.android.controls.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.controls.R;
import com.android.controls.basetop.BaseActivity;

public class SettingActivity extends BaseActivity {
	
	public ListView lvSetting;
	public Button btnExit;
	public SetAdapter adapter;
	public LayoutInflater mInflater;
	
	/**
	 * Empty by default, giving an empty list. A subclass must assign it in initSets, because the
	 * adapter keeps this array reference and a later reassignment is not seen.
	 */
	public String[] sets = new String[]{};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layouts);
		initView();
		initData();
		initListener();
	}
	
	private void initView(){
		btnExit = (Button) findViewById(R.id.btnexit);
		lvSetting =  (ListView) findViewById(R.id.lv_settings);
		// tvTitle is not declared here, so it comes from BaseActivity.
		tvTitle.setText("设置");
	}
	
	private void initData(){
		initSets();
		adapter = new SetAdapter(sets);
		lvSetting.setAdapter(adapter);
	}
	
	public void initSets(){}
	
	private void initListener(){
		
		lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row's position, which indexes into sets.
				onClickListener(arg2);				
			}
		});
		

		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit();
			}
		});
	}
	
	public void onClickListener(int position){}
	
	public void exit(){}
	
	  class SetAdapter extends BaseAdapter{
		  private String[] sets;
		  public SetAdapter(String[] sets){
			  this.sets = sets;
			  // Assigns the activity's mInflater field, not a field of the adapter, before getView
			  // first uses it.
			  mInflater = LayoutInflater.from(SettingActivity.this);
		  }
		  
			@Override
			public int getCount() {
				// An empty sets array yields zero rows.
				return sets.length;
			}

			@Override
			public Object getItem(int arg0) {
				return sets[arg0];
			}

			@Override
			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public View getView(int arg0, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if(convertView ==null){
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.setting_listview_item, parent, false);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				// The TextView is looked up on every call, for recycled and new rows alike, then
				// labelled with the string at this position.
				holder.tvSetName = (TextView)convertView.findViewById(R.id.tv_setting_name);
				String name = sets[arg0];
				holder.tvSetName.setText(name);
				return convertView;
			}

	  }
	  
	  /**
	   * Stored as the row view's tag so a recycled row can reuse its holder.
	   */
	  public static class ViewHolder {
			public TextView tvSetName;
		}
}
