/*
 * Defines the single-table SQLite database where UserCache keeps serialized users keyed by mobile
 * number, reached through one lazily created shared helper.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClassTableDbHelper extends SQLiteOpenHelper{
    private static ClassTableDbHelper instance=null;
    
    /**
     * The first caller's context builds the helper; contexts passed on later calls are ignored.
     */
    public static ClassTableDbHelper getInstance(Context context){
    	if(instance==null){
    		instance = new ClassTableDbHelper(context);
    	}
    	return instance;
    }
	private ClassTableDbHelper(Context context) {
		super(context, "classdatebase.db", null,
                1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// mobile has no unique constraint; UserCache keeps one row per mobile by updating a row
		// when one already exists.
		String createTableSql = "create table if not exists classtable(_id integer primary key autoincrement,classtabledata text,mobile text)";

		db.execSQL(createTableSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
