/*
 * Stores and reads per-user search history in the search_history table created by
 * SearchHistoryDbHelper. One database handle and one cursor field are shared across calls.
 * addHistory and deleteHistory close the database after writing, so every method first calls
 * ensureDatabaseOpen to reopen it. Each method catches and logs its own database errors instead of
 * throwing them.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evmetix.szsports.entities.SearchHistoryEntity;
import com.evmetix.szsports.util.LogUtils;

import java.util.ArrayList;

public class SearchHistoryDao {

    protected SQLiteDatabase database = null;
    protected Cursor cursor = null;
    protected SearchHistoryDbHelper dbHelper = null;

    /**
     * These names must match the columns SearchHistoryDbHelper creates, because getHistory looks
     * up column indexes by them.
     */
    private final String columnId = "id";
    private final String columnUserAccount = "user_account";
    private final String columnSearchType = "search_type";
    private final String columnSearchContent = "search_content";
    
    private final String tableName = "search_history"; 

    public SearchHistoryDao(Context context){
        dbHelper = SearchHistoryDbHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }
    /**
     * Duplicates are not rejected here; hasHistory tells whether the same user and content are
     * already stored. If execSQL throws, the close is skipped and the database stays open.
     */
    public void addHistory (String user_account,String search_type,String search_content){
        ensureDatabaseOpen();
		String sql = "INSERT INTO search_history (user_account,search_type,search_content) VALUES(?,?,?)";
		try{
			database.execSQL(sql, new Object[] { user_account,search_type,search_content });
			database.close();
		}
		catch(Exception e){
			LogUtils.logDebug("err", e);	
		}
	
    }
    /**
     * 删除该用户的全部搜索历史
     * @param user_account
     */
    public void deleteHistory(String user_account) {
        ensureDatabaseOpen();
        String sql = "delete from search_history where user_account=?";
        try {
			database.execSQL(sql, new Object[] { user_account });
			database.close();
		} catch (Exception e) {
			LogUtils.logDebug("err", e);			
		}
    }
    public ArrayList<SearchHistoryEntity> getHistory(String user_account) {
        ensureDatabaseOpen();
        ArrayList<SearchHistoryEntity> historyItems = new ArrayList();
        try {
            cursor = database
                    .rawQuery(
                            "select * from " + tableName + " where " + columnUserAccount + " = ?",
                            new String[] { user_account });

            // moveToFirst is false when there are no rows, so an empty list is returned. Otherwise
            // the loop reads getCount rows, advancing after each one.
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
        
                for (int i = 0; i < count; i++) {      
                	SearchHistoryEntity historyItem = new SearchHistoryEntity();
                 
                	historyItem.setId(cursor.getInt(cursor.getColumnIndex(columnId))); 
                	historyItem.setUser_account(cursor.getString(cursor.getColumnIndex(columnUserAccount))); 
                	historyItem.setSearch_type(cursor.getString(cursor.getColumnIndex(columnSearchType))); 
                	historyItem.setSearch_content(cursor.getString(cursor.getColumnIndex(columnSearchContent))); 
                	                           
                    historyItems.add(historyItem);
                    
                    cursor.moveToNext();
                }
            }
           cursor.close();
           cursor = null;
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Only android.database.SQLException is caught; in that case the rows read before the
        // error are returned.
        return historyItems;
    }
    
    public boolean hasHistory(String user_account,String search_content){
    	ensureDatabaseOpen();
    	boolean hasHistory = false;
    	try{
    		cursor = database.rawQuery("select * from search_history where user_account = ? and search_content = ?",new String[]{user_account,search_content});
    		
    		// A row counts only on an exact, case-sensitive match of both user and content.
    		if(cursor!=null && cursor.moveToFirst()){
    			hasHistory = true;
    		}
    		cursor.close();
    		cursor = null;
    	} catch (SQLException e){
    		LogUtils.logDebug("err","get list failed");
    	}
		return hasHistory;
    }

    /**
     * helper method which opens the database if it is not opened, or tries to
     * create a new one
     */
    protected void ensureDatabaseOpen() {
        // Reopens the shared handle when a write method has closed it. getWritableDatabase returns
        // the helper's open database, or creates the database through onCreate on first use.
        if (this.database == null || !this.database.isOpen()) {
            this.database = this.dbHelper.getWritableDatabase();
        }
    }

}
