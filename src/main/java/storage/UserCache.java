/*
 * Caches a user object in the classtable database as a Java-serialized blob keyed by mobile
 * number, and remembers the current mobile in the qsport_shareference preferences. saveUser writes
 * the blob and records the mobile. getCachedUser reads that preference and loads the matching row.
 * findUserByMobile and deleteUser work on a mobile passed in.
 */
package storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmetix.szsports.entities.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserCache {
	private Context context;

	public UserCache(Context context) {
		super();
		this.context = context;
	}

	public void saveUser(Object user) {
		SQLiteDatabase db = null;
		ClassTableDbHelper helper = ClassTableDbHelper.getInstance(context);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			// The object must be Serializable and a User; otherwise the exception is caught and
			// printed, and nothing is stored.
			oos.writeObject(user);
			oos.flush();
			byte[] bytes = baos.toByteArray(); // 得到了byte数组.
			oos.close();
			baos.close();

			db = helper.getWritableDatabase();

			String mobile = ((User) user).getMobile();
			String rawSql = null;
			Object[] params = null;
			// Looking up the mobile first chooses update over insert, which keeps one row per
			// mobile. If the stored blob cannot be deserialized, this returns null and a second
			// row is inserted.
			Object cachedUser = findUserByMobile(mobile);
			//如果是空的
			if (cachedUser == null) {
				rawSql = "insert into classtable (mobile,classtabledata) values(?,?)";
				params = new Object[] { mobile, bytes };
			} else {
				rawSql = "update classtable set classtabledata =? where mobile=?";
				params = new Object[] { bytes, mobile };
			}
			db.execSQL(rawSql, params);
			db.close();
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("qsport_shareference",
							Activity.MODE_PRIVATE);
			// The mobile is recorded only after the write succeeds, which makes it the one
			// getCachedUser loads. commit writes synchronously.
			sharedPreferences.edit().putString("mobile", mobile).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Object getCachedUser() {
		SQLiteDatabase db = null;
		Object ret = null;
		ClassTableDbHelper helper = ClassTableDbHelper.getInstance(context);
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("qsport_shareference", Activity.MODE_PRIVATE);
		String mobile=sharedPreferences.getString("mobile", "");
		
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from classtable where mobile=?", new String[] { mobile });
		if (cursor != null) {
			// Returns the first row whose blob deserializes. Rows that fail are printed and
			// skipped, and null comes back when none succeed.
			while (cursor.moveToNext()) {
				byte[] userBytes = cursor.getBlob(cursor
						.getColumnIndex("classtabledata"));
				ByteArrayInputStream is = new ByteArrayInputStream(userBytes);
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream(is);
					Object obj = ois.readObject();
					ois.close();
					is.close();
					ret = obj;
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;

	}
	
	/**
	 * Does the same row lookup as getCachedUser, but for the mobile passed in rather than the
	 * stored one.
	 */
	public Object findUserByMobile(String mobile) {
		SQLiteDatabase db = null;
		Object ret = null;
		ClassTableDbHelper helper = ClassTableDbHelper.getInstance(context);
		


		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from classtable where mobile=?", new String[] { mobile });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				byte[] userBytes = cursor.getBlob(cursor
						.getColumnIndex("classtabledata"));
				ByteArrayInputStream is = new ByteArrayInputStream(userBytes);
				ObjectInputStream ois;
				try {
					ois = new ObjectInputStream(is);
					Object obj = ois.readObject();
					ois.close();
					is.close();
					ret = obj;
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;

	}
	
	public void deleteUser(String mobile){
		SQLiteDatabase db = null;

		ClassTableDbHelper helper = ClassTableDbHelper.getInstance(context);
		String rawSql = "delete from classtable where mobile=?";

		db = helper.getWritableDatabase();
		db.execSQL(rawSql, new Object[] { mobile });
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("qsport_shareference",
						Activity.MODE_PRIVATE);

		// Stores the deleted mobile rather than clearing it, so a later getCachedUser finds no row
		// and returns null until saveUser runs again.
		sharedPreferences.edit().putString("mobile", mobile).commit();
	}

}
