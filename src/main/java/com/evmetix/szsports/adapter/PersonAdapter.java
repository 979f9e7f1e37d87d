/*
 * Lists competition participants as rows of name and phone with a call button, in one of two modes
 * fixed at construction. The first constructor binds CompetitonPresonInfo objects. The second
 * constructor, with grouped true, binds groups of InputInfo fields and picks the name and phone by
 * their English category. getView reuses rows through a PersonHolder in the row tag, and each call
 * button gets a PersonClickListener that forwards the row position to the ItemClickCallback.
 */
package com.evmetix.szsports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.CompetitonPresonInfo;
import com.evmetix.szsports.entities.InputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe : 报名参与人员adapter
 */
public class PersonAdapter extends BaseAdapter {
	private Context context;
	private List<CompetitonPresonInfo> persons;
	/**
	 * Package-visible because PersonClickListener reads it; when it is null, taps do nothing.
	 */
	ItemClickCallback listener;
	private List<ArrayList<InputInfo>> inputGroups;
	/**
	 * Chooses which list backs the adapter. The first constructor leaves it false, so only the
	 * list passed to the constructor in use is ever read.
	 */
	private boolean grouped;

	public PersonAdapter(Context context, List<CompetitonPresonInfo> persons,
			ItemClickCallback listener) {
		this.context = context;
		this.persons = persons;
		this.listener = listener;
	}

	public PersonAdapter(Context context,
			List<ArrayList<InputInfo>> inputGroups, ItemClickCallback listener,
			boolean grouped) {
		this.context = context;
		this.inputGroups = inputGroups;
		this.listener = listener;
		this.grouped=grouped;
	}

	@Override
	public int getCount() {
		return grouped?inputGroups.size():persons.size();
	}

	@Override
	public Object getItem(int position) {
		return grouped?inputGroups.get(position):persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Default objects keep both variables non-null; only one of them is filled, depending on
		// grouped.
		ArrayList<InputInfo> inputGroup = new ArrayList<InputInfo>();
		PersonHolder holder = null;
		CompetitonPresonInfo person = new CompetitonPresonInfo();
		if (!grouped) {
			person = persons.get(position);
		}else{
			inputGroup=inputGroups.get(position);
		}
		if (convertView == null) {
			holder = new PersonHolder();
			// Inflating against the parent without attaching it keeps the layout root's size
			// parameters.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comptition_persons_item, parent, false);

			holder.name = (TextView) convertView.findViewById(R.id.person_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.person_phone);
			holder.callButton = (ImageView) convertView
					.findViewById(R.id.call_person);
			convertView.setTag(holder);
		} else {
			holder = (PersonHolder) convertView.getTag();
		}
		if (grouped) {
			// Fields are matched by category_en; if a group holds several "phone" or "name"
			// entries, the last one wins.
			for (int i = 0; i < inputGroup.size(); i++) {
				if (inputGroup.get(i).getCategory_en().equals("phone")) {
					holder.phone.setText(inputGroup.get(i).getValue());
				}
				if (inputGroup.get(i).getCategory_en().equals("name")) {
					holder.name.setText(inputGroup.get(i).getValue());
				}
			}
		}else{
			holder.name.setText(person.getName());
			holder.phone.setText(person.getPhone());
		}

		// Each bind installs a new listener carrying this row's position, replacing the one from
		// the row's previous use.
		holder.callButton.setOnClickListener(new PersonClickListener(this,
				position));
		return convertView;
	}
}
