/*
 * Single-column list of labels, each paired with a value, used for picking one entry. Each
 * items/values constructor inflates the layout, builds a TextItemAdapter2, optionally preselects a
 * row, and attaches a click handler that writes showText and selectedPos back here and calls
 * selectListener. The two AttributeSet constructors inflate nothing, so setSelectedPos,
 * clearSelection and refreshList need one of the other two constructors.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.TextItemAdapter2;

import java.util.List;

/**
 * 单文本的列表，通常用于弹出选择框
 */
public class ViewSingle extends RelativeLayout implements ActionCallback {

	private ListView listView;

	// 选中的单元的值
	private String selectedValue;

	/**
	 * Package-private so ArrayItemClickHandler and ListItemClickHandler can read the listener and
	 * update showText and selectedPos.
	 */
	SingleSelectListener selectListener;
	String showText = "item1";
	int selectedPos = 0;
	// 初始化时选中某个Item，这个标志就是用于标识
	private boolean pendingSelect = false;
	private Context context;
	private TextItemAdapter2 adapter;

	public ViewSingle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSingle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewSingle(Context context, List<String> items, List<String> values) {

		super(context);
		initViews(context, items, values);
	}

	public ViewSingle(Context context, String[] items, String[] values) {

		super(context);
		initViews(context, items, values);
	}

	public String getShowText() {
		return showText;
	}

	/**
	 * 参数为数组，第一个数组对应待显示的项，第二个数组对应每一项的值
	 * 
	 * @param context
	 * @param items
	 * @param values
	 */
	private void initViews(Context context, String[] items, String[] values) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_single, this, true);
		// Requests full width and a fixed height of 500 pixels.
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				500));
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new TextItemAdapter2(
				context, items, R.drawable.list_item_bg_normal2, R.drawable.item_checked_bg);
		adapter.setTextSize(14);
        // When selectedValue is set, the first index whose value equals it is checked without
        // notifying, and its label becomes showText; entries before a match must not be null.
        if (selectedValue != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(selectedValue)) {
                    adapter.selectWithoutNotify(i);
                    showText = items[i];
                    break;
                }
            }
        }
		listView.setAdapter(adapter);
		adapter.setOnItemPickListener(new ArrayItemClickHandler(this, items, values));

		// A pending selection is applied after the adapter is attached, using the notifying
		// select, and the flag is cleared so it runs only once.
		if (pendingSelect) {
			adapter.select(selectedPos);
			pendingSelect = false;
		}
	}

	/**
	 * 参数为List，第一个List对应待显示的项，第二个List对应每一项的值
	 * 
	 * @param context
	 * @param items
	 * @param values
	 */
	private void initViews(Context context, List<String> items,
			List<String> values) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_single, this, true);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				500));
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new TextItemAdapter2(
				context, items, R.drawable.list_item_bg_normal2, R.drawable.item_checked_bg);
		adapter.setTextSize(14);
        if (selectedValue != null) {
            // Same lookup as the array form, here by index into the values list.
            for (int i = 0, len = values.size(); i < len; i++) {
                if (values.get(i).equals(selectedValue)) {
                    adapter.selectWithoutNotify(i);
                    showText = items.get(i);
                    break;
                }
            }
        }
		listView.setAdapter(adapter);
		adapter.setOnItemPickListener(new ListItemClickHandler(this, items, values));
		if (pendingSelect) {
			adapter.select(selectedPos);
			pendingSelect = false;
		}
	}

	/**
	 * 选中指定位置的项
	 * 
	 * @param position
	 */
	public void setSelectedPos(int position) {
		// Selects through the adapter only; showText and selectedPos are not updated here.
		adapter.select(position);
	}

	public void setOnSelectListener(SingleSelectListener listener) {
		this.selectListener = listener;
	}

	public void clearSelection() {
		adapter.clearSelection();
	}
    public void refreshList(){
    	adapter.notifyDataSetChanged();
    }
	@Override
	public void onAccept() {

	}

	@Override
	public void onCancel() {
	}

}
