/*
 * Creates the database that holds the search_history table, upgrades it, and hands it out through
 * getInstance.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmetix.szsports.util.LogUtils;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {
	
	private static SearchHistoryDbHelper instance;
	
	public static SearchHistoryDbHelper getInstance(Context context){
    	if(instance==null){
    		instance = new SearchHistoryDbHelper(context);
    	}
    	return instance;
    }
    
	/**
	 * The constructor is public, so code can build separate helpers besides the one from
	 * getInstance.
	 */
	public SearchHistoryDbHelper(Context context){
		super(context,"qsports",null,1);
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
    	createSearchHistoryTable(db);
    }

    /**
     * 创建搜索历史表
     */
    private void createSearchHistoryTable(SQLiteDatabase db) {
    	// SQLite does not enforce VARCHAR2(20) lengths, so longer search text is stored in full.
    	String sql = "CREATE TABLE "
    			+ " search_history"
                + "(" + "id" + " integer PRIMARY KEY AUTOINCREMENT,"
                + "user_account" + " VARCHAR2(20), "
                + "search_type" + " VARCHAR2(20) , "
                + "search_content" + " VARCHAR2(20) )";
    	LogUtils.logDebug("DbHelper", sql);
    	db.execSQL(sql);
	}

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version increase drops the table with all its history, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + "search_history");
        createSearchHistoryTable(db);
    }
}
