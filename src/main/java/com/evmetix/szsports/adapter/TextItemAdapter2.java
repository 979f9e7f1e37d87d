/*
 * Shows a list or array of strings as text rows and highlights the rows whose text equals the
 * selected text, not the row at the selected index. One shared click listener reads the row
 * position from the view's tag, selects it, redraws the list and then tells the
 * OnItemPickListener. Only one of items or itemArray is set, depending on which constructor ran,
 * and select, selectWithoutNotify and getView check items first.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetix.szsports.R;

import java.util.List;

public class TextItemAdapter2 extends TextItemAdapter<String> {

	private Context context;
	private List<String> items;
	private String[] itemArray;
	private Drawable selectedBackground ;
	private int normalBackgroundId;
	OnItemPickListener pickListener;
	/**
	 * Applied in sp on every bind; it stays 0 until setTextSize is called.
	 */
	private float textSize;

	/**
	 * Starts at -1 with an empty selectedText, so no row is highlighted until something is
	 * selected.
	 */
	int selectedPosition = -1;
	private String selectedText="";
	
	public TextItemAdapter2(Context context, List<String> list, int selectedResId,
			int normalResId) {
		// ArrayAdapter is handed a string id here, not a layout; getView inflates
		// R.layout.text_item2 itself.
		super(context, R.string.no_data, list);
		this.context = context;
		this.items = list;
		this.selectedBackground = this.context.getResources().getDrawable(selectedResId);
		this.normalBackgroundId = normalResId;
		initListener();
	}

	public TextItemAdapter2(Context context, String[] items, int selectedResId,
			int normalResId) {
		super(context, R.string.no_data, items);
		this.context = context;
		this.itemArray = items;
		this.selectedBackground = this.context.getResources().getDrawable(selectedResId);
		this.normalBackgroundId = normalResId;
		initListener();
	}

	private void initListener() {
		// Each row's tag holds its position, set in getView, which becomes the selected position
		// before the listener is told.
		this.itemClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedPosition = (Integer) v.getTag();
				select(selectedPosition);
				if(pickListener!=null){
					pickListener.onPicked(v, selectedPosition);
				}
			}
		};
	}
	
	/**
	 * Only the upper bound is checked, so a negative position throws from the list or array. An
	 * out-of-range position changes nothing and does not redraw.
	 */
	public void select(int position){
		if(items!=null && position<items.size()){
			this.selectedPosition = position;
			selectedText = items.get(position);
			notifyDataSetChanged();
		}else if(itemArray!=null && position<itemArray.length){
			this.selectedPosition = position;
			selectedText = itemArray[position];
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets the position even when it is out of range, but updates the text only when it is in
	 * range, and does not redraw.
	 */
	public void selectWithoutNotify(int position){
		this.selectedPosition = position;
		if(items!=null && position<items.size()){
			selectedText = items.get(position);
		}else if(itemArray!=null && position<itemArray.length){
			selectedText = itemArray[position];
		}		
	}
	
	public void setTextSize(float size){
		this.textSize = size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item;
		if(convertView==null){
			item = (TextView) LayoutInflater.from(context).inflate(R.layout.text_item2, parent,false);
		}else{
			item = (TextView)convertView;
		}
		
		item.setTag(position);
		String text = "";
		if(items!=null){
			text = position<items.size()?items.get(position):"";
		}else if(itemArray!=null){
			text = position<itemArray.length?itemArray[position]:"";
		}

		// Any text containing 不限 is shown as just that word, while highlighting still compares the
		// full text.
		if (text.contains("不限")) {
			item.setText("不限");
		} else {
			item.setText(text);
		}
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		// Matching by text highlights every row with that text: in ["A","B","A"], select(2) stores
		// "A" and highlights rows 0 and 2.
		if(selectedText!=null && selectedText.equals(text)){
			item.setBackgroundDrawable(selectedBackground);
		}else{
			item.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundId));
		}

		// The selected and normal backgrounds are set before the padding, so the padding is
		// applied last.
		item.setPadding(20, 0, 0, 0);
		item.setOnClickListener(itemClickListener);
		return item;
	}

	private View.OnClickListener itemClickListener;
	public void setOnItemPickListener(OnItemPickListener pickListener) {
		this.pickListener = pickListener;
	}

	/**
	 * Clears only the text; selectedPosition keeps its last value, but no row matches an empty
	 * selection unless a row's text is empty.
	 */
	public void clearSelection() {
		this.selectedText = "";
		this.notifyDataSetChanged();
	}

}
